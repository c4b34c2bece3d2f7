/*
 * Starts the locked subscription screen from the holder's activity when a locked
 * FineLookingResultAdapter row is tapped. The tag "finelooking_result" differs from the one
 * UnlockClickListener sends for cards.
 */
package app.celebs.choose.adapter;

import android.view.View;

import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;

public final class FineLookingResultClickListener implements View.OnClickListener {
    public final FineLookingResultAdapter.FineLookingResultHolder holder;

    public FineLookingResultClickListener(FineLookingResultAdapter.FineLookingResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionAActivity.Companion.startLockedScreen(this.holder.act, "finelooking_result");
    }
}
