/*
 * Shows, as a vertical list, the announcements fetched with request code 5 of the content API
 * client. onViewCreated sets up the RecyclerView and sends the request. The response callback
 * either builds Announcement objects for an ItemAdapter and an AnnouncementTouchListener, or shows
 * the no_announcements view. A tap reaches the parent fragment through callback, which onAttach
 * sets from the parent and onDetach clears, so taps made after detach are dropped by the
 * listener's null check.
 */
package announcements

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import announcements.AnnouncementFragment.Announcement
import com.talrinia.uncoverhouston.R
import divider.ItemAdapter
import app.net.interceptors.ContentApi.INSTANCE as ApiClient
import org.json.JSONArray
import org.json.JSONObject

class AnnouncementListFragment : Fragment() {

    /**
     * Implemented by the parent fragment. AnnouncementTouchListener calls it with the tapped entry
     * of the shown list.
     */
    interface OnAnnouncementClickCallback {
        fun onAnnouncementClick(announcement: Announcement)
    }

    /**
     * Null before onAttach and after onDetach.
     */
    var callback: OnAnnouncementClickCallback? = null

    /**
     * The parent fragment must implement OnAnnouncementClickCallback. Any other host, including
     * being attached straight to an activity, throws here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        if (parent is OnAnnouncementClickCallback) {
            callback = parentFragment as OnAnnouncementClickCallback
        } else {
            // A fragment with no parent puts null at the start of this message.
            throw RuntimeException("$parent must implement OnAnnouncementClickCallback")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached fragment no longer holds its former parent.
        callback = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_announcement_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val recyclerView = view.findViewById<RecyclerView>(R.id.list)
        recyclerView.isNestedScrollingEnabled = true
        // A fixed size lets the list skip measuring itself again when its items change.
        recyclerView.setHasFixedSize(true)
        // With padding not clipped, rows scroll into the padding area instead of being cut off at
        // its edge.
        recyclerView.clipToPadding = false
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))

        // The loading indicator is hidden first, so it goes away whether the response succeeds or
        // not.
        ApiClient.sendRequest(5, { response: JSONObject ->
            view.findViewById<View>(R.id.loading).visibility = View.GONE

            // A missing "error" key gives -1. Only 0 counts as success.
            val status = response.optInt("error", -1)
            // optJSONArray gives null when the key is absent or its value is not an array, and
            // that case falls to the else branch.
            val jsonArr: JSONArray? = response.optJSONArray("announcements")

            // An empty announcements array shows the no_announcements view, the same as an error
            // status.
            if (status == 0 && jsonArr != null && jsonArr.length() > 0) {
                // The list is sized to the array, which is an upper bound because non-object
                // entries are skipped.
                val announcements = ArrayList<Announcement>(jsonArr.length())
                for (i in 0 until jsonArr.length()) {
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array.
                    jsonArr.optJSONObject(i)?.let { announcement ->
                        val attachments = ArrayList<String>()
                        // A missing or non-array attachments value leaves this announcement's
                        // attachment list empty.
                        val attachmentsArray = announcement.optJSONArray("attachments")
                        if (attachmentsArray != null) {
                            for (j in 0 until attachmentsArray.length()) {
                                // Missing attachment entries become "". Blank strings are dropped
                                // by the filter below, so an announcement may end up with no
                                // attachments.
                                attachments.add(attachmentsArray.optString(j, ""))
                            }
                        }

                        val title = announcement.optString("title")
                        val desc = announcement.optString("description")
                        // A missing "featured" flag reads as false. Missing text fields read as
                        // "".
                        val featured = announcement.optBoolean("featured")
                        val date = announcement.optString("date")

                        announcements.add(
                            Announcement(
                                title,
                                desc,
                                featured,
                                date,
                                attachments.filter { it -> !it.isBlank() }
                            )
                        )
                    }
                }

                // Example: {"error":0,"announcements":[{"title":"A","attachments":["x"," "]}]}
                // gives one row titled A with attachments [x], an empty description and date, and
                // featured false.
                recyclerView.adapter = ItemAdapter(
                    announcements,
                    R.layout.announcement_list_item
                )
                // The list is made visible only here, once the adapter is set.
                recyclerView.visibility = View.VISIBLE

                // The touch listener gets the same list the adapter shows, so a touched position
                // maps to the same announcement.
                recyclerView.addOnItemTouchListener(
                    AnnouncementTouchListener(
                        this@AnnouncementListFragment,
                        announcements,
                        recyclerView.context
                    )
                )
            } else {
                // Example: {"error":1}, and also an error of 0 with an empty announcements array,
                // both end here, and the list is never made visible.
                view.findViewById<View>(R.id.no_announcements).visibility = View.VISIBLE
            }
        }, null)
    }
}
