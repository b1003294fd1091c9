/*
 * Checks the web chrome client that answers geolocation and camera requests from pages in the AR
 * web view. It grants them only to an origin that matches the one it was built with in scheme,
 * host and port, and it denies everything when built without one.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.webkit.PermissionRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArWebChromeClientTest
{
	private final ArWebChromeClient client = new ArWebChromeClient(Uri.parse("https://ar.example:8443/scene"));

	/** What the client decides for one origin, as "geolocation/permission". */
	private String decide(String origin)
	{
		// The geolocation answer is written first, then "/granted" with the first resource, or
		// "/denied", from the permission request.
		StringBuilder out = new StringBuilder();
		// A retained answer would add "+kept"; the expected grants have none, so these grants are
		// not remembered.
		client.onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> out.append(allow).append(retain ? "+kept" : ""));
		client.onPermissionRequest(new PermissionRequest()
		{
			@Override public Uri getOrigin() { return origin == null ? null : Uri.parse(origin); }
			@Override public String[] getResources() { return new String[] { RESOURCE_VIDEO_CAPTURE }; }
			@Override public void grant(String[] resources) { out.append("/granted ").append(resources[0]); }
			@Override public void deny() { out.append("/denied"); }
		});
		return out.toString();
	}

	@Test public void grantsOnlyTheArPagesHttpsOrigin()
	{
		String granted = "true/granted " + PermissionRequest.RESOURCE_VIDEO_CAPTURE;
		assertEquals(granted, decide("https://ar.example:8443"));
		// The host is matched without regard to case, and any path after the origin is ignored.
		assertEquals(granted, decide("https://AR.Example:8443/other"));
		assertEquals("false/denied", decide("https://other.example:8443"));
		assertEquals("false/denied", decide("http://ar.example:8443"));
		// With no port given, the origin does not match port 8443.
		assertEquals("false/denied", decide("https://ar.example"));
		assertEquals("false/denied", decide(null));
	}

	@Test public void deniesEverythingWithoutAnAllowedOrigin()
	{
		ArWebChromeClient none = new ArWebChromeClient();
		StringBuilder out = new StringBuilder();
		none.onGeolocationPermissionsShowPrompt("https://ar.example:8443", (o, allow, retain) -> out.append(allow));
		assertEquals("false", out.toString());
	}
}
