/*
 * Hosts the events screen: on view creation it places a ListFragment for the requested type into
 * the content container, and as that list's click callback it stacks an EventDetailsFragment over
 * it for the chosen event. Event is the parcelable item the screens exchange, and it also binds
 * itself into a list row view.
 */
package app.events;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrinia.uncoverhouston.R;
import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import divider.ItemAdapter;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class EventsFragment extends Fragment implements ListFragment.OnEventClickCallback {

    /**
     * Immutable event record shown in list rows and passed between fragments in a Bundle.
     */
    public static final class Event implements ItemAdapter.Bindable, Parcelable {
        /**
         * Used by the platform to rebuild Events and arrays of them from a Parcel.
         */
        public static final Creator<Event> CREATOR = new EventCreator();
        public final String city;
        public final String description;
        public final Date endDate;
        public final String image;
        public final String link;
        public final LatLng location;
        public final Date startDate;
        public final String title;

        public static final class EventCreator implements Creator<Event> {
            @Override
            public Event createFromParcel(Parcel source) {
                Intrinsics.checkNotNullParameter(source, "parcel");
                // Fields are read in exactly the order writeToParcel writes them; changing one
                // order without the other assigns values to the wrong fields.
                String image = source.readString();
                String title = source.readString();
                Serializable startDate = source.readSerializable();
                Serializable endDate = source.readSerializable();
                String description = source.readString();
                String link = source.readString();
                String city = source.readString();
                Parcelable location = source.readParcelable(Event.class.getClassLoader());

                // The casts throw ClassCastException if the stored objects are not a Date and a
                // LatLng, and the constructor's null checks reject missing required fields.
                return new Event(image, title, (Date) startDate, (Date) endDate, description, link, city, (LatLng) location);
            }

            @Override
            public Event[] newArray(int size) {
                return new Event[size];
            }
        }

        /**
         * Every field except link must be non-null; link alone may be null.
         */
        public Event(String image, String title, Date startDate, Date endDate, String description, String link, String city, LatLng location) {
            Intrinsics.checkNotNullParameter(image, "image");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(startDate, "startDate");
            Intrinsics.checkNotNullParameter(endDate, "endDate");
            Intrinsics.checkNotNullParameter(description, "description");
            Intrinsics.checkNotNullParameter(city, "city");
            Intrinsics.checkNotNullParameter(location, "location");
            this.image = image;
            this.title = title;
            this.startDate = startDate;
            this.endDate = endDate;
            this.description = description;
            this.link = link;
            this.city = city;
            this.location = location;
        }

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Event)) {
                return false;
            }
            Event event = (Event) other;
            // Compares all eight fields; link is compared null-safely.
            if (!Intrinsics.areEqual(this.image, event.image) || !Intrinsics.areEqual(this.title, event.title) || !Intrinsics.areEqual(this.startDate, event.startDate) || !Intrinsics.areEqual(this.endDate, event.endDate) || !Intrinsics.areEqual(this.description, event.description) || !Intrinsics.areEqual(this.link, event.link) || !Intrinsics.areEqual(this.city, event.city) || !Intrinsics.areEqual(this.location, event.location)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Chains each field with multiplier 31 in declaration order, with a null link counting
            // as 0, so equal events hash alike.
            int hashCode = ((((((((this.image.hashCode() * 31) + this.title.hashCode()) * 31) + this.startDate.hashCode()) * 31) + this.endDate.hashCode()) * 31) + this.description.hashCode()) * 31;
            return ((((hashCode + (this.link == null ? 0 : this.link.hashCode())) * 31) + this.city.hashCode()) * 31) + this.location.hashCode();
        }

        /**
         * Fills a row view from startDate and title: day as two digits, short month name,
         * four-digit year, and a subtitle from the event_list_subtitle string with the 24-hour
         * start time and city.
         */
        @Override
        public void bind(View view) {
            ((TextView) view.findViewById(R.id.day)).setText(DateFormat.format("dd", this.startDate));

            // The short month name follows the device locale and is capitalized in case the locale
            // writes it in lower case.
            String format = DateFormat.format("MMM", this.startDate).toString();
            ((TextView) view.findViewById(R.id.month)).setText(StringsKt.capitalize(format));

            ((TextView) view.findViewById(R.id.year)).setText(DateFormat.format("yyyy", this.startDate));
            ((TextView) view.findViewById(R.id.title)).setText(this.title);
            ((TextView) view.findViewById(R.id.subtitle)).setText(view.getContext().getString(R.string.event_list_subtitle, new Object[]{DateFormat.format("HH:mm", this.startDate), this.city}));
        }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder("Event(image=");
            b.append(this.image);
            b.append(", title=");
            b.append(this.title);
            b.append(", startDate=");
            b.append(this.startDate);
            b.append(", endDate=");
            b.append(this.endDate);
            b.append(", description=");
            b.append(this.description);
            b.append(", link=");
            b.append(this.link);
            b.append(", city=");
            b.append(this.city);
            b.append(", location=");
            b.append(this.location);
            b.append(')');
            return b.toString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // location is written with the caller's flags; the read side loads it with Event's
            // class loader.
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeString(this.image);
            out.writeString(this.title);
            out.writeSerializable(this.startDate);
            out.writeSerializable(this.endDate);
            out.writeString(this.description);
            out.writeString(this.link);
            out.writeString(this.city);
            out.writeParcelable(this.location, flags);
        }
    }

    /**
     * Cleared whenever the view is destroyed, so no View is held past the view's lifetime.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onEventClick(Event event) {
        // Uses the child fragment manager, so the details screen lives inside this fragment's
        // content container.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Slides in from the right on entry and out to the right when popped; the exit and
        // pop-enter animations are none.
        transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
        // The back-stack entry lets Back remove the details screen.
        transaction.addToBackStack(null);
        Fragment fragment = new EventDetailsFragment();
        Bundle bundle = new Bundle();
        // The event travels under the key ARG_EVENT.
        bundle.putParcelable("ARG_EVENT", event);
        fragment.setArguments(bundle);
        // add rather than replace keeps the list fragment under the details screen.
        transaction.add(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle bundle = getArguments();
        String type = bundle == null ? null : bundle.getString("type");
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A missing type argument throws here, before any fragment is created.
        Intrinsics.checkNotNull(type);
        Fragment fragment = new ListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        fragment.setArguments(arguments);
        // replace drops whatever was in the content container, so a second call does not stack
        // lists.
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated unattached; the fragment framework adds the view to container.
        return inflater.inflate(R.layout.fragment_events, container, false);
    }
}
