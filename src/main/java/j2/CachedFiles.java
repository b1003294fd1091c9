package j2;

import com.talrinia.sdk.provider.VideoCacheProvider;

import java.io.File;

/** Videos already in the cache: a finished download is made read-only. */
public final class CachedFiles {
    public static File find(String url) {
        File file = new File(VideoCacheProvider.mCacheDir, url.substring(url.lastIndexOf('/')));
        return file.exists() && !file.canWrite() ? file : null;
    }
}
