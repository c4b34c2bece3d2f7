/*
 * Measures along the x axis for a RecyclerView layout manager, using its width, its left and right
 * padding, and the margins in each view's LayoutParams.
 */
package app.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalHelper extends OrientationHelper {
    public HorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getStartAfterPadding() {
        return this.layoutManager.getPaddingLeft();
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        // The cast requires RecyclerView.LayoutParams; both side margins are added to the measured width.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getTotalSpace() {
        // Usable width between the paddings, e.g. a width of 1080 with 16 px padding on each side
        // gives 1048.
        return this.layoutManager.getWidth() - this.layoutManager.getPaddingLeft() - this.layoutManager.getPaddingRight();
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        // The other axis adds top and bottom margins to the measured height.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getEndAfterPadding() {
        // The end edge is measured from the left of the layout, e.g. 1080 - 16 = 1064, so the
        // total space equals the end minus the start padding.
        return this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
    }
}
