/*
 * Sends the user to the locked subscription screen when the lock icon of a locked
 * FineLookingAdapter card is tapped. It starts the screen from the holder's activity with the tag
 * "finelooking_cardview".
 */
package app.celebs.choose.adapter;

import android.view.View;

import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;

public final class UnlockClickListener implements View.OnClickListener {
    public final FineLookingAdapter.FineLookingHolder holder;

    public UnlockClickListener(FineLookingAdapter.FineLookingHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SubscriptionAActivity.Companion.startLockedScreen(this.holder.act, "finelooking_cardview");
    }
}
