/*
 * Adapts a function from an interceptor chain to a response into an OkHttp interceptor. Both
 * branches null-check the handler, call it with the chain and return its result, and the default
 * branch also initializes StudioApi.
 */
package app.net.interceptors;

import kotlin.jvm.functions.Function1;

import okhttp3.Response;
import okhttp3.Interceptor;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseInterceptor implements Interceptor {
   /**
    * 0 for ContentApi's chain, 1 for StudioApi's; any non-zero value takes the default branch.
    */
   public final int source;
   public final Function1 handler;

   public ResponseInterceptor(Function1 handler, int source) {
      this.source = source;
      this.handler = handler;
   }

   @Override
   public final Response intercept(Interceptor.Chain chain) {
      switch (this.source) {
         case 0: {
            Function1 handler = this.handler;
            Intrinsics.checkNotNullParameter(handler, "$tmp0");
            // Whatever response the handler returns, including the one it gets by proceeding the
            // chain, is what this interceptor hands back.
            return (Response) handler.invoke(chain);
         }
         default: {
            Function1 handler = this.handler;
            StudioApi studioApi = StudioApi.INSTANCE;
            Intrinsics.checkNotNullParameter(handler, "$tmp0");
            return (Response) handler.invoke(chain);
         }
      }
   }
}
