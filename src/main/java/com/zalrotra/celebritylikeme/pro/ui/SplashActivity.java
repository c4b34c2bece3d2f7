/*
 * Serves as the launch screen: it lays content out behind a transparent status bar, switches ad
 * config on, initializes Mobile Ads with the app id, and then asks for the subscription state. The
 * answer arrives in RouteAfterSplashCallback, which picks the next screen from that state, the
 * release variant and whether the tutorial was already seen. Subscribers go to MainActivity or the
 * tutorial with no ad. Non-subscribers who have seen the tutorial get an ad before MainActivity or
 * the subscription screen; those who have not go to the tutorial, after an ad only outside the
 * beta variant.
 */
package com.zalrotra.celebritylikeme.pro.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.celebrity2.LocalStore;
import app.ads.config.AdConfig;
import ads.loader.AdLoader;
import ads.loader.AdLoaderBuilder;
import app.ads.request.AdRequestConfig;

import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;

import com.google.android.gms.ads.MobileAds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SplashActivity extends AppCompatActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout extend under the status bar, which is made transparent further down;
            // both steps run only on Lollipop or later.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // AdConfig.init runs before AdConfig.get() is read, and enabled is then set true on every
        // launch.
        AdConfig.init(this);
        AdConfig.get().enabled = true;
        String admobid = getString(R.string.admob_app_id);
        Intrinsics.checkExpressionValueIsNotNull(admobid, "getString(R.string.admob_app_id)");
        MobileAds.initialize(this, admobid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Kotlin-style one-argument lambda: the generic invoke unboxes the Boolean and delegates
        // to the typed invoke, returning Unit.
        final class RouteAfterSplashCallback extends Lambda implements Function1 {
            public Object invoke(Object subscribed) {
                this.invoke(((Boolean) subscribed).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean subscribed) {
                SharedPreferences prefs = LocalStore.prefs;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                }

                // Used only on the subscriber path: a seen tutorial leads to MainActivity,
                // otherwise to Splash2Activity.
                Class startActivityClass = prefs.getBoolean("SPLASH_TUTOR_SHOWED", false) ? MainActivity.class : Splash2Activity.class;
                // A subscriber goes straight on; the variant routing below is for the others.
                if (subscribed) {
                    SplashActivity activity = SplashActivity.this;
                    activity.startActivity(new Intent(activity, startActivityClass));
                    SplashActivity.this.finish();
                    return;
                }

                AdLoaderBuilder builder;
                // This reads the release variant, not the subscribed argument.
                if (FaceoutApplication.Companion.isBetaVersion()) {
                    prefs = LocalStore.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    }

                    // In variant A, a user who has not seen the tutorial gets it directly with no ad.
                    if (!prefs.getBoolean("SPLASH_TUTOR_SHOWED", false)) {
                        SplashActivity activity = SplashActivity.this;
                        activity.startActivity(new Intent(activity, Splash2Activity.class));
                        SplashActivity.this.finish();
                    } else {
                        // Tutorial already seen: the ad is shown with MainActivity as its target,
                        // and this branch calls no finish.
                        builder = new AdLoaderBuilder(SplashActivity.this);
                        // Variant A uses the "_a" enable key, and the other branch uses "_b".
                        AdRequestConfig request = new AdRequestConfig("s1_admob_enabled_a");
                        request.setAdUnitId("s1_admob_id");
                        builder.addLoader(request);
                        builder.setTargetClass(MainActivity.class);
                        AdLoader adLoader = builder.build();
                        adLoader.show(false);
                    }
                } else {
                    prefs = LocalStore.prefs;
                    if (prefs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    }

                    if (prefs.getBoolean("SPLASH_TUTOR_SHOWED", false)) {
                        SplashActivity activity = SplashActivity.this;
                        // Hand-built loader that is given a subscription intent, built with the
                        // arguments true and false, in place of a target class.
                        AdLoader adLoader = new AdLoader(activity);
                        AdRequestConfig request = new AdRequestConfig("s1_admob_enabled_b");
                        request.setAdUnitId("s1_admob_id");
                        // Register the config on the loader with all its flags unset
                        request.index = adLoader.unitIds.size();
                        request.adLoader = adLoader;
                        // Appending to unitIds, failed, loaded, cancelled and loaders together
                        // keeps index pointing at this config's slot in each list.
                        adLoader.unitIds.add(request.unitId);
                        adLoader.failed.add(false);
                        adLoader.loaded.add(false);
                        adLoader.cancelled.add(false);
                        adLoader.loaders.add(request);
                        adLoader.intent = SubscriptionAActivity.Companion.createSubscriptionIntent(SplashActivity.this, true, false);
                        // The config is loaded with AdConfig's fallback setting and then shown at
                        // once.
                        adLoader.load(null, null, AdConfig.isFallbackEnabled());
                        adLoader.show(false);
                    } else {
                        // Tutorial not yet seen: the ad's target is Splash2Activity instead of
                        // MainActivity.
                        builder = new AdLoaderBuilder(SplashActivity.this);
                        AdRequestConfig request = new AdRequestConfig("s1_admob_enabled_b");
                        request.setAdUnitId("s1_admob_id");
                        builder.addLoader(request);
                        builder.setTargetClass(Splash2Activity.class);
                        AdLoader adLoader = builder.build();
                        adLoader.show(false);
                    }
                }

            }

            RouteAfterSplashCallback() {
                super(1);
            }
        }

        // Routing runs only once checkSubscription invokes the callback with the subscription
        // state as a Boolean.
        SubscriptionAActivity.Companion.checkSubscription((Function1) (new RouteAfterSplashCallback()));
    }
}
