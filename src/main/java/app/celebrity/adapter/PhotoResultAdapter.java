/*
 * Shows each result as the user's selected photo in one image view and the matched celebrity face
 * in another, both center-cropped through a Glide RequestManager created once per holder. Unlike
 * GifResultAdapter, every item uses one view type, so holders are recycled across positions and
 * each bind reloads both images. The celebrity image is blurred for items that the activity's
 * needsPromo flags, and it is cleared for items without celebrity info.
 */
package app.celebrity.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.celebrity.ViewIds;
import app.celebrity.result.CelebrityResultItem;

import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebrityResultActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoResultAdapter extends BaseResultAdapter {

    @Override
    public int getItemCount() {
        return super.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            // Intrinsics throws on the null holder, so the throw null after it is not reached.
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        } else {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            CelebrityResultItem item = (CelebrityResultItem) super.items.get(position);
            AppUtils.log(photoHolder, "bind view for " + position + " --- " + item);
            RequestManager requestManager = photoHolder.requestManager;
            // A null selected URI throws here, before either image is loaded, so the activity must
            // have a selected photo before the adapter binds.
            Uri photoUri = PhotoResultAdapter.this.activity.getSelectedUri();
            if (photoUri == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            RequestBuilder photoRequest = requestManager.asDrawable();
            photoRequest.load(photoUri);
            // The selected photo fills the img view center-cropped, and it is the same photo for
            // every item bound at a given time.
            RequestBuilder photoGlide = (RequestBuilder) photoRequest.centerCrop();

            View view = photoHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            photoGlide.into((ImageView) view.findViewById(ViewIds.img));
            RequestBuilder glide;
            boolean blurred;
            if (item.getCelebInfo() != null) {
                // needsPromo chooses between a center crop plus blur (radius 28, sampling 3) and a
                // plain center crop for the celebrity face.
                blurred = PhotoResultAdapter.this.activity.needsPromo(item);
                if (blurred) {
                    glide = photoHolder.requestManager
                            .load(item.getCelebInfo().getFaceImageUrl())
                            .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(28, 3))));
                } else {
                    glide = photoHolder.requestManager
                            .load(item.getCelebInfo().getFaceImageUrl())
                            .centerCrop();
                }

                view = photoHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                glide.into((ImageView) view.findViewById(ViewIds.imgTarget));
            } else {
                // Clearing imgTarget matters because holders are shared across positions; without
                // it a recycled view could keep the previous item's celebrity face.
                requestManager = photoHolder.requestManager;
                view = photoHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view, "itemView");
                requestManager.clear((ImageView) view.findViewById(ViewIds.imgTarget));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        } else {
            // The view is inflated without attaching it, because RecyclerView adds it to the
            // parent itself.
            View view = LayoutInflater.from(super.activity).inflate(
                    R.layout.item_celeb_result_photo_view,
                    parent,
                    false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(acti\u2026      false\n            )");
            return new PhotoViewHolder(view);
        }
    }

    public PhotoResultAdapter(CelebrityResultActivity activity) {
        super(activity);
    }

    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final RequestManager requestManager;

        public PhotoViewHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkNotNullParameter(view, "view");
                throw null;
            } else {
                // Glide.with(itemView) ties the manager's requests to the lifecycle of whatever
                // hosts the view; the manager is made once and reused for every bind of this
                // holder.
                RequestManager manager = Glide.with(this.itemView);
                Intrinsics.checkNotNullExpressionValue(manager, "Glide.with(itemView)");
                this.requestManager = manager;
            }
        }
    }
}
