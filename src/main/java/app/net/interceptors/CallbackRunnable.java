package app.net.interceptors;

import functions.SingleArgFunction;

import intrinsics.IntrinsicsKt;

import org.json.JSONObject;

/**
 * Runs a result callback on the main looper. Source 0 is posted by ContentApi and any other value
 * by StudioApi.
 */
public final class CallbackRunnable implements Runnable {
   public final int source;
   public final SingleArgFunction callback;
   public final JSONObject json;

   public CallbackRunnable(SingleArgFunction callback, JSONObject json, int source) {
      this.source = source;
      this.callback = callback;
      this.json = json;
   }

   @Override
   public final void run() {
      switch (this.source) {
         case 0: {
            SingleArgFunction callback = this.callback;
            JSONObject json = this.json;
            IntrinsicsKt.checkNotNullParameter(callback, "$callback");
            IntrinsicsKt.checkNotNullParameter(json, "$it");
            callback.invoke(json);
            return;
         }
         // Reading StudioApi.INSTANCE triggers StudioApi's class initialisation, including its
         // client setup, if it has not run yet.
         default: {
            SingleArgFunction callback = this.callback;
            JSONObject json = this.json;
            StudioApi studioApi = StudioApi.INSTANCE;
            IntrinsicsKt.checkNotNullParameter(callback, "$callback");
            IntrinsicsKt.checkNotNullParameter(json, "$it");
            callback.invoke(json);
            return;
         }
      }
   }
}
