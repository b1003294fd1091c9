package app.net.interceptors;

import functions.NoArgFunction;

import http.ContentType;

import lambdas.LambdaBase;

/**
 * Supplies the JSON media type with UTF-8. It is parsed once, on first use of
 * StudioApi.jsonMediaType.
 */
public final class StudioJsonMediaType extends LambdaBase implements NoArgFunction {
   public static final StudioJsonMediaType INSTANCE = new StudioJsonMediaType();

   public StudioJsonMediaType() {
      super(0);
   }

   @Override
   public Object invoke() {
      return ContentType.parse("application/json; charset=utf-8");
   }
}
