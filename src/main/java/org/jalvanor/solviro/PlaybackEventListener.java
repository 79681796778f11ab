package org.jalvanor.solviro;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Only the no-argument a() does anything: it hides the first and third layouts and lets the second
 * layout fill the screen.
 */
class PlaybackEventListener implements com.google.android.youtube.player.h {

	final WebviewVideoOffers offers;
	PlaybackEventListener(WebviewVideoOffers offers){
		this.offers=offers;
	}
	@Override
	public void a() {
		WebviewVideoOffers.firstLayout.setVisibility(View.GONE);
		WebviewVideoOffers.thirdLayout.setVisibility(View.GONE);
		WebviewVideoOffers.secondLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		// Any value other than "1" lets PlayerStateListener.d() show its popup or toast again.
		WebviewVideoOffers.pauseState = "0";
	}

	@Override
	public void a(int arg0) {

	}

	@Override
	public void a(boolean arg0) {
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}
}
