package app.vita.core;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * View models kept for one owner (single), shared by several owners (multiple: one store per view
 * model class, cleared when its last owner is destroyed) or kept app-wide (global: cleared when no
 * activity is left).
 */
public final class Vita {
    public static final Companion Companion = new Companion();
    private static Vita instance;

    public final Application application;
    public final SharedStoreRegistry sharedStores = new SharedStoreRegistry();
    public final ViewModelStore globalStore = new ViewModelStore();
    public final ActivityCountListener activityCountListener = new ActivityCountListener() {
        @Override
        public void onCountReachedZero() {
            globalStore.clear();
        }
    };

    public Vita(Application application) {
        this.application = application;
    }

    public interface ActivityCountListener {
        void onCountReachedZero();
    }

    public static final class Companion {
        private Companion() {
        }

        public Vita getInstance() {
            if (instance == null) {
                throw new IllegalStateException("Vita is not initialised: call startVita() in Application.onCreate");
            }
            return instance;
        }

        /** Starts Vita for this application and watches its activities. */
        public void init(Application application) {
            instance = new Vita(application);
            VitaAppCallbacks callbacks = new VitaAppCallbacks(instance);
            application.registerActivityLifecycleCallbacks(callbacks);
            application.registerComponentCallbacks(callbacks);
        }
    }

    public OwnerHolder with(Scope owner) {
        return new OwnerHolder(owner);
    }

    private ViewModelProvider.Factory orDefault(ViewModelProvider.Factory factory) {
        return factory != null ? factory : ViewModelProvider.AndroidViewModelFactory.getInstance(application);
    }

    public ViewModelProvider createSingleProvider(ViewModelStoreOwner owner, ViewModelProvider.Factory factory) {
        return factory != null ? new ViewModelProvider(owner, factory) : new ViewModelProvider(owner);
    }

    public <T extends ViewModel> ViewModelProvider createMultipleProvider(Class<T> modelClass, LifecycleOwner owner, ViewModelProvider.Factory factory) {
        return new ViewModelProvider(sharedStores.getStore(modelClass, owner), orDefault(factory));
    }

    public ViewModelProvider createGlobalProvider(ViewModelProvider.Factory factory) {
        return new ViewModelProvider(() -> globalStore, orDefault(factory));
    }

    /** Drops the view model of this class that multiple owners share, so the next owner gets a new one. */
    public <T extends ViewModel> void resetViewModel(Class<T> modelClass) {
        sharedStores.reset(modelClass);
    }
}
