/*
 * A content provider whose query, getType and insert return null and whose delete and update
 * return 0, so its only work is in onCreate, which stores a cache directory in a static field for
 * other code to read. The nested task downloads the URL passed as its first argument into a given
 * file, writing it in 4 KB chunks and then marking it read-only. A file that already exists is not
 * downloaded again, because the task cancels itself in its constructor.
 */
package com.talrinia.sdk.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import download.DownloadListener;

public class VideoCacheProvider extends ContentProvider {

	public static volatile File mCacheDir;
	@Override
	public boolean onCreate() {
		Context context = getContext();
		// The field is static and volatile so code without the provider instance can read it;
		// external storage is used only when no context is available yet.
		mCacheDir = context != null ? context.getCacheDir() : Environment.getExternalStorageDirectory();
		return true;
	}
	@Override
	public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder ) {
		return null;
	}
	@Override
	public String getType( Uri uri ) {
		return null;
	}
	@Override
	public Uri insert( Uri uri, ContentValues values ) {
		return null;
	}
	@Override
	public int delete( Uri uri, String selection, String[] selectionArgs ) {
		return 0;
	}
	@Override
	public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs ) {
		return 0;
	}
	public static class FileDownloadTask extends AsyncTask {

		public File mFile;
		public FileDownloadTask( File file ) {
			// An already cached file is not downloaded again
			if ( file.exists() ) {
				// In this branch mFile stays null and the parent directories are not created.
				cancel( true );
			} else {
				if ( !file.getParentFile().exists() ) {
					file.getParentFile().mkdirs();
				}
				mFile = file;
			}
		}
		@Override
		public Object doInBackground( Object... params ) {
			// The cast needs the execute arguments to arrive as a String array; only the first
			// entry, the URL, is used.
			String[] urls = (String[]) params;
			InputStream input = null;
			OutputStream output = null;
			try {
				mFile.createNewFile();
				URL url = new URL( urls[0] );
				URLConnection urlConnection = url.openConnection();
				// The connect timeout is 5 seconds and each read may block for up to 30 seconds.
				urlConnection.setConnectTimeout( 5000 );
				urlConnection.setReadTimeout( 30000 );
				urlConnection.connect();
				input = new BufferedInputStream( urlConnection.getInputStream() );
				output = new FileOutputStream( mFile );
				byte data[] = new byte[1024 * 4];
				int count;
				// A read can return fewer bytes than the 4096-byte buffer holds, so only count
				// bytes are written each time.
				while ( ( count = input.read( data, 0, data.length ) ) != -1 ) {
					output.write( data, 0, count );
				}
				output.flush();
				output.close();
				input.close();
				// The file is marked read-only only after the whole body has been written and both
				// streams have been closed.
				mFile.setReadOnly();
			} catch ( Exception e ) {
				// Streams left open by a failure are closed here.
				try {
					if ( output != null ) output.close();
					if ( input != null ) input.close();
				} catch ( Exception ignored ) {
				}
			}
			// The result is always null, so callers learn the outcome only by checking the file.
			return null;
		}
	}
}
