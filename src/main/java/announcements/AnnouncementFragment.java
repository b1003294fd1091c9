/*
 * Hosts a master-detail flow for announcements inside its own child fragment manager. Once the
 * view is created, the content container is filled with the list fragment. Each click reported
 * back through the list's callback then stacks a details fragment on top of the list. Announcement
 * is the parcelable value passed between them, and it also binds itself into a list row view. The
 * details fragment receives the announcement through its arguments bundle, so the write and read
 * order in Announcement must stay matched for that hand-off to work.
 */
package announcements;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import divider.ItemAdapter;

import com.talrinia.uncoverhouston.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementFragment extends Fragment implements AnnouncementListFragment.OnAnnouncementClickCallback {
   /**
    * Views kept for this fragment; the map is emptied in onDestroyView so no view from a destroyed
    * layout stays referenced.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.viewCache.clear();
   }

   @Override
   public void onAnnouncementClick(Announcement announcement) {
      // Uses the child fragment manager, so the list and details fragments live inside this
      // fragment's R.id.content rather than in the activity's container.
      FragmentManager manager = this.getChildFragmentManager();
      FragmentTransaction transaction = manager.beginTransaction();
      // Enter uses slide_in_right and pop-exit uses slide_out_right. The zeros leave exit and
      // pop-enter unanimated, so the list beneath stays still.
      transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
      // Putting the transaction on the back stack lets Back pop the details fragment and show the
      // list again.
      transaction.addToBackStack(null);
      Fragment details = new AnnouncementDetailsFragment();
      Bundle arguments = new Bundle(1);
      arguments.putParcelable("ARG_ANNOUNCEMENT", announcement);
      details.setArguments(arguments);
      // Using add rather than replace keeps the list fragment in place underneath, so it is still
      // there when the details fragment is popped.
      transaction.add(R.id.content, details);
      transaction.commit();
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      FragmentManager manager = this.getChildFragmentManager();
      FragmentTransaction transaction = manager.beginTransaction();
      // Runs on every view creation, so the container always starts with a fresh list fragment in
      // place of whatever it held.
      transaction.replace(R.id.content, new AnnouncementListFragment());
      transaction.commit();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.fragment_announcement, container, false);
   }

   /**
    * Immutable announcement record that is parcelled into fragment arguments and bound into list
    * rows; equality, hash and string form all cover the same five fields.
    */
   public static final class Announcement implements ItemAdapter.Bindable, Parcelable {
      public static final Parcelable.Creator<AnnouncementFragment.Announcement> CREATOR;
      public final List<String> attachments;
      public final String date;
      public final String description;
      public final boolean featured;
      public final String title;

      static {
         final class AnnouncementCreator implements Parcelable.Creator<AnnouncementFragment.Announcement> {
            @Override
            public AnnouncementFragment.Announcement createFromParcel(Parcel parcel) {
               Intrinsics.checkNotNullParameter(parcel, "parcel");
               // Reads the fields in exactly the order writeToParcel writes them: title,
               // description, featured as an int where any non-zero value means true, date, then
               // attachments. Changing the order on either side scrambles the fields.
               return new AnnouncementFragment.Announcement(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.createStringArrayList());
            }

            @Override
            public AnnouncementFragment.Announcement[] newArray(int size) {
               return new AnnouncementFragment.Announcement[size];
            }
         }

         CREATOR = new AnnouncementCreator();
      }

      /**
       * A null title, description, date or attachments list throws at construction, so every
       * instance has non-null fields, which hashCode depends on.
       */
      public Announcement(final String title, final String description, final boolean featured, final String date, List<String> attachments) {
         super();
         Intrinsics.checkNotNullParameter(title, "title");
         Intrinsics.checkNotNullParameter(description, "description");
         Intrinsics.checkNotNullParameter(date, "date");
         Intrinsics.checkNotNullParameter(attachments, "attachments");
         this.title = title;
         this.description = description;
         this.featured = featured;
         this.date = date;
         this.attachments = attachments;
      }

      @Override
      public int describeContents() {
         // Zero because no file descriptors are written into the parcel.
         return 0;
      }

      @Override
      public boolean equals(final Object obj) {
         boolean result;
         if (this == obj) {
            result = true;
         } else {
            if (obj instanceof AnnouncementFragment.Announcement) {
               AnnouncementFragment.Announcement other = (AnnouncementFragment.Announcement)obj;
               if (Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.description, other.description) && this.featured == other.featured && Intrinsics.areEqual(this.date, other.date) && Intrinsics.areEqual(this.attachments, other.attachments)) {
                  result = true;
                  return result;
               }
            }

            result = false;
         }

         return result;
      }

      @Override
      public int hashCode() {
         int titleHash = this.title.hashCode();
         int descriptionHash = this.description.hashCode();
         int featuredHash = this.featured ? 1 : 0;
         // Folds the fields with multiplier 31 in declaration order. featured contributes 1 or 0,
         // so two announcements that differ only in that flag hash differently.
         return (((titleHash * 31 + descriptionHash) * 31 + featuredHash) * 31 + this.date.hashCode()) * 31 + this.attachments.hashCode();
      }

      @Override
      public void bind(View view) {
         // The featured marker takes no space on announcements that are not featured.
         view.findViewById(R.id.featured).setVisibility(this.featured ? View.VISIBLE : View.GONE);

         ((TextView)view.findViewById(R.id.date)).setText(this.date);
         ((TextView)view.findViewById(R.id.title)).setText(this.title);
         ((TextView)view.findViewById(R.id.description)).setText(this.description);
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder("Announcement(title=");
         builder.append(this.title);
         builder.append(", description=");
         builder.append(this.description);
         builder.append(", featured=");
         builder.append(this.featured);
         builder.append(", date=");
         builder.append(this.date);
         builder.append(", attachments=");
         builder.append(this.attachments);
         builder.append(')');
         return builder.toString();
      }

      @Override
      public void writeToParcel(Parcel out, int flags) {
         Intrinsics.checkNotNullParameter(out, "out");
         out.writeString(this.title);
         out.writeString(this.description);
         // Stored as 1 or 0 so that createFromParcel can turn it back into a boolean by testing
         // for non-zero.
         out.writeInt(this.featured ? 1 : 0);
         out.writeString(this.date);
         out.writeStringList(this.attachments);
      }
   }
}
