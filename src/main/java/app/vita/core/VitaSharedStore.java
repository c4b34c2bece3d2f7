/*
 * Each instance holds one ViewModelStore for a model class and observes every LifecycleOwner added
 * to it. When the last owner is destroyed outside a configuration change, it clears the store and
 * reports the class through the callback.
 */
package app.vita.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.HashSet;

/** The store of one view model class shared by its owners; cleared when the last owner is destroyed. */
public final class VitaSharedStore implements ViewModelStoreOwner, LifecycleEventObserver {
    public interface Callback {
        void onStoreClear(Class<?> modelClass);
    }

    private final Class<?> modelClass;
    private final Callback callback;
    /**
     * A HashSet, so adding the same owner twice registers the observer only once.
     */
    private final HashSet<LifecycleOwner> owners = new HashSet<>();
    private final ViewModelStore store = new ViewModelStore();

    public VitaSharedStore(Class<?> modelClass, Callback callback) {
        this.modelClass = modelClass;
        this.callback = callback;
    }

    public void addOwner(LifecycleOwner owner) {
        if (owners.add(owner)) {
            owner.getLifecycle().addObserver(this);
        }
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return store;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_DESTROY matters; other events leave the owner set unchanged.
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }
        source.getLifecycle().removeObserver(this);
        owners.remove(source);
        // An owner destroyed only to be recreated (configuration change) registers again.
        Activity activity = source instanceof Activity ? (Activity) source
                : source instanceof Fragment ? ((Fragment) source).getActivity() : null;
        // Example: when the only owner is a rotating activity, owners becomes empty but
        // isChangingConfigurations is true, so the view models survive. A fragment with no
        // activity clears the store.
        if (owners.isEmpty() && (activity == null || !activity.isChangingConfigurations())) {
            clear();
        }
    }

    /**
     * Can also run while owners remain: it detaches from each one, clears the view models, then
     * notifies the callback.
     */
    public void clear() {
        for (LifecycleOwner owner : owners) {
            owner.getLifecycle().removeObserver(this);
        }
        owners.clear();
        store.clear();
        callback.onStoreClear(modelClass);
    }
}
