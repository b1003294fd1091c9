/*
 * Maps a video URL to a file in the cache directory named after the URL's last segment. The file
 * counts as a finished download only when it exists and its owner can no longer write to it.
 */
package download;

import com.talrinia.sdk.provider.VideoCacheProvider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

/** Videos already in the cache: a finished download is made read-only. */
public final class CachedFiles {
    public static File find(String url) {
        // The substring keeps the slash, so "a/b/clip.mp4" gives "/clip.mp4" under mCacheDir; a
        // URL with no '/' gives index -1 and throws.
        File file = new File(VideoCacheProvider.mCacheDir, url.substring(url.lastIndexOf('/')));
        return finished(file) ? file : null;
    }

    /** Whether the file exists with its owner's write permission taken away. */
    public static boolean finished(File file) {
        try {
            return file.exists() && !Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OWNER_WRITE);
        } catch (IOException | UnsupportedOperationException e) {
            return false;
        }
    }
}
