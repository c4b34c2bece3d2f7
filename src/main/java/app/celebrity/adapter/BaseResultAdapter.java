/*
 * Shared base for the result carousel adapters: it holds the owning result activity, which both
 * shown subclasses use for inflation, Glide and state, and the list of result items.
 */
package app.celebrity.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.celebrity.result.CelebrityResultItem;

import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebrityResultActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseResultAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public final CelebrityResultActivity activity;
    /**
     * CopyOnWriteArrayList lets the items be read during binding while another thread changes the
     * list, without ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<CelebrityResultItem> items;

    public BaseResultAdapter(CelebrityResultActivity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            throw null;
        }

        this.activity = activity;
        this.items = new CopyOnWriteArrayList<>();
    }
}
