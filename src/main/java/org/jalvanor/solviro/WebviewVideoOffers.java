/*
 * Plays a YouTube video from the launch extras and shows its title, a watch label, a subscribe
 * button and the channel page in a second WebView. onCreate wires the views and listeners and
 * starts VideoOffersProgressThread before initializing the player. Once the player is ready, the
 * playback and state listeners are attached and the video is loaded. Views, the video id and the
 * activity are static so the listener classes and showRewardPopup can reach them.
 */
package org.jalvanor.solviro;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays a video offer; at the end of an unwatched video the reward popup pays for the watch.
 */
public class WebviewVideoOffers extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

	private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_DEVELOPER_KEY";
	/**
	 * Each onCreate overwrites these statics with the newest screen's views, so they point at the
	 * last WebviewVideoOffers created.
	 */
	static LinearLayout topLayout, playerLayout, bottomLayout;
	static String pauseState = "0";
	static View subscribeButton;
	static Activity currentActivity;
	static String videoId;
	static boolean allowPlayback, isLoading;

	WebView webView, subscribeWebView;
	TextView watchText;
	ProgressBar progressBar;
	Handler handler = new Handler();
	int counter = 0;
	String watchedStatus, videoType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_video_offers);
		currentActivity = this;
		videoId = getIntent().getStringExtra("video_id");
		watchedStatus = getIntent().getStringExtra("watched_status");
		videoType = getIntent().getStringExtra("type");

		topLayout = (LinearLayout) findViewById(R.id.layout_video_top);
		playerLayout = (LinearLayout) findViewById(R.id.layout_video_player);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_video_bottom);
		((TextView) findViewById(R.id.textView_video_title)).setText(getIntent().getStringExtra("video_OfferTitle"));
		findViewById(R.id.img_video_close).setOnClickListener(new VideoOffersCloseListener(this));
		watchText = (TextView) findViewById(R.id.textView_watch);
		watchText.setOnClickListener(new VideoOffersToggleListener(this));
		subscribeButton = findViewById(R.id.button_subscribe);
		subscribeButton.setOnClickListener(new VideoOffersAuthListener(this));
		webView = (WebView) findViewById(R.id.webView_video);
		subscribeWebView = (WebView) findViewById(R.id.webView_subscribe);
		// The "channel" extra is appended to the channel path; without it, the page loads
		// ".../channel/null".
		subscribeWebView.loadUrl("https://www.youtube.com/channel/" + getIntent().getStringExtra("channel"));
		progressBar = (ProgressBar) findViewById(R.id.progressBar_video);
		new VideoOffersProgressThread(this).start();

		((YouTubePlayerView) findViewById(R.id.youtube_player)).initialize(DEVELOPER_KEY, this);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		player.setPlaybackEventListener(new PlaybackEventListener(this));
		player.setPlayerStateChangeListener(new PlayerStateListener(this));
		// When wasRestored is true, the player has kept its own video and position, so loading
		// again would restart it.
		if (!wasRestored) {
			// The player takes the extra "Final_url_video" as the video id, while "video_id" is
			// kept separately in videoId.
			player.loadVideo(getIntent().getStringExtra("Final_url_video"));
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
		// The failure reason replaces the watch label.
		watchText.setText(result.toString());
	}

	/**
	 * Static and driven by its parameter, so the price comes from that activity's intent. For
	 * example, a "video_price" of "5" gives "You have earned Rs 5 for watching this video."
	 */
	static void showRewardPopup(Activity activity) {
		View popupView = activity.getLayoutInflater().inflate(R.layout.popupdialog_recharge_for_mobile_dth, null);
		Dialog dialog = new Dialog(activity, R.style.hidetitle);
		// The window background is made transparent so that only the popup layout's own shapes
		// show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(popupView);
		((TextView) popupView.findViewById(R.id.textview_message)).setText("You have earned Rs "
				+ activity.getIntent().getStringExtra("video_price") + " for watching this video.");
		popupView.findViewById(R.id.button_ok).setOnClickListener(new VideoOffersConfirmListener(dialog));
		popupView.findViewById(R.id.img_popup_close).setOnClickListener(new DialogDismissListener(dialog));
		dialog.show();
	}
}
