package announcements;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import b8.g_2;

import j8.l_2;

import java.util.Locale;

import r7.i_2;

public final class DownloadFileAction extends g_2 implements a8.a_2 {
   public final String url;
   public final AnnouncementDetailsFragment fragment;
   public final DownloadManager manager;

   @Override
   public Object invoke() {
      // Notification visibility 1 shows progress and completion; network types 3 allow both mobile
      // and Wi-Fi.
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.url));
      String extension = MimeTypeMap.getFileExtensionFromUrl(this.url);
      h6.a_2.f(extension, "getFileExtensionFromUrl(url)");
      Locale locale = Locale.getDefault();
      h6.a_2.f(locale, "getDefault()");
      // The extension is lowercased with the default locale before the MIME lookup.
      String lowerExtension = extension.toLowerCase(locale);
      h6.a_2.f(lowerExtension, "this as java.lang.String).toLowerCase(locale)");
      String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExtension);
      if (mimeType == null) {
         mimeType = "*/*";
      }

      // the file is saved under Documents with the last path segment of the URL as its name
      DownloadManager.Request configured = request.setMimeType(mimeType).setNotificationVisibility(1).setAllowedNetworkTypes(3).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, l_2.C(this.url, '/', null, 2));
      configured.allowScanningByMediaScanner();
      this.manager.enqueue(configured);
      return i_2.a;
   }

   public DownloadFileAction(String url, AnnouncementDetailsFragment fragment, DownloadManager manager) {
      super(0);
      this.url = url;
      this.fragment = fragment;
      this.manager = manager;
   }
}
