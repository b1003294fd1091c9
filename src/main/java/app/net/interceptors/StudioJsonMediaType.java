/*
 * Lazily supplies StudioApi's JSON media type with UTF-8 named as the charset; MediaType.parse
 * returns null only for malformed text.
 */
package app.net.interceptors;

import kotlin.jvm.functions.Function0;

import okhttp3.MediaType;

import kotlin.jvm.internal.Lambda;

public final class StudioJsonMediaType extends Lambda implements Function0 {
   public static final StudioJsonMediaType INSTANCE = new StudioJsonMediaType();

   public StudioJsonMediaType() {
      super(0);
   }

   @Override
   public Object invoke() {
      return MediaType.parse("application/json; charset=utf-8");
   }
}
