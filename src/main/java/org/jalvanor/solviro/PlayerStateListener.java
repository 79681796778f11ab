/*
 * Reacts only to a video ending in WebviewVideoOffers, and every other player-state callback is
 * empty. For "unsubscribe" videos, onVideoEnded() shows the reward popup when watchedStatus is
 * "no" and a toast when it is "yes". Both stay silent while the static pauseState equals "1", and
 * any other videoType or watchedStatus does nothing.
 */
package org.jalvanor.solviro;

import android.widget.Toast;

class PlayerStateListener implements com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener {

	final WebviewVideoOffers offers;
	PlayerStateListener(WebviewVideoOffers offers){
		this.offers=offers;
	}
	@Override
	public void onLoading() {
	}

	@Override
	public void onError(com.google.android.youtube.player.YouTubePlayer.ErrorReason arg0) {
	}

	@Override
	public void onLoaded(String arg0) {
	}

	@Override
	public void onAdStarted() {
	}

	@Override
	public void onVideoStarted() {
		
	}

	@Override
	public void onVideoEnded() {
		if (offers.watchedStatus.equalsIgnoreCase("no") && offers.videoType.equalsIgnoreCase("unsubscribe")) {

			if(!WebviewVideoOffers.pauseState.equals("1")){
				WebviewVideoOffers.showRewardPopup(WebviewVideoOffers.currentActivity);

			}
		} else if (offers.watchedStatus.equalsIgnoreCase("yes") && offers.videoType.equalsIgnoreCase("unsubscribe")) {

			if(!WebviewVideoOffers.pauseState.equals("1")){
				Toast.makeText(offers.getApplicationContext(), "You have already watched this video.!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
