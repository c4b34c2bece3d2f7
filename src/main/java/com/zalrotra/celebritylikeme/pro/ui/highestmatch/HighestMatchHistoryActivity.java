package com.zalrotra.celebritylikeme.pro.ui.highestmatch;

import android.content.Context;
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
 * Shows the stored highest-match history, read once in onCreate. Resuming does not reload it.
 */
public final class HighestMatchHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    public HashMap viewCache;

    @Override
    public void onBackPressed() {
        FaceoutApplication.Companion.fetchLists();
        finish();
    }

    /**
     * Back ends in onBackPressed. Premium starts the chosen subscription flow and logs the click.
     * A null view or any other id does nothing.
     */
    public void onClick(View view) {
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf == null || valueOf.intValue() != R.id.btnBack) {
            if (valueOf != null && valueOf.intValue() == R.id.btnPremium) {
                if (FaceoutApplication.Companion.isBetaVersion()) {
                    SubscriptionAActivity.Companion.startSubscription(this);
                } else {
                    SubscriptionAActivity.Companion.launchTrialOffer(this);
                }
                SubscriptionAActivity.Companion.logEvent((Context) this, "premium_btn_click");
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
            // Items are set before setAdapter, so the first layout already sees the stored
            // history.
            similarityAdapter.items = LocalStore.instance.getHighestMatchHistory();
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
            recyclerView2.setAdapter(similarityAdapter);
            MainActivity.Companion.loadAdBanner(this);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Same cache as the result screen: one findViewById per id, except null results, which are
     * retried.
     */
    public View findCachedView(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            view = findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }
}
