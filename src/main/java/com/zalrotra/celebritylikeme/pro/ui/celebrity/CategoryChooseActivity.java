/*
 * Lets the user pick a category, then searches a face collection for the faces closest to the
 * selected image and hands the ranked matches on as result items. onCreate sets up a horizontal
 * list and a vertical list and gets CelebrityAlikeChooseViewModel through the Vita scope. It
 * observes the view model's category, so each change refreshes both lists and the action button's
 * look. onResume rebuilds both adapters once the subscription check reports premium state. Tapping
 * the action button starts a FaceSearchTask, which reads the image bytes and calls
 * searchFacesByImage off the main thread, then in onPostExecute turns the matches into
 * CelebrityResultItem objects for FaceResultItemViewModel. Only the task in searchTask is tracked:
 * a tap during a run cancels it, and onDestroy cancels whatever task is held.
 */
package com.zalrotra.celebritylikeme.pro.ui.celebrity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.services.rekognition.model.FaceMatch;
import com.amazonaws.services.rekognition.model.Image;
import com.amazonaws.services.rekognition.model.SearchFacesByImageRequest;
import com.amazonaws.services.rekognition.model.SearchFacesByImageResult;
import com.zalrotra.celebritylikeme.pro.FaceoutApplication;
import com.zalrotra.celebritylikeme.pro.R;
import com.zalrotra.celebritylikeme.pro.model.SelectedImage;
import com.zalrotra.celebritylikeme.pro.ui.MainActivity;
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity;
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.CelebrityAlikeChooseViewModel;
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.FaceResultItemViewModel;


import androidx.lifecycle.ViewModel;

