package app.net.interceptors;

import functions.SingleArgFunction;

import http.HttpResponse;
import http.RequestInterceptor;

import intrinsics.IntrinsicsKt;

/**
 * Adapts a function to the interceptor interface, and the function's return value is the response.
 * Source 0 belongs to ContentApi and any other value to StudioApi.
 */
public final class ResponseInterceptor implements RequestInterceptor {
   public final int source;
   public final SingleArgFunction handler;

   public ResponseInterceptor(SingleArgFunction handler, int source) {
      this.source = source;
      this.handler = handler;
   }

   @Override
   public final HttpResponse intercept(RequestInterceptor.Chain chain) {
      switch (this.source) {
         case 0: {
            SingleArgFunction handler = this.handler;
            IntrinsicsKt.checkNotNullParameter(handler, "$tmp0");
            return (HttpResponse) handler.invoke(chain);
         }
         default: {
            SingleArgFunction handler = this.handler;
            // Reading StudioApi.INSTANCE triggers StudioApi's class initialisation if it has not
            // run yet. INSTANCE is declared first, so it is already set when StudioApi builds this
            // interceptor.
            StudioApi studioApi = StudioApi.INSTANCE;
            IntrinsicsKt.checkNotNullParameter(handler, "$tmp0");
            return (HttpResponse) handler.invoke(chain);
         }
      }
   }
}
