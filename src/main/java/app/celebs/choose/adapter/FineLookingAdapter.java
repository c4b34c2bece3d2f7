/*
 * Shows the user's photo once per concept card, with the concept's localized name and today's
 * date, and locks some cards behind the subscription screen. Every card loads the same uri passed
 * to the constructor, while the items list of Concept values sets how many cards there are and
 * which name each shows. The activity's shouldShowAd, given the full list and the position,
 * decides whether a card is locked. Locked cards hide the name and show a lock icon whose
 * UnlockClickListener reaches the activity through the holder.
 */
package app.celebs.choose.adapter;

import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.fine_looking.FineLookingResultActivity;

import app.celebrity.ViewIds;
import app.celebrity.result.Concept;
import app.celebrity.result.OtherConcept;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;

public final class FineLookingAdapter extends RecyclerView.Adapter {
    public final FineLookingResultActivity activity;
    /**
     * Filled from outside; getItemCount reads its size, and shouldShowAd receives the whole list
     * through getItems.
     */
    public ArrayList<Concept> items = new ArrayList();

    public final ArrayList<Concept> getItems() {
        return this.items;
    }

    public final class FineLookingHolder extends RecyclerView.ViewHolder {
        /**
         * The activity used for the lock decision, for string lookup and for starting the
         * subscription screen.
         */
        public final FineLookingResultActivity act;

        public FineLookingHolder(FineLookingResultActivity act, View view) {
            super(view);
            this.act = act;
        }

        // The adapter this holder belongs to.
        FineLookingAdapter getAdapter() {
            return FineLookingAdapter.this;
        }
    }

    public FineLookingAdapter(FineLookingResultActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public final Uri uri;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FineLookingResultActivity activity = this.activity;
        View row = LayoutInflater.from(activity).inflate(R.layout.item_fine_looking_hor, parent, false);
        return new FineLookingHolder(activity, row);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FineLookingHolder fineLookingHolder = (FineLookingHolder) holder;
        Concept item = this.items.get(position);
        // Locked items hide the name and show the lock, which opens the subscription screen.
        if (fineLookingHolder.act.shouldShowAd(fineLookingHolder.getAdapter().getItems(), position, true)) {
            TextView textName = fineLookingHolder.itemView.findViewById(ViewIds.txtName);
            AppUtils.hide(textName);
            ImageView imgLock = fineLookingHolder.itemView.findViewById(ViewIds.imgLock);
            AppUtils.show(imgLock);
            ((ImageView) fineLookingHolder.itemView.findViewById(ViewIds.imgLock)).setOnClickListener(new UnlockClickListener(fineLookingHolder));
        } else {
            TextView textName = fineLookingHolder.itemView.findViewById(ViewIds.txtName);
            AppUtils.show(textName);
            ImageView imgLock = fineLookingHolder.itemView.findViewById(ViewIds.imgLock);
            AppUtils.hide(imgLock);
        }
        RequestBuilder options = Glide.with(fineLookingHolder.getAdapter().activity).asBitmap().apply(RequestOptions.centerCropTransform());
        options.load(fineLookingHolder.getAdapter().uri);
        // The photo is loaded with memory and disk caching skipped, so each bind reads the image
        // at the uri afresh instead of showing a cached copy.
        RequestBuilder uncachedOptions = (RequestBuilder) ((RequestBuilder) options.skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE);
        uncachedOptions.into((ImageView) fineLookingHolder.itemView.findViewById(ViewIds.imgPhoto));
        // The name is set even on locked cards, where the view stays hidden. The concept name maps
        // to a string resource whose text gets its first letter capitalized.
        TextView textName = fineLookingHolder.itemView.findViewById(ViewIds.txtName);
        String name = fineLookingHolder.act.getString(OtherConcept.Companion.getStringResId(item.getName()));
        textName.setText(kotlin.text.StringsKt.capitalize(name));
        TextView textDate = fineLookingHolder.itemView.findViewById(ViewIds.txtDate);
        // Every card shows the current date at bind time in the device's medium date format, not a
        // date stored with the item.
        textDate.setText(DateFormat.getMediumDateFormat(fineLookingHolder.itemView.getContext()).format(new Date()));
    }
}
