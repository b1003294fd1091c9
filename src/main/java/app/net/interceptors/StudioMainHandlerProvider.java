/*
 * Creates the Handler on the main looper that StudioApi keeps lazily, so posted CallbackRunnables
 * run on the main thread.
 */
package app.net.interceptors;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class StudioMainHandlerProvider extends Lambda implements Function0 {
   public static final StudioMainHandlerProvider INSTANCE = new StudioMainHandlerProvider();

   public StudioMainHandlerProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new Handler(Looper.getMainLooper());
   }
}
