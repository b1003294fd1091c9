/*
 * Click handler for an attachment download. It builds a DownloadFileAction for its URL and runs it
 * at once when the storage permissions are already held. Otherwise it asks the fragment to request
 * them and parks the action in the fragment's onPermissionsGranted field.
 */
package announcements;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import java.util.Arrays;

public final class DownloadClickListener implements View.OnClickListener {
   public final AnnouncementDetailsFragment fragment;
   public final String url;
   public final DownloadManager downloadManager;

   @Override
   public final void onClick(View view) {
      DownloadFileAction action = new DownloadFileAction(this.url, this.fragment, this.downloadManager);
      Context context = view.getContext();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "v.context");
      String[] permissions = AnnouncementDetailsFragment.storagePermissions;
      // without the storage permissions, request them and download once they are granted
      if (!util.AppUtils.hasPermissions(context, Arrays.copyOf(permissions, permissions.length))) {
         // Request code 412 is how this permission request is identified when its result comes
         // back to the fragment.
         fragment.requestPermissions(permissions, 412);
         fragment.onPermissionsGranted = action;
      } else {
         action.invoke();
      }

   }

   public DownloadClickListener(AnnouncementDetailsFragment fragment, String url, DownloadManager downloadManager) {
      this.fragment = fragment;
      this.url = url;
      this.downloadManager = downloadManager;
   }
}
