/*
 * Lists the images the user selected, one row per SelectedImage, in the item_photo_edit layout.
 * Callers fill the public items list. RecyclerView calls onCreateViewHolder to inflate a row and
 * onBindViewHolder to fill it, and getItemCount reports the list size, so a change to the list
 * must be followed by a notify call.
 */
package app.celebs.choose.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.model.SelectedImage;

import app.celebrity.ViewIds;

import java.util.ArrayList;

public final class PhotoEditAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public ArrayList<SelectedImage> items = new ArrayList();

    public final class PhotoEditHolder extends RecyclerView.ViewHolder {
        public PhotoEditHolder(Activity act, View view) {
            super(view);
        }
    }

    public PhotoEditAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Activity activity = this.activity;
        View row = LayoutInflater.from(activity).inflate(R.layout.item_photo_edit, parent, false);
        return new PhotoEditHolder(activity, row);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoEditHolder photoEditHolder = (PhotoEditHolder) holder;
        SelectedImage item = this.items.get(position);
        // Each row shows the picture as it is, with no crop or rounding, unlike the result
        // adapters. Under it goes the text for the image's face message resource id.
        RequestBuilder<Bitmap> options = Glide.with(photoEditHolder.itemView).asBitmap().apply(RequestOptions.noTransformation());
        options.load(item.getUri());
        options.into((ImageView) photoEditHolder.itemView.findViewById(ViewIds.imgPhoto));
        ((TextView) photoEditHolder.itemView.findViewById(ViewIds.txtSubContent)).setText(item.getFaceMessageResID());
    }
}
