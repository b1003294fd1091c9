/*
 * Supplies StudioApi's lazy base URL from the "api.studio.url" system property, falling back to a
 * built-in default; HttpUrl.parse returns null for malformed text.
 */
package app.net.interceptors;

import kotlin.jvm.functions.Function0;

import okhttp3.HttpUrl;

import kotlin.jvm.internal.Lambda;

public final class StudioBaseUrlProvider extends Lambda implements Function0 {
   public static final StudioBaseUrlProvider INSTANCE = new StudioBaseUrlProvider();

   public StudioBaseUrlProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return HttpUrl.parse(System.getProperty("api.studio.url", "https://service-b.example/api_mobilev1/"));
   }
}
