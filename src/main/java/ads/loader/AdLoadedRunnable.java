/*
 * Reports a successful load for its slot to the shared AdLoader, then asks it to finish if done.
 */
package ads.loader;

public class AdLoadedRunnable implements Runnable {
    public final AdSlotLoader loader;

    public AdLoadedRunnable(AdSlotLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.adLoader.onResult(loader.index, true);
        loader.adLoader.finishIfDone();
    }
}
