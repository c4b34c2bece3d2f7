package com.zalrotra.celebritylikeme.pro.ui.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import com.amazonaws.services.rekognition.model.Face;

import app.celebrity.result.CelebInfo;
import app.celebrity.result.CelebrityResultItem;
import app.celebrity2.AppExecutors;
import app.net.api.CelebrityApi;

import d.p.p;

import e.i.b.b.i.h.p2;
import e.i.d.j_2;

import g.s.c.h_2;

import h.y;

import j.d0;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public final class FaceResultItemViewModel extends d.p.a {

    public final String TAG;
    public CopyOnWriteArrayList<CelebrityResultItem> _list;
    public p<CopyOnWriteArrayList<CelebrityResultItem>> list;

    private final void downloadCelebInfo(int resultPos, String faceId) {
        AppExecutors.Companion.networkExecutor().submit(new Runnable() {
            @Override
            public final void run() {
                p2.d(FaceResultItemViewModel.this, new StringBuilder("fetch started for ").append(resultPos).toString());
                Context context = FaceResultItemViewModel.this.getApplication();
                h_2.a(context, "getApplication()");
                if (context == null) {
                    h_2.a("context");
                    throw null;
                }
                j_2 gson = p2.b();
                // 10 MB HTTP cache in the app's cache directory
                h.c_2 cache = new h.c_2(context.getCacheDir(), 10485760);
                y baseClient = new y();
                y.b_2 clientBuilder = new y.b_2(baseClient);
                clientBuilder.j = cache;
                clientBuilder.k = null;
                y client = new y(clientBuilder);
                d0.b_2 retrofitBuilder = new d0.b_2();
                retrofitBuilder.a("https://api.celebrity.example/");
                retrofitBuilder.a(client);
                retrofitBuilder.a(j.i0.a.a.a(gson));
                Object api = retrofitBuilder.a().a(CelebrityApi.class);
                h_2.a(api, "retrofit.create(ReplicaApi::class.java)");
                CelebInfo celebInfo = (CelebInfo) ((CelebrityApi) api).getCelebInfo(faceId).p().b;
                p2.d(FaceResultItemViewModel.this,
                        new StringBuilder("fetch finished for ").append(resultPos).append(" -- ").append(celebInfo).toString());
                // Items are updated in place before the list is passed on, so observers see the
                // new info.
                FaceResultItemViewModel.this.updateCelebInfo(faceId, celebInfo);
                p<CopyOnWriteArrayList<CelebrityResultItem>> liveList = FaceResultItemViewModel.this.list;
                if (liveList != null) {
                    CopyOnWriteArrayList<CelebrityResultItem> items = FaceResultItemViewModel.this._list;
                    if (items == null) {
                        h_2.b("_list");
                        throw null;
                    }
                    // Passes the whole list, not just the changed item, once per finished fetch.
                    liveList.a(items);
                }
            }
        });
    }

    private final void loadCelebInfoAsync() {
        CopyOnWriteArrayList<CelebrityResultItem> items = this._list;
        if (items != null) {
            // Copies the items so the background loop walks a fixed set even if the shared list
            // changes.
            ArrayList<CelebrityResultItem> snapshot = new ArrayList<>(items);
            AppExecutors.Companion.backgroundExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    for (CelebrityResultItem item : snapshot) {
                        Face face = item.getFaceMatch().b;
                        h_2.a(face, "item.faceMatch.face");
                        // Every item needs a face id and a result position; a null in either stops
                        // the loop with an exception and skips the remaining items.
                        String faceId = face.d;
                        if (faceId == null) {
                            h_2.a();
                            throw null;
                        }
                        p2.d(FaceResultItemViewModel.this,
                                new StringBuilder("fetch init for ").append(item.getResultPos()).toString());
                        Integer resultPos = item.getResultPos();
                        if (resultPos == null) {
                            h_2.a();
                            throw null;
                        }
                        // Each item gets its own network task, so fetches may finish in any order.
                        FaceResultItemViewModel.this.downloadCelebInfo(resultPos, faceId);
                        p2.d(FaceResultItemViewModel.this,
                                new StringBuilder("fetch init finished for ").append(item.getResultPos()).toString());
                    }
                }
            });
            return;
        }
        h_2.b("_list");
        throw null;
    }

    /**
     * Sets the info on every item whose face id matches, so duplicate faces all receive it.
     */
    private final void updateCelebInfo(String faceId, CelebInfo celebInfo) {
        CopyOnWriteArrayList<CelebrityResultItem> items = this._list;
        if (items != null) {
            for (CelebrityResultItem item : items) {
                Face face = item.getFaceMatch().b;
                h_2.a(face, "faceResultItem.faceMatch.face");
                if (h_2.a((Object) face.d, (Object) faceId)) {
                    item.setCelebInfo(celebInfo);
                }
            }
            return;
        }
        h_2.b("_list");
        throw null;
    }

    /**
     * Each call creates a new holder and replaces the stored list. Observers of a holder returned
     * earlier get no further updates, so callers must observe the holder returned here.
     */
    public final LiveData<CopyOnWriteArrayList<CelebrityResultItem>> getList(CopyOnWriteArrayList<CelebrityResultItem> items) {
        if (items != null) {
            this.list = new p<>();
            this._list = items;
            loadCelebInfoAsync();
            p<CopyOnWriteArrayList<CelebrityResultItem>> liveList = this.list;
            if (liveList != null) {
                return liveList;
            }
            h_2.a();
            throw null;
        }
        h_2.a("items");
        throw null;
    }

    public FaceResultItemViewModel(Application application) {
        super(application);
        if (application != null) {
            String simpleName = FaceResultItemViewModel.class.getSimpleName();
            h_2.a(simpleName, "FaceResultItemViewModel::class.java.simpleName");
            this.TAG = simpleName;
            return;
        }
        h_2.a("application");
        throw null;
    }
}
