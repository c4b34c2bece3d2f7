package app.vita.core;

/** The activity and component callbacks Vita registers on the application. */
public final class VitaAppCallbacks extends ForegroundTracker {
    public final Vita vita;

    public VitaAppCallbacks(Vita vita) {
        this.vita = vita;
    }
}
