/*
 * Presents the five highest-valued concepts passed in by launch, revealing them one at a time in a
 * paged horizontal list and in a vertical result list. launch puts the image Uri, as a string, and
 * the concept list, as JSON, into intent extras. onCreate parses them back, sorts them by
 * descending value, keeps five, builds both lists and starts revealNextConcept. revealNextConcept
 * inserts one concept at the top of each adapter every 1500 ms until remainingCount reaches zero.
 * onResume asks for the subscription state, stores it in isPremium (which shouldShowAd reads) and
 * redraws both lists.
 */
package com.zalrotra.celebritylikeme.pro.ui.fine_looking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.ui.MainActivity;
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;

import app.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.celebrity.ViewIds;
import app.celebrity.result.Concept;
import app.celebs.choose.adapter.FineLookingAdapter;
import app.celebs.choose.adapter.FineLookingResultAdapter;
import app.celebrity2.SaveBitmapToGallery;
import app.celebrity2.ShareBitmapAction;
import app.celebrity2.PageIndicatorDecoration;
import app.celebrity2.ShareUtils;
import kotlin.comparisons.ComparisonsKt;
import kotlin.math.MathKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener; onClick acts only on btnBack, btnPremium, btnDownload, btnShare
 * and btnRetry.
 */
public final class FineLookingResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Single holder for the static launch helper; its constructor ignores the marker argument.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Feeds the paged horizontal list; revealNextConcept adds concepts to it one by one, each at
     * index 0.
     */
    public FineLookingAdapter horizontalAdapter;
    /**
     * Receives the same concept as the horizontal adapter on each reveal, so both lists keep the
     * same order and length.
     */
    public FineLookingResultAdapter resultAdapter;
    /**
     * Map from view id to view, created on first use by findCachedView.
     */
    public HashMap viewCache;

    /**
     * Parsed from the selectedFileUri extra and handed to the horizontal adapter.
     */
    public Uri selectedFileUri;

    /**
     * Raw JSON from the conceptResult extra; a missing extra is replaced by an empty string before
     * Gson parses it.
     */
    public String conceptResult;
    /**
     * After onCreate, holds the five highest-valued concepts in descending value order;
     * revealNextConcept reads it from the end back to index 0.
     */
    public List<Concept> conceptList;
    /**
     * Number of concepts not yet revealed: set to the list size in onCreate and decremented once
     * per reveal, so after each decrement it is the index of the concept being inserted.
     */
    public int remainingCount;

    /**
     * Set by the subscription callback in onResume; when true, shouldShowAd returns false whatever
     * the counts.
     */
    public boolean isPremium;

    /**
     * With useRemaining and concepts still unrevealed, num is replaced by remainingCount. Lists of
     * three or fewer give true only for num 0; longer lists give true for num 1 or below. Example,
     * not premium: five items and num 1 gives true; two items and num 1 gives false; with
     * useRemaining and remainingCount 3, num becomes 3 and five items gives false.
     */
    public final boolean shouldShowAd(ArrayList<Concept> items, int num, boolean useRemaining) {
        // A null list fails the Kotlin parameter check, which throws before the throw null line.
        if (items == null) {
            Intrinsics.checkNotNullParameter(items, "items");
            throw null;
        } else if (useRemaining && this.remainingCount > 0) {
            num = this.remainingCount;
        }
        return this.isPremium ? false : items.size() <= 3 ? num == 0 : num <= 1;
    }

    @Override
    public void onBackPressed() {
        // Triggers the application's list fetch before finishing; clicks on back and retry also
        // end here.
        FaceoutApplication.Companion.fetchLists();
        finish();
    }

    /**
     * Dispatches on the clicked view's id: btnBack goes straight to onBackPressed, btnRetry
     * reaches it after the other checks fail, and a null view or any other id returns with no
     * effect.
     */
    public void onClick(View view) {
        final Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId == null || viewId.intValue() != R.id.btnBack) {
            // Beta builds open the subscription flow and others open the trial offer; in both
            // cases the click is logged.
            if (viewId != null && viewId.intValue() == R.id.btnPremium) {
                if (FaceoutApplication.Companion.isBetaVersion()) {
                    SubscriptionAActivity.Companion.startSubscription(this);
                } else {
                    SubscriptionAActivity.Companion.launchTrialOffer(this);
                }
                SubscriptionAActivity.Companion.logEvent(this, "premium_btn_click");
                return;
            }
            if (viewId != null && viewId.intValue() == R.id.btnDownload) {
                FrameLayout captureLayout = (FrameLayout) findCachedView(ViewIds.captureLayout);
                Intrinsics.checkNotNullExpressionValue(captureLayout, "captureLayout");
                if (captureLayout != null) {
                    // The captured layout is passed to a SaveBitmapToGallery action through
                    // ShareUtils.captureView.
                    ShareUtils.Companion.captureView(captureLayout, this, new SaveBitmapToGallery(this));
                } else {
                    Intrinsics.checkNotNullParameter(captureLayout, "captureLayout");
                    throw null;
                }
                return;
            }
            if (viewId != null && viewId.intValue() == R.id.btnShare) {
                FrameLayout captureLayout = (FrameLayout) findCachedView(ViewIds.captureLayout);
                Intrinsics.checkNotNullExpressionValue(captureLayout, "captureLayout");
                if (captureLayout == null) {
                    Intrinsics.checkNotNullParameter(captureLayout, "captureLayout");
                    throw null;
                }
                Ref.ObjectRef uriRef = new Ref.ObjectRef<>();
                Ref.ObjectRef mimeTypeRef = new Ref.ObjectRef<>();
                mimeTypeRef.element = "image/*";
                ShareUtils.Companion.captureView(captureLayout, this, new ShareBitmapAction(uriRef, this, mimeTypeRef));
                return;
            }
            if (viewId == null || viewId.intValue() != R.id.btnRetry) {
                return;
            }
        }
        onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fine_looking_result);
        Intent intent = getIntent();
        if (intent != null) {
            // launch writes String.valueOf(uri), so a null Uri arrives here as the text null.
            this.selectedFileUri = Uri.parse(intent.getStringExtra("selectedFileUri"));
            this.conceptResult = intent.getStringExtra("conceptResult");
            if (this.conceptResult == null) {
                this.conceptResult = "";
            }
            // ConceptListType supplies the generic List type that Gson needs under erasure; the
            // Kotlin check then throws on a null parse result, such as from empty input.
            Object parsed = new Gson().fromJson(this.conceptResult, new ConceptListType().getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(conceptR…List<Concept>>() {}.type)");
            this.conceptList = (List) parsed;
            List<Concept> parsedConcepts = this.conceptList;
            // subList(0, 5) below needs at least five parsed concepts; with fewer it throws
            // IndexOutOfBoundsException.
            if (parsedConcepts != null) {
                // Highest scores first, keep the top five
                this.conceptList = CollectionsKt.sortedWith(parsedConcepts, new ConceptScoreComparator<Concept>()).subList(0, 5);
                RecyclerView horizontalList = (RecyclerView) findCachedView(ViewIds.recyclerViewHorizontal);
                Intrinsics.checkNotNullExpressionValue(horizontalList, "recyclerViewHorizontal");
                // Items sit side by side; PagerSnapHelper and PageIndicatorDecoration are attached
                // to this same list below.
                horizontalList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                this.horizontalAdapter = new FineLookingAdapter(this, this.selectedFileUri);
                RecyclerView horizontalListForAdapter = (RecyclerView) findCachedView(ViewIds.recyclerViewHorizontal);
                Intrinsics.checkNotNullExpressionValue(horizontalListForAdapter, "recyclerViewHorizontal");
                FineLookingAdapter fineLookingAdapter = this.horizontalAdapter;
                if (fineLookingAdapter != null) {
                    horizontalListForAdapter.setAdapter(fineLookingAdapter);
                    // Sizes are converted from dp to pixels and rounded to whole pixels; the
                    // decoration gets the 4 dp value, twice that value, and the 20 dp value, plus
                    // two colors.
                    int dp4 = MathKt.roundToInt(AppUtils.dpToPx(4));
                    int dp20 = MathKt.roundToInt(AppUtils.dpToPx(20));
                    int dotColor = ContextCompat.getColor(this, R.color.dotColor);
                    int btnColor = ContextCompat.getColor(this, R.color.colorBtnBg);
                    ((RecyclerView) findCachedView(ViewIds.recyclerViewHorizontal)).addItemDecoration(new PageIndicatorDecoration(dp4, dp4 * 2, dp20, dotColor, btnColor));
                    // Makes the horizontal list settle on a single item after each fling.
                    new PagerSnapHelper().attachToRecyclerView((RecyclerView) findCachedView(ViewIds.recyclerViewHorizontal));
                    RecyclerView resultList = (RecyclerView) findCachedView(ViewIds.recyclerView);
                    Intrinsics.checkNotNullExpressionValue(resultList, "recyclerView");
                    resultList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                    RecyclerView resultListForScrolling = (RecyclerView) findCachedView(ViewIds.recyclerView);
                    Intrinsics.checkNotNullExpressionValue(resultListForScrolling, "recyclerView");
                    // Lets the vertical list take part in nested scrolling with scrolling parents.
                    resultListForScrolling.setNestedScrollingEnabled(true);
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                    // A color resource is loaded as the divider drawable; if it resolves to null
                    // the method throws, so neither the result adapter nor the reveal sequence is
                    // set up.
                    Drawable drawable = ContextCompat.getDrawable(this, R.color.separatorColor);
                    if (drawable != null) {
                        dividerItemDecoration.setDrawable(drawable);
                        ((RecyclerView) findCachedView(ViewIds.recyclerView)).addItemDecoration(dividerItemDecoration);
                        this.resultAdapter = new FineLookingResultAdapter(this);
                        RecyclerView resultListForAdapter = (RecyclerView) findCachedView(ViewIds.recyclerView);
                        Intrinsics.checkNotNullExpressionValue(resultListForAdapter, "recyclerView");
                        FineLookingResultAdapter fineLookingResultAdapter = this.resultAdapter;
                        if (fineLookingResultAdapter != null) {
                            resultListForAdapter.setAdapter(fineLookingResultAdapter);
                            List<Concept> conceptsToLog = this.conceptList;
                            if (conceptsToLog != null) {
                                // Logs the five sorted concepts before any of them is revealed.
                                AppUtils.log(this, conceptsToLog.toString());
                                List<Concept> conceptsToShow = this.conceptList;
                                if (conceptsToShow != null) {
                                    // Starts the countdown at the list size, five, and reveals the
                                    // first concept at once; the rest follow on the 1500 ms timer.
                                    this.remainingCount = conceptsToShow.size();
                                    revealNextConcept();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("conceptList");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("conceptList");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fineLookingResultAdapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("fineLookingHorizontalAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("conceptList");
                throw null;
            }
        }
        // Runs whether or not an intent was present; without one, all list setup above is skipped.
        MainActivity.Companion.loadAdBanner(this);
    }

    // Inserts the next concept at the top of both lists, then schedules the following one
    public final void revealNextConcept() {
        // Decrementing first means five concepts use indices 4, 3, 2, 1, 0; each is inserted at
        // position 0, so the highest value ends on top once all five are shown.
        this.remainingCount--;
        FineLookingAdapter fineLookingAdapter = this.horizontalAdapter;
        if (fineLookingAdapter != null) {
            List<Concept> horizontalConcepts = this.conceptList;
            if (horizontalConcepts != null) {
                // The adapter's items list is changed directly, so notifyItemRangeInserted(0, 1)
                // must follow for the RecyclerView to show the new row.
                fineLookingAdapter.items.add(0, horizontalConcepts.get(this.remainingCount));
                RecyclerView.Adapter baseAdapter = this.horizontalAdapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyItemRangeInserted(0, 1);
                    ((RecyclerView) findCachedView(ViewIds.recyclerViewHorizontal)).smoothScrollToPosition(0);
                    FineLookingResultAdapter fineLookingResultAdapter = this.resultAdapter;
                    if (fineLookingResultAdapter != null) {
                        List<Concept> resultConcepts = this.conceptList;
                        if (resultConcepts != null) {
                            // The result list gets the same concept at the same position, keeping
                            // the two lists in step.
                            fineLookingResultAdapter.items.add(0, resultConcepts.get(this.remainingCount));
                            RecyclerView.Adapter baseResultAdapter = this.resultAdapter;
                            if (baseResultAdapter != null) {
                                baseResultAdapter.notifyItemRangeInserted(0, 1);
                                // While concepts remain, the next call is posted to the main
                                // thread after 1500 ms; with five concepts the first shows at once
                                // and the last about 6000 ms later, and the call at count zero
                                // schedules nothing.
                                if (this.remainingCount > 0) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            revealNextConcept();
                                        }
                                    }, 1500);
                                    return;
                                }
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("fineLookingResultAdapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("conceptList");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("fineLookingResultAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("fineLookingHorizontalAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("conceptList");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fineLookingHorizontalAdapter");
        throw null;
    }

    /**
     * Returns the view for id, calling findViewById only on a cache miss; a null result is stored
     * but still counts as a miss, so absent ids are searched again on every call.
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

    public void onResume() {
        // Rechecked on every resume, so returning from another screen updates isPremium and
        // rebinds both lists.
        super.onResume();
        // Stores the premium state and refreshes both lists
        final class PremiumStateCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object premiumValue) {
                boolean premium = (Boolean) premiumValue;
                FineLookingResultActivity activity = FineLookingResultActivity.this;
                activity.isPremium = premium;
                // Both adapters come from onCreate; if the intent was missing they are null and
                // the callback throws here.
                RecyclerView.Adapter baseResultAdapter = activity.resultAdapter;
                if (baseResultAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fineLookingResultAdapter");
                    throw null;
                }
                // notifyDataSetChanged rebinds every visible row so each list reflects the new
                // isPremium value.
                baseResultAdapter.notifyDataSetChanged();
                RecyclerView.Adapter baseAdapter = activity.horizontalAdapter;
                if (baseAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fineLookingHorizontalAdapter");
                    throw null;
                }
                baseAdapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }

            /**
             * Arity 1 for Kotlin's Lambda base, matching the single argument of Function1.
             */
            public PremiumStateCallback() {
                super(1);
            }
        }
        SubscriptionAActivity.Companion.checkSubscription(new PremiumStateCallback());
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Packs what onCreate reads: the Uri as its string under selectedFileUri and the concepts
         * as Gson JSON under conceptResult; the keys must match onCreate. A null activity fails
         * the Kotlin parameter check.
         */
        public static void launch(Activity activity, Uri uri, List<Concept> list) {
            if (activity != null) {
                Intent intent = new Intent(activity, FineLookingResultActivity.class);
                intent.putExtra("selectedFileUri", String.valueOf(uri));
                intent.putExtra("conceptResult", new Gson().toJson(list));
                activity.startActivity(intent);
                return;
            }
            Intrinsics.checkNotNullParameter(activity, "act");
            throw null;
        }
    }

    /**
     * Subclass token that captures List<? extends Concept> at runtime for Gson's fromJson.
     */
    private static final class ConceptListType extends TypeToken<List<? extends Concept>> {
    }

    /**
     * Sorts by descending value; for example, values 0.2, 0.9 and 0.5 sort to 0.9, 0.5, 0.2, so
     * index 0 of the sorted list holds the highest value.
     */
    private static final class ConceptScoreComparator<T> implements Comparator<T> {
        @Override // java.util.Comparator
        public final int compare(T t1, T t2) {
            // Passes t2 before t1, so sorting gives the reverse of compareValues' order on value.
            return ComparisonsKt.compareValues(Double.valueOf(((Concept) t2).getValue()), Double.valueOf(((Concept) t1).getValue()));
        }
    }
}
