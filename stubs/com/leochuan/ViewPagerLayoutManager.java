// Stand-in for leochuan ViewPagerLayoutManager: a small horizontal pager, one item centred per page at offset position * mInterval.
package com.leochuan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public int mOrientation = HORIZONTAL;
    public float mOffset;
    public float mInterval;
    public OnPageChangeListener onPageChangeListener;
    protected final int itemSpace;
    protected int mDecoratedMeasurement;
    protected int mDecoratedMeasurementInOther;
    private int pendingPosition = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int itemSpace) {
        this.itemSpace = itemSpace;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Always true here, even with mOrientation set to VERTICAL, whereas the library returns true
     * only for HORIZONTAL; this stub never scrolls vertically.
     */
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /** Distance between the centres of two neighbouring pages. */
    protected float setInterval() {
        return mDecoratedMeasurement + itemSpace;
    }

    /** Hook for subclasses: targetOffset is the item's distance from the centre, in pixels. */
    protected void setItemViewProperty(View itemView, float targetOffset) {
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        View scrap = getChildCount() > 0 ? getChildAt(0) : recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        mDecoratedMeasurement = getDecoratedMeasuredWidth(scrap);
        mDecoratedMeasurementInOther = getDecoratedMeasuredHeight(scrap);
        if (scrap.getParent() == null) recycler.recycleView(scrap);
        mInterval = Math.max(1f, setInterval());
        if (pendingPosition != RecyclerView.NO_POSITION) {
            mOffset = pendingPosition * mInterval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        mOffset = Math.max(getMinOffset(), Math.min(getMaxOffset(), mOffset));
        layoutItems(recycler);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        float start = (getWidth() - mDecoratedMeasurement) / 2f;
        List<Integer> visible = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            float left = start + i * mInterval - mOffset;
            if (left + mDecoratedMeasurement > 0 && left < getWidth()) visible.add(i);
        }
        // The farthest items are added first, so the centred one is drawn on top.
        Collections.sort(visible, (a, b) -> Float.compare(Math.abs(b * mInterval - mOffset), Math.abs(a * mInterval - mOffset)));
        for (int i : visible) {
            float target = i * mInterval - mOffset;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int left = (int) (start + target);
            int top = (getHeight() - mDecoratedMeasurementInOther) / 2;
            layoutDecoratedWithMargins(view, left, top, left + mDecoratedMeasurement, top + mDecoratedMeasurementInOther);
            setItemViewProperty(view, target);
        }
        List<RecyclerView.ViewHolder> scrapList = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrapList) recycler.recycleView(holder.itemView);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dx == 0) return 0;
        float target = Math.max(getMinOffset(), Math.min(getMaxOffset(), mOffset + dx));
        int consumed = (int) (target - mOffset);
        mOffset += consumed;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        pendingPosition = position;
        mOffset = position * mInterval;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.smoothScrollBy(getOffsetToPosition(position), 0);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        mOffset = 0;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Fixed to false here, like getReverseLayout below, whereas the library's pager can be made
     * infinite or reversed through setters.
     */
    public boolean getInfinite() {
        return false;
    }

    public boolean getReverseLayout() {
        return false;
    }

    public float getDistanceRatio() {
        return 1f;
    }

    public float getMinOffset() {
        return 0f;
    }

    public float getMaxOffset() {
        return Math.max(0, getItemCount() - 1) * mInterval;
    }

    public int getCurrentPositionOffset() {
        return mInterval == 0 ? 0 : Math.round(mOffset / mInterval);
    }

    public int getCurrentPosition() {
        if (getItemCount() == 0) return 0;
        return Math.max(0, Math.min(getItemCount() - 1, getCurrentPositionOffset()));
    }

    public int getOffsetToCenter() {
        return (int) ((getCurrentPosition() * mInterval - mOffset) * getDistanceRatio());
    }

    public int getOffsetToPosition(int position) {
        return (int) ((position * mInterval - mOffset) * getDistanceRatio());
    }
}
