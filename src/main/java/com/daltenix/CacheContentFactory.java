package com.daltenix;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talrinia.sdk.provider.VideoCacheProvider;

import download.CachedFiles;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import download.DownloadListener;

/**
 * A content factory that caches video files and points video contents to the cached copy
 */
public class CacheContentFactory extends DalteNixContentFactory {
	/**
	 * Returns a DalteNixContent based on a JSON content description.
	 * The content returned must match the type specified in the provided JSONObject. 
	 * @param json JSONObject describing the content
	 * @return A DalteNixContent content, refer to DalteNixContent.getType() for the actual type of the content returned
	 * @throws CraftARSDKException if an error occurs such as JSON parsing problems
	 */
	@Override
	public DalteNixContent contentFromJSONObject(JSONObject json) throws CraftARSDKException
	{
		switch(DalteNixContentBase.contentTypeFromJSON(json))	
		{
			// video content
			case 1:
				String videoUrl = json.optString("video_url").trim();
				if(!TextUtils.isEmpty(videoUrl)){
					File file = CachedFiles.find(videoUrl);
					if (file != null) {
						try {
							// Rewrites the caller's JSON in place so the video content reads the
							// local path.
							json.putOpt("video_url", file.getAbsolutePath());
						} catch (JSONException ignored) {
						}
					} else {
						// Keeps the leading slash: ".../clips/a.mp4" gives "/a.mp4", which is
						// placed under the cache directory.
						String fileName = videoUrl.substring(videoUrl.lastIndexOf('/'));
						File video = new File(VideoCacheProvider.mCacheDir, fileName);
						VideoCacheProvider.FileDownloadTask download = new VideoCacheProvider.FileDownloadTask(video);
						// The download runs in the background. This call still returns content
						// pointing at the remote URL, so the cached copy is used only on a later
						// load.
						AsyncTask<String, Integer, Void> task = download.execute(new String[] {videoUrl});
						if (!task.isCancelled()) {
							DownloadListener listener = new DownloadListener(task);
							Thread thread = new Thread(listener);
							thread.start();
						}
					}
				}

				return new ContentVideo(json);
			// image button content
			case 3:
				return new ContentImageButton(json);
			default:
				return super.contentFromJSONObject(json);
		}
	}
}
