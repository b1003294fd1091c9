/*
 * Lists events of one type in a RecyclerView. The events come from ContentApi.postJson, with a
 * JSON body holding the "type" argument. The parent fragment must implement OnEventClickCallback,
 * and it is kept as listener from attach to detach. The response callback hides the loading view
 * and builds Event objects from the "events" array. It then installs an ItemAdapter and an
 * EventListAdapter touch listener. An error code, a missing array or an empty array shows the
 * no-events view instead.
 */
package app.events

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrinia.uncoverhouston.R
import com.google.android.gms.maps.model.LatLng
import divider.ItemAdapter
import app.net.interceptors.ContentApi.INSTANCE as ApiClient
import org.json.JSONObject
import java.util.ArrayList
import java.util.Date

class ListFragment : Fragment() {

    /**
     * Only a parent fragment that implements this interface is accepted in onAttach.
     */
    interface OnEventClickCallback {

        fun onEventClick(event: EventsFragment.Event)
    }

    @JvmField var listener: OnEventClickCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check is made on parentFragment; a fragment with no parent, or a parent that does
        // not implement the interface, makes attach throw.
        if (parentFragment !is OnEventClickCallback)
            throw RuntimeException("$context must implement OnEventClickCallback")
        listener = parentFragment as OnEventClickCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_event_list, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the parent is no longer referenced once this fragment is detached.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.list).apply {
            isNestedScrollingEnabled = true
            // Tells RecyclerView that adapter changes do not change its own size, so it can skip
            // relayout of itself.
            setHasFixedSize(true)
            // Lets items draw into the padding area while scrolling.
            clipToPadding = false
            layoutManager = LinearLayoutManager(view.context)
            addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
        }

        // A shared fallback for an error response, a missing "events" array or an empty one.
        val onNoEvents = { view.findViewById<View>(R.id.no_events).visibility = View.VISIBLE }

        // The "type" argument is required; without it, !! throws before any request is sent.
        val type = arguments?.getString("type")!!
        Log.d("TAVIN", type)
        ApiClient.postJson(4, { response ->
            view.findViewById<View>(R.id.loading).visibility = View.GONE
            // Events are only shown for a successful response with a non-empty list
            response.optJSONArray("events")?.takeIf { response.optInt("error", -1) == 0 && it.length() > 0 }?.let {
                // An entry that is missing or is not an object is skipped, so the list can be
                // shorter than the array.
                val events = ArrayList<EventsFragment.Event>(it.length()).apply {
                    for (i in 0 until it.length()) {
                        val event = it.optJSONObject(i)
                        // Timestamps come in seconds and are multiplied by 1000 for Date's
                        // milliseconds, so 2 becomes 2000. A missing timestamp gives 0, the epoch;
                        // a missing coordinate gives NaN.
                        if (event != null) add(EventsFragment.Event(
                                event.optString("image"),
                                event.optString("title"),
                                Date(event.optLong("start_date") * 1000),
                                Date(event.optLong("end_date") * 1000),
                                event.optString("description"),
                                event.optString("url"),
                                event.optString("city"),
                                LatLng(event.optDouble("latitude"), event.optDouble("longitude"))
                        ))
                    }
                }
                list.adapter = ItemAdapter(events, R.layout.event_item)
                list.visibility = View.VISIBLE
                // Returning the list passes it to the next let. If every entry was skipped, the
                // empty list is still returned, so the no-events view stays hidden.
                events
            }?.let {
                // addOnItemTouchListener returns Unit, not null, so the elvis runs onNoEvents only
                // when the first let produced null.
                list.addOnItemTouchListener(EventListAdapter(this@ListFragment, it, list.context))
            } ?: onNoEvents()
        }, JSONObject().putOpt("type", type))
    }
}
