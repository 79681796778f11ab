/*
 * Lets the site browser WebView load every link itself and prints each requested URL to standard
 * output. Whenever a page finishes, it dismisses the activity's progress dialog.
 */
package org.jalvanor.solviro;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SiteBrowserWebViewClient extends WebViewClient
{

    final WebViewSiteBrowser activity;

    SiteBrowserWebViewClient(WebViewSiteBrowser webviewsitebrowser)
    {
        super();
        activity = webviewsitebrowser;
    }

    public void onPageFinished(WebView webview, String s)
    {
        activity.progressDialog.dismiss();
        super.onPageFinished(webview, s);
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        System.out.println((new StringBuilder()).append("UrlL  ").append(s).toString());
        // Returning false lets the WebView load the URL itself.
        return false;
    }
}
