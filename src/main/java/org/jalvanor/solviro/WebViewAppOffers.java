/*
 * Shows an offer page in a WebView, using the "Final_url_appoffers" extra for the page and the
 * "title" extra for the title, with JavaScript enabled and a wide viewport. A loader overlay is
 * set up by initLoader, which sets AppHelper.isSyncing and starts an OffersProgressThread that
 * receives this activity. OffersWebViewClient and OffersCloseListener also receive the activity.
 * loaderText and loaderThread are public statics, so code outside the activity can reach them. A
 * back press hides the loader and finishes.
 */
package org.jalvanor.solviro;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solviro.util.AppHelper;

/**
 * To display Affers in WebView
 */
public class WebViewAppOffers extends Activity {
	
	private RelativeLayout backLayout;
	private TextView titleView;
	public static TextView loaderText;
	WebView webView;
	private Activity activity;
	private String title;
	private String offerUrl;
	public static Thread loaderThread;
	ProgressBar progressBar;
	/**
	 * Created with the activity, so the handler is bound to the main thread's looper.
	 */
	Handler handler = new Handler();
	 int progress =0;
	 View loaderView;
	 RelativeLayout mainLayout;
	
	private void initLoader(){
		loaderView=findViewById(R.id.include_loader);
		loaderText=(TextView)loaderView.findViewById(R.id.textView1);
		progressBar=(ProgressBar)loaderView.findViewById(R.id.progressBar1);
		// The loader text uses its own font, separate from the one applyTypeface gives the rest of
		// the screen.
		Typeface customFont=Typeface.createFromAsset(getAssets(), "lobster-two.regular.ttf");
		loaderText.setTypeface(customFont);
		// The flag is set before the thread starts.
		AppHelper.isSyncing=true;
		loaderThread=new OffersProgressThread(this);
		loaderThread.start();
	}
	/**
	 * Same depth-first walk as on the other screens: TextView-family views get the font, and
	 * nested ViewGroups are recursed into.
	 */
	protected void applyTypeface(ViewGroup layout) {
		Typeface customFont;
		customFont = Typeface.createFromAsset(getAssets(),
				"Myriad Pro Regular.ttf");
		final int count = layout.getChildCount();
		View v = null;
		for (int i = 0; i < count; i++) {
			v = layout.getChildAt(i);
			if (v instanceof TextView || v instanceof Button
					|| v instanceof EditText) {
				((TextView) v).setTypeface(customFont);
			} else if (v instanceof ViewGroup) {
				applyTypeface((ViewGroup) v);
			}
		}
	}
	@Override
	public void onBackPressed() {
		loaderView.setVisibility(View.GONE);
		WebViewAppOffers.this.finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.webviewappoffers);
		activity=this;

		title = getIntent().getStringExtra("title");
		offerUrl = getIntent().getStringExtra("Final_url_appoffers");

		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.textView_affer_title);
		backLayout=(RelativeLayout)findViewById(R.id.relativeLayout_back);
		mainLayout=(RelativeLayout)findViewById(R.id.linearlayout_main);
		applyTypeface(mainLayout);
		titleView.setText(title);
		// include_loader is looked up here, so this must come after setContentView. It runs before
		// loadUrl, so the loader is running when the page starts loading.
		initLoader();
		backLayout.setOnClickListener( new OffersCloseListener(WebViewAppOffers.this));

		webView.getSettings().setJavaScriptEnabled(true);
		// Overview mode together with a wide viewport scales the page to the screen width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);						
		// The client is set before loadUrl, so the first page and its links load through
		// OffersWebViewClient.
		webView.setWebViewClient(new OffersWebViewClient(WebViewAppOffers.this));
		webView.loadUrl(offerUrl);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
