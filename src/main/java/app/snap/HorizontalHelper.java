package app.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal axis measurements; VerticalHelper uses the same expressions with main and other axis
 * swapped.
 */
public final class HorizontalHelper extends OrientationHelper {
    public HorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, (HorizontalHelper) null);
    }

    @Override
    public int getStartAfterPadding() {
        return this.layoutManager.o();
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        // The cast requires RecyclerView.LayoutParams; both side margins are added to h(view).
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.h(view) + params.leftMargin + params.rightMargin;
    }

    @Override
    public int getTotalSpace() {
        return this.layoutManager.s() - this.layoutManager.o() - this.layoutManager.p();
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        // The other axis adds top and bottom margins to g(view).
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.g(view) + params.topMargin + params.bottomMargin;
    }

    @Override
    public int getEndAfterPadding() {
        return this.layoutManager.h() - this.layoutManager.q() - this.layoutManager.n();
    }
}
