/*
 * Jumps the held RecyclerView to a fixed adapter position when run, without animation, so the jump
 * can be deferred by posting this runnable.
 */
package app.celebrity;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public ScrollToPositionRunnable(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        this.recyclerView.scrollToPosition(this.position);
    }
}
