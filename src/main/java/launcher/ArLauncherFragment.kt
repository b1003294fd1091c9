package launcher

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.lang.ref.WeakReference

/** The AR scanner's launcher screen; it also carries the scanner's banner data back to the app. */
class ArLauncherFragment : Fragment() {

    companion object {
        private var current = WeakReference<Activity>(null)

        /** Keeps the activity the scanner reports back to. */
        fun init(activity: Activity) {
            current = WeakReference(activity)
        }

        /** Hands banner data to the app as a notification action (products, announcements...). */
        @JvmStatic
        fun dispatch(data: String?) {
            val activity = current.get() ?: return
            LocalBroadcastManager.getInstance(activity).sendBroadcast(
                Intent("com.talrinia.uncoverhouston.NOTIFICATION").putExtra("action", data))
        }
    }
}
