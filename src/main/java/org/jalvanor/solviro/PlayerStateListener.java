package org.jalvanor.solviro;

import android.widget.Toast;

class PlayerStateListener implements com.google.android.youtube.player.i {

	final WebviewVideoOffers offers;
	PlayerStateListener(WebviewVideoOffers offers){
		this.offers=offers;
	}
	@Override
	public void a() {
	}

	@Override
	public void a(com.google.android.youtube.player.f arg0) {
	}

	@Override
	public void a(String arg0) {
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
		
	}

	/**
	 * Acts only when videoType is "unsubscribe" (case ignored). A watchedStatus of "no" shows the
	 * reward popup and "yes" shows a toast; any other value does nothing.
	 */
	@Override
	public void d() {
		if (offers.watchedStatus.equalsIgnoreCase("no") && offers.videoType.equalsIgnoreCase("unsubscribe")) {

			// Both messages are suppressed while pauseState is "1".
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
