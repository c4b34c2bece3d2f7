package app.celebs.choose.adapter;

import android.view.View;

import com.zalrotra.celebritylikeme.pro.model.FamilyResult;

import app.dialog.ResultDialog;

/**
 * Opens a ResultDialog for this family result with an empty title and true as the download flag.
 */
public final class FamilyDownloadClickListener implements View.OnClickListener {
    public final FamilyResultAdapter.FamilyResultHolder holder;
    public final FamilyResult result;

    public FamilyDownloadClickListener(FamilyResultAdapter.FamilyResultHolder familyResultHolder, FamilyResult familyResult) {
        this.holder = familyResultHolder;
        this.result = familyResult;
    }

    @Override
    public final void onClick(View view) {
        // The result is converted to a match result at click time, not at bind time.
        new ResultDialog(this.holder.adapter.activity, "", this.result.toMatchResult(), true).show();
    }
}
