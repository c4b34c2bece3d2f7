/*
 * Keeps one VitaSharedStore per model class, keyed by its fully qualified name and created on
 * first request; every request adds the given owner. Each store gets the registry as its callback,
 * and onStoreClear drops the entry so a later getStore builds a fresh one. reset on an unknown
 * class does nothing.
 */
package app.vita.core;

import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;

public final class SharedStoreRegistry implements VitaSharedStore.Callback {
    public final HashMap<String, VitaSharedStore> stores = new HashMap<>();

    /** The store shared for this class, with the owner registered on it. */
    public VitaSharedStore getStore(Class<?> modelClass, LifecycleOwner owner) {
        VitaSharedStore store = stores.get(modelClass.getName());
        if (store == null) {
            store = new VitaSharedStore(modelClass, this);
            stores.put(modelClass.getName(), store);
        }
        store.addOwner(owner);
        return store;
    }

    public void reset(Class<?> modelClass) {
        VitaSharedStore store = stores.get(modelClass.getName());
        if (store != null) {
            store.clear();
        }
    }

    @Override
    public void onStoreClear(Class<?> modelClass) {
        stores.remove(modelClass.getName());
    }
}
