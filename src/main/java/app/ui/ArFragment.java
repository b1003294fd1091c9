/*
 * Fragment for the AR screen. When its view is created it asks ContentApi (request 7) for product
 * info, which ProductInfoCallback renders, and it wires the camera button to ActionClickListener
 * id 0. Once the camera permission is granted, either already or through
 * onRequestPermissionsResult, setupWebView loads the AR page and ar_screen is swapped for
 * webview_layout. findCachedView memoizes view lookups in viewCache, and onDestroyView empties it
 * so a recreated hierarchy isn't served views from the old one.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.talrinia.uncoverhouston.R;

import app.net.interceptors.ContentApi;

import util.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ArFragment extends Fragment
{
    /**
     * Keyed by view id; only non-null lookups are stored, so an id that isn't found is searched
     * again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ArFragment()
    {
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        viewCache.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        ContentApi.INSTANCE.sendRequest(7, new ProductInfoCallback(view), null);
        View cameraView = view.findViewById(R.id.camera);
        cameraView.setOnClickListener(new ActionClickListener(this, 0));
    }

    /**
     * Returns null before the view exists or when the id is absent; the callers here call
     * setVisibility directly on the result, so the layout must hold both ids they use.
     */
    public View findCachedView(int id)
    {
        Map<Integer, View> cache = viewCache;
        Integer key = id;
        View cached = cache.get(key);
        if (cached == null)
        {
            View root = getView();
            cached = null;
            if (root != null)
            {
                cached = root.findViewById(id);
                if (cached != null)
                {
                    viewCache.put(key, cached);
                }
            }
        }

        return cached;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_ar, container, false);
    }

    /**
     * Shared with ActionClickListener, which checks this same list before requesting it with code
     * 412.
     */
    public static final String cameraPermissions[] = new String[]{Manifest.permission.CAMERA};

    private static final String AR_URL = "https://webar.example/demo.html";

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // An empty grantResults array, as when the request is interrupted, leaves the screen
        // unchanged and shows no toast.
        if (requestCode == 412)
        {
            if (!(grantResults.length == 0))
            {
                int i = 0;
                final int count = grantResults.length;

                // Every result must be granted; the first denial shows a toast, if the fragment
                // still has a context, and returns without opening the web view.
                while (i < count)
                {
                    int result = grantResults[i];
                    ++i;

                    if (result != PackageManager.PERMISSION_GRANTED)
                    {
                        Context ctx = this.getContext();

                        if (ctx != null)
                        {
                            AppUtils.showToast(ctx, R.string.ar_permissions_required, Toast.LENGTH_SHORT);
                        }

                        return;
                    }
                }

                setupWebView();
                findCachedView(R.id.ar_screen).setVisibility(View.GONE);
                findCachedView(R.id.webview_layout).setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setupWebView()
    {
        final WebView webView = requireView().findViewById(R.id.webar_webview);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new ArWebViewClient());
        // The chrome client gets the page's own URL as its allowed origin, so only that https host
        // and port receive camera or location grants.
        webView.setWebChromeClient(new ArWebChromeClient(Uri.parse(AR_URL)));
        webView.loadUrl(AR_URL);
    }
}
