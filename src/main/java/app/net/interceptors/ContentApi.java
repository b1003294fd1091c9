package app.net.interceptors;

import android.os.Handler;

import functions.SingleArgFunction;

import http.ContentType;
import http.HttpCall;
import http.HttpClient;
import http.HttpRequest;
import http.HttpResponse;
import http.RealHttpCall;
import http.RequestInterceptor;
import http.RequestPayload;
import http.WebAddress;

import httputil.HttpUtil;

import intrinsics.IntrinsicsKt;

import java.util.concurrent.TimeUnit;

import lazy.LazyValue;
import lazy.SyncLazyValue;

import log.AppLog;

import org.json.JSONObject;

import util.CommonUtils;

/**
 * Singleton client for the content service. Every request's result is delivered to its callback on
 * the main thread.
 */
public final class ContentApi {

    public static final ContentApi INSTANCE = new ContentApi();
    public static final LazyValue baseUrl = CommonUtils.lazy(ContentBaseUrlProvider.INSTANCE);
    public static final LazyValue jsonMediaType = CommonUtils.lazy(ContentJsonMediaType.INSTANCE);
    public static final LazyValue mainHandler = CommonUtils.lazy(ContentMainHandlerProvider.INSTANCE);
    public static HttpClient client;

    static {
        HttpClient.Builder builder = new HttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Connect and read timeouts are both 5000 ms, and checkDuration validates each value
        // before it is stored.
        builder.connectTimeout = HttpUtil.checkDuration("timeout", 5000L, unit);
        builder.readTimeout = HttpUtil.checkDuration("timeout", 5000L, unit);
        CacheInterceptors cacheInterceptors = CacheInterceptors.INSTANCE;
        builder.addInterceptor(CacheInterceptors.cacheConfig);
        SingleArgFunction<RequestInterceptor.Chain, HttpResponse> cacheControl = CacheInterceptors.cacheControlFunction;
        // Interceptors are added in this order: cache config, then the cache-control wrapper
        // routed through source 0, then retry.
        builder.addInterceptor(new ResponseInterceptor(cacheControl, 0));
        builder.addInterceptor(CacheInterceptors.retryInterceptor);
        client = new HttpClient(builder);
    }

    public static final void dispatch(ContentApi iterator, SingleArgFunction original, JSONObject json) {
        // A null result from a failure or a non-success response becomes an empty object, so
        // callbacks never receive null.
        if (json == null) {
            json = new JSONObject();
        }
        ((Handler) ((SyncLazyValue) mainHandler).getValue()).post(new CallbackRunnable(original, json, 0));
        String data = json.toString();
        IntrinsicsKt.checkNotNullValue(data, "it.toString()");
        // The log preview is capped at 255 chars, so a 1,000-char body logs its first 255.
        String preview = data.substring(0, Math.min(data.length(), 255));
        IntrinsicsKt.checkNotNullValue(preview, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        Object[] args = new Object[0];
        AppLog.tree.debug(preview, args);
    }

    /**
     * Sends json as the body with the lazily parsed JSON media type. i chooses both the path
     * segments and the HTTP method.
     */
    public final void postJson(int i, SingleArgFunction original, JSONObject json) {
        ContentType mediaType = (ContentType) ((SyncLazyValue) jsonMediaType).getValue();
        String text = json.toString();
        RequestPayload body = RequestPayload.create(mediaType, text);
        sendRequest(i, original, body);
    }

    public final void sendRequest(int i, SingleArgFunction original, RequestPayload body) {

        HttpRequest.Builder request = new HttpRequest.Builder();

        String name = androidx.recyclerview.widget.b_2.e(i);
        WebAddress.Builder urlBuilder = ((WebAddress) ((SyncLazyValue) baseUrl).getValue()).newBuilder();
        // The segments from i are appended to the lazily parsed base URL.
        urlBuilder.addPathSegments(name);


        request.url(urlBuilder.build());
        request.method(androidx.recyclerview.widget.b_2.h(i), body);

        HttpRequest r = request.build();
        // The call runs asynchronously, and ContentCallback sends its result to the main thread.
        HttpCall creator = client.newCall(r);
        ContentCallback cbck = new ContentCallback(original);
        ((RealHttpCall) creator).enqueue(cbck);
    }
}
