package app.ui.promo;

import android.view.View;

import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;

import app.dialog.SubscriptionReminderDialog;

/** Reminder "no": closes the reminder and leaves the paywall, through its interstitial if one was asked for. */
public final class SubscriptionCloseListener implements View.OnClickListener {
    private final SubscriptionAActivity activity;
    private final SubscriptionReminderDialog dialog;

    public SubscriptionCloseListener(SubscriptionAActivity activity, SubscriptionReminderDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SubscriptionAActivity.showIntersOrFinish(activity);
    }
}
