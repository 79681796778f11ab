package com.solviro.tutorial;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final SlideBanner banner;
	
	PageChangeListener(SlideBanner _banner)
	{
		banner = _banner;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
		
	}

	@Override
	public void onPageScrolled(int page, float offset, int offsetPixels) {
		
		
	}

	// Remembers the shown page; the last slide turns the skip button into "Finish".
	@Override
	public void onPageSelected(int page) {


		SlideBanner.currentPage = page;

		// Index 6 is the last of the seven slides; adding or removing slides needs this number
		// changed.
		if (page == 6)

		{

			banner.skipButton.setText("Finish");

		}

		else {

			banner.skipButton.setText("Skip");

		}

	}
}
