/*
 * Reads the extras "OfferTitle" and "Final_url_shop", shows the title, and loads the page with
 * JavaScript on. Before loading, it wires the back button to ShoppingCloseListener and starts
 * ShoppingProgressThread. The loader view, progress bar, handler and counter are package-private
 * so the helpers given this activity can reach them.
 */
package org.jalvanor.solviro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a shopping cashback offer's tracked page in a WebView, on the same screen as WebViewAppOffers.
 */
public class WebViewShoppingCashBack extends Activity {

	View loaderView;
	WebView webView;
	ProgressBar progressBar;
	Handler handler = new Handler();
	int progress = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.webviewappoffers);

		webView = (WebView) findViewById(R.id.webView);
		((TextView) findViewById(R.id.textView_affer_title)).setText(getIntent().getStringExtra("OfferTitle"));
		findViewById(R.id.relativeLayout_back).setOnClickListener(new ShoppingCloseListener(this));
		loaderView = findViewById(R.id.include_loader);
		progressBar = (ProgressBar) loaderView.findViewById(R.id.progressBar1);
		new ShoppingProgressThread(this).start();

		// JavaScript is enabled before the first load so that it applies to that page.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ShoppingWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("Final_url_shop"));
	}
}
