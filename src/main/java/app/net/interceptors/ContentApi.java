/*
 * Singleton client for the content service. Its static initializer builds an OkHttpClient with
 * 5-second timeouts and a fixed interceptor chain. sendRequest builds the URL and method from a
 * request code and enqueues the call with a ContentCallback, which ends by calling dispatch.
 * dispatch turns a null result into an empty object, posts the callback to the main thread through
 * CallbackRunnable source 0, and logs a 255-character preview. The base URL, media type and
 * handler are each built on first use.
 */
package app.net.interceptors;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.HttpUrl;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;

import timber.log.Timber;

import org.json.JSONObject;

public final class ContentApi {

    public static final ContentApi INSTANCE = new ContentApi();
    /**
     * Parsed from a system property on first use; Kotlin's default lazy mode is synchronized, so
     * it is computed once.
     */
    public static final Lazy baseUrl = LazyKt.lazy(ContentBaseUrlProvider.INSTANCE);
    public static final Lazy jsonMediaType = LazyKt.lazy(ContentJsonMediaType.INSTANCE);
    public static final Lazy mainHandler = LazyKt.lazy(ContentMainHandlerProvider.INSTANCE);
    /**
     * Assigned once by the static block below, before any request can use it.
     */
    public static OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Connect and read each time out after 5000 ms.
        builder.connectTimeout(5000L, unit);
        builder.readTimeout(5000L, unit);
        CacheInterceptors cacheInterceptors = CacheInterceptors.INSTANCE;
        builder.addInterceptor(CacheInterceptors.loggingInterceptor);
        Function1<Interceptor.Chain, Response> headers = CacheInterceptors.headersFunction;
        // Interceptors are added in this order: logging, then the headers wrapper routed through
        // source 0, then retry.
        builder.addInterceptor(new ResponseInterceptor(headers, 0));
        builder.addInterceptor(CacheInterceptors.retryInterceptor);
        client = builder.build();
    }

    public static final void dispatch(ContentApi api, Function1 callback, JSONObject json) {
        // A null result comes from a failed request or an unreadable reply, so the callback still
        // receives a non-null object.
        if (json == null) {
            json = new JSONObject();
        }
        ((Handler) mainHandler.getValue()).post(new CallbackRunnable(callback, json, 0));
        String data = json.toString();
        Intrinsics.checkNotNullExpressionValue(data, "it.toString()");
        // Only the first 255 characters are logged: a 1000-character reply logs characters 0 to
        // 254, and a shorter one is logged whole.
        String preview = data.substring(0, Math.min(data.length(), 255));
        Intrinsics.checkNotNullExpressionValue(preview, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        Object[] args = new Object[0];
        Timber.d(preview, args);
    }

    /**
     * Sends json as the body with the lazily parsed JSON media type. code chooses both the path
     * segments and the HTTP method.
     */
    public final void postJson(int code, Function1<? super JSONObject, Unit> callback, JSONObject json) {
        MediaType mediaType = (MediaType) jsonMediaType.getValue();
        String text = json.toString();
        RequestBody body = RequestBody.create(mediaType, text);
        sendRequest(code, callback, body);
    }

    public final void sendRequest(int code, Function1<? super JSONObject, Unit> callback, RequestBody body) {

        Request.Builder request = new Request.Builder();

        String name = RequestCodes.path(code);
        HttpUrl.Builder urlBuilder = ((HttpUrl) baseUrl.getValue()).newBuilder();
        // The segments from code are appended to the lazily parsed base URL.
        urlBuilder.addPathSegments(name);


        request.url(urlBuilder.build());
        // The method from RequestCodes must fit the body: OkHttp's Request.Builder.method rejects
        // a body for GET or HEAD and requires one for POST or PUT.
        request.method(RequestCodes.method(code), body);

        Request built = request.build();
        Call call = client.newCall(built);
        ContentCallback contentCallback = new ContentCallback(callback);
        // enqueue returns at once; the result arrives later through ContentCallback.
        call.enqueue(contentCallback);
    }
}
