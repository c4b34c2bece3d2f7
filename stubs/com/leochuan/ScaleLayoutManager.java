// Stand-in for leochuan ScaleLayoutManager: the pager with pages itemSpace apart that shrink away from the centre.
package com.leochuan;

import android.content.Context;
import android.view.View;

public class ScaleLayoutManager extends ViewPagerLayoutManager {
    public static class Builder {
        final Context context;
        final int itemSpace;

        public Builder(Context context, int itemSpace) {
            this.context = context;
            this.itemSpace = itemSpace;
        }
    }

    public ScaleLayoutManager(Builder builder) {
        super(builder.context, builder.itemSpace);
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float scale = 1f - 0.2f * Math.min(1f, Math.abs(targetOffset) / mInterval);
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}
