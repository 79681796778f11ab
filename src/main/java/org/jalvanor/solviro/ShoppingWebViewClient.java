/*
 * Keeps every link inside the cash back WebView, and swaps the loader for the WebView once a page
 * finishes at full progress.
 */
package org.jalvanor.solviro;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShoppingWebViewClient extends WebViewClient
{
final WebViewShoppingCashBack activity;

ShoppingWebViewClient(WebViewShoppingCashBack webViewShoppingCashBack)
{
super();
activity = webViewShoppingCashBack;
}

public void onPageFinished(WebView webview, String s)
{

// Below progress 100, both views are left as they are.
if (webview.getProgress() == 100)
{
	activity.loaderView.setVisibility(View.GONE);
	activity.webView.setVisibility(View.VISIBLE);

}

}

public boolean shouldOverrideUrlLoading(WebView webview, String s)
{
// The URL is loaded here and true is returned, so navigation stays in this WebView.
webview.loadUrl(s);
	return true;
	
}
}
