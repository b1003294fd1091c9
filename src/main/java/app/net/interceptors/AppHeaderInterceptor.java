/*
 * Adds two query parameters to each outgoing request: the device's default time zone id and the
 * app's package name. The package name is read once, when the interceptor is built, and reused for
 * every request.
 */
package app.net.interceptors;

import android.content.Context;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;

public final class AppHeaderInterceptor implements Interceptor {
  public final String packageName;
  public AppHeaderInterceptor(Context context) {
    this.packageName = context.getApplicationContext().getPackageName();
  }
  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Request request = realChain.request();
    // Adds the time zone and the package name to the request url
    HttpUrl.Builder urlBuilder = request.url().newBuilder();
    // addQueryParameter appends rather than replaces. With zone UTC, a query of x=1 becomes
    // x=1&tz=UTC&app=<package name>, and any tz already present stays.
    urlBuilder.addQueryParameter("tz", TimeZone.getDefault().getID());
    urlBuilder.addQueryParameter("app", packageName);
    HttpUrl url = urlBuilder.build();
    Request.Builder requestBuilder = request.newBuilder();
    requestBuilder.url(url);
    // The chain is cast to RealInterceptorChain so the rewritten request goes over the chain's own
    // stream allocation, stream and connection.
    return realChain.proceed(requestBuilder.build(), realChain.streamAllocation(), realChain.httpStream(), (RealConnection) realChain.connection());
  }
}