import app.vita.core.Scope;
import app.vita.core.VitaExtensionsKt;
import app.util.AppUtils;
import app.celebrity.ViewIds;
import app.celebrity.RekognitionClientProvider;
import app.celebrity.result.CelebrityResultItem;
import app.celebs.choose.adapter.CategoryAdapter;
import app.celebs.choose.adapter.RecommendedCategoryAdapter;
import app.result.SearchResultObserver;
import unnamed.SearchFacesResultTask;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CategoryChooseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set only in onCreate; isCategoryUnset, updateButtonState and getChooseViewModel read it, so
     * none of them may run before onCreate.
     */
    public CelebrityAlikeChooseViewModel celebrityAlikeChooseViewModel;
    /**
     * The current search task, or null after a tap has cancelled a running one; onClick replaces
     * it on every new search.
     */
    public FaceSearchTask searchTask;
    /**
     * Map from view id to view, created on first use by findViewCached.
     */
    public HashMap viewCache;

    public final class FaceSearchTask extends AsyncTask {
        /**
         * Set by cancelTask before AsyncTask.cancel, and checked in onPostExecute so a cancelled
         * task never publishes matches to the view model.
         */
        public boolean cancelled;
        public final CategoryChooseActivity activity = CategoryChooseActivity.this;

        /**
         * Stands in for a default argument: when bit 0 of mask is set, mayInterrupt is forced to
         * true. Example: cancelTask$default(task, false, 1) calls cancelTask(true), so every
         * caller in this file interrupts despite passing false.
         */
        public static void cancelTask$default(FaceSearchTask faceSearchTask, boolean mayInterrupt, int mask) {
            if ((mask & 1) != 0) {
                mayInterrupt = true;
            }
            faceSearchTask.cancelTask(mayInterrupt);
        }

        public FaceSearchTask() {
        }

        @Override
        public void onPreExecute() {
            // Swaps the button label for a spinner while the search runs; the cancel branch in
            // onClick swaps them back.
            ProgressBar progressBar = (ProgressBar) CategoryChooseActivity.this.findViewCached(ViewIds.btnProgress);
            AppUtils.show(progressBar);
            TextView textView = (TextView) CategoryChooseActivity.this.findViewCached(ViewIds.btnTxt);
            AppUtils.setInvisible(textView);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Runs on the background thread; the whole selected file is read into memory and
            // wrapped as the request's image bytes.
            Image image = new Image();
            SelectedImage selectedImage = CategoryChooseActivity.getChooseViewModel(CategoryChooseActivity.this).getSelectedFileUri().getValue();
            Uri uri = selectedImage.getUri();
            Context baseContext = CategoryChooseActivity.this.getBaseContext();
            byte[] bytes = AppUtils.readBytes(uri, baseContext);
            image.setBytes(ByteBuffer.wrap(bytes));
            String collectionId = CategoryChooseActivity.getChooseViewModel(CategoryChooseActivity.this).getCollectionId();
            SearchFacesByImageRequest request = new SearchFacesByImageRequest();
            request.setCollectionId(collectionId);
            request.setImage(image);
            // With a threshold of 0.001 on the percentage similarity scale, almost any face counts
            // as a match, so the result is up to 12 of the closest faces in the collection.
            request.setFaceMatchThreshold(0.001F);
            request.setMaxFaces(12);
            SearchFacesByImageResult result;
            try {
                // A new client is created for each search. The outcome is also posted to the main
                // thread as SearchFacesResultTask, with code 0 and the result on success or code 1
                // and the exception on failure; on failure null is returned.
                result = RekognitionClientProvider.instance.createClient().searchFacesByImage(request);
                new Handler(Looper.getMainLooper()).post(new SearchFacesResultTask(0, this, result));
            } catch (Exception e) {
                AppUtils.log(this, "match exception: " + e.getMessage());
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new SearchFacesResultTask(1, this, e));
                result = null;
            }
            return result;
        }

        @Override
        public void onPostExecute(Object taskResult) {
            SearchFacesByImageResult searchFacesByImageResult = (SearchFacesByImageResult) taskResult;
            List list;
            // Nothing is published when the task was cancelled, the call failed (null result) or
            // no faces matched.
            if (!this.cancelled && searchFacesByImageResult != null) {
                List<FaceMatch> faceMatches = searchFacesByImageResult.getFaceMatches();
                if (faceMatches != null && (!faceMatches.isEmpty())) {
                    FaceResultItemViewModel faceResultItemViewModel = ViewModelProviders.of(CategoryChooseActivity.this).get(FaceResultItemViewModel.class);
                    // collectionSizeOrDefault gives the match count as the initial capacity; 10 is
                    // used only when the argument is not a Collection.
                    ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(faceMatches, 10));
                    for (FaceMatch faceMatch : faceMatches) {
                        // Position is 1-based, taken from indexOf, which returns the first equal
                        // element.
                        int position = faceMatches.indexOf(faceMatch) + 1;
                        boolean inTopSix = position <= 6;
                        boolean inTopThree = position <= 3;
                        // Example: the fifth match gets position 5, so inTopSix is true,
                        // inTopThree false and inFourToSix true.
                        boolean inFourToSix = 4 <= position && 6 >= position;
                        // Each item starts with null celeb info, which is what allHaveCelebInfo
                        // checks for later.
                        CelebrityResultItem celebrityResultItem = new CelebrityResultItem(faceMatch, null, position, inTopSix, inTopThree, inFourToSix, false, "", false);
                        items.add(celebrityResultItem);
                    }
                    // A single item is only copied. Larger lists are reversed in place, so the
                    // list returned by toMutableList must be mutable.
                    if (items.size() <= 1) {
                        list = CollectionsKt.toList(items);
                    } else {
                        list = CollectionsKt.toMutableList(items);
                        Collections.reverse(list);
                    }
                    // The reversed list is handed over as a CopyOnWriteArrayList. With 12 matches
                    // the item at position 12 comes first and position 1 comes last. The observer
                    // also receives the raw search result.
                    faceResultItemViewModel.getList(new CopyOnWriteArrayList(list)).observe(CategoryChooseActivity.this, new SearchResultObserver(this, searchFacesByImageResult));
                }
            }
        }

        public final void cancelTask(boolean mayInterrupt) {
            try {
                // The flag is set first, so it holds even if cancel throws; exceptions are printed
                // and swallowed.
                this.cancelled = true;
                cancel(mayInterrupt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered in onCreate with the activity as lifecycle owner, so it stops receiving changes
     * when the activity is destroyed.
     */
    public static final class CategoryObserver implements Observer {
        public final CategoryChooseActivity activity;

        public CategoryObserver(CategoryChooseActivity categoryChooseActivity) {
            this.activity = categoryChooseActivity;
        }

        @Override
        public void onChanged(Object category) {
            RecyclerView categoryList = (RecyclerView) this.activity.findViewCached(ViewIds.recyclerView);
            // The adapters stay null until onResume's subscription callback sets them; until then
            // only the button state is updated.
            RecyclerView.Adapter categoryAdapter = categoryList.getAdapter();
            if (categoryAdapter != null) {
                categoryAdapter.notifyDataSetChanged();
            }
            RecyclerView recommendedList = (RecyclerView) this.activity.findViewCached(ViewIds.recyclerViewHorizontal);
            RecyclerView.Adapter recommendedAdapter = recommendedList.getAdapter();
            if (recommendedAdapter != null) {
                recommendedAdapter.notifyDataSetChanged();
            }
            this.activity.updateButtonState();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs for both the system back key and the on-screen back button, which calls this
        // method.
        FaceoutApplication.Companion.fetchLists();
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            // Throttles repeated taps on the same view.
            AppUtils.debounceClick(view);
        }
        // A null view yields no id, so none of the branches below match.
        Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
        int backId = R.id.btnBack;
        if (clickedId != null && clickedId.intValue() == backId) {
            onBackPressed();
            return;
        }
        int premiumId = R.id.btnPremium;
        if (clickedId != null && clickedId.intValue() == premiumId) {
            // Beta builds go straight to the subscription screen, and other builds get the trial
            // offer; both log the same event.
            if (FaceoutApplication.Companion.isBetaVersion()) {
                SubscriptionAActivity.Companion.startSubscription(this);
            } else {
                SubscriptionAActivity.Companion.launchTrialOffer(this);
            }
            SubscriptionAActivity.Companion.logEvent(this, "premium_btn_click");
            return;
        }
        int buttonId = R.id.btn;
        if (clickedId != null && clickedId.intValue() == buttonId) {
            // The button does nothing until a category is set, which matches the disabled look set
            // by updateButtonState.
            if (!isCategoryUnset()) {
                // A tap while the search is running cancels it.
                AsyncTask currentTask = this.searchTask;
                if ((currentTask != null ? currentTask.getStatus() : null) == AsyncTask.Status.RUNNING) {
                    FaceSearchTask runningTask = this.searchTask;
                    if (runningTask != null) {
                        FaceSearchTask.cancelTask$default(runningTask, false, 1);
                    }
                    this.searchTask = null;
                    // This undoes onPreExecute, where AppUtils.show went to the progress bar and
                    // AppUtils.setInvisible to the text.
                    TextView textView = (TextView) findViewCached(ViewIds.btnTxt);
                    AppUtils.show(textView);
                    ProgressBar progressBar = (ProgressBar) findViewCached(ViewIds.btnProgress);
                    AppUtils.setInvisible(progressBar);
                    return;
                }
                // A finished task is cancelled and replaced, because an AsyncTask instance can be
                // executed only once.
                FaceSearchTask oldTask = this.searchTask;
                if (oldTask != null) {
                    FaceSearchTask.cancelTask$default(oldTask, false, 1);
                }
                this.searchTask = new FaceSearchTask();
                FaceSearchTask newTask = this.searchTask;
                if (newTask != null) {
                    newTask.execute(new Void[0]);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_category_choose);
        ImageView premiumButton = (ImageView) findViewCached(ViewIds.btnPremium);
        AppUtils.hide(premiumButton);
        RecyclerView recommendedList = (RecyclerView) findViewCached(ViewIds.recyclerViewHorizontal);
        boolean reverseLayout = false;
        recommendedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView categoryList = (RecyclerView) findViewCached(ViewIds.recyclerView);
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, reverseLayout));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // A color resource is used as the divider drawable.
        Drawable separator = ContextCompat.getDrawable(this, R.color.separatorColor);
        divider.setDrawable(separator);
        ((RecyclerView) findViewCached(ViewIds.recyclerView)).addItemDecoration(divider);
        RecyclerView horizontalList = (RecyclerView) findViewCached(ViewIds.recyclerViewHorizontal);
        // Enables nested scrolling on the horizontal list.
        horizontalList.setNestedScrollingEnabled(true);
        // Obtain the view model from the provider that matches the owner's scope.
        Scope scope = VitaExtensionsKt.getVita(this).with(new Scope.LifecycleScope(this)).scope;
        ViewModel viewModel;
        // Each scope type uses its own provider path. Any other type throws NoWhenBranchMatchedException.
        if (scope instanceof Scope.ComponentScope) {
            Scope.ComponentScope singleScope = (Scope.ComponentScope) scope;
            viewModel = VitaExtensionsKt.getVita(singleScope).createSingleProvider(singleScope.lifecycleOwner, null).get(CelebrityAlikeChooseViewModel.class);
        } else if (scope instanceof Scope.LifecycleScope) {
            Scope.LifecycleScope multipleScope = (Scope.LifecycleScope) scope;
            viewModel = VitaExtensionsKt.getVita(multipleScope).createMultipleProvider(CelebrityAlikeChooseViewModel.class, multipleScope.lifecycleOwner, null)
                    .get(CelebrityAlikeChooseViewModel.class);
        } else {
            if (!(scope instanceof Scope.GlobalScope)) {
                throw new NoWhenBranchMatchedException();
            }
            viewModel = VitaExtensionsKt.getVita((Scope.GlobalScope) scope).createGlobalProvider(null).get(CelebrityAlikeChooseViewModel.class);
        }
        this.celebrityAlikeChooseViewModel = (CelebrityAlikeChooseViewModel) viewModel;
        // The observer fires on each later category change. The direct updateButtonState call
        // below sets the button's look even when no category has been set yet.
        this.celebrityAlikeChooseViewModel.getCategory().observe(this, new CategoryObserver(this));
        updateButtonState();
        // Loads the ad banner into this screen.
        MainActivity.Companion.loadAdBanner(this);
    }

    /**
     * Static accessor that FaceSearchTask uses to reach the view model; it returns null if called
     * before onCreate.
     */
    public static final CelebrityAlikeChooseViewModel getChooseViewModel(CategoryChooseActivity activity) {
        return activity.celebrityAlikeChooseViewModel;
    }

    // Caches views looked up by id.
    public View findViewCached(int id) {
        // An id missing from the layout caches null, so the next call for that id looks it up
        // again.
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
    public void onDestroy() {
        super.onDestroy();
        FaceSearchTask faceSearchTask = this.searchTask;
        // Cancelling here sets the task's flag, so a search still in flight never posts matches to
        // this destroyed activity's view model.
        if (faceSearchTask != null) {
            FaceSearchTask.cancelTask$default(faceSearchTask, false, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both adapters are replaced on every resume, using the premium flag passed to the
        // subscription callback.
        final class PremiumStateCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object premiumState) {
                boolean isPremium = (Boolean) premiumState;
                RecyclerView recommendedList = (RecyclerView) CategoryChooseActivity.this.findViewCached(ViewIds.recyclerViewHorizontal);
                recommendedList.setAdapter(new RecommendedCategoryAdapter(CategoryChooseActivity.this, isPremium));
                RecyclerView categoryList = (RecyclerView) CategoryChooseActivity.this.findViewCached(ViewIds.recyclerView);
                categoryList.setAdapter(new CategoryAdapter(CategoryChooseActivity.this, isPremium));
                return Unit.INSTANCE;
            }

            public PremiumStateCallback() {
                super(1);
            }
        }
        SubscriptionAActivity.Companion.checkSubscription(new PremiumStateCallback());
    }

    /**
     * True while the category LiveData holds no value.
     */
    public final boolean isCategoryUnset() {
        return this.celebrityAlikeChooseViewModel.getCategory().getValue() == null;
    }

    public final void updateButtonState() {
        TextView textView;
        int colorRes;
        if (isCategoryUnset()) {
            // The disabled background and text color tell the user the button does nothing until a
            // category is chosen.
            findViewCached(ViewIds.btn).setBackgroundResource(R.drawable.button_bg_round_disabled);
            textView = (TextView) findViewCached(ViewIds.btnTxt);
            colorRes = R.color.colorBtnTxtDisabled;
        } else {
            findViewCached(ViewIds.btn).setBackgroundResource(R.drawable.button_bg_round_ripple);
            textView = (TextView) findViewCached(ViewIds.btnTxt);
            colorRes = android.R.color.white;
        }
        textView.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Static bridge that forwards to allHaveCelebInfo.
     */
    public static final boolean hasAllCelebInfo(CategoryChooseActivity activity, CopyOnWriteArrayList items) {
        return activity.allHaveCelebInfo(items);
    }

    /**
     * Stops at the first item with no celeb info. An empty list returns true. Items built in
     * onPostExecute start with null info, so a fresh list returns false.
     */
    public final boolean allHaveCelebInfo(CopyOnWriteArrayList<CelebrityResultItem> items) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            if (((CelebrityResultItem) it.next()).getCelebInfo() == null) {
                return false;
            }
        }
        return true;
    }
}
