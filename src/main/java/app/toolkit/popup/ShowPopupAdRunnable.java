package app.toolkit.popup;

import app.util.ContextUtils;

/** Shows the popup, tagged "popup_ad", if the host activity is still alive and can take a fragment. */
public class ShowPopupAdRunnable implements Runnable {
    private final PopupAdController controller;
    private final PopupAdDialog dialog;

    public ShowPopupAdRunnable(PopupAdController controller, PopupAdDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (ContextUtils.isFinishingOrDestroyed(controller.activity) || controller.activity.getSupportFragmentManager().isStateSaved()) return;
        dialog.listener = controller.listener;
        dialog.show(controller.activity.getSupportFragmentManager(), "popup_ad");
    }
}
