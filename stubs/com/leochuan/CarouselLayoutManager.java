// Stand-in for leochuan CarouselLayoutManager: the pager with overlapping pages that shrink away from the centre.
package com.leochuan;

import android.content.Context;
import android.view.View;

public class CarouselLayoutManager extends ViewPagerLayoutManager {
    public static class Builder {
        final Context context;
        final int itemSpace;

        public Builder(Context context, int itemSpace) {
            this.context = context;
            this.itemSpace = itemSpace;
        }
    }

    public CarouselLayoutManager(Builder builder) {
        super(builder.context, builder.itemSpace);
    }

    /** Pages overlap by itemSpace, but at least half a page still shows between two centres. */
    @Override
    protected float setInterval() {
        return Math.max(mDecoratedMeasurement - itemSpace, mDecoratedMeasurement / 2f);
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float scale = 1f - 0.2f * Math.min(1f, Math.abs(targetOffset) / mInterval);
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}
