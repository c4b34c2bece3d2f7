/*
 * Abstract measurements along one scroll axis, read from a stored RecyclerView layout manager;
 * HorizontalHelper and VerticalHelper implement them for x and y.
 */
package app.snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OrientationHelper {
    public final RecyclerView.LayoutManager layoutManager;

    public abstract int getEndAfterPadding();

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getStartAfterPadding();

    public abstract int getTotalSpace();

    public OrientationHelper(RecyclerView.LayoutManager layoutManager, HorizontalHelper unused) {
        this.layoutManager = layoutManager;
    }
}
