/*
 * Keeps each link navigation inside the same WebView by loading it there and returning true.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ArWebViewClient extends WebViewClient
{
	@SuppressWarnings("deprecation")
	@Override public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}
