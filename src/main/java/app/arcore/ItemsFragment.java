/*
 * Fragment that asks for camera and internet permissions, then POSTs a form to a placement
 * endpoint and hands the response text back to itself on the main thread. onViewCreated builds the
 * URL and the three form fields and either requests permissions or calls postItems;
 * onRequestPermissionsResult calls postItems once all are granted. CategoryAdapter builds one
 * ListFragment per category from the items array, and findCachedView memoises view lookups until
 * the view is destroyed.
 */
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

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;


import com.talrinia.uncoverhouston.R;

import util.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.internal.Util;

import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;

import kotlin.Pair;

public final class ItemsFragment extends Fragment {
    public static final String[] REQUIRED_PERMISSIONS = {"android.permission.CAMERA", "android.permission.INTERNET"};
    public CategoryAdapter adapter;
    public ArrayList<String> categories;
    /**
     * The adapter reads objects from here by position, so it must hold one object for each entry
     * in categories.
     */
    public JSONArray items;
    public OkHttpClient httpClient = new OkHttpClient.Builder().build();
    /**
     * Set in onViewCreated; both post paths throw if it is still null.
     */
    public String url;
    public HashMap<String, String> params;
    public RequestHolder requestHolder = new RequestHolder();
    /**
     * Cleared in onDestroyView so lookups never return views from a destroyed hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The system property, when set, replaces the default endpoint.
        url = System.getProperty("api.placement.url", "https://placement.example/product_placement/get_items");

        Pair[] pairs = {new Pair<>("license", "LICENSE_KEY_PLACEHOLDER"),
                new Pair<>("app_id", "APP_ID_PLACEHOLDER"), new Pair<>("app_platform", "android")};
        HashMap<String, String> m = new HashMap<>(MapsKt.mapCapacity(3));
        MapsKt.putAll(m, pairs);
        params = m;

        Context ctx = view.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "view.context");

        // Without every permission the request is deferred; postItems then runs from
        // onRequestPermissionsResult under code 412.
        if (!AppUtils.hasPermissions(ctx, Arrays.copyOf(REQUIRED_PERMISSIONS, REQUIRED_PERMISSIONS.length))) {
            requestPermissions(REQUIRED_PERMISSIONS, 412);
            return;
        }

        String u = url;
        if (u == null) {
            Intrinsics.throwUninitializedPropertyAccessException("url");
            throw null;
        }
        HashMap<String, String> hm = params;
        if (hm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("map");
            throw null;
        }
        postItems(u, hm);
    }

    /**
     * Returns null when there is no view yet or the id is absent; misses are not cached, so a
     * later call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer,View> cache = viewCache;
        View v = cache.get(id);
        if (v == null) {
            View view = getView();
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

    public final void postItems(String url, HashMap<String,String> map) {
        RequestHolder client = requestHolder;

        Callback cb = new Callback() {
            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                // Reads the whole body using the charset from Content-Type, or UTF-8 when none is
                // given, while honouring a byte order mark, and closes the source even if reading
                // fails.
                ResponseBody body = resp.body();
                String txt = null;
                if (body != null) {
                    BufferedSource src = body.source();
                    try {
                        MediaType ct = body.contentType();
                        Charset cs = ct != null ? ct.charset(Util.UTF_8) : Util.UTF_8;
                        txt = src.readString(Util.bomAwareCharset(src, cs));
                    } finally {
                        Util.closeQuietly(src);
                    }
                }
                // With no body, txt stays null and the posted text is the four letters "null".
                String s = String.valueOf(txt);
                ItemsFragment parent = ItemsFragment.this;
                String[] perms = ItemsFragment.REQUIRED_PERMISSIONS;
                Objects.requireNonNull(parent);
                // OkHttp calls back on a worker thread, so the text is posted to the main looper
                // before the fragment handles it.
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(s, parent, 0));
            }
            @Override
            public void onFailure(Call call, IOException e) { }
        };

        OkHttpClient http = this.httpClient;
        Objects.requireNonNull(client);
        Intrinsics.checkNotNullParameter(http, "client");

        // Field order follows HashMap iteration and is not fixed.
        FormBody.Builder form = new FormBody.Builder();

        // percent-encode every form field name and value
        for (Map.Entry<String,String> e : map.entrySet()) {
            String k = String.valueOf(e.getKey());
            String v = String.valueOf(e.getValue());
            form.add(k, v);
        }
        FormBody body = form.build();

        Request.Builder b = new Request.Builder();
        b.url(url);
        b.method("POST", body);

        Call call = http.newCall(b.build());
        // enqueue returns at once; the response arrives later in cb.
        call.enqueue(cb);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_arcore, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grants) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // 412 is the request code used when asking for the AR permissions
        if (code == 412 && !(grants.length == 0)) {
            for (int g : grants) {
                // 0 is PackageManager.PERMISSION_GRANTED, so any other value means at least one
                // permission was refused and the request is not sent.
                if (g != 0) {
                    Context ctx = getContext();
                    if (ctx != null) {
                        // 0 is Toast.LENGTH_SHORT; the context can be null if the fragment is no
                        // longer attached, and then no toast is shown.
                        AppUtils.showToast(ctx, R.string.ar_permissions_required, 0);
                    }
                    return;
                }
            }
            String u = url;
            if (u == null) {
                Intrinsics.throwUninitializedPropertyAccessException("url");
                throw null;
            }
            HashMap<String,String> hm = params;
            if (hm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("map");
                throw null;
            }
            postItems(u, hm);
        }
    }

    public final class CategoryAdapter extends FragmentStateAdapter {
        public CategoryAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment list = new ListFragment();
            Bundle arguments = new Bundle();
            // Each page gets its JSON object serialised under "list"; a position with no object in
            // items makes toString throw.
            arguments.putString("list", items.optJSONObject(position).toString());
            list.setArguments(arguments);
            return list;
        }

        @Override
        public int getItemCount() {
            ArrayList<String> cats = categories;
            if (cats == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categories");
                throw null;
            }
            // The page count comes from categories, not from items, so both must be filled before
            // the adapter is used.
            return cats.size();
        }
    }

    public static final class RequestHolder {
    }
}
