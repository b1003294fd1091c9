package app.net.interceptors;

import android.os.Handler;

import functions.SingleArgFunction;

import http.HttpClient;
import http.HttpResponse;
import http.RequestInterceptor;

import httputil.HttpUtil;

import intrinsics.IntrinsicsKt;

import java.util.concurrent.TimeUnit;

import lazy.LazyValue;
import lazy.SyncLazyValue;

import log.AppLog;

import org.json.JSONObject;

import util.CommonUtils;

/**
 * Same setup as ContentApi, but with its own base URL, client and main-thread handler. Results are
 * delivered through the source 1 branches.
 */
public final class StudioApi {
   public static final StudioApi INSTANCE = new StudioApi();
   public static final LazyValue baseUrl = CommonUtils.lazy(StudioBaseUrlProvider.INSTANCE);
   public static final LazyValue jsonMediaType = CommonUtils.lazy(StudioJsonMediaType.INSTANCE);
   public static final LazyValue mainHandler = CommonUtils.lazy(StudioMainHandlerProvider.INSTANCE);
   public static HttpClient client;

   static {
      HttpClient.Builder builder = new HttpClient.Builder();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      builder.connectTimeout = HttpUtil.checkDuration("timeout", 5000L, unit);
      builder.readTimeout = HttpUtil.checkDuration("timeout", 5000L, unit);
      CacheInterceptors cacheInterceptors = CacheInterceptors.INSTANCE;
      builder.addInterceptor(CacheInterceptors.cacheConfig);
      SingleArgFunction<RequestInterceptor.Chain, HttpResponse> cacheControl = CacheInterceptors.cacheControlFunction;
      // Source 1 routes the cache-control wrapper through the StudioApi branch.
      builder.addInterceptor(new ResponseInterceptor(cacheControl, 1));
      builder.addInterceptor(CacheInterceptors.retryInterceptor);
      client = new HttpClient(builder);
   }

   public static final void dispatch(StudioApi iterator, SingleArgFunction original, JSONObject json) {
      // Null becomes an empty object, so callbacks never receive null.
      if (json == null) {
         json = new JSONObject();
      }

      ((Handler) ((SyncLazyValue) mainHandler).getValue()).post(new CallbackRunnable(original, json, 1));
      String data = json.toString();
      IntrinsicsKt.checkNotNullValue(data, "it.toString()");
      // The log preview is capped at 255 chars, so a 1,000-char body logs its first 255.
      String preview = data.substring(0, Math.min(data.length(), 255));
      IntrinsicsKt.checkNotNullValue(preview, "this as java.lang.String\u2026ing(startIndex, endIndex)");
      Object[] args = new Object[0];
      AppLog.tree.debug(preview, args);
   }
}
