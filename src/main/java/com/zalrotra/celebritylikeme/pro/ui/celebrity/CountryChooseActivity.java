/*
 * Shows the country list screen. onCreate hides the premium button, sets the title, gives the list
 * a vertical layout with a divider and loads the ad banner. The list has no adapter until
 * onResume's subscription check reports premium state, and a new CountryAdapter is set on every
 * resume. The back button and the system back key both fetch lists before finishing.
 */
package com.zalrotra.celebritylikeme.pro.ui.celebrity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.MainActivity;
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;

import app.util.AppUtils;
import app.celebrity.ViewIds;
import app.celebs.choose.adapter.CountryAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class CountryChooseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Map from view id to view, created on first use by findViewCached.
     */
    public HashMap viewCache;

    @Override
    public void onBackPressed() {
        FaceoutApplication.Companion.fetchLists();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Unlike the category screen, taps are not debounced here; a null view matches no branch.
        Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
        int backId = R.id.btnBack;
        if (clickedId != null && clickedId.intValue() == backId) {
            onBackPressed();
            return;
        }
        int premiumId = R.id.btnPremium;
        if (clickedId != null && clickedId.intValue() == premiumId) {
            // Beta builds open the subscription screen and others the trial offer, both logging
            // the same event.
            if (FaceoutApplication.Companion.isBetaVersion()) {
                SubscriptionAActivity.Companion.startSubscription(this);
            } else {
                SubscriptionAActivity.Companion.launchTrialOffer(this);
            }
            SubscriptionAActivity.Companion.logEvent(this, "premium_btn_click");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_country_choose);
        // Hidden at creation, though onClick still handles taps on it.
        ImageView premiumButton = (ImageView) findViewCached(ViewIds.btnPremium);
        AppUtils.hide(premiumButton);
        TextView title = (TextView) findViewCached(ViewIds.txtTitle);
        title.setText(getString(R.string.countries));
        RecyclerView countryList = (RecyclerView) findViewCached(ViewIds.recyclerView);
        boolean reverseLayout = false;
        // With reverseLayout false the countries are laid out top to bottom.
        countryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, reverseLayout));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // A color resource is used as the divider drawable.
        Drawable separator = ContextCompat.getDrawable(this, R.color.separatorColor);
        divider.setDrawable(separator);
        ((RecyclerView) findViewCached(ViewIds.recyclerView)).addItemDecoration(divider);
        // Loads the ad banner into this screen.
        MainActivity.Companion.loadAdBanner(this);
    }

    // Caches views looked up by id.
    public View findViewCached(int id) {
        // An id missing from the layout caches null, so it is looked up again on the next call.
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

    @Override
    public void onResume() {
        super.onResume();
        // Invoked with the premium state, it replaces the list's adapter so the country rows match
        // the current subscription.
        final class PremiumStateCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object premiumState) {
                boolean isPremium = (Boolean) premiumState;
                RecyclerView countryList = (RecyclerView) CountryChooseActivity.this.findViewCached(ViewIds.recyclerView);
                countryList.setAdapter(new CountryAdapter(CountryChooseActivity.this, isPremium));
                return Unit.INSTANCE;
            }

            public PremiumStateCallback() {
                super(1);
            }
        }
        SubscriptionAActivity.Companion.checkSubscription(new PremiumStateCallback());
    }
}
