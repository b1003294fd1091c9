/*
 * Serves as a Play services task listener, a task continuation and an activity-result callback by
 * storing one untyped tracker object. Each callback casts the tracker to the type it needs, so a
 * caller must build the holder with the matching tracker: a latch for the success, failure and
 * cancel listeners, a set for listener removal, a completer for task completion, a registration
 * client for the continuation, or the scanning delegate activity for the result callback.
 */
package mlkit.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.mlkit.vision.codescanner.internal.GmsBarcodeScanningDelegateActivity;

import barcodes.BarcodeResult;
import results.ResultHolder;
import holders.ParcelHolder;
import dispatch.ResultDispatcher;
import parcels.ParcelData;
import subscriptions.Subscription;

import messaging.RegistrationClient;
import messaging.TaskCompletion;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Shared callback object; each callback casts the held object to the type it expects.
 */
public class CallbackHolder implements OnFailureListener, OnSuccessListener, OnCanceledListener,
        OnCompleteListener, Continuation, ActivityResultCallback {

    /**
     * Whatever the constructor stored; a mismatched type surfaces as a ClassCastException in the
     * first callback that casts it.
     */
    public Object tracker;

    /**
     * Code 2 gives a HashMap, 6 a one-count latch that the first of onSuccess, onFailure or
     * onCanceled releases, 10 a LinkedHashSet for removeListener, and any other value an
     * ArrayDeque; for example new CallbackHolder(6) suits a holder given to all three listener
     * methods.
     */
    public CallbackHolder(int bcHolder) {
        switch (bcHolder){
            case 2:
                tracker = new HashMap();
                return;
            case 6:
                tracker = new CountDownLatch(1);
                return;
            case 10:
                tracker = new LinkedHashSet();
                return;
            default:
                tracker = new ArrayDeque();
                return;
        }
    }

    @Override
    public void onComplete(Task task) {

        // Signals completion without reading the task's result or exception.
        TaskCompletion.Completer completer = (TaskCompletion.Completer) tracker;
        completer.complete();


    }

    @Override
    public Object then(Task task) {
        // Maps a registration reply bundle to a string or an IOException; a registration id wins
        // over an unregistered value, which wins over an error code.
        try {
            // Only checks that the tracker is a non-null registration client; the client is not
            // otherwise used.
            Objects.requireNonNull((RegistrationClient) tracker);
            // getResult rethrows an IOException the task failed with, which then passes through
            // the catch below unchanged.
            Bundle bundle = (Bundle) task.getResult(IOException.class);

            // A missing bundle counts as the service being unavailable.
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String registrationId = bundle.getString("registration_id");
            if (registrationId != null) {
                return registrationId;
            }
            String unregistered = bundle.getString("unregistered");
            if (unregistered != null) {
                return unregistered;
            }
            String error = bundle.getString("error");
            // The reset code gets its own message; any other error string becomes the exception
            // message as is.
            if ("RST".equals(error)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (error != null) {
                throw new IOException(error);
            }
            // A bundle with none of the three keys is logged with a stack trace and reported as
            // unavailable.
            String text = String.valueOf(bundle);
            // 21 is the length of the prefix appended next, so the builder needs no resize.
            StringBuilder sb = new StringBuilder(text.length() + 21);
            sb.append("Unexpected response: ");
            sb.append(text);
            Log.w("FirebaseMessaging", sb.toString(), new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onActivityResult(Object resultObject) {
        // The tracker must be the scanning delegate activity, which is finished after either
        // outcome is dispatched.
        GmsBarcodeScanningDelegateActivity activity = (GmsBarcodeScanningDelegateActivity) tracker;
        ActivityResult result = (ActivityResult) resultObject;
        Intent data = result.getData();
        // Only an OK result that carries the barcode extra is parsed. Anything else dispatches the
        // intent's error code, which defaults to 13.
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.hasExtra("extra_barcode_result")) {
            byte[] barcodeResult = data.getByteArrayExtra("extra_barcode_result");
            Objects.requireNonNull(barcodeResult, "null reference");
            Parcelable.Creator<BarcodeResult> creator = BarcodeResult.CREATOR;
            Objects.requireNonNull(creator, "null reference");
            // The extra holds a marshalled parcel; rewinding to position 0 after unmarshall lets
            // the creator read from the start.
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(barcodeResult, 0, barcodeResult.length);
            parcel.setDataPosition(0);
            ParcelData parcelData = creator.createFromParcel(parcel);
            // Recycled once the object is built; the parcel is not read after this.
            parcel.recycle();
            BarcodeResult parsed = (BarcodeResult) parcelData;

            // Status 0 goes with the parsed result.
            ResultDispatcher.dispatch(new ResultHolder(new ParcelHolder(parsed)), 0);
        } else {
            ResultDispatcher.dispatch(null, data != null
                    ? data.getIntExtra("extra_error_code", 13)
                    : 13);


        }

        activity.finish();
    }


    /**
     * Stores any tracker as given, for callbacks such as onComplete or then whose type the int
     * constructor does not create.
     */
    public CallbackHolder(Object tracker) {

        this.tracker = tracker;
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch)tracker).countDown();
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch)tracker).countDown();
    }

    @Override
    public void onSuccess(Object it) {
        ((CountDownLatch)tracker).countDown();
    }

    /**
     * The lock on this holder serialises removals; the tracker must be a Set, as code 10 gives.
     */
    public synchronized void removeListener(Subscription subscription) {
        ((Set)tracker).remove(subscription);
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable leaves unchanged and the declared RuntimeException
        // is never returned.
        throw (T) thrown;
    }
}
