package app.arcore;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import checks.IntrinsicsKt;

import collect.Capacity;

import collections.MapHelpers;

import com.talrinia.uncoverhouston.R;

import ext.ContextExtensions;

import http.HttpCall;
import http.HttpCallback;
import http.HttpClient;
import http.HttpFormBody;
import http.HttpMediaType;
import http.HttpRealCall;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpResponseBody;
import http.HttpUrlCodec;

import httpinternal.HttpUtil;

import iostream.ByteSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;

import tuples.Pair;

/**
 * Fragment that, once camera and internet permissions are held, posts a form with license, app id
 * and platform fields to the items endpoint and passes the response text to the main thread.
 */
public final class ItemsFragment extends Fragment {
    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.CAMERA", "android.permission.INTERNET"};
    public CategoryAdapter adapter;
    public ArrayList<String> categories;
    public JSONArray items;
    public HttpClient httpClient = new HttpClient(new HttpClient.Builder());
    public String url;
    public HashMap<String, String> params;
    public RequestHolder requestHolder = new RequestHolder();
    /**
     * Views found by findCachedView, keyed by view id, so each id is looked up under J at most
     * once until the cache is cleared.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void Q() {
        H = true;
        // Drops every cached view, so the next findCachedView goes back to findViewById.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        IntrinsicsKt.checkParameter(view, "view");
        url = "https://placement.example/product_placement/get_items";

        Pair[] pairs = {new Pair<>("license", "LICENSE_KEY_PLACEHOLDER"),
                new Pair<>("app_id", "APP_ID_PLACEHOLDER"), new Pair<>("app_platform", "android")};
        // Sized for the three pairs added on the next line.
        HashMap<String, String> m = new HashMap<>(Capacity.mapCapacity(3));
        MapHelpers.putAll(m, pairs);
        params = m;

        Context ctx = view.getContext();
        IntrinsicsKt.checkExpression(ctx, "view.context");

        // Without both permissions nothing is sent here; onRequestPermissionsResult sends the
        // request for code 412 instead, so url and params must already be set before this check.
        if (!ContextExtensions.hasPermissions(ctx, Arrays.copyOf(REQUIRED_PERMISSIONS, REQUIRED_PERMISSIONS.length))) {
            requestPermissions(REQUIRED_PERMISSIONS, 412);
            return;
        }

        // Both fields are assigned earlier in this method, so these throws are not reached on this
        // path.
        String u = url;
        if (u == null) {
            IntrinsicsKt.throwUninitialized("url");
            throw null;
        }
        HashMap<String, String> hm = params;
        if (hm == null) {
            IntrinsicsKt.throwUninitialized("map");
            throw null;
        }
        postItems(u, hm);
    }

    /**
     * Returns the cached view for id, otherwise looks it up under J and caches only non-null
     * results; returns null when J is null or the id is absent, and a miss is looked up again next
     * time.
     */
    public View findCachedView(int id) {
        Map<Integer,View> cache = viewCache;
        View v = cache.get(id);
        if (v == null) {
            View view = J;
            if (view != null) {
                v = view.findViewById(id);
                if (v != null) {
                    cache.put(id, v);
                    return v;
                }
            }
            return null;
        }
        return v;
    }

    /**
     * Sends map as a form POST to url without blocking; the response text is handed to
     * DispatchRunnable on the main looper.
     */
    public final void postItems(String url, HashMap<String,String> map) {
        RequestHolder client = requestHolder;

        HttpCallback cb = new HttpCallback() {
            @Override
            public void onResponse(HttpCall call, HttpResponse resp) {
                HttpResponseBody body = resp.body;
                String txt = null;
                if (body != null) {
                    ByteSource src = body.source();
                    try {
                        HttpMediaType ct = body.contentType();
                        // Charset comes from the Content-Type header and defaults to UTF-8;
                        // bomAwareCharset gets the final say from the body's leading bytes.
                        Charset cs = ct != null ? ct.charset(HttpUtil.UTF_8) : HttpUtil.UTF_8;
                        txt = src.readString(HttpUtil.bomAwareCharset(src, cs));
                    } finally {
                        // Runs even when reading throws, so the source is always closed.
                        HttpUtil.closeQuietly(src);
                    }
                }
                // A missing body becomes the four-character text "null", not a null reference.
                String s = String.valueOf(txt);
                ItemsFragment parent = ItemsFragment.this;
                String[] perms = ItemsFragment.REQUIRED_PERMISSIONS;
                Objects.requireNonNull(parent);
                // Posting to the main looper means DispatchRunnable always runs on the main
                // thread, whatever thread this callback ran on.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(s, parent, 0));
            }
            @Override
            public void onFailure(HttpCall call, IOException e) { }
        };

        HttpClient http = this.httpClient;
        Objects.requireNonNull(client);
        IntrinsicsKt.checkParameter(http, "client");

        // Parallel lists: index i in names pairs with index i in vals. Field order follows HashMap
        // iteration and is not fixed.
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> vals = new ArrayList<>();

        // percent-encode every form field name and value
        for (Map.Entry<String,String> e : map.entrySet()) {
            // A null key or value is sent as the text "null".
            String k = String.valueOf(e.getKey());
            String v = String.valueOf(e.getValue());
            names.add(HttpUrlCodec.canonicalize(k, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
            vals.add(HttpUrlCodec.canonicalize(v, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
        }
        HttpFormBody body = new HttpFormBody(names, vals);

        HttpRequest.Builder b = new HttpRequest.Builder();
        b.url(url);
        b.method("POST", body);

        HttpRealCall call = (HttpRealCall) http.newCall(b.build());
        call.enqueue(cb);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntrinsicsKt.checkParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_arcore, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grants) {
        IntrinsicsKt.checkParameter(permissions, "permissions");
        // 412 is the request code used when asking for the AR permissions
        if (code == 412 && !(grants.length == 0)) {
            for (int g : grants) {
                if (g != 0) {
                    Context ctx = n();
                    if (ctx != null) {
                        ContextExtensions.showToast(ctx, R.string.ar_permissions_required, 0, 2);
                    }
                    return;
                }
            }
            String u = url;
            if (u == null) {
                IntrinsicsKt.throwUninitialized("url");
                throw null;
            }
            HashMap<String,String> hm = params;
            if (hm == null) {
                IntrinsicsKt.throwUninitialized("map");
                throw null;
            }
            postItems(u, hm);
        }
    }

    /**
     * Page count is the size of categories; it throws if categories has not been assigned yet.
     */
    public final class CategoryAdapter extends FragmentStateAdapter {
        public CategoryAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int c() {
            ArrayList<String> cats = categories;
            if (cats == null) {
                IntrinsicsKt.throwUninitialized("categories");
                throw null;
            }
            return cats.size();
        }
    }

    /**
     * Has no members; postItems only checks that the instance is non-null.
     */
    public static final class RequestHolder {
    }
}
