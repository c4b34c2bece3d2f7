/*
 * Opens a result dialog when a family result's share control is clicked, using the holder's
 * adapter activity and the result converted by toMatchResult.
 */
package app.celebs.choose.adapter;

import android.view.View;

import com.zalrotra.celebritylikeme.pro.model.FamilyResult;

import app.dialog.ResultDialog;

/**
 * Opens the same ResultDialog as FamilyDownloadClickListener, but with false as the download flag.
 */
public final class FamilyShareClickListener implements View.OnClickListener {
    public final FamilyResultAdapter.FamilyResultHolder holder;
    public final FamilyResult result;

    public FamilyShareClickListener(FamilyResultAdapter.FamilyResultHolder familyResultHolder, FamilyResult familyResult) {
        this.holder = familyResultHolder;
        this.result = familyResult;
    }

    @Override
    public final void onClick(View view) {
        // A new dialog is built on every click; none is reused.
        new ResultDialog(this.holder.adapter.activity, "", this.result.toMatchResult(), false).show();
    }
}
