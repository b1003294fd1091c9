/*
 * Blocks on a download task, so it must run off the main thread. When the task is done, it deletes
 * the target file unless CachedFiles.finished shows it was marked read-only.
 */
package download;

import android.os.AsyncTask;

import com.talrinia.sdk.provider.VideoCacheProvider;

/** Waits for a video download; a download that did not finish leaves no partial file behind. */
public final class DownloadListener implements Runnable {
    public final AsyncTask task;

    public DownloadListener(AsyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.get();
        } catch (Exception ignored) {
            // the file check below covers a failed download
        }
        // Any AsyncTask that is not a FileDownloadTask throws ClassCastException here.
        VideoCacheProvider.FileDownloadTask download = (VideoCacheProvider.FileDownloadTask) task;
        if (download.mFile != null && !CachedFiles.finished(download.mFile)) {
            download.mFile.delete();
        }
    }
}
