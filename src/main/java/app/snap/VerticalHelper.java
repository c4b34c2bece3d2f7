/*
 * Measures along the y axis for a RecyclerView layout manager, using its height, its top and
 * bottom padding, and the margins in each view's LayoutParams.
 */
package app.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VerticalHelper extends OrientationHelper {
    public VerticalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getStartAfterPadding() {
        return this.layoutManager.getPaddingTop();
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        // The cast requires RecyclerView.LayoutParams; top and bottom margins are added to
        // the measured height.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getTotalSpace() {
        // Usable height between the paddings, e.g. a height of 1920 with 24 px top and bottom
        // padding gives 1872.
        return this.layoutManager.getHeight() - this.layoutManager.getPaddingTop() - this.layoutManager.getPaddingBottom();
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        // The other axis adds both side margins to the measured width.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getEndAfterPadding() {
        // The end edge is measured from the top of the layout, e.g. 1920 - 24 = 1896, so the total
        // space equals the end minus the start padding.
        return this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
    }
}
