/*
 * Shows the tutorial: seven slide drawables in a ViewPager with a CirclePageIndicator, where
 * PageChangeListener records the selected page and relabels skipButton. onCreate must set
 * skipButton and create tutorialStore before the listeners that use them are attached. Pressing
 * Back also finishes Login.instance.
 */
package com.solviro.tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.jalvanor.solviro.AppPrefs;
import org.jalvanor.solviro.Login;
import org.jalvanor.solviro.R;

public class SlideBanner extends Activity {

	/**
	 * Static, so it is not reset when the activity is launched again.
	 */
	static int currentPage = 0;

	Button skipButton;

	AppPrefs tutorialStore;

	

	private static final Integer[] slideImages = { 

			R.drawable.slide1,

			R.drawable.slide2, 

			R.drawable.slide3, 

			R.drawable.slide4, 

			R.drawable.slide5, 

			R.drawable.slide6,
			
			R.drawable.slide7,

	};

	private ArrayList slides = new ArrayList();

	private static ViewPager pager;

	private static int pageCount = 0;

	 

	private void setupSlider() {

		// slides is a per-instance list, so each onCreate fills a fresh list with the seven ids.
		for (int i = 0; i < slideImages.length; i++)

			slides.add(slideImages[i]);

 

		pager = (ViewPager) findViewById(R.id.pager);

		

		pager.setAdapter(new SlidePagerAdapter(SlideBanner.this, slides));

		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

		indicator.setViewPager(pager);

		final float density = getResources().getDisplayMetrics().density;

		// A 5 dp radius converted to pixels, e.g. 10 px at density 2.0.
		indicator.setRadius(5 * density);

		pageCount = slideImages.length;

		// Set on the indicator because setViewPager makes the indicator the pager's page listener,
		// which forwards page events to this one.
		indicator.setOnPageChangeListener(new PageChangeListener(this));
		
	}
	 
	@Override
	public void onBackPressed() 
	{
		Login.instance.finish();
		super.onBackPressed();
	}

	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.slide_banner);

		skipButton = (Button) findViewById(R.id.btn_skip);

		tutorialStore = new AppPrefs(this);

		skipButton.setOnClickListener(new SkipClickListener(this));

		setupSlider();

	}

	/**
	 * Only finishes, without the setTutorial call that SkipClickListener makes.
	 */
	public void skip_button(View v) {

		finish();

	}
 
}
