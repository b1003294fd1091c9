/*
 * Zero-argument function that enqueues one download of its URL with the system DownloadManager.
 * The file is saved to the public Documents folder with a MIME type guessed from the URL's
 * extension. It returns Unit, which is what a Kotlin Function0 caller expects from invoke.
 */
package announcements;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import java.util.Locale;

import kotlin.Unit;

public final class DownloadFileAction extends Lambda implements kotlin.jvm.functions.Function0 {
   public final String url;
   public final AnnouncementDetailsFragment fragment;
   public final DownloadManager manager;

   @Override
   public Object invoke() {
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.url));
      String extension = MimeTypeMap.getFileExtensionFromUrl(this.url);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(extension, "getFileExtensionFromUrl(url)");
      Locale locale = Locale.getDefault();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
      String lowerExtension = extension.toLowerCase(locale);
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerExtension, "this as java.lang.String).toLowerCase(locale)");
      String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExtension);
      // An unknown or missing extension yields null, and the wildcard type then stands in so the
      // request still gets a MIME type.
      if (mimeType == null) {
         mimeType = "*/*";
      }

      // the file is saved under Documents with the last path segment of the URL as its name
      DownloadManager.Request configured = request.setMimeType(mimeType).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, StringsKt.substringAfterLast(this.url, '/', this.url));
      // Lets the media scanner index the finished file. If the URL contains no '/',
      // substringAfterLast above falls back to the whole URL as the file name.
      configured.allowScanningByMediaScanner();
      // The download id returned by enqueue is not kept, so this action cannot later query or
      // cancel the download.
      this.manager.enqueue(configured);
      return Unit.INSTANCE;
   }

   public DownloadFileAction(String url, AnnouncementDetailsFragment fragment, DownloadManager manager) {
      // Arity 0 tells the Kotlin Lambda base class that invoke takes no arguments.
      super(0);
      this.url = url;
      this.fragment = fragment;
      this.manager = manager;
   }
}
