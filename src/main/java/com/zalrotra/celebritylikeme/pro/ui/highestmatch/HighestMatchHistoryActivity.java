package com.zalrotra.celebritylikeme.pro.ui.highestmatch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.MainActivity;
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;

import d.b.k.l;

import app.celebrity.lookalike.core.ViewIds;
import app.celebs.choose.adapter.SimilarityAdapter;
import app.celebrity2.LocalStore;

import g.s.c.h_2;

import java.util.HashMap;

/**
 * Shows the stored highest-match history, read once in onCreate. Resuming does not reload it.
 */
public final class HighestMatchHistoryActivity extends l implements View.OnClickListener {
    public HashMap viewCache;

    @Override
    public void onBackPressed() {
        e_4.a();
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
                if (FaceoutApplication.companion.isPrimarySubscriptionFlow()) {
                    SubscriptionAActivity.helper.startPrimaryFlow(this);
                } else {
                    SubscriptionAActivity.helper.startAlternativeFlow(this);
                }
                SubscriptionAActivity.helper.logEvent((Context) this, "premium_btn_click");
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
        h_2.a(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        d.v.c.h_2 dividerItemDecoration = new d.v.c.h_2(this, 1);
        Drawable drawable = d.i.f.a.c(this, R.color.separatorColor);
        // A null separator drawable throws, so the adapter is never attached and onScreenCreated
        // is not reached.
        if (drawable != null) {
            dividerItemDecoration.a(drawable);
            ((RecyclerView) findCachedView(ViewIds.recyclerView)).a(dividerItemDecoration);
            SimilarityAdapter similarityAdapter = new SimilarityAdapter(this);
            // Items are set before setAdapter, so the first layout already sees the stored
            // history.
            similarityAdapter.items = LocalStore.instance.getHighestMatchHistory();
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.recyclerView);
            h_2.a(recyclerView2, "recyclerView");
            recyclerView2.setAdapter(similarityAdapter);
            MainActivity.companion.onScreenCreated(this);
            return;
        }
        h_2.a();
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
