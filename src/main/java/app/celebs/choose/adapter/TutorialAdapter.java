/*
 * Feeds a RecyclerView four fixed tutorial pages, each made of a title string, a subtitle string
 * and a drawable, all given as resource ids. The list is filled once in the constructor.
 * onCreateViewHolder inflates the item_tutorial row, and onBindViewHolder finds that row's title,
 * subtitle and image views by id and fills them from the item at the bound position.
 */
package app.celebs.choose.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.celebrity.ViewIds;
import app.celebrity.result.TutorialItem;

import com.zalrotra.celebritylikeme.pro.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.ViewHolder> {
   public final AppCompatActivity activity;
   /**
    * Public and mutable, and getItemCount reads its size on every call, so after the list is
    * replaced or changed the adapter must be notified before the RecyclerView shows the change.
    */
   public ArrayList<TutorialItem> items;

   public TutorialAdapter(AppCompatActivity activity) {
      super();
      if (activity == null) {
         Intrinsics.checkNotNullParameter(activity, "activity");
         throw null;
      } else {
         this.activity = activity;
         this.items = new ArrayList<>();
         // Insertion order is page order: position 0 shows tutor_t1, tutor_st1 and tutor_1, and
         // position 3 shows the fourth set.
         this.items.add(new TutorialItem(R.string.tutor_t1, R.string.tutor_st1, R.drawable.tutor_1));
         this.items.add(new TutorialItem(R.string.tutor_t2, R.string.tutor_st2, R.drawable.tutor_2));
         this.items.add(new TutorialItem(R.string.tutor_t3, R.string.tutor_st3, R.drawable.tutor_3));
         this.items.add(new TutorialItem(R.string.tutor_t4, R.string.tutor_st4, R.drawable.tutor_4));
      }
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(ViewHolder holder, int position) {
      if (holder == null) {
         Intrinsics.checkNotNullParameter(holder, "holder");
         throw null;
      } else {
         // position must lie in 0..items.size()-1, or ArrayList.get throws.
         Object element = this.items.get(position);
         Intrinsics.checkNotNullExpressionValue(element, "items[position]");
         TutorialItem item = (TutorialItem)element;
         View itemView = holder.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
         // Each bind finds the three views by id in itemView, so the item_tutorial layout must
         // contain txtTitle, txtSubTitle and img, or the setText or setImageResource call fails on
         // null.
         TextView textView = (TextView)itemView.findViewById(ViewIds.txtTitle);
         textView.setText(item.getTitleResId());
         itemView = holder.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
         textView = (TextView)itemView.findViewById(ViewIds.txtSubTitle);
         textView.setText(item.getSubTitleResId());
         itemView = holder.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
         ((ImageView)itemView.findViewById(ViewIds.img)).setImageResource(item.getImgResId());
      }
   }

   @Override
   public TutorialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (parent == null) {
         Intrinsics.checkNotNullParameter(parent, "parent");
         throw null;
      } else {
         AppCompatActivity act = this.activity;
         // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
         // so that the row's layout params are resolved against it.
         View view = LayoutInflater.from(act).inflate(R.layout.item_tutorial, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(acti…_tutorial, parent, false)");
         return new TutorialAdapter.ViewHolder(act, view);
      }
   }

   public final class ViewHolder extends RecyclerView.ViewHolder {
      /**
       * A null act or view is rejected with an exception from the null check.
       */
      public ViewHolder(Activity act, View view) {
         super(view);
         if (act == null) {
            Intrinsics.checkNotNullParameter(act, "act");
            throw null;
         } else if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
         }
      }
   }
}
