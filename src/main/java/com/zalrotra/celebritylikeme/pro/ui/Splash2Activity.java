/*
 * Runs a paged tutorial: a horizontal RecyclerView with a snap helper and a dot indicator, plus an
 * action button that reads next or finish and either advances a page or ends the tutorial. The
 * scroll listener and the button compute the next page the same way from the shared snap helper.
 * Ending the tutorial, by the button on the last page or by skip, goes through finishTutorial.
 * That method stores that the tutorial was seen and routes on unless the "justfinishOnEnd" extra
 * was set. onCreate also prepares an ad loader aimed at MainActivity and a native banner holder.
 */
package com.zalrotra.celebritylikeme.pro.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.celebrity.ViewIds;
import app.celebrity2.LocalStore;
import app.celebrity2.PageIndicatorDecoration;
import app.celebs.choose.adapter.TutorialAdapter;
import ads.loader.AdLoader;
import ads.loader.AdLoaderBuilder;
import app.ads.request.AdRequestConfig;
import app.ads.request.NativeAdHolder;
import app.ads.request.NativeAdLayouts;
import app.util.Metrics;

import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;

import app.util.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class Splash2Activity extends AppCompatActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * Read from the "justfinishOnEnd" extra; when true, finishTutorial closes this screen without
     * launching anything.
     */
    public boolean finishOnEnd = false;
    public AdLoader adLoader;
    public HashMap viewCache;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Checks that act is non-null, then starts the tutorial with the flag that onCreate copies
         * into finishOnEnd.
         */
        public final void start(Activity act, boolean justFinishOnEnd) {
            Intrinsics.checkParameterIsNotNull(act, "act");
            Intent intent = new Intent(act, Splash2Activity.class);
            intent.putExtra("justfinishOnEnd", justFinishOnEnd);
            act.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);

        final Intent intent = getIntent();
        if (intent != null) {
            this.finishOnEnd = intent.getBooleanExtra("justfinishOnEnd", false);
        }
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The dot radius comes from 4 run through AppUtils.dpToPx and then Metrics.toPx; the gap
        // between dots is twice the radius.
        int radius = Metrics.toPx(AppUtils.dpToPx(4));
        int padding = radius * 2;
        int dotHeight = Metrics.toPx(AppUtils.dpToPx(20));
        int dotColor = ContextCompat.getColor(this, R.color.dotColor);
        int dotSelectedColor = ContextCompat.getColor(this, R.color.colorBtnBg);
        ((RecyclerView) findCachedViewById(ViewIds.recyclerView)).addItemDecoration(new PageIndicatorDecoration(radius, padding, dotHeight, dotColor, dotSelectedColor));
        RecyclerView pagerView = (RecyclerView) findCachedViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull(pagerView, "recyclerView");
        pagerView.setAdapter(new TutorialAdapter(this));
        // Declared final so both listeners below share this one helper; PagerSnapHelper settles
        // the list on a single page after each fling.
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView((RecyclerView) findCachedViewById(ViewIds.recyclerView));
        ((RecyclerView) findCachedViewById(ViewIds.recyclerView)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Throws through the Kotlin intrinsic if the list is null, before it is used
                // below.
                if (recyclerView == null) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                }
                // The value from AppUtils.snapPosition plus one is taken as the next page. The label
                // stays next while that is below the item count. With 3 items and snapPosition giving
                // 2, 3 is not below 3, so the label reads finish.
                int snapPosition = AppUtils.snapPosition(snapHelper, recyclerView) + 1;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (snapPosition < (adapter != null ? adapter.getItemCount() : 0)) {
                    ((TextView) findCachedViewById(ViewIds.btnTxt)).setText(R.string.next);
                } else {
                    ((TextView) findCachedViewById(ViewIds.btnTxt)).setText(R.string.finish);
                }
            }
        });
        ((FrameLayout) findCachedViewById(ViewIds.btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Uses the same next-page rule as the scroll listener, so label and action agree:
                // on the last page the label reads finish and a click ends the tutorial.
                int snapPosition = AppUtils.snapPosition(snapHelper, (RecyclerView) findCachedViewById(ViewIds.recyclerView)) + 1;
                int itemCount;
                RecyclerView pager = (RecyclerView) findCachedViewById(ViewIds.recyclerView);
                RecyclerView.Adapter adapter;
                if (pager != null && (adapter = pager.getAdapter()) != null) {
                    itemCount = adapter.getItemCount();
                } else {
                    // With no pager or adapter the count is 0, so any next page counts as past the
                    // end and the click finishes the tutorial.
                    itemCount = 0;
                }
                if (snapPosition < itemCount) {
                    ((RecyclerView) findCachedViewById(ViewIds.recyclerView)).smoothScrollToPosition(snapPosition);
                } else {
                    finishTutorial();
                }
            }
        });
        ((TextView) findCachedViewById(ViewIds.btnSkip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Skip ends the tutorial from any page, with the same routing as the last page.
                finishTutorial();
            }
        });
        // Loader for the "s1" ad with MainActivity as target; finishTutorial shows it only in the
        // beta variant.
        AdLoaderBuilder builder = new AdLoaderBuilder(this);
        AdRequestConfig request = new AdRequestConfig("s1_admob_enabled_a");
        request.setAdUnitId("s1_admob_id");
        builder.addLoader(request);
        builder.setTargetClass(MainActivity.class);
        this.adLoader = builder.build();

        // Binds a native ad to the thin container under the key "s2_tut_native_enabled".
        NativeAdHolder holder = new NativeAdHolder(this, (LinearLayout) findCachedViewById(ViewIds.admob_thin_native_container), "s2_tut_native_enabled");
        NativeAdHolder.Style style = NativeAdHolder.Style.NATIVE_BANNER;
        if (style == null) {
            throw new IllegalArgumentException("type is not allowed to be null!");
        }
        // Each native ad style has its own layout
        int ordinal = style.ordinal();
        // Reading the nested conditional: ordinal 0 picks ad_native_unified_sm, 1 picks
        // ad_native_unified_xs, 3 picks ad_native_unified_xl, and any other, such as 2, picks
        // ad_native_unified.
        holder.layoutId = ordinal != 0
                ? ordinal != 1 ? ordinal != 3 ? NativeAdLayouts.ad_native_unified : NativeAdLayouts.ad_native_unified_xl
                : NativeAdLayouts.ad_native_unified_xs : NativeAdLayouts.ad_native_unified_sm;
        holder.setPlacementId("s2_tut_native_id");
    }


    /**
     * Sets SPLASH_TUTOR_SHOWED, which SplashActivity reads on the next launch to route past the
     * tutorial, then opens the next screen unless finishOnEnd is set, and closes this activity in
     * every case.
     */
    public final void finishTutorial() {
        SharedPreferences prefs = LocalStore.prefs;
        // Throws UninitializedPropertyAccessException if LocalStore.prefs was never set, instead
        // of going on with null.
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
        }
        prefs.edit().putBoolean("SPLASH_TUTOR_SHOWED", true).apply();
        if (!finishOnEnd) {
            if (FaceoutApplication.Companion.isBetaVersion()) {
                MainActivity.Companion.openMainActivity(this);
                // The ad is shown only in variant A, after MainActivity has been launched.
                if (this.adLoader != null)
                    adLoader.show(true);
            } else {
                // Outside the beta variant the tutorial leads to the subscription flow, and no ad
                // is shown here.
                SubscriptionAActivity.Companion.launchSubscriptionFlow(this, true, false);
            }
        }
        this.finish();
    }

    /**
     * Same id cache as SpecialOfferActivity: findViewById runs only when the map holds no non-null
     * entry for id.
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
