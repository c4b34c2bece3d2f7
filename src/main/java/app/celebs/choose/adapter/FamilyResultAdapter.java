/*
 * Shows comparison results, each row pairing a source photo with a compared photo and a similarity
 * percentage taken from the AWS Rekognition face comparison. Callers fill the public items list.
 * onCreateViewHolder inflates item_family_result, and onBindViewHolder loads both photos through
 * Glide, writes the percentage and wires the download and share buttons to listeners that hold the
 * row's holder and result. The holder keeps a reference to this adapter so those listeners can
 * reach it.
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

import com.amazonaws.services.rekognition.model.CompareFacesMatch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.model.FamilyResult;

import app.celebrity.ViewIds;

import app.util.AppUtils;
import jp.wasabeef.glide.transformations.RoundedCornersBorderTransformation;
import kotlin.math.MathKt;

import java.util.ArrayList;
import java.util.List;

public final class FamilyResultAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Filled or replaced from outside; getItemCount reads its size, so RecyclerView must be
     * notified after every change.
     */
    public List<FamilyResult> items;

    public FamilyResultAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Activity activity = this.activity;
        View row = LayoutInflater.from(activity).inflate(R.layout.item_family_result, parent, false);
        return new FamilyResultHolder(activity, row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FamilyResultHolder familyResultHolder = (FamilyResultHolder) holder;
        // Stays 0 unless a first face match with a similarity exists, so a result with an empty
        // match list shows "0 %".
        Integer similarity = 0;
        FamilyResult familyResult = this.items.get(position);
        RequestBuilder<Bitmap> request = Glide.with(familyResultHolder.itemView).asBitmap();
        // Both photos are centre-cropped and then given rounded corners and a white border, with
        // the 12 dp and 2 dp values converted to pixels and rounded to whole numbers.
        RequestBuilder<Bitmap> sourceOptions = request.apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                new RoundedCornersBorderTransformation(MathKt.roundToInt(AppUtils.dpToPx(12)), MathKt.roundToInt(AppUtils.dpToPx(2)), Color.WHITE))));
        sourceOptions.load(familyResult.getSourceImage().getUri());
        sourceOptions.into((ImageView) familyResultHolder.itemView.findViewById(ViewIds.imgPhotoSource));
        RequestBuilder<Bitmap> imageOptions = request.apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                new RoundedCornersBorderTransformation(MathKt.roundToInt(AppUtils.dpToPx(12)), MathKt.roundToInt(AppUtils.dpToPx(2)), Color.WHITE))));
        imageOptions.load(familyResult.getImage().getUri());
        imageOptions.into((ImageView) familyResultHolder.itemView.findViewById(ViewIds.imgPhoto));
        TextView similarityView = familyResultHolder.itemView.findViewById(ViewIds.txtSimilarity);
        String similarityText;
        // A missing AWS result shows "!" instead of a percentage. Otherwise only the first face
        // match counts, e.g. a similarity of 87.6 is rounded to 88 and shown as "88 %".
        if (familyResult.getAwsResult() != null) {
            StringBuilder builder = new StringBuilder();
            List<CompareFacesMatch> faceMatches = familyResult.getAwsResult().getFaceMatches();
            if (faceMatches != null && !faceMatches.isEmpty()) {
                CompareFacesMatch match = faceMatches.get(0);
                if (match != null) {
                    Float matchSimilarity = match.getSimilarity();
                    if (matchSimilarity != null) {
                        similarity = MathKt.roundToInt(matchSimilarity.floatValue());
                    }
                }
            }
            similarityText = builder.append(similarity).append(" %").toString();
        } else {
            similarityText = "!";
        }
        similarityView.setText(similarityText);
        ((ImageView) familyResultHolder.itemView.findViewById(ViewIds.btnDownload)).setOnClickListener(new FamilyDownloadClickListener(familyResultHolder, familyResult));
        ((ImageView) familyResultHolder.itemView.findViewById(ViewIds.btnShare)).setOnClickListener(new FamilyShareClickListener(familyResultHolder, familyResult));
    }

    public final class FamilyResultHolder extends RecyclerView.ViewHolder {
        /**
         * Lets listeners built with this holder reach the adapter that bound it.
         */
        public final FamilyResultAdapter adapter = FamilyResultAdapter.this;

        public FamilyResultHolder(Activity act, View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
