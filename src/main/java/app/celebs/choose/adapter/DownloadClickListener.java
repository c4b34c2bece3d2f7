/*
 * Opens a ResultDialog for one match row when its download button is tapped. It reaches the
 * activity through the holder's adapter and passes true where ShareClickListener passes false.
 */
package app.celebs.choose.adapter;

import android.view.View;

import app.celebrity.result.MatchResult;
import app.dialog.ResultDialog;

public final class DownloadClickListener implements View.OnClickListener {
    public final SimilarityAdapter.SimilarityHolder vh;
    public final MatchResult item;

    public DownloadClickListener(SimilarityAdapter.SimilarityHolder vh, MatchResult item) {
        this.vh = vh;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        new ResultDialog(vh.getAdapter().activity, "", this.item, true).show();
    }
}
