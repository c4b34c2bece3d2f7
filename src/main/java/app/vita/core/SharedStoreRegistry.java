package app.vita.core;

import com.androidisland.vita.VitaSharedStore;

import java.util.HashMap;

public final class SharedStoreRegistry implements VitaSharedStore.a {
    /**
     * HashMap is not synchronized, so use from several threads needs outside locking.
     */
    public final HashMap<String, VitaSharedStore> stores = new HashMap<>();
}
