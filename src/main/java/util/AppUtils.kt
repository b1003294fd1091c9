/*
 * Context extension functions that open a URL, check permissions and show a toast, reached from
 * Java through the class AppUtils. hasPermissions returns true when no permissions are passed.
 */
@file:JvmName("AppUtils")

package util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** Opens a link in whichever app handles it. */
fun Context.openUrl(url: String) {
    // startActivity throws ActivityNotFoundException when no app handles the view intent.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/** True when every permission is granted. */
fun Context.hasPermissions(vararg permissions: String): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/**
 * message is a string resource id, not text, and duration defaults to the short toast length.
 */
fun Context.showToast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}
