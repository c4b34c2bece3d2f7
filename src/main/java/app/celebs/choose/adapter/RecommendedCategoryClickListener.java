package app.celebs.choose.adapter;

import android.view.View;

import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;

import app.celebrity.result.RemoteCategoryNameListHolder;

/**
 * Click handler for category cards and rows: a locked category opens the subscription screen,
 * any other becomes the view model's category (the choose screen's observer then redraws the lists).
 */
public final class RecommendedCategoryClickListener implements View.OnClickListener {
    public final RecommendedCategoryAdapter.CategoryHolder holder;
    public final boolean locked;
    public final RemoteCategoryNameListHolder item;

    public RecommendedCategoryClickListener(RecommendedCategoryAdapter.CategoryHolder holder, boolean locked, RemoteCategoryNameListHolder item) {
        this.holder = holder;
        this.locked = locked;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (locked) {
            SubscriptionAActivity.Companion.startLockedScreen(holder.activity, "celeb_category");
            return;
        }
        holder.adapter.viewModel.setCategory(item);
    }
}
