/*
 * A VideoView that reads the video's pixel size whenever a URI is set and, while that size is
 * known, measures itself to keep the video's aspect ratio within the space its parent allows.
 * setVideoURI resets the size, picks a data source for MediaMetadataRetriever by URI scheme, and
 * tries the width and height metadata first, then a decoded frame. hasVideoSize is set only when
 * both values are positive, and onMeasure uses that flag to choose between the fitted size and
 * default measuring. The size is read on the caller's thread, network sources included.
 */
package com.talrinia.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

public class AspectRatioVideo extends VideoView {

	public int videoWidth = -1;
	public int videoHeight = -1;
	public boolean hasVideoSize = false;

	@Override
	public void setVideoURI( Uri uri, Map<String, String> headers ) {
		super.setVideoURI( uri, headers );
		// A new video's size is unknown until it is read below.
		videoWidth = -1;
		videoHeight = -1;
		hasVideoSize = false;
		MediaMetadataRetriever retriever = null;
		try {
			String scheme = uri.getScheme();
			// A URI without a scheme becomes "" because a switch on a null String throws; it then
			// falls to the default case.
			if ( scheme == null ) {
				scheme = "";
			}
			retriever = new MediaMetadataRetriever();
			switch ( scheme ) {
				case "https":
				case "http":
					// For http and https the request headers are passed through, and null is
					// replaced by an empty map.
					retriever.setDataSource( uri.toString(), headers == null ? new HashMap<>( 0 ) : headers );
					break;

				case "file":
				case "content":
					retriever.setDataSource( getContext(), uri );
					break;

				default:
					// Any other scheme is handed over as the plain URI string.
					retriever.setDataSource( uri.toString() );
					break;
			}
			try {
				videoWidth = Integer.parseInt( retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH ) );
				videoHeight = Integer.parseInt( retriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT ) );
			} catch ( NumberFormatException e ) {
				// Missing or non-numeric size metadata; a frame is tried below
			}
			if ( videoWidth <= 0 || videoHeight <= 0 ) {
				// A decoded frame supplies the size when the metadata gave none or gave a zero.
				Bitmap bitmap = retriever.getFrameAtTime();
				if (bitmap != null) {
					videoWidth = bitmap.getWidth();
					videoHeight = bitmap.getHeight();
				}
			}
			if ( videoWidth > 0 && videoHeight > 0 ) {
				hasVideoSize = true;
			}
		} catch ( Exception e ) {
			// Size stays unknown; default measuring is used
		} finally {
			if ( retriever != null ) {
				try { retriever.release(); } catch ( java.io.IOException ignored ) { }
			}
		}
	}

	public AspectRatioVideo( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	@Override
	public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		if ( hasVideoSize ) {
			// getDefaultSize gives the parent's size for EXACTLY and AT_MOST specs and the video's
			// size for UNSPECIFIED.
			int width = getDefaultSize( videoWidth, widthMeasureSpec );
			int height = getDefaultSize( videoHeight, heightMeasureSpec );
			// Cross-multiplying compares the two ratios without division; for a 1920x1080 video in
			// 1000x1000 space, 1920*1000 > 1000*1080, so height becomes 1000*1080/1920 = 562 and
			// width stays 1000.
			if ( videoWidth * height > width * videoHeight ) {
				height = width * videoHeight / videoWidth;
			} else if ( videoWidth * height < width * videoHeight ) {
				width = height * videoWidth / videoHeight;
			}
			setMeasuredDimension( width, height );
		} else {
			super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		}
	}
}
