/*
 * When run, passes the slot's index, tag and the given message to the shared AdLoader's
 * reportError.
 */
package ads.loader;

public class ErrorLogRunnable implements Runnable {
    public final AdSlotLoader loader;
    public final String message;

    public ErrorLogRunnable(AdSlotLoader loader, String message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public void run() {
        loader.adLoader.reportError(loader.index, loader.tag, message);
    }
}
