/*
 * Singleton for the studio service. Its static block builds an OkHttpClient with 5-second timeouts
 * and the same interceptor order as ContentApi, but routes the headers wrapper through source 1.
 * dispatch turns a null result into an empty object, posts the callback to the main thread through
 * CallbackRunnable source 1, and logs a 255-character preview.
 */
package app.net.interceptors;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.Interceptor;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;

import timber.log.Timber;

import org.json.JSONObject;

public final class StudioApi {
   public static final StudioApi INSTANCE = new StudioApi();
   public static final Lazy baseUrl = LazyKt.lazy(StudioBaseUrlProvider.INSTANCE);
   public static final Lazy jsonMediaType = LazyKt.lazy(StudioJsonMediaType.INSTANCE);
   public static final Lazy mainHandler = LazyKt.lazy(StudioMainHandlerProvider.INSTANCE);
   /**
    * Assigned once by the static block, which runs the first time the class is used, for example
    * through CallbackRunnable's default branch.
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
      // Source 1 routes the headers wrapper through the StudioApi branch.
      builder.addInterceptor(new ResponseInterceptor(headers, 1));
      builder.addInterceptor(CacheInterceptors.retryInterceptor);
      client = builder.build();
   }

   public static final void dispatch(StudioApi api, Function1 callback, JSONObject json) {
      // StudioCallback passes null after a failure or an unreadable reply; the callback always
      // receives a non-null object.
      if (json == null) {
         json = new JSONObject();
      }

      ((Handler) mainHandler.getValue()).post(new CallbackRunnable(callback, json, 1));
      String data = json.toString();
      Intrinsics.checkNotNullExpressionValue(data, "it.toString()");
      // For example, a 300-character reply logs characters 0 to 254, and a shorter one is logged
      // whole.
      String preview = data.substring(0, Math.min(data.length(), 255));
      Intrinsics.checkNotNullExpressionValue(preview, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      Object[] args = new Object[0];
      Timber.d(preview, args);
   }
}
