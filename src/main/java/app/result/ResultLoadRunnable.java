package app.result;

import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebrityResultActivity;

/**
 * Refreshes the result screen's adapter when run (posted after a snap), so the new current page
 * plays its GIF.
 */
public final class ResultLoadRunnable implements Runnable {
   public final CelebrityResultActivity.PageChangeListener task;

   public ResultLoadRunnable(CelebrityResultActivity.PageChangeListener task) {
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.activity.getFaceMatchAdapter().notifyDataSetChanged();
   }
}
