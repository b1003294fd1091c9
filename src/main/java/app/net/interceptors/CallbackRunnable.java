/*
 * Delivers a JSON object to a callback when run, and is posted to the main-thread handlers by
 * ContentApi (source 0) and StudioApi (source 1). Both branches null-check the callback and the
 * JSON, then invoke the callback with the JSON.
 */
package app.net.interceptors;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CallbackRunnable implements Runnable {
   /**
    * 0 selects the first branch; any other value takes the default branch.
    */
   public final int source;
   public final Function1 callback;
   public final JSONObject json;

   public CallbackRunnable(Function1 callback, JSONObject json, int source) {
      this.source = source;
      this.callback = callback;
      this.json = json;
   }

   @Override
   public final void run() {
      switch (this.source) {
         case 0: {
            Function1 callback = this.callback;
            JSONObject json = this.json;
            Intrinsics.checkNotNullParameter(callback, "$callback");
            Intrinsics.checkNotNullParameter(json, "$it");
            callback.invoke(json);
            return;
         }
         default: {
            Function1 callback = this.callback;
            JSONObject json = this.json;
            // Reading StudioApi.INSTANCE initializes the StudioApi class if that has not happened
            // yet, running its static client setup.
            StudioApi studioApi = StudioApi.INSTANCE;
            Intrinsics.checkNotNullParameter(callback, "$callback");
            Intrinsics.checkNotNullParameter(json, "$it");
            callback.invoke(json);
            return;
         }
      }
   }
}
