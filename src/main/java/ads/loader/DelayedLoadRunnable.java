package ads.loader;

/**
 * Reports the loader's slot as true, then checks for completion.
 */
public class DelayedLoadRunnable implements Runnable {
    public final AdLoader2 loader;

    public DelayedLoadRunnable(AdLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.request.onResult(loader.index, true);
        loader.request.finishIfDone();
    }
}
