/*
 * Sets the held View enabled when run, so re-enabling can be deferred by posting this runnable.
 */
package app.celebrity;

import android.view.View;

public final class EnableViewRunnable implements Runnable {
    public final View view;

    public EnableViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setEnabled(true);
    }
}
