/*
 * Centers the nearest item of a ViewPagerLayoutManager carousel once scrolling stops, and turns
 * flings into whole-item jumps. attachToRecyclerView installs a fling listener and a scroll
 * listener. When a user scroll goes idle, the scroll listener calls snapToTarget, which
 * smooth-scrolls by the offset to center; the snapping flag lets the idle that ends that snap
 * scroll pass without snapping again. Each snap also schedules a ResultLoadRunnable 150 ms later
 * for the page listener.
 */
package app.snap;

import android.os.Handler;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import app.result.ResultLoadRunnable;

import com.leochuan.ViewPagerLayoutManager;
import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebrityResultActivity;

import app.util.AppUtils;

public class CenterSnapHelper extends RecyclerView.OnFlingListener {
    public RecyclerView recyclerView;
    public Scroller scroller;
    public boolean snapping = false;

    public CenterSnapHelper() {
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching the same view again does nothing; a different view first removes this helper's
        // listeners from the old one.
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeOnScrollListener(this.scrollListener);
                this.recyclerView.setOnFlingListener(null);
            }

            this.recyclerView = recyclerView;
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutMgr = recyclerView.getLayoutManager();
                if (!(layoutMgr instanceof ViewPagerLayoutManager)) {
                    // For any other layout manager the view is stored but no listeners are added.
                    return;
                }

                if (recyclerView.getOnFlingListener() != null) {
                    // setOnFlingListener would silently replace an existing fling listener, so one
                    // that is already set is rejected instead.
                    throw new IllegalStateException("An instance of OnFlingListener already set.");
                }

                this.recyclerView.addOnScrollListener(this.scrollListener);
                this.recyclerView.setOnFlingListener(this);
                this.scroller = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
                // Snapping once at attach time centers whatever position the carousel starts at
                // and schedules the first result load.
                this.snapToTarget((ViewPagerLayoutManager) layoutMgr, ((ViewPagerLayoutManager) layoutMgr).onPageChangeListener);
            }
        }

    }

    public void snapToTarget(ViewPagerLayoutManager layoutManager, ViewPagerLayoutManager.OnPageChangeListener listener) {
        int distance = layoutManager.getOffsetToCenter();
        if (distance != 0) {
            if (layoutManager.getOrientation() == ViewPagerLayoutManager.VERTICAL) {
                this.recyclerView.smoothScrollBy(0, distance);
            } else {
                this.recyclerView.smoothScrollBy(distance, 0);
            }
        } else {
            // With nothing to scroll, no idle event will follow, so the flag is cleared here
            // rather than by the scroll listener.
            this.snapping = false;
        }

        if (listener != null) {
            layoutManager.getCurrentPosition();
            // The listener must be a CelebrityResultActivity.PageChangeListener or the cast throws
            // ClassCastException; new Handler() posts to the looper of the calling thread.
            CelebrityResultActivity.PageChangeListener pageListener =
                    (CelebrityResultActivity.PageChangeListener) listener;

            (new Handler()).postDelayed(new ResultLoadRunnable(pageListener), 150L);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // Returning false hands the fling back to RecyclerView, which happens with no layout
        // manager or no adapter.
        RecyclerView.LayoutManager rawLayoutManager = this.recyclerView.getLayoutManager();
        int consumed;
        if (rawLayoutManager == null) {
            consumed = 0;
        } else {
            ViewPagerLayoutManager layoutMgr = (ViewPagerLayoutManager) rawLayoutManager;
            if (this.recyclerView.getAdapter() == null) {
                consumed = 0;
            } else {
                // When not infinite and at the max or min offset, the fling is not consumed and
                // RecyclerView handles it itself.
                if (!layoutMgr.getInfinite() && (layoutMgr.mOffset == layoutMgr.getMaxOffset() || layoutMgr.mOffset == layoutMgr.getMinOffset())) {
                    consumed = 0;
                } else {
                    int minVelocity = this.recyclerView.getMinFlingVelocity();
                    // The scroller only works out where an unbounded fling from origin 0 would
                    // end; nothing scrolls by it, and the final coordinate is read back as a
                    // distance.
                    this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    int currentPosition;
                    int targetPosition;
                    int flingSteps;
                    // Only the axis that matches the orientation is used, and only above
                    // RecyclerView's minimum fling velocity; slower flings still return true, so
                    // RecyclerView does not run its own fling.
                    if (layoutMgr.mOrientation == ViewPagerLayoutManager.VERTICAL && Math.abs(velocityY) > minVelocity) {
                        currentPosition = layoutMgr.getCurrentPositionOffset();
                        // Final fling distance turned into item steps, e.g. finalY 1200 with an interval of
                        // 400 and a distance ratio of 1 gives 3.
                        flingSteps = (int) (this.scroller.getFinalY() / layoutMgr.mInterval / layoutMgr.getDistanceRatio());
                        if (layoutMgr.getReverseLayout()) {
                            // With reverse layout the target is mirrored, e.g. a current position
                            // of 2 and 3 steps gives -5.
                            targetPosition = -currentPosition - flingSteps;
                        } else {
                            targetPosition = currentPosition + flingSteps;
                        }

                        AppUtils.smoothScrollTo(this.recyclerView, layoutMgr, targetPosition);
                    } else if (layoutMgr.mOrientation == ViewPagerLayoutManager.HORIZONTAL && Math.abs(velocityX) > minVelocity) {
                        currentPosition = layoutMgr.getCurrentPositionOffset();
                        flingSteps = (int) (this.scroller.getFinalX() / layoutMgr.mInterval / layoutMgr.getDistanceRatio());
                        if (layoutMgr.getReverseLayout()) {
                            targetPosition = -currentPosition - flingSteps;
                        } else {
                            targetPosition = currentPosition + flingSteps;
                        }

                        AppUtils.smoothScrollTo(this.recyclerView, layoutMgr, targetPosition);
                    }

                    consumed = 1;
                }
            }
        }

        return consumed != 0;
    }

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Set only by real movement, so an idle state reached without any scrolling triggers no
        // snap.
        public boolean scrolled = false;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                this.scrolled = true;
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
            ViewPagerLayoutManager.OnPageChangeListener listener = layoutManager.onPageChangeListener;
            if (listener != null) {
                CelebrityResultActivity.PageChangeListener pageListener =
                        (CelebrityResultActivity.PageChangeListener) listener;
            }

            // The first idle after a user scroll sets snapping and snaps; the idle that ends the
            // snap's own smooth scroll finds snapping set and only clears it, so snaps do not
            // chain.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (this.scrolled) {
                    this.scrolled = false;
                    if (CenterSnapHelper.this.snapping) {
                        CenterSnapHelper.this.snapping = false;
                    } else {
                        CenterSnapHelper.this.snapping = true;
                        CenterSnapHelper.this.snapToTarget(layoutManager, listener);
                    }
                }
            }

        }
    };
}
