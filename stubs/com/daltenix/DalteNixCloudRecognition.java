package com.daltenix;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the AR image-recognition SDK's cloud recognition (not served): sends each frame to
 * the recognition service through the app's CRSConnect and reports the answer on the main thread.
 */
public class DalteNixCloudRecognition {
    private static final DalteNixCloudRecognition instance = new DalteNixCloudRecognition();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CloudSearchController searchController = new CloudSearchController(this);
    private CRSConnect connect;
    private DalteNixSearchResponseHandler handler;
    private String collection;

    public static DalteNixCloudRecognition Instance() {
        return instance;
    }

    public void setCRSConnect(CRSConnect connect) {
        this.connect = connect;
    }

    public void setDalteNixSearchResponseHandler(DalteNixSearchResponseHandler handler) {
        this.handler = handler;
    }

    public Object getSearchController() {
        return searchController;
    }

    public void setCollection(String token, SetCloudCollectionListener listener) {
        collection = token;
        main.post(listener::collectionReady);
    }

    void search(byte[] frame) {
        SearchParams params = new SearchParams();
        params.image = frame;
        params.sdkVersion = Build.SDK_VERSION;
        params.appID = CraftARSDK.Instance().context.getPackageName();
        params.token = collection;
        CRSConnect connect = this.connect;
        DalteNixSearchResponseHandler handler = this.handler;
        executor.execute(() -> {
            try {
                connect.search(params, (status, body) -> main.post(() -> answer(handler, status, body)));
            } catch (Exception e) {
                main.post(() -> handler.searchFailed(new DalteNixError(String.valueOf(e.getMessage())), -1));
            }
        });
    }

    private static void answer(DalteNixSearchResponseHandler handler, int status, String body) {
        try {
            JSONObject json = new JSONObject(body);
            if (status / 100 != 2) {
                handler.searchFailed(new DalteNixError(json.optString("message")), status);
                return;
            }
            ArrayList<DalteNixResult> results = new ArrayList<>();
            JSONArray array = json.optJSONArray("results");
            for (int i = 0; array != null && i < array.length(); i++) {
                results.add(new DalteNixResult(DalteNixItemFactory.getFactory().itemFromJSONObject(array.getJSONObject(i).getJSONObject("item"))));
            }
            handler.searchResults(results, status, 0);
        } catch (Exception e) {
            handler.searchFailed(new DalteNixError(String.valueOf(e.getMessage())), status);
        }
    }
}
