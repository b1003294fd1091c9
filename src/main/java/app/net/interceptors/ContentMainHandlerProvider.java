/*
 * Creates the Handler on the main looper that ContentApi keeps lazily, so runnables posted to it
 * run on the main thread.
 */
package app.net.interceptors;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ContentMainHandlerProvider extends Lambda implements Function0 {
  public static final ContentMainHandlerProvider INSTANCE = new ContentMainHandlerProvider();

  public ContentMainHandlerProvider() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new Handler(Looper.getMainLooper());
  }
}
