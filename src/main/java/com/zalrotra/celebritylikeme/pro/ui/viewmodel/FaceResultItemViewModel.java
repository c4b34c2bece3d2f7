/*
 * Fills in celebrity details for a list of face-match results in the background and republishes
 * the list as each detail arrives. getList stores the list, creates fresh LiveData and starts
 * loadCelebInfoAsync, which walks a copy of the list on a single-thread pool and passes each
 * item's external image id to downloadCelebInfo. Each download runs on a cached pool, fetches the
 * info through Retrofit, writes it into every matching item through updateCelebInfo, and posts the
 * shared list. The _list and list fields are shared across these threads and are read at the
 * moment each step runs.
 */
package com.zalrotra.celebritylikeme.pro.ui.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amazonaws.services.rekognition.model.Face;
import com.google.gson.Gson;

import app.celebrity.result.CelebInfo;
import app.celebrity.result.CelebrityResultItem;
import app.celebrity2.AppExecutors;
import app.net.api.CelebrityApi;
import com.zalrotra.celebritylikeme.pro.FaceoutApplication;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public final class FaceResultItemViewModel extends AndroidViewModel {

    public final String TAG;
    /**
     * These are the result items being filled in. getList must set this first, because every other
     * method throws an uninitialized-property exception while it is null.
     */
    public CopyOnWriteArrayList<CelebrityResultItem> _list;
    /**
     * This is replaced on each getList call, and downloads read it when they finish, so results
     * post to whichever LiveData is current at that moment.
     */
    public MutableLiveData<CopyOnWriteArrayList<CelebrityResultItem>> list;

    /**
     * resultPos is used only in log messages, while faceId both selects the request and chooses
     * which items receive the answer.
     */
    private final void downloadCelebInfo(int resultPos, String faceId) {
        AppExecutors.Companion.getCachedPool().submit(new Callable<Void>() {
            @Override
            public final Void call() throws Exception {
                AppUtils.log(FaceResultItemViewModel.this, new StringBuilder("fetch started for ").append(resultPos).toString());
                Context context = FaceResultItemViewModel.this.getApplication();
                Intrinsics.checkNotNullExpressionValue(context, "getApplication()");
                if (context == null) {
                    Intrinsics.checkNotNullParameter(context, "context");
                    throw null;
                }
                Gson gson = AppUtils.gson();
                // The app's one HTTP cache
                Cache cache = ((FaceoutApplication) context).getHttpCache();
                // A new client and Retrofit instance are built for every download, and all of them
                // share the application's HTTP cache.
                OkHttpClient baseClient = new OkHttpClient();
                OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
                clientBuilder.cache(cache);
                OkHttpClient client = clientBuilder.build();
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                retrofitBuilder.baseUrl("https://api.celebrity.example/");
                retrofitBuilder.client(client);
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
                CelebrityApi api = retrofitBuilder.build().create(CelebrityApi.class);
                Intrinsics.checkNotNullExpressionValue(api, "retrofit.create(CelebrityApi::class.java)");
                // The call runs synchronously on this pool thread. body() is null when the
                // response is not successful, and that null is still stored in the matching items.
                CelebInfo celebInfo = api.getCelebInfo(faceId).execute().body();
                AppUtils.log(FaceResultItemViewModel.this,
                        new StringBuilder("fetch finished for ").append(resultPos).append(" -- ").append(celebInfo).toString());
                FaceResultItemViewModel.this.updateCelebInfo(faceId, celebInfo);
                MutableLiveData<CopyOnWriteArrayList<CelebrityResultItem>> liveList = FaceResultItemViewModel.this.list;
                if (liveList != null) {
                    CopyOnWriteArrayList<CelebrityResultItem> items = FaceResultItemViewModel.this._list;
                    if (items == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_list");
                        throw null;
                    }
                    // postValue is needed because this runs off the main thread. The same list
                    // instance is posted each time, so observers see every item updated so far,
                    // and posts that come close together may merge into one delivery.
                    liveList.postValue(items);
                }
                return null;
            }
        });
    }

    /**
     * Copying into an ArrayList fixes which items are fetched at call time. The loop only submits
     * downloads, so the fetches run in parallel on the cached pool. Each item needs an external
     * image id and a result position; if either is missing, the loop throws and the remaining
     * items get no request.
     */
    private final void loadCelebInfoAsync() {
        CopyOnWriteArrayList<CelebrityResultItem> items = this._list;
        if (items != null) {
            ArrayList<CelebrityResultItem> snapshot = new ArrayList<>(items);
            AppExecutors.Companion.getSinglePool().execute(new Runnable() {
                @Override
                public final void run() {
                    for (CelebrityResultItem item : snapshot) {
                        Face face = item.getFaceMatch().getFace();
                        Intrinsics.checkNotNullExpressionValue(face, "item.faceMatch.face");
                        String faceId = face.getExternalImageId();
                        if (faceId == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        AppUtils.log(FaceResultItemViewModel.this,
                                new StringBuilder("fetch init for ").append(item.getResultPos()).toString());
                        Integer resultPos = item.getResultPos();
                        if (resultPos == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        FaceResultItemViewModel.this.downloadCelebInfo(resultPos, faceId);
                        AppUtils.log(FaceResultItemViewModel.this,
                                new StringBuilder("fetch init finished for ").append(item.getResultPos()).toString());
                    }
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("_list");
        throw null;
    }

    /**
     * Every item whose face has the same external image id receives the info, so one response
     * fills all duplicates. Iterating a CopyOnWriteArrayList walks a snapshot, so concurrent
     * changes do not throw here.
     */
    private final void updateCelebInfo(String faceId, CelebInfo celebInfo) {
        CopyOnWriteArrayList<CelebrityResultItem> items = this._list;
        if (items != null) {
            for (CelebrityResultItem item : items) {
                Face face = item.getFaceMatch().getFace();
                Intrinsics.checkNotNullExpressionValue(face, "faceResultItem.faceMatch.face");
                if (Intrinsics.areEqual(face.getExternalImageId(), faceId)) {
                    item.setCelebInfo(celebInfo);
                }
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("_list");
        throw null;
    }

    /**
     * Each call starts a new round of downloads for the given list and returns a new LiveData,
     * which gets no value until the first download completes.
     */
    public final LiveData<CopyOnWriteArrayList<CelebrityResultItem>> getList(CopyOnWriteArrayList<CelebrityResultItem> items) {
        if (items != null) {
            this.list = new MutableLiveData<>();
            this._list = items;
            loadCelebInfoAsync();
            MutableLiveData<CopyOnWriteArrayList<CelebrityResultItem>> liveList = this.list;
            if (liveList != null) {
                return liveList;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullParameter(items, "items");
        throw null;
    }

    public FaceResultItemViewModel(Application application) {
        super(application);
        if (application != null) {
            String simpleName = FaceResultItemViewModel.class.getSimpleName();
            Intrinsics.checkNotNullExpressionValue(simpleName, "FaceResultItemViewModel::class.java.simpleName");
            this.TAG = simpleName;
            return;
        }
        Intrinsics.checkNotNullParameter(application, "application");
        throw null;
    }
}
