/*
 * Lets requests fall back on stale cached responses when the device has no connected network, and
 * passes them on unchanged otherwise.
 */
package app.net.interceptors;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;

public final class NetworkAvailabilityInterceptor implements Interceptor {
  public final ConnectivityManager connectivityManager;
  public NetworkAvailabilityInterceptor(ConnectivityManager connectivityManager) {
    this.connectivityManager = connectivityManager;
  }
  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Request request = realChain.request();
    Objects.requireNonNull(request);
    Request.Builder requestBuilder = request.newBuilder();
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // Without a connected network the request gets a one-day cache control
    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
      CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
      // With maxStale of one day, a cached response up to a day past its freshness can answer the
      // request. Setting cacheControl on the builder replaces any Cache-Control the request
      // already had.
      cacheControlBuilder.maxStale(1, TimeUnit.DAYS);
      requestBuilder.cacheControl(cacheControlBuilder.build());
    }
    // Sent over the chain's existing stream allocation, stream and connection, which requires the
    // chain to be a RealInterceptorChain.
    return realChain.proceed(requestBuilder.build(), realChain.streamAllocation(), realChain.httpStream(), (RealConnection) realChain.connection());
  }
}
