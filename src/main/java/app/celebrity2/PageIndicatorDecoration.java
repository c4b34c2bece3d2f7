/*
 * Draws a row of page dots over a RecyclerView, one dot per adapter item, and paints the first
 * visible item's dot in the highlight colour. getItemOffsets reserves bottomMargin pixels under
 * every item, and onDrawOver centres the dots in that strip. The highlight is drawn only when the
 * layout manager is a LinearLayoutManager or a GridLayoutManager and the first visible position
 * has a laid-out view.
 */
package app.celebrity2;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PageIndicatorDecoration extends RecyclerView.ItemDecoration {
  public final Paint dotPaint = new Paint();
  public final Paint highlightPaint = new Paint();
  public final int dotRadius;
  public final int dotSpacing;
  public final int bottomMargin;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    outRect.bottom = this.bottomMargin;
  }

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(canvas, parent, state);
    RecyclerView.Adapter adapter = parent.getAdapter();
    if (adapter != null) {
      int itemCount = adapter.getItemCount();
      // Each dot takes 2*dotRadius, and dotSpacing sits only between dots. For example, 4 items
      // with radius 5 and spacing 10 give 40 + 30 = 70 px.
      float totalLength = (float) (2 * this.dotRadius * itemCount) + Math.max(0, itemCount - 1) * this.dotSpacing;
      // Centres the row in the view. A row wider than the view gives a negative value, so the dots
      // start left of the view's edge.
      float firstDotLeft = ((float) parent.getWidth() - totalLength) / 2.0F;
      // Vertical centre of the bottom strip reserved by getItemOffsets.
      float lineY = (float) parent.getHeight() - (float) this.bottomMargin / 2.0F;
      float dotCenterX = firstDotLeft + (float) this.dotRadius;
      float dotStep = (float) (2 * this.dotRadius + this.dotSpacing);
      int dotIndex = 0;

      while (true) {
        if (dotIndex >= itemCount) {
          LinearLayoutManager lm;
          // GridLayoutManager is a LinearLayoutManager, so both kinds reach
          // findFirstVisibleItemPosition through the same variable.
          if (parent.getLayoutManager() instanceof GridLayoutManager) {
            lm = (GridLayoutManager) parent.getLayoutManager();
          } else {
            if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
              break;
            }

            lm = (LinearLayoutManager) parent.getLayoutManager();
          }

          int activePosition = lm.findFirstVisibleItemPosition();
          if (activePosition == RecyclerView.NO_POSITION) {
            break;
          }

          View activeChild = parent.getLayoutManager().findViewByPosition(activePosition);
          if (activeChild == null) {
            break;
          }

          // Measured from the row start, because dotCenterX has already moved past the last dot.
          // With a 200 px view and the example above, the row starts at 65, so position 2 is
          // centred at 65 + 5 + 2*20 = 110.
          float activeDotCenterX = firstDotLeft + (float) this.dotRadius + dotStep * (float) activePosition;
          canvas.drawCircle(activeDotCenterX, lineY, (float) this.dotRadius, this.highlightPaint);
          break;
        }

        canvas.drawCircle(dotCenterX, lineY, (float) this.dotRadius, this.dotPaint);
        dotCenterX += dotStep;
        ++dotIndex;
      }

    }
  }

  public PageIndicatorDecoration(int dotRadius, int dotSpacing, int bottomMargin, int dotsColor, int currentDotColor) {
    super();
    float density = Resources.getSystem().getDisplayMetrics().density;
    float dotStrokeWidth = 1.0F * density;
    this.dotRadius = dotRadius;
    this.dotPaint.setStrokeCap(Cap.ROUND);
    this.dotPaint.setStrokeWidth(dotStrokeWidth);
    this.dotPaint.setStyle(Style.FILL);
    this.dotPaint.setAntiAlias(true);
    this.dotPaint.setColor(dotsColor);
    this.highlightPaint.setStrokeCap(Cap.ROUND);
    this.highlightPaint.setStrokeWidth(dotStrokeWidth);
    this.highlightPaint.setStyle(Style.FILL);
    this.highlightPaint.setAntiAlias(true);
    this.highlightPaint.setColor(currentDotColor);
    this.dotSpacing = dotSpacing;
    this.bottomMargin = bottomMargin;
  }
}
