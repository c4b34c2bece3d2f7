/*
 * Shows one animated score bar per concept, each with the concept's localized name and a progress
 * drawable picked by concept name. onBindViewHolder asks the activity's shouldShowAd, passing the
 * whole list and the position, whether the row is locked. Locked rows hide the name, show a lock
 * and open the subscription screen when tapped. The concept's value is turned into a percent and
 * remapped onto the bar's range, and a ValueAnimator then fills the bar from 0 to that point, with
 * its updates handled by a ProgressUpdateListener that holds the row.
 */
package app.celebs.choose.adapter;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.fine_looking.FineLookingResultActivity;

import app.celebrity.ViewIds;
import app.celebrity.result.Concept;
import app.celebrity.result.OtherConcept;

import app.util.AppUtils;
import kotlin.math.MathKt;

import java.util.ArrayList;

import kotlin.Pair;

public final class FineLookingResultAdapter extends RecyclerView.Adapter {
    public final FineLookingResultActivity activity;
    /**
     * Filled from outside; getItemCount reads its size, and shouldShowAd receives the whole list
     * through getItems.
     */
    public ArrayList<Concept> items = new ArrayList();

    public final ArrayList<Concept> getItems() {
        return this.items;
    }

    public final class FineLookingResultHolder extends RecyclerView.ViewHolder {
        public final FineLookingResultActivity act;

        public FineLookingResultHolder(FineLookingResultActivity act, View view) {
            super(view);
            this.act = act;
        }

        // The adapter this holder belongs to.
        FineLookingResultAdapter getAdapter() {
            return FineLookingResultAdapter.this;
        }
    }

    public FineLookingResultAdapter(FineLookingResultActivity activity) {
        this.activity = activity;
        this.items = new ArrayList();
        Pair[] pairs = new Pair[2];
        Integer elegantColor = 4871528;
        pairs[0] = new Pair<>("elegant", elegantColor);
        Integer emptyColor = 0;
        pairs[1] = new Pair<>("", emptyColor);
        // The resulting map is not used.
        kotlin.collections.MapsKt.mapOf(pairs);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FineLookingResultActivity activity = this.activity;
        View row = LayoutInflater.from(activity).inflate(R.layout.item_fine_looking_result, parent, false);
        return new FineLookingResultHolder(activity, row);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FineLookingResultHolder resultHolder = (FineLookingResultHolder) holder;
        Concept item = this.items.get(position);
        ImageView imgLock;
        // Locked items hide the name and open the subscription screen on click.
        if (resultHolder.act.shouldShowAd(resultHolder.getAdapter().getItems(), position, true)) {
            TextView txtName = resultHolder.itemView.findViewById(ViewIds.txtName);
            AppUtils.hide(txtName);
            imgLock = resultHolder.itemView.findViewById(ViewIds.imgLock);
            AppUtils.show(imgLock);
            resultHolder.itemView.setOnClickListener(new FineLookingResultClickListener(resultHolder));
        } else {
            TextView txtName = resultHolder.itemView.findViewById(ViewIds.txtName);
            AppUtils.show(txtName);
            imgLock = resultHolder.itemView.findViewById(ViewIds.imgLock);
            AppUtils.hide(imgLock);
            // A recycled row may still hold the locked row's listener.
            resultHolder.itemView.setOnClickListener(null);
        }
        ProgressBar progressBar = resultHolder.itemView.findViewById(ViewIds.progressBar);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(resultHolder.itemView.getContext(), OtherConcept.Companion.getProgressBg(item.getName())));
        TextView textName = resultHolder.itemView.findViewById(ViewIds.txtName);
        String name = resultHolder.act.getString(OtherConcept.Companion.getStringResId(item.getName()));
        textName.setText(kotlin.text.StringsKt.capitalize(name));
        double value = item.getValue();
        double hundred = 100;
        // The value is treated as a fraction, e.g. 0.62 becomes 62.
        int percent = MathKt.roundToInt(value * hundred);
        // Maps the score onto the bar: 50..80 below 93 %, 80..95 from 93 % up.
        float offset;
        float base;
        if (percent >= 93) {
            // At 93 % and above, the last 7 points spread over 15 bar points: 96 gives (3 / 7) *
            // 15 ≈ 6.43, plus 80 makes 86.43, and 100 reaches 95.
            offset = (percent - 93.0F) / 7.0F * 15;
            base = 80.0F;
        } else {
            // percent * 30 is integer arithmetic before the float division: 62 gives 1860 / 93 =
            // 20, plus 50 makes 70, and a score of 0 still animates to 50.
            offset = percent * 30 / 93.0F;
            base = 50;
        }
        float progress = offset + base;
        // A new animator runs on every bind. It fills from 0 to the rounded target over one second
        // after a 200 ms delay, e.g. 86.43 animates to 86.
        ValueAnimator animator = ValueAnimator.ofInt(0, MathKt.roundToInt(progress));
        animator.setDuration((long) 1000);
        animator.setStartDelay((long) 200);
        animator.addUpdateListener(new ProgressUpdateListener(resultHolder));
        animator.start();
    }
}
