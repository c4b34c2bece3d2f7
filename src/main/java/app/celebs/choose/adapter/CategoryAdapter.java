/*
 * Backs the category chooser list. Its rows come from the application's list for the view model's
 * gender. Each bind sets the name, the image, the checked radio and the lock icon from the view
 * model's current category and the subscribed flag.
 */
package app.celebs.choose.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;
import com.zalrotra.celebritylikeme.pro.ui.celebrity.CategoryChooseActivity;
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.CelebrityAlikeChooseViewModel;

import app.celebrity.ViewIds;
import app.celebrity.result.RemoteCategoryNameListHolder;
import app.facedetect.Gender;

import app.util.AppUtils;

import java.util.List;
import java.util.Locale;

/**
 * The full category list for the view model's gender. A premium category is locked unless
 * subscribed; a locked row opens the subscription screen, any other becomes the chosen category.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final CategoryChooseActivity activity;
    public final boolean subscribed;
    public final CelebrityAlikeChooseViewModel viewModel;
    public final List<RemoteCategoryNameListHolder> categories;

    public CategoryAdapter(CategoryChooseActivity activity, boolean subscribed) {
        this.activity = activity;
        this.subscribed = subscribed;
        this.viewModel = CategoryChooseActivity.getChooseViewModel(activity);
        // The list is fetched once, here, using the gender at construction, so a later gender
        // change needs a new adapter.
        this.categories = FaceoutApplication.Companion.getListForGender(viewModel.getGender().getValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is enough because views are looked up by id on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RemoteCategoryNameListHolder item = categories.get(position);
        View view = holder.itemView;
        Gender gender = viewModel.getGender().getValue();
        ((TextView) view.findViewById(ViewIds.name)).setText(item.getName(Locale.getDefault().getLanguage()));
        Glide.with(view).load(item.getImgResId(gender)).into((ImageView) view.findViewById(ViewIds.img));
        // subscribed is final, so a purchase only unlocks rows in a new adapter.
        boolean locked = item.getPremium() && !subscribed;
        ((RadioButton) view.findViewById(ViewIds.radio)).setChecked(item.equals(viewModel.getCategory().getValue()));
        // A locked row shows the lock icon in place of the radio, and gone views take no space.
        AppUtils.setVisibleOrGone(view.findViewById(ViewIds.radio), !locked);
        AppUtils.setVisibleOrGone(view.findViewById(ViewIds.imgLock), locked);
        // The lambda captures locked and item from this bind, so a recycled holder gets a fresh
        // listener each time.
        view.setOnClickListener(v -> {
            if (locked) {
                SubscriptionAActivity.Companion.startLockedScreen(activity, "celeb_category");
            } else {
                viewModel.setCategory(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
