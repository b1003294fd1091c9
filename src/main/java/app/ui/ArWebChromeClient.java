/*
 * Answers web-page requests for location and for media resources such as the camera. It grants
 * them only to an https origin whose host, compared case-insensitively, and port match the URL
 * given at construction; with no URL, or one without a host, every request is denied.
 */
package app.ui;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

public final class ArWebChromeClient extends WebChromeClient
{
	private final Uri allowedOrigin;

	public ArWebChromeClient()
	{
		this(null);
	}

	public ArWebChromeClient(Uri allowedOrigin)
	{
		this.allowedOrigin = allowedOrigin;
	}

	private boolean isAllowedOrigin(Uri origin)
	{
		if (origin == null || allowedOrigin == null || allowedOrigin.getHost() == null)
			return false;

		// Uri.getPort gives -1 when no port is written, so an origin with an explicit :443 does
		// not match a URL without one.
		return "https".equalsIgnoreCase(origin.getScheme())
				&& allowedOrigin.getHost().equalsIgnoreCase(origin.getHost())
				&& allowedOrigin.getPort() == origin.getPort();
	}

	@Override public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
	{
		boolean allowed = origin != null && isAllowedOrigin(Uri.parse(origin));
		callback.invoke(origin, allowed, false);
	}

	@Override public void onPermissionRequest(PermissionRequest request)
	{
		if (isAllowedOrigin(request.getOrigin()))
			request.grant(request.getResources());
		else
			request.deny();
	}
}
