/*
 * Shows a special offer screen with a shaking subscribe button and prepares an ad loader whose
 * setup depends on the "launchMainAct" intent extra. Companion.start sets that extra, and onCreate
 * reads it before building the loader. The subscribe button launches the special offer purchase
 * and logs a click event, while the continue button checks the subscription through
 * SpecialOfferCallback. Views are looked up through a per-activity id cache.
 */
package com.zalrotra.celebritylikeme.pro.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.celebrity.ViewIds;
import app.ui.promo.SpecialOfferCallback;

import app.ads.config.AdConfig;
import ads.loader.AdLoader;
import ads.loader.AdLoaderBuilder;
import app.ads.request.AdRequestConfig;

import com.zalrotra.celebritylikeme.pro.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SpecialOfferActivity extends AppCompatActivity implements View.OnClickListener {


    public static final Companion Companion = new Companion(null);

    public AdLoader adLoader;

    public boolean launchMainAct = false;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Checks that act is non-null through the Kotlin intrinsic, which throws on null, then
         * starts the screen with launchMainAct as an extra.
         */
        public final void start(Activity act, boolean launchMainAct) {
            Intrinsics.checkParameterIsNotNull(act, "act");
            Intent intent = new Intent(act, SpecialOfferActivity.class);
            intent.putExtra("launchMainAct", launchMainAct);
            act.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offer);

        Intent intent = getIntent();
        // A null intent or a missing extra leaves the field false, which selects the hand-built
        // loader below.
        if (intent != null)
            launchMainAct = intent.getBooleanExtra("launchMainAct", false);
        if (launchMainAct) {
            // With the flag set, the builder wraps the one config and targets MainActivity; this
            // branch makes no load call itself.
            AdLoaderBuilder builder = new AdLoaderBuilder(this);
            AdRequestConfig request = new AdRequestConfig("after_subs_admob_enabled_b");
            request.setAdUnitId("after_subs_admob_id");
            builder.addLoader(request);
            builder.setTargetClass(MainActivity.class);
            adLoader = builder.build();
        } else {
            // Without the flag, the loader gets no target class and starts loading right away,
            // with the fallback setting taken from AdConfig.
            adLoader = new AdLoader(this);
            AdRequestConfig request = new AdRequestConfig("after_subs_admob_enabled_b");
            request.setAdUnitId("after_subs_admob_id");
            // Register the config on the loader with all its flags unset
            request.index = adLoader.unitIds.size();
            request.adLoader = adLoader;
            // unitIds, the three flag lists and loaders grow together, so index names the same
            // slot in each. Skipping one list misaligns every later config.
            adLoader.unitIds.add(request.unitId);
            adLoader.failed.add(false);
            adLoader.loaded.add(false);
            adLoader.cancelled.add(false);
            adLoader.loaders.add(request);
            adLoader.load(null, null, AdConfig.isFallbackEnabled());
        }

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake);
        Intrinsics.checkExpressionValueIsNotNull(anim, "AnimationUtils.loadAnimation(this, R.anim.shake)");
        ((LinearLayout) findCachedViewById(ViewIds.btnSubscribe)).startAnimation(anim);
    }

    // Back is disabled on this screen
    @Override
    public void onBackPressed() {

    }

    /**
     * Created on first use by findCachedViewById and keyed by view id.
     */
    public HashMap viewCache;

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches neither button, so the click is ignored.
        Integer id = v != null ? Integer.valueOf(v.getId()) : null;
        if (id == null || id.intValue() != R.id.btnSubscribe) {
            if (id != null && id.intValue() == R.id.btnContinueWithLimited) {
                SubscriptionAActivity.Companion.checkSubscription(new SpecialOfferCallback(this));
            }
            return;
        } else {
            SubscriptionAActivity.Companion.launchSpecialOffer(this);
            SubscriptionAActivity.Companion.logEvent(this, "special_offer_subsc_btn_click");
        }
    }

    /**
     * Returns the cached view for id, calling findViewById only on a miss; a null result is stored
     * too, but since get then returns null it is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;

    }

}
