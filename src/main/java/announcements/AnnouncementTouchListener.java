/*
 * Maps a tapped row index to the announcement at that index in the list the adapter shows, and
 * passes it to the fragment's callback.
 */
package announcements;

import android.content.Context;

import java.util.List;

import divider.ClickableAdapter;

/** A tap on an announcement row tells the list's callback which announcement it was. */
public final class AnnouncementTouchListener extends ClickableAdapter {
    public final AnnouncementListFragment fragment;
    public final List<AnnouncementFragment.Announcement> list;

    public AnnouncementTouchListener(AnnouncementListFragment fragment, List<AnnouncementFragment.Announcement> list, Context context) {
        super(context);
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onItemClick(int index) {
        // The callback is read on every tap, so taps after the fragment detaches, when it is null,
        // do nothing.
        AnnouncementListFragment.OnAnnouncementClickCallback callback = fragment.getCallback();
        if (callback != null) {
            callback.onAnnouncementClick(list.get(index));
        }
    }
}
