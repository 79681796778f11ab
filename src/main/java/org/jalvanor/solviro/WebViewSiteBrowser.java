package org.jalvanor.solviro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.solviro.util.AppHelper;

/**
 * Shows the app's Terms, Privacy or About page, chosen by AppHelper.sitePage
 * ("term", "policy", "about"); the pages are assets under site/.
 */
public class WebViewSiteBrowser extends Activity {
    ProgressDialog progressDialog;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_site_browser);
        webView = (WebView) findViewById(R.id.webView);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // SiteBrowserWebViewClient dismisses the dialog when the page is loaded.
        webView.setWebViewClient(new SiteBrowserWebViewClient(this));
        webView.loadUrl("file:///android_asset/site/" + AppHelper.sitePage + ".html");
    }
}
