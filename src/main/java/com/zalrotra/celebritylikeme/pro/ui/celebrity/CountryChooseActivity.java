package com.zalrotra.celebritylikeme.pro.ui.celebrity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.MainActivity;
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;

import d.b.k.l;

import e.i.b.b.i.h.p2;
import app.celebrity.face.core.ViewIds;
import app.celebs.choose.adapter.CountryAdapter;

import g.n;
import g.s.c.i_2;

import java.util.HashMap;

/**
 * Country list screen. It only handles the back and premium buttons and has no search button.
 */
public final class CountryChooseActivity extends l implements View.OnClickListener {
    public HashMap viewCache;

    @Override
    public void onBackPressed() {
        e_4.a();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Ids other than back and premium fall through with no action, and so does a null view.
        Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
        int backId = R.id.btnBack;
        if (clickedId != null && clickedId.intValue() == backId) {
            onBackPressed();
            return;
        }
        int premiumId = R.id.btnPremium;
        if (clickedId != null && clickedId.intValue() == premiumId) {
            if (FaceoutApplication.Companion.useSubscriptionA()) {
                SubscriptionAActivity.Companion.openSubscriptionA(this);
            } else {
                SubscriptionAActivity.Companion.openSubscription(this);
            }
            SubscriptionAActivity.Companion.logEvent((Context) this, "premium_btn_click");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_country_choose);
        ImageView imageView = (ImageView) findViewCached(ViewIds.btnPremium);
        p2.a((View) imageView);
        // The title is set in code, so a shared title view can carry it.
        TextView textView = (TextView) findViewCached(ViewIds.txtTitle);
        textView.setText(getString(R.string.countries));
        RecyclerView recyclerView = (RecyclerView) findViewCached(ViewIds.recyclerView);
        boolean reverseLayout = false;
        recyclerView.setLayoutManager(new LinearLayoutManager(1, reverseLayout));
        d.v.c.h_2 divider = new d.v.c.h_2(this, 1);
        Drawable separator = d.i.f.a.c(this, R.color.separatorColor);
        divider.a(separator);
        ((RecyclerView) findViewCached(ViewIds.recyclerView)).a(divider);
        MainActivity.Companion.prepareActivity(this);
    }

    // Caches views looked up by id.
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A missing view is stored as null and looked up again on the next call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The country adapter is rebuilt on each resume so that it reflects the current premium
        // state.
        final class PremiumStateCallback extends i_2 implements g.s.b.b_2 {
            @Override
            public Object invoke(Object o) {
                boolean isPremium = (Boolean) o;
                RecyclerView recyclerView = (RecyclerView) CountryChooseActivity.this.findViewCached(ViewIds.recyclerView);
                recyclerView.setAdapter(new CountryAdapter(CountryChooseActivity.this, isPremium));
                return n.a;
            }

            public PremiumStateCallback() {
                super(1);
            }
        }
        SubscriptionAActivity.Companion.checkPremium(new PremiumStateCallback());
    }
}
