/*
 * Holds three shared OkHttp pieces, all built once in the static initializer: a logging
 * interceptor, a function that adds headers and sends the request, and an interceptor that retries
 * unsuccessful responses. The header function stamps each request with a JSON accept type, the
 * current GMT date, a cache policy and a bearer token read from shared preferences.
 */
package app.net.interceptors;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.arcore.CursorFunctions;

import android.content.SharedPreferences;

import java.io.IOException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.logging.HttpLoggingInterceptor;

import kotlin.jvm.internal.Intrinsics;

import util.AppHelpers;

public final class CacheInterceptors {
  public static final Interceptor loggingInterceptor;
  public static final Function1<Interceptor.Chain, Response> headersFunction;
  public static final Interceptor retryInterceptor;
  public static final CacheInterceptors INSTANCE;
  
  static {
    INSTANCE = new CacheInterceptors();
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor(CursorFunctions.BLOB_CONCATENATOR);
    // HEADERS level logs the request and response lines with their headers, but not their bodies.
    logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
    loggingInterceptor = logging;
    headersFunction = HeadersFunction.INSTANCE;
    retryInterceptor = new Interceptor() {
      @Override
      public Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        // Requests forcing the cache are sent once; others are retried up to five times
        int attempt;
        if (Intrinsics.areEqual(request.cacheControl(), CacheControl.FORCE_CACHE)) {
          attempt = 5;
        } else {
          attempt = 0;
        }
        Response response;
        while (true) {
          response = realChain.proceed(request, realChain.streamAllocation(), realChain.httpStream(), (RealConnection) realChain.connection());
          if (response.isSuccessful()) return response;
          int next = attempt + 1;
          // Trace for a request that does not force the cache: attempts 0 to 4 fail, close their
          // response and loop. The failing call at attempt 5 breaks out, so at most six calls are
          // made and the last failed response is returned still open. Exceptions from proceed are
          // not caught and end the loop.
          if (attempt >= 5) break;
          // A failed response is closed before the retry so that its connection is freed.
          response.close();
          attempt = next;
        }
        return response;
      }
    };
  }
  public static final class HeadersFunction extends Lambda implements Function1 {
    public static final HeadersFunction INSTANCE = new HeadersFunction();
    @Override
    public Object invoke(Object chainObject) {
      Interceptor.Chain chain = (Interceptor.Chain) chainObject;
      Intrinsics.checkNotNullParameter(chain, "chain");
      Request request = chain.request();
      Objects.requireNonNull(request);
      Request.Builder requestBuilder = request.newBuilder();
      // addHeader appends, so any header the request already had is kept alongside the new one.
      requestBuilder.addHeader("Accept", "application/json");
      // A new formatter is made on each call because SimpleDateFormat instances are not safe to
      // share across threads. It yields an HTTP-style date in GMT with US day and month names.
      String date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US) {
        {
          setTimeZone(TimeZone.getTimeZone("GMT"));
        }
      }.format(new Date());
      Intrinsics.checkNotNullExpressionValue(date, "SimpleDateFormat(\"EEE, d\u2026\"GMT\")\n    }.format(this)");
      requestBuilder.addHeader("Date", date);
      requestBuilder.addHeader("Cache-Control", "max-age=300, private, must-revalidate");
      SharedPreferences sharedPreferences = AppHelpers.mPrefs;
      // If the preferences were never set, throwUninitializedPropertyAccessException throws, so
      // the throw null after it is never reached.
      if (sharedPreferences == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mPrefs");
        throw null;
      }
      // Without a stored token the default value is used, and the Authorization header is still
      // added.
      String token = sharedPreferences.getString("authorization", "");
      Intrinsics.checkNotNull(token);
      requestBuilder.addHeader("Authorization", Intrinsics.stringPlus("Bearer ", token));
      Response response;
      try {
        response = chain.proceed(requestBuilder.build());
      } catch (IOException e) {
        // invoke declares no IOException: it leaves unchanged, for OkHttp to report as a failure
        throw HeadersFunction.<RuntimeException>sneakyThrow(e);
      }
      Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(\n         \u2026       .build()\n        )");
      return response;
    }
    /**
     * The unchecked cast lets a checked exception leave a method that does not declare it. T is
     * inferred as RuntimeException at the call site, yet the original exception object is what is
     * thrown.
     */
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
    public HeadersFunction() {
      // Arity 1 for the Kotlin Lambda base, matching Function1.
      super(1);
    }
  }
}
