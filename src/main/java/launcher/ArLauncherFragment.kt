/*
 * A fragment whose button starts the scanner activity with the collection name, the stored email
 * (empty when there is none) and the device language. Its companion keeps a weak reference to the
 * activity that init registered. The scanner can later call dispatch, which rebroadcasts the
 * banner data locally under the notification action. Until init runs, or once the activity has
 * been collected, dispatch does nothing.
 */
package launcher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talrinia.sdk.EmotionsARCamera
import com.talrinia.uncoverhouston.R
import util.AppHelpers
import java.lang.ref.WeakReference
import java.util.Locale

/** The AR scanner's launcher screen; it also carries the scanner's banner data back to the app. */
class ArLauncherFragment : Fragment(R.layout.fragment_ar_launcher) {

    /** The scanner looks in the app's photo collection, for the stored user, in the device language. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.start_scanner).setOnClickListener {
            startActivity(Intent(requireContext(), EmotionsARCamera::class.java)
                .putExtra(EmotionsARCamera.EXTRA_PHOTO_COLLECTION, PHOTO_COLLECTION)
                .putExtra(EmotionsARCamera.EXTRA_USER_IDENTIFIER, AppHelpers.mPrefs.getString("email", ""))
                .putExtra(EmotionsARCamera.EXTRA_LOCALE_LANGUAGE, Locale.getDefault().language))
        }
    }

    companion object {
        const val PHOTO_COLLECTION = "uncover_houston"
        /**
         * Weak, so a finished activity can still be garbage collected; it starts out holding
         * nothing.
         */
        private var current = WeakReference<Activity>(null)

        /** Keeps the activity the scanner reports back to. */
        fun init(activity: Activity) {
            current = WeakReference(activity)
        }

        /** Hands banner data to the app as a notification action (products, announcements...). */
        @JvmStatic
        fun dispatch(data: String?) {
            // The elvis return drops the data silently when no activity is held.
            val activity = current.get() ?: return
            LocalBroadcastManager.getInstance(activity).sendBroadcast(
                Intent("com.talrinia.uncoverhouston.NOTIFICATION").putExtra("action", data))
        }
    }
}
