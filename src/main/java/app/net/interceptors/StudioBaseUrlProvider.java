package app.net.interceptors;

import functions.NoArgFunction;

import http.WebAddress;

import lambdas.LambdaBase;

/**
 * Supplies the studio service base URL. It is parsed once, on first use of StudioApi.baseUrl.
 */
public final class StudioBaseUrlProvider extends LambdaBase implements NoArgFunction {
   public static final StudioBaseUrlProvider INSTANCE = new StudioBaseUrlProvider();

   public StudioBaseUrlProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return WebAddress.parse("https://service-b.example/api_mobilev1/");
   }
}
