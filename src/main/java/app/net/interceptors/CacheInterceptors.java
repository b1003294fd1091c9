package app.net.interceptors;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.arcore.CursorFunctions;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds shared interceptor instances created once in the static initializer and reused by every
 * client that picks them up.
 */
public final class CacheInterceptors {
  public static final Interceptor cacheConfig;
  public static final Function1<Interceptor.Chain, Response> cacheControlFunction;
  public static final Interceptor retryInterceptor;
  public static final CacheInterceptors INSTANCE;
  
  static {
    INSTANCE = new CacheInterceptors();
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(CursorFunctions.BLOB_CONCATENATOR);
    loggingInterceptor.level = 2;
    cacheConfig = loggingInterceptor;
    cacheControlFunction = CacheControlFunction.INSTANCE;
    retryInterceptor = new Interceptor() {
      @Override
      public Response intercept(Interceptor.Chain chain) {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request;
        // Requests matching CacheControl.n are sent once; others are retried up to five times
        int attempt;
        // With attempt starting at 0, proceed runs for attempts 0 through 5, at most six calls;
        // starting at 5 it runs once.
        if (h6.a_2.c(request.a(), CacheControl.n)) {
          attempt = 5;
        } else {
          attempt = 0;
        }
        Response response;
        while (true) {
          response = realChain.proceed(request, realChain.streamAllocation, realChain.httpCodec, realChain.connection);
          if (response.b()) return response;
          int next = attempt + 1;
          // When attempts run out, the last response received is returned as is.
          if (attempt >= 5) break;
          attempt = next;
        }
        return response;
      }
    };
  }
  /**
   * Adds Accept, Date, Cache-Control and Authorization headers to the request before proceeding.
   */
  public static final class CacheControlFunction extends Lambda implements Function1 {
    public static final CacheControlFunction INSTANCE = new CacheControlFunction();
    @Override
    public Object invoke(Object chainObject) {
      Interceptor.Chain chain = (Interceptor.Chain) chainObject;
      h6.a_2.g(chain, "chain");
      Request request = chain.request();
      Objects.requireNonNull(request);
      Request.Builder requestBuilder = new Request.Builder(request);
      requestBuilder.headers.a("Accept", "application/json");
      // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
      // Locale.US keeps day and month names in English whatever the device locale.
      String simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US) {
        {
          setTimeZone(TimeZone.getTimeZone("GMT"));
        }
      }.format(new Date());
      h6.a_2.f(simpleDateFormat, "SimpleDateFormat(\"EEE, d\u2026\"GMT\")\n    }.format(this)");
      requestBuilder.headers.a("Date", simpleDateFormat);
      requestBuilder.headers.a("Cache-Control", "max-age=300, private, must-revalidate");
      SharedPreferences sharedPreferences = h6.a_2.h;
      // If the preferences have not been set yet, the request fails here instead of going out
      // without a token.
      if (sharedPreferences == null) {
        h6.a_2.s("mPrefs");
        throw null;
      }
      // A missing authorization entry yields the default instead of null.
      String string = sharedPreferences.getString("authorization", "");
      h6.a_2.e(string);
      requestBuilder.headers.a("Authorization", h6.a_2.r("Bearer ", string));
      Response response = chain.proceed(requestBuilder.build());
      h6.a_2.f(response, "chain.proceed(\n         \u2026       .build()\n        )");
      return response;
    }
    public CacheControlFunction() {
      // Arity 1 matches Function1's single chain argument.
      super(1);
    }
  }
}
