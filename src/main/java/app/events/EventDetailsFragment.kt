/*
 * Displays one event from the "ARG_EVENT" argument. It shows the event's image through Picasso, a
 * start-to-end date range, the title, the description, an optional link and a map. The map is a
 * SupportMapFragment built from fixed GoogleMapOptions. It replaces the contents of R.id.map as a
 * child fragment. It also receives a MapCameraMover for this event through getMapAsync.
 */
package app.events

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.talrinia.uncoverhouston.R
import com.google.android.gms.maps.GoogleMapOptions
import com.squareup.picasso.Picasso
import maps.SupportMapFragment
import app.ui.ActionClickListener

class EventDetailsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_event_details, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The argument is required; a missing bundle or key makes !! throw a NullPointerException.
        val event = arguments?.getParcelable<EventsFragment.Event>("ARG_EVENT")!!
        // fit and centerCrop scale the image to fill the ImageView and crop the overflow; the
        // placeholder shows until the image loads.
        Picasso.get().load(event.image)
                .placeholder(R.drawable.ic_broken_image)
                .fit()
                .centerCrop()
                .into(view.findViewById<ImageView>(R.id.image))

        // Fills event_date with six values: day, month name and year for the start, then the same
        // for the end. "LLLL" gives the standalone full month name, which some locales return in
        // lower case, so capitalize makes it start with a capital.
        view.findViewById<TextView>(R.id.date).text = requireActivity().getString(R.string.event_date,
                DateFormat.format("d", event.startDate),
                DateFormat.format("LLLL", event.startDate).toString().capitalize(),
                DateFormat.format("yyyy", event.startDate),
                DateFormat.format("d", event.endDate),
                DateFormat.format("LLLL", event.endDate).toString().capitalize(),
                DateFormat.format("yyyy", event.endDate))
        view.findViewById<TextView>(R.id.title).text = event.title
        view.findViewById<TextView>(R.id.description).text = event.description

        val link = view.findViewById<View>(R.id.link_layout)
        // A null, empty or whitespace-only link hides the whole link row.
        if (event.link.isNullOrBlank()) {
            link.visibility = View.GONE
        } else {
            link.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.link).apply {
                text = event.link
                setOnClickListener(ActionClickListener(event, 3))
            }
        }

        val mapOptions = GoogleMapOptions()
        // Zoom buttons, compass and tilt gestures are on; rotate gestures are off.
        mapOptions.zoomControlsEnabled(true)
                .compassEnabled(true)
                .rotateGesturesEnabled(false)
                .tiltGesturesEnabled(true)
        val mapFragment = SupportMapFragment.newInstance(mapOptions)
        val callback = MapCameraMover(event)
        // MapCameraMover is registered on the new map fragment before the transaction is
        // committed.
        mapFragment.getMapAsync(callback)
        // replace keeps only this map in R.id.map; the map fades in, and 0 means no exit
        // animation.
        childFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, 0)
                .replace(R.id.map, mapFragment)
                .commit()
    }
}
