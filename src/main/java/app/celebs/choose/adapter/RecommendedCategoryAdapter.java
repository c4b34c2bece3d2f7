/*
 * Shows up to six recommended celebrity categories as image tiles in a RecyclerView. The
 * constructor resolves a CelebrityAlikeChooseViewModel and reads its gender. It takes the category
 * list for that gender from FaceoutApplication and keeps the first match for each of six fixed
 * keys. Binding loads each tile's image through Glide from a local drawable, with a remote image
 * as the fallback. A border color marks the selected category, and a lock shows on premium
 * categories when the adapter has no subscription. Clicks go to RecommendedCategoryClickListener
 * with the lock state from bind time.
 */
package app.celebs.choose.adapter;

import app.vita.core.Scope;
import app.vita.core.VitaExtensionsKt;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.CelebrityAlikeChooseViewModel;

import app.celebrity.ViewIds;
import app.celebrity.result.RemoteCategoryNameListHolder;

import app.util.AppUtils;
import jp.wasabeef.glide.transformations.RoundedCornersBorderTransformation;
import kotlin.math.MathKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RecommendedCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty and is replaced once by the constructor; getItemCount and binding read
     * positions from it.
     */
    public List<RemoteCategoryNameListHolder> categories;
    public final AppCompatActivity activity;
    public CelebrityAlikeChooseViewModel viewModel;
    /**
     * Fixed at construction; when it is true no tile is locked.
     */
    public final boolean subscribed;

    public RecommendedCategoryAdapter(AppCompatActivity activity, boolean subscribed) {
        this.activity = activity;
        this.subscribed = subscribed;
        Scope owner = VitaExtensionsKt.getVita(this).with(new Scope.LifecycleScope(this.activity)).scope;
        ViewModel model;
        if (owner instanceof Scope.ComponentScope) {
            Scope.ComponentScope single = (Scope.ComponentScope) owner;
            model = VitaExtensionsKt.getVita(single).createSingleProvider(single.lifecycleOwner, null).get(CelebrityAlikeChooseViewModel.class);
        } else if (owner instanceof Scope.LifecycleScope) {
            Scope.LifecycleScope multiple = (Scope.LifecycleScope) owner;
            model = VitaExtensionsKt.getVita(multiple).createMultipleProvider(CelebrityAlikeChooseViewModel.class, multiple.lifecycleOwner, null)
                    .get(CelebrityAlikeChooseViewModel.class);
        } else {
            model = VitaExtensionsKt.getVita((Scope.GlobalScope) owner).createGlobalProvider(null)
                    .get(CelebrityAlikeChooseViewModel.class);
        }
        // The view model must be set before the list is built, because the gender used to pick the
        // category list is read from it on the next lines.
        this.viewModel = (CelebrityAlikeChooseViewModel) model;
        this.categories = new ArrayList<>();
        // Copied into a mutable list; only lookups are done on it, so the application's list is
        // not changed here.
        List allCategories = CollectionsKt.toMutableList(FaceoutApplication.Companion.getListForGender(this.viewModel.getGender().getValue()));
        // Only the recommended categories are shown, in this order.
        ArrayList<RemoteCategoryNameListHolder> recommended = new ArrayList<>();
        // Each key keeps at most one category and a key with no match is skipped, so the list
        // holds zero to six items; for example, with no type containing "social", five tiles are
        // shown in the order model, actor, actress, singer, sport.
        RemoteCategoryNameListHolder modelCategory = findCategory(allCategories, "model");
        if (modelCategory != null) {
            recommended.add(modelCategory);
        }
        RemoteCategoryNameListHolder actorCategory = findCategory(allCategories, "actor");
        if (actorCategory != null) {
            recommended.add(actorCategory);
        }
        RemoteCategoryNameListHolder actressCategory = findCategory(allCategories, "actress");
        if (actressCategory != null) {
            recommended.add(actressCategory);
        }
        RemoteCategoryNameListHolder socialCategory = findCategory(allCategories, "social");
        if (socialCategory != null) {
            recommended.add(socialCategory);
        }
        RemoteCategoryNameListHolder singerCategory = findCategory(allCategories, "singer");
        if (singerCategory != null) {
            recommended.add(singerCategory);
        }
        RemoteCategoryNameListHolder sportCategory = findCategory(allCategories, "sport");
        if (sportCategory != null) {
            recommended.add(sportCategory);
        }
        this.categories = recommended;
    }

    // Returns the first category whose type contains the given text, or null.
    public final RemoteCategoryNameListHolder findCategory(List<RemoteCategoryNameListHolder> list, String key) {
        // The match is case-sensitive. An empty key matches the first category, and an empty list
        // gives null.
        for (RemoteCategoryNameListHolder category : list) {
            // Substring match: a key of "sport" also matches a type such as "sports".
            if (StringsKt.contains(category.getType(), key, false)) {
                return category;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryHolder holder = (CategoryHolder) viewHolder;
        RemoteCategoryNameListHolder item = this.categories.get(position);
        // Selection uses Intrinsics.areEqual against the view model's category, so with no
        // category set no tile is marked.
        boolean selected = Intrinsics.areEqual(this.categories.get(position), this.viewModel.getCategory().getValue());
        View view = holder.itemView;
        TextView name = view.findViewById(ViewIds.name);
        // Only the language part of the default locale is passed, for example "en" for en_US.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        name.setText(item.getName(language));
        int borderColor;
        // The selected state shows in two places: this border color, and the radio icon set
        // visible below.
        if (selected) {
            borderColor = 0xFF71B5FC;
        } else {
            // Color.WHITE is 0xFFFFFFFF. The selected value 0xFF71B5FC shares the same 0xFF top
            // byte.
            borderColor = Color.WHITE;
        }
        RequestBuilder<Bitmap> localRequest = Glide.with(holder.view).asBitmap();
        Transformation[] transformations = new Transformation[2];
        CenterCrop crop = new CenterCrop();
        boolean locked = false;
        // CenterCrop runs first so the rounded border is drawn on the cropped bitmap, not on the
        // source image.
        transformations[0] = crop;
        // Pixel sizes are rounded with roundToInt, so a converted value of 31.5 becomes 32.
        int radius = MathKt.roundToInt(AppUtils.dpToPx(12));
        int borderWidth = MathKt.roundToInt(AppUtils.dpToPx(2));
        transformations[1] = new RoundedCornersBorderTransformation(radius, borderWidth, borderColor);
        // Priority.IMMEDIATE puts this local load ahead of lower-priority Glide requests; the
        // drawable id depends on the gender in the view model.
        RequestBuilder<Bitmap> request = localRequest.apply(RequestOptions.bitmapTransform(new MultiTransformation(transformations)))
                .priority(Priority.IMMEDIATE)
                .load(Integer.valueOf(item.getImgResId(holder.adapter.viewModel.getGender().getValue())));
        // Built with the same crop and border as the local request so the fallback looks
        // identical; it loads the remote path for the current gender.
        RequestBuilder<Bitmap> remoteRequest = Glide.with(holder.view).asBitmap();
        Transformation[] remoteTransformations = new Transformation[2];
        remoteTransformations[0] = new CenterCrop();
        int remoteRadius = MathKt.roundToInt(AppUtils.dpToPx(12));
        int remoteBorderWidth = MathKt.roundToInt(AppUtils.dpToPx(2));
        remoteTransformations[1] = new RoundedCornersBorderTransformation(remoteRadius, remoteBorderWidth, borderColor);
        RequestBuilder<Bitmap> remoteImage = remoteRequest.apply(RequestOptions.bitmapTransform(new MultiTransformation(remoteTransformations)));
        remoteImage.load(item.getRemoteImgPath(holder.adapter.viewModel.getGender().getValue()));
        // Chains the remote image request onto the local drawable request.
        request.error(remoteImage);
        // The request is started here on the tile's image view; Glide runs the remote request only
        // if the local one fails.
        request.into((ImageView) view.findViewById(ViewIds.img));
        ImageView radio = view.findViewById(ViewIds.radio);
        AppUtils.setVisibleOrInvisible(radio, Boolean.valueOf(selected));
        // Example: a premium category with subscribed false is locked; a free category, or any
        // category when subscribed, stays unlocked.
        if (item.getPremium() && !holder.adapter.subscribed) {
            locked = true;
        }
        ImageView lock = view.findViewById(ViewIds.imgLock);
        AppUtils.setVisibleOrInvisible(lock, Boolean.valueOf(locked));
        // A new listener on each bind carries this tile's item and lock state, since holders are
        // reused across positions.
        holder.itemView.setOnClickListener(new RecommendedCategoryClickListener(holder, locked, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppCompatActivity activity = this.activity;
        // Each tile inflates item_category_recommended without attaching it, since RecyclerView
        // adds it to parent.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_category_recommended, parent, false);
        return new CategoryHolder(activity, itemView);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    /**
     * Keeps the item view for Glide.with, which scopes image requests to the screen that contains
     * it.
     */
    public final class CategoryHolder extends RecyclerView.ViewHolder {
        public final Activity activity;
        public View view;
        // Enclosing adapter, also used by the item click listener.
        public final RecommendedCategoryAdapter adapter = RecommendedCategoryAdapter.this;

        public CategoryHolder(Activity activity, View view) {
            super(view);
            this.activity = activity;
            this.view = view;
        }
    }
}
