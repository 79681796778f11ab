/*
 * Closes the tutorial activity, then calls setTutorial(false) on its AppPrefs.
 */
package com.solviro.tutorial;

import android.view.View;

class SkipClickListener implements View.OnClickListener
{
	final SlideBanner banner;
	
	SkipClickListener(SlideBanner _banner)
	{
		banner = _banner;
	}
	
	@Override
	public void onClick(View v) {

		banner.finish();

		banner.tutorialStore.setTutorial(false);
	}
}
