/*
 * Handles page loads in the offers WebView. It hides the loader once a page has fully loaded, and
 * it hands market, vnd:youtube, tel and mailto links and Play Store detail pages to ACTION_VIEW
 * intents. After each such handoff it finishes the activity.
 */
package org.jalvanor.solviro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OffersWebViewClient extends WebViewClient
{
final WebViewAppOffers activity;

OffersWebViewClient(WebViewAppOffers webViewAppOffers)
{
super();
activity = webViewAppOffers;
}

public void onPageFinished(WebView webview, String s)
{

// Only a page reported at progress 100 reveals the WebView; otherwise the loader stays visible.
if (webview.getProgress() == 100)

{
	activity.loaderView.setVisibility(View.GONE);
	activity.webView.setVisibility(View.VISIBLE);
}
else
{
	activity.loaderView.setVisibility(View.VISIBLE);
}

}


public boolean shouldOverrideUrlLoading(WebView webview, String s)
{
	if (s.startsWith("market://") || s.startsWith("vnd:youtube") || s.startsWith("tel:") ||  s.startsWith("mailto:"))
	{
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(s));
		activity.startActivity(intent);
		activity.finish();
	}
	else
		if (s.startsWith("https://play.google.com/store/apps/details?id="))
		{
			// Stripping the web prefix leaves the app id, so a page for com.example.app becomes a
			// market details URI for com.example.app.
			String appTag = s.replace("https://play.google.com/store/apps/details?id=", "");
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse("market://details?id="+appTag.trim()));
			activity.startActivity(intent);
			activity.finish();
		}
		else
			if (s.startsWith("http://play.google.com/store/apps/details?id="))
			{
				String appTag = s.replace("http://play.google.com/store/apps/details?id=", "");
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse("market://details?id="+appTag.trim()));
				activity.startActivity(intent);
				activity.finish();
			}
			else
			{
				// Every other URL loads in this same WebView.
				webview.loadUrl(s);
			}
	// Returning true stops the WebView's own load, since each branch above has already handled the
	// URL.
	return true;
}
}
