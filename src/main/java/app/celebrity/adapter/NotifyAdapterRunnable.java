/*
 * Posted by GifResultAdapter's GIF build listener to refresh the whole adapter once a build ends;
 * the stored position is matched against the activity's current page, and any exception thrown is
 * swallowed.
 */
package app.celebrity.adapter;

public final class NotifyAdapterRunnable implements Runnable {
    public final GifResultAdapter adapter;
    public final int position;

    @Override
    public final void run() {
        try {
            // Refreshes the adapter only while the item is still the current one
            if (this.adapter.activity != null && this.adapter.activity.currentPosition() == this.position) {
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }

    public NotifyAdapterRunnable(GifResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
