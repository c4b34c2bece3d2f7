/*
 * Click listener for the reminder's confirm button. It dismisses the reminder dialog, then starts
 * a purchase of the activity's trial package through purchasePackage.
 */
package app.ui.promo;

import android.view.View;

import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;

import app.dialog.SubscriptionReminderDialog;

/** Reminder "yes": closes the reminder and buys the trial; the paywall stays. */
public final class SubscriptionPopupClickListener implements View.OnClickListener {
    private final SubscriptionAActivity activity;
    private final SubscriptionReminderDialog dialog;

    public SubscriptionPopupClickListener(SubscriptionAActivity activity, SubscriptionReminderDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The package is read when the click happens, not at construction, so the activity's
        // current trialAPackage is used.
        SubscriptionAActivity.Companion.purchasePackage(activity, activity.trialAPackage);
    }
}
