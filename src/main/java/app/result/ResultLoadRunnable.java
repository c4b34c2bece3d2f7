package app.result;

import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebrityResultActivity;

/**
 * Loads the result screen's root view when run, for example after being posted.
 */
public final class ResultLoadRunnable implements Runnable {
   public final CelebrityResultActivity.LoadTask task;

   public ResultLoadRunnable(CelebrityResultActivity.LoadTask task) {
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.activity.getBinding().root.load();
   }
}
