package ads.loader;

/**
 * Reports the loader's slot as true, then checks for completion.
 */
public class DelayedLoadRunnable implements Runnable {
    public final AdSlotLoader loader;

    public DelayedLoadRunnable(AdSlotLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.request.onResult(loader.index, true);
        loader.request.finishIfDone();
    }
}
