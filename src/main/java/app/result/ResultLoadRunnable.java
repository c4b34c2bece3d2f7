package app.result;

import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebrityResultActivity;

/**
 * Refreshes the result screen's adapter when run (posted after a snap), so the new current page
 * plays its GIF.
 */
public final class ResultLoadRunnable implements Runnable {
   public final CelebrityResultActivity.PageChangeListener pageListener;

   public ResultLoadRunnable(CelebrityResultActivity.PageChangeListener pageListener) {
      this.pageListener = pageListener;
   }

   @Override
   public final void run() {
      this.pageListener.activity.getFaceMatchAdapter().notifyDataSetChanged();
   }
}
