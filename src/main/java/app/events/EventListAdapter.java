/*
 * Turns a click on a list row into an event callback on the owning ListFragment's listener.
 */
package app.events;

import android.content.Context;

import app.events.EventsFragment.Event;
import kotlin.jvm.internal.Intrinsics;
import divider.ClickableAdapter;

import java.util.ArrayList;

public final class EventListAdapter extends ClickableAdapter {
    public final ListFragment fragment;
    /**
     * Held by reference, not copied.
     */
    public final ArrayList<Event> list;

    public EventListAdapter(ListFragment fragment, ArrayList<Event> list, Context context) {
        super(context);
        this.fragment = fragment;
        this.list = list;
        Intrinsics.checkNotNullExpressionValue(context, "context");
    }

    @Override
    public void onItemClick(int index) {
        ListFragment.OnEventClickCallback listener = this.fragment.listener;
        // Clicks are ignored while the fragment has no listener; otherwise the row index picks the
        // event from the shared list.
        if (listener != null) {
            Event event = this.list.get(index);
            Intrinsics.checkNotNullExpressionValue(event, "list[index]");
            listener.onEventClick(event);
        }
    }
}
