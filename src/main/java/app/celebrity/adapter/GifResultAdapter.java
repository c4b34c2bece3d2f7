/*
 * Shows one carousel page per result item, playing a generated GIF on the current page and a still
 * face image on the others. Binding an item that has no GIF path yet starts a background Glide
 * request whose bitmap transformation, GifCreatorByFacePoints, is given both face boxes, the
 * selected photo and a fresh id. The request's listener clears the item's in-progress flag and
 * posts NotifyAdapterRunnable on the main thread, which rebinds the pages so the finished GIF can
 * be picked up. Items that the activity's needsPromo flags show a blurred face instead, and items
 * without celebrity info have their image cleared.
 */
package app.celebrity.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.celebrity.ViewIds;
import app.celebrity.result.CelebInfo;
import app.celebrity.result.CelebrityResultItem;
import app.celebrity.result.FaceBox;
import app.gifmaker.GifCreatorByFacePoints;

import com.amazonaws.services.rekognition.model.BoundingBox;
import com.leochuan.ViewPagerLayoutManager;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebrityResultActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.BlurTransformation;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class GifResultAdapter extends BaseResultAdapter {
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            // checkNotNullParameter throws when the argument is null, so the throw null after it
            // is not reached; the same pattern guards the other parameters here.
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        } else {
            Object entry = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(entry, "items[position]");
            // The cast to GifViewHolder holds because onCreateViewHolder builds only that type.
            CelebrityResultItem item = (CelebrityResultItem) entry;
            ((GifViewHolder) holder).bind(position, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        } else {
            // The view type is the item position; the GIF path is read but not used
            ((CelebrityResultItem) this.items.get(viewType)).getGifPath().length();
            // The page is inflated without attaching it, because RecyclerView adds the view to the
            // parent itself.
            View view = LayoutInflater.from(this.activity).inflate(R.layout.item_celeb_result_gif, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(acti\u2026esult_gif, parent, false)");
            return new GifViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every item its own view type, so RecyclerView recycles a
        // holder only for the same position and onCreateViewHolder gets the position as viewType.
        return position;
    }

    public GifResultAdapter(CelebrityResultActivity activity) {
        super(activity);
    }

    public final class GifViewHolder extends RecyclerView.ViewHolder {
        public final String createGif(final CelebrityResultItem item, final int position) {
            // A fresh random id is made on each call; it is passed to the transformation and also
            // returned.
            String gifUid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(gifUid, "UUID.randomUUID().toString()");
            float slotWidth = GifResultAdapter.this.activity.getResources().getDimension(R.dimen.result_carousel_image_width);
            float slotHeight = GifResultAdapter.this.activity.getResources().getDimension(R.dimen.result_carousel_image_height);
            // The bitmap is requested at 7/12 of the carousel slot size, e.g. a 240 by 360 px slot
            // gives 140 by 210.
            int width = (int) (slotWidth * (float) 7 / 12.0F);
            int height = (int) (slotHeight * (float) 7 / 12.0F);
            RequestBuilder glideRequest = Glide.with(GifResultAdapter.this.activity)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .override(width, height);
            // The single transformation needs the celebrity face box, the selected photo URI and
            // the selected face box; getCelebInfo, getSelectedUri and getBox must all return
            // non-null, or the method throws before any request starts.
            Transformation[] transformations = new Transformation[1];
            FaceBox.Companion destCompanion = FaceBox.Companion;
            CelebInfo celebInfo = item.getCelebInfo();
            if (celebInfo == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            FaceBox destFaceBox = destCompanion.from(celebInfo.getBoundingBox());
            Uri photoUri = GifResultAdapter.this.activity.getSelectedUri();
            if (photoUri == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            FaceBox.Companion selectedCompanion = FaceBox.Companion;
            BoundingBox selectedBox = GifResultAdapter.this.activity.getBox();
            if (selectedBox == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            FaceBox selectedFaceBox = selectedCompanion.from(selectedBox);
            transformations[0] = new GifCreatorByFacePoints(destFaceBox, gifUid, item, photoUri, selectedFaceBox);
            glideRequest = glideRequest.apply(RequestOptions.bitmapTransform(new MultiTransformation(transformations)));
            CelebInfo faceInfo = item.getCelebInfo();
            if (faceInfo == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // The celebrity face image URL is the loaded model, so the transformation receives
            // that decoded face bitmap.
            glideRequest.load(faceInfo.getFaceImageUrl());
            RequestListener listener = new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Bitmap bitmap = (Bitmap) resource;
                    // The flag is cleared before notifying so the next bind can load the GIF
                    // instead of treating the build as still running; posting to the main looper
                    // keeps the adapter change on the UI thread whatever thread this callback runs
                    // on.
                    item.setGifCreateStarted(false);
                    (new Handler(Looper.getMainLooper())).post(new NotifyAdapterRunnable(GifResultAdapter.this, position));
                    // Returning true in either callback marks the event as handled, so Glide does
                    // not pass it on to the target.
                    return true;
                }

                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                    // A failed load also clears the flag, so a later bind of this item starts a
                    // new build if the GIF path is still empty.
                    item.setGifCreateStarted(false);
                    return true;
                }
            };
            // Drops earlier listeners so only this one is attached
            glideRequest.listener(listener);
            // submit starts the load with no view target, so nothing is shown from this request;
            // only the transformation and the listener act on its result.
            glideRequest.submit();
            return gifUid;
        }

        public final void loadGif(CelebrityResultItem item) {
            AppUtils.log(this, "load gif for" + " " + item);
            // The GIF file path is loaded with no transformation, so the GIF is shown as it was
            // written.
            RequestBuilder glide = Glide.with(this.itemView).load(item.getGifPath())
                    .priority(Priority.IMMEDIATE)
                    .apply(RequestOptions.noTransformation());
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            glide.into((ImageView) view.findViewById(ViewIds.img));
        }

        /**
         * Binds one page; items that needsPromo marks never get a GIF and show a transformed face
         * image instead.
         */
        public final void bind(int position, CelebrityResultItem item) {
            if (item == null) {
                Intrinsics.checkNotNullParameter(item, "item");
                throw null;
            } else {
                AppUtils.log(this, "bind view" + " " + "for " + position + " --- " + item);
                RequestBuilder glide;
                View view;
                // Without celebrity info there is nothing to show, and the else branch clears any
                // earlier request and image on the view.
                if (item.getCelebInfo() != null) {
                    AppUtils.log(this, "glide loading " + " " + "face for " + position);
                    boolean blurred = GifResultAdapter.this.activity.needsPromo(item);
                    if (!blurred) {
                        // Locking on the item makes the empty-path check and the setting of the
                        // started flag a single step, so two binds of the same item cannot both
                        // start a build.
                        synchronized (item) {
                            boolean noGif = item.getGifPath().length() == 0;
                            if (noGif && !item.getGifCreateStarted()) {
                                // The flag is set before createGif, so a rebind during the build
                                // falls through to the still image instead of starting another
                                // build.
                                item.setGifCreateStarted(true);
                                GifViewHolder.this.createGif(item, position);
                            } else {
                                // The GIF plays only when position equals getCurrentPosition() and no build is
                                // running; otherwise the still face image is shown.
                                ViewPagerLayoutManager layoutManager = GifResultAdapter.this.activity.getCarouselManager();
                                if (layoutManager != null && layoutManager.getCurrentPosition() == position && !item.getGifCreateStarted()) {
                                    GifViewHolder.this.loadGif(item);
                                } else {
                                    // The still face image is loaded as an untransformed bitmap at
                                    // IMMEDIATE priority.
                                    glide = Glide.with(this.itemView)
                                            .asBitmap()
                                            .priority(Priority.IMMEDIATE)
                                            .apply(RequestOptions.noTransformation());
                                    CelebInfo celebInfo = item.getCelebInfo();
                                    if (celebInfo == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }

                                    glide.load(celebInfo.getFaceImageUrl());
                                    view = this.itemView;
                                    Intrinsics.checkNotNullExpressionValue(view, "itemView");
                                    Intrinsics.checkNotNullExpressionValue(glide.into((ImageView) view.findViewById(ViewIds.img)), "Glide.with(itemView).asB\u2026      .into(itemView.img)");
                                }
                            }
                            // This return ends every bind that is not a promo bind while still
                            // inside the lock.
                            return;
                        }
                    }

                    // Reached only when needsPromo returned true.
                    glide = Glide.with(this.itemView)
                            .asBitmap()
                            .priority(Priority.IMMEDIATE)
                            .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new BlurTransformation(28, 3))));
                    CelebInfo celebInfo = item.getCelebInfo();
                    if (celebInfo == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    // The same face URL as the still image is loaded, but it goes through a center
                    // crop and then a blur with radius 28 and sampling 3.
                    glide.load(celebInfo.getFaceImageUrl());
                    view = this.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "itemView");
                    Intrinsics.checkNotNullExpressionValue(glide.into((ImageView) view.findViewById(ViewIds.img)), "Glide.with(itemView).asB\u2026      .into(itemView.img)");
                } else {
                    // clear cancels any pending Glide request on the image view and resets its
                    // content.
                    RequestManager requestManager = Glide.with(this.itemView);
                    view = this.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "itemView");
                    requestManager.clear((ImageView) view.findViewById(ViewIds.img));
                }

            }
        }

        public GifViewHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkNotNullParameter(view, "view");
                throw null;
            }
        }
    }
}
