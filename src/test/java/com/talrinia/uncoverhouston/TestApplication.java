/*
 * Attaches two content providers when the test application starts. Each gets its own ProviderInfo
 * whose authority is the package name plus a suffix, and attachInfo runs the provider's onCreate,
 * so the provider is set up before any test uses it.
 */
package com.talrinia.uncoverhouston;

import android.app.Application;
import android.content.pm.ProviderInfo;
import com.squareup.picasso.PicassoProvider;
import com.talrinia.sdk.provider.VideoCacheProvider;

/**
 * Test Application (robolectric.properties). Robolectric creates none of the content providers the
 * manifest declares, so they are attached here as Android would.
 */
public class TestApplication extends Application
{
	@Override public void onCreate()
	{
		super.onCreate();
		ProviderInfo info = new ProviderInfo();
		info.authority = getPackageName() + ".com.squareup.picasso";
		new PicassoProvider().attachInfo(this, info);
		ProviderInfo videoCache = new ProviderInfo();
		videoCache.authority = getPackageName() + ".videocache";
		new VideoCacheProvider().attachInfo(this, videoCache);
	}
}
