package org.jalvanor.solviro;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Only onPlaying() does anything: it hides the top and bottom layouts and lets the player
 * layout fill the screen.
 */
class PlaybackEventListener implements com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener {

	final WebviewVideoOffers offers;
	PlaybackEventListener(WebviewVideoOffers offers){
		this.offers=offers;
	}
	@Override
	public void onPlaying() {
		WebviewVideoOffers.topLayout.setVisibility(View.GONE);
		WebviewVideoOffers.bottomLayout.setVisibility(View.GONE);
		WebviewVideoOffers.playerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		// Any value other than "1" lets PlayerStateListener.onVideoEnded() show its popup or toast again.
		WebviewVideoOffers.pauseState = "0";
	}

	@Override
	public void onSeekTo(int arg0) {

	}

	@Override
	public void onBuffering(boolean arg0) {
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onStopped() {
	}
}
