/*
 * Shows match results, each row pairing the user's source photo with a matched target photo, the
 * rounded similarity percentage and an info text. It reuses the item_family_result layout, so it
 * relies on the same view ids as FamilyResultAdapter, and callers fill the public items list. Each
 * bind wires the download and share buttons to DownloadClickListener and ShareClickListener, which
 * open a ResultDialog for the row's MatchResult on the activity they reach through getAdapter.
 */
package app.celebs.choose.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalrotra.celebritylikeme.pro.R;

import app.celebrity.ViewIds;
import app.celebrity.result.MatchResult;

import app.util.AppUtils;
import jp.wasabeef.glide.transformations.RoundedCornersBorderTransformation;
import kotlin.math.MathKt;

import java.util.ArrayList;
import java.util.List;

public final class SimilarityAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Filled from outside; getItemCount reads its size, so the adapter must be notified after
     * every change.
     */
    public List<MatchResult> items;

    public final class SimilarityHolder extends RecyclerView.ViewHolder {
        public SimilarityHolder(Activity act, View view) {
            super(view);
        }

        // The adapter this holder belongs to.
        SimilarityAdapter getAdapter() {
            return SimilarityAdapter.this;
        }
    }

    public SimilarityAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Activity activity = this.activity;
        View row = LayoutInflater.from(activity).inflate(R.layout.item_family_result, parent, false);
        return new SimilarityHolder(activity, row);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimilarityHolder simHolder = (SimilarityHolder) holder;
        MatchResult item = this.items.get(position);
        RequestBuilder<Bitmap> request = Glide.with(simHolder.itemView).asBitmap();
        // Both photos are centre-cropped and then given rounded corners and a white border, from
        // 12 dp and 2 dp values rounded to whole pixels.
        RequestBuilder<Bitmap> options = request.apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                new RoundedCornersBorderTransformation(MathKt.roundToInt(AppUtils.dpToPx(12)), MathKt.roundToInt(AppUtils.dpToPx(2)), Color.WHITE))));
        options.load(item.getSourceImageUri());
        options.into((ImageView) simHolder.itemView.findViewById(ViewIds.imgPhotoSource));
        options = request.apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                new RoundedCornersBorderTransformation(MathKt.roundToInt(AppUtils.dpToPx(12)), MathKt.roundToInt(AppUtils.dpToPx(2)), Color.WHITE))));
        options.load(item.getTargetImageUri());
        options.into((ImageView) simHolder.itemView.findViewById(ViewIds.imgPhoto));
        TextView txtSimilarity = simHolder.itemView.findViewById(ViewIds.txtSimilarity);
        // The similarity is rounded to a whole number before the percent sign, e.g. 91.4 shows as
        // "91 %". Kotlin's roundToInt throws on NaN.
        txtSimilarity.setText(MathKt.roundToInt(item.getSimilarty()) + " %");
        TextView txtInfo = simHolder.itemView.findViewById(ViewIds.txtInfo);
        // The button listeners set next are replaced on every bind, so a recycled row always acts
        // on its current item.
        txtInfo.setText(item.getInfoText());
        ((ImageView) simHolder.itemView.findViewById(ViewIds.btnDownload)).setOnClickListener(new DownloadClickListener(simHolder, item));
        ((ImageView) simHolder.itemView.findViewById(ViewIds.btnShare)).setOnClickListener(new ShareClickListener(simHolder, item));
    }
}
