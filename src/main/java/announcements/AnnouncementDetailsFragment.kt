/*
 * Shows one announcement taken from the arguments under "ARG_ANNOUNCEMENT", with its full
 * description and one tappable row for each attachment. Each row's click goes to a
 * DownloadClickListener, which receives this fragment, the attachment string and the system
 * DownloadManager. Permission results with request code 412 come back to this fragment.
 * onPermissionsGranted runs only when every result in the array is a grant; otherwise a toast says
 * the permissions are required. storagePermissions holds the external storage write and read
 * permissions.
 */
package announcements

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.balysv.materialripple.MaterialRippleLayout
import com.talrinia.uncoverhouston.R
import util.showToast

class AnnouncementDetailsFragment : Fragment() {

    /**
     * Run by onRequestPermissionsResult when every result for request code 412 is granted; while
     * it is null, a full grant does nothing.
     */
    @JvmField var onPermissionsGranted: (() -> Unit)? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_announcement_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both the argument bundle and the key are required; if either is missing, !! throws a
        // NullPointerException.
        val announcement = arguments?.getParcelable<AnnouncementFragment.Announcement>("ARG_ANNOUNCEMENT")!!
        announcement.bind(view)
        // Set description
        view.findViewById<TextView>(R.id.description).apply {
            // Removing the line limit and the ellipsis shows the whole description, and the margin
            // below adds 50 pixels above it.
            maxLines = Integer.MAX_VALUE
            ellipsize = null
            setLayoutParams((layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = 50
            })
        }

        // Create attachments view
        view.findViewById<LinearLayout>(R.id.attachments).apply {
            // The container is hidden when there are no attachments; otherwise it shows one row
            // per attachment.
            visibility = if (!announcement.attachments.isNullOrEmpty()) View.VISIBLE else View.GONE
            val downloadManager = view.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            announcement.attachments.forEach {
                addView((View.inflate(view.context, R.layout.announcement_attachment, null) as MaterialRippleLayout).apply {
                    // The label is the text after the last slash, so "a/b/report.pdf" shows
                    // "report.pdf"; a string with no slash is shown whole.
                    getChildView<TextView>().text = it.substringAfterLast('/')
                    setOnClickListener(DownloadClickListener(this@AnnouncementDetailsFragment, it, downloadManager))
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Each row fills the width and leaves 10 pixels below it.
                    bottomMargin = 10
                })
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Results for any other request code are ignored, and so is an empty result array, which
        // Android delivers when the request is interrupted.
        if (requestCode != 412 || grantResults.isEmpty())
            return
        // One denial is enough to show the toast and return, so the callback runs only when every
        // permission was granted.
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                context?.showToast(R.string.announcements_permissions_required)
                return
            }
        }
        onPermissionsGranted?.invoke()
    }

    companion object {

        @JvmField val storagePermissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
}
