package app.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical axis measurements; HorizontalHelper uses the same expressions with main and other axis
 * swapped.
 */
public final class VerticalHelper extends OrientationHelper {
    public VerticalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, (HorizontalHelper) null);
    }

    @Override
    public int getStartAfterPadding() {
        return this.layoutManager.q();
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        // The cast requires RecyclerView.LayoutParams; top and bottom margins are added to
        // g(view).
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.g(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getTotalSpace() {
        return this.layoutManager.h() - this.layoutManager.q() - this.layoutManager.n();
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        // The other axis adds both side margins to h(view).
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.h(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getEndAfterPadding() {
        return this.layoutManager.s() - this.layoutManager.o() - this.layoutManager.p();
    }
}
