/*
 * Shows the stored highest-match history in a vertical list with separators and a banner ad, with
 * back and premium buttons. onCreate reads the history from LocalStore once and assigns it to the
 * SimilarityAdapter's items before attaching the adapter.
 */
package com.zalrotra.celebritylikeme.pro.ui.highestmatch;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.MainActivity;
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;

import app.celebrity.ViewIds;
import app.celebs.choose.adapter.SimilarityAdapter;
import app.celebrity2.LocalStore;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Acts as its own click listener; only btnBack and btnPremium have any effect.
 */
public final class HighestMatchHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Map from view id to view, filled on demand by findCachedView.
     */
    public HashMap viewCache;

    @Override
    public void onBackPressed() {
        // Triggers the application's list fetch, then closes; back-button clicks come here too.
        FaceoutApplication.Companion.fetchLists();
        finish();
    }

    /**
     * A null view or any id other than btnBack or btnPremium does nothing; premium opens the
     * subscription flow on beta builds and the trial offer otherwise, and logs the click in both
     * cases.
     */
    public void onClick(View view) {
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId == null || viewId.intValue() != R.id.btnBack) {
            if (viewId != null && viewId.intValue() == R.id.btnPremium) {
                if (FaceoutApplication.Companion.isBetaVersion()) {
                    SubscriptionAActivity.Companion.startSubscription(this);
                } else {
                    SubscriptionAActivity.Companion.launchTrialOffer(this);
                }
                SubscriptionAActivity.Companion.logEvent(this, "premium_btn_click");
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_highest_match_history);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.separatorColor);
        // A null separator drawable throws, so the adapter is never attached and loadAdBanner is
        // not reached.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
            ((RecyclerView) findCachedView(ViewIds.recyclerView)).addItemDecoration(dividerItemDecoration);
            SimilarityAdapter similarityAdapter = new SimilarityAdapter(this);
            // Items are assigned before setAdapter, so the first layout pass binds the whole
            // history with no change notification.
            similarityAdapter.items = LocalStore.instance.getHighestMatchHistory();
            RecyclerView recyclerViewForAdapter = (RecyclerView) findCachedView(ViewIds.recyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerViewForAdapter, "recyclerView");
            recyclerViewForAdapter.setAdapter(similarityAdapter);
            MainActivity.Companion.loadAdBanner(this);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Calls findViewById only on a cache miss; a stored null still counts as a miss, so an absent
     * id is looked up again on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
