/*
 * Builds one detail page per completed offer for a ViewPager, reading each UserProfile from a list
 * held in static fields, so the latest constructed adapter sets the list and activity that every
 * instance reads. The constructor stores the list, opens a private preferences file and, on the
 * first construction in the process, sets AQuery's global bitmap cache limits. instantiateItem
 * inflates a page and fills its texts from the profile at that index. It then picks banner and
 * icon sizes from the screen density, loads both through an AQuery helper bound to the page, and
 * adds the page to the pager. destroyItem removes the page again, and isViewFromObject matches
 * pages by identity.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.jalvanor.solviro.R;

import com.solviro.model.UserProfile;

public class CompletedOffersPagerAdapter extends PagerAdapter {

	 /**
	  * Static, so constructing another adapter replaces the list that every existing instance
	  * pages through; entries are cast to UserProfile on each read.
	  */
	 static ArrayList offers;
	 static Activity activity;

	private LayoutInflater inflater;
	private static SharedPreferences prefs;
	public static boolean pagerReady = false;
	com.androidquery.AQuery pageHelper;
	com.androidquery.AQuery baseHelper;
	/**
	 * Checked before the density buckets in instantiateItem: a value of 6 or more takes the
	 * 600-pixel banner path, and anything lower falls through to the per-density sizes.
	 */
	double densityFactor = 0;
	/**
	 * Static guard so the AQuery settings in the constructor are applied once per process rather
	 * than once per adapter.
	 */
	private static boolean initialized = false;

	TextView titleView;

	public CompletedOffersPagerAdapter(Activity activity, TextView title,
			ArrayList offers) {
		CompletedOffersPagerAdapter.offers = offers;
		CompletedOffersPagerAdapter.activity = activity;
		this.titleView = title;
		prefs = CompletedOffersPagerAdapter.activity.getSharedPreferences("EmialPrefs",
				Context.MODE_PRIVATE);
		baseHelper = new com.androidquery.AQuery(activity);
		inflater = (LayoutInflater) CompletedOffersPagerAdapter.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// one-time setup of the shared image library settings
		if (initialized == false) {

			com.androidquery.util.AQUtility.setDebug(true);

			com.androidquery.util.AQUtility.setCacheDir((File) null);

			// 60 * 6000 evaluates to 360,000 pixels; these BitmapAjaxCallback setters are static,
			// so they affect every AQuery image load in the app.
			com.androidquery.callback.BitmapAjaxCallback.setPixelLimit(60 * 6000);
			com.androidquery.callback.BitmapAjaxCallback.setCacheLimit(200);
			com.androidquery.callback.BitmapAjaxCallback.setIconCacheLimit(100);
			com.androidquery.callback.BitmapAjaxCallback.setMaxPixelLimit(10000000);

			initialized = true;
		}
	}

	/**
	 * Paired with saveState returning null, the pager keeps no adapter state across recreation and
	 * rebuilds each page from offers.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Creates the font from assets on every call, then walks the children depth-first, setting it
	 * on each text view and recursing into nested groups so deeply nested labels are covered too.
	 */
	protected void applyTypeface(ViewGroup viewGroup) {

		Typeface typeface = Typeface.createFromAsset(
				activity.getAssets(), "Myriad Pro Regular.ttf");
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(typeface);
			} else if (child instanceof Button) {
				((Button) child).setTypeface(typeface);
			} else if (child instanceof EditText) {
				((EditText) child).setTypeface(typeface);
			} else if (child instanceof ViewGroup) {
				applyTypeface((ViewGroup) child);
			}
		}
	}

	@Override
	public void startUpdate(View arg0) {
	}

	/**
	 * arg0 must be the ViewPager, since it is cast to one at the end, and arg1 indexes offers;
	 * each field is read by a fresh offers.get(arg1) call.
	 */
	@Override
	public Object instantiateItem(View arg0, final int arg1) {

		LayoutInflater inflater = (LayoutInflater) arg0.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent, so the view is attached to the pager only by the addView call
		// after the images are set up.
		View v = inflater.inflate(R.layout.row_design_completed_offers_details,
				null);
		LinearLayout offersShareLayout = (LinearLayout) v
				.findViewById(R.id.linearlayout_share_appoffer_details);
		LinearLayout shareAfterLayout = (LinearLayout) v
				.findViewById(R.id.share_button_after_download);
		LinearLayout offersInstallLayout = (LinearLayout) v
				.findViewById(R.id.linearlayout_install_appofer_details);

		ImageView icon = (ImageView) v.findViewById(R.id.imageView_icon);
		ImageView bigIcon = (ImageView) v.findViewById(R.id.imageView1);
		TextView afterOfferTotalView = (TextView) v.findViewById(R.id.textView_afterthis_offer_total);
		TextView titleView = (TextView) v.findViewById(R.id.textView_title);
		TextView cashPercentage1View = (TextView) v.findViewById(R.id.textView_cash_percentage1);
		TextView cashPercentageView = (TextView) v.findViewById(R.id.textView_cash_percentage);
		TextView shortDescView = (TextView) v.findViewById(R.id.textView_short_decr);
		TextView longDescView = (TextView) v.findViewById(R.id.textView_descr);
		TextView counterView = (TextView) v.findViewById(R.id.you_can_get);
		TextView counterView2 = (TextView) v.findViewById(R.id.textview_youhave_got);
		LinearLayout mainOffer = (LinearLayout) v.findViewById(R.id.row_design_complete_offer_details_main);
		// Phone fills the title and name the short description; calling toString on these values
		// throws NullPointerException if a getter returns null.
		titleView.setText(((UserProfile) offers.get(arg1)).getPhone().toString());
		applyTypeface(mainOffer);

		shortDescView.setText(((UserProfile) offers.get(arg1)).getName().toString());
		// The same state value feeds both cash views and the "You can get" line, each prefixed
		// with the rupee sign.
		cashPercentageView.setText("\u20B9"
				+ ((UserProfile) offers.get(arg1)).getState().toString());
		cashPercentage1View.setText("\u20B9"
				+ ((UserProfile) offers.get(arg1)).getState().toString());
		counterView.setText("You can get rupees \u20B9 "
				+ ((UserProfile) offers.get(arg1)).getState().toString() + " after");

		// A case-insensitive match of "retention" switches the second counter line from a plain
		// reward message to one that also states a number of days.
		if (((UserProfile) offers.get(arg1)).getAvatarUrl().toString()
				.equalsIgnoreCase("retention")) {

			// sum the day counts after the first entry
			String token[] = ((UserProfile) offers.get(arg1)).getToken().split(",");
			// The first comma-separated entry is skipped and the rest are trimmed, parsed and
			// summed: a token of "a, 2, 5" gives 7 days. A token with no commas gives 0, and any
			// non-integer entry after the first throws NumberFormatException.
			Integer days = 0;
			for (int i = 1; i < token.length; i++) {
				Integer dayTime = Integer.parseInt(token[i].trim());
				days = days + dayTime;
			}
			counterView2.setText("You had rewarded " + "\u20B9 "
					+ ((UserProfile) offers.get(arg1)).getState().toString() + " in " + days
					+ " days.");
		} else {
			counterView2.setText("You have got " + "\u20B9 "
					+ ((UserProfile) offers.get(arg1)).getState().toString() + " reward");
		}

		// recycle rebinds the shared AQuery to this page so later id() lookups search inside v;
		// the two placeholder bitmaps come from AQuery's cache of drawables.
		pageHelper = baseHelper.recycle(v);
		Bitmap bannerDefault = pageHelper.getCachedImage(R.drawable.image_ph);
		Bitmap placeHolderLogo = pageHelper.getCachedImage(R.drawable.app_logo_default);

		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// density is Android's scale factor (1.0 at 160 dpi, 2.0 at 320 dpi), and it selects one
		// of the size buckets below.
		double densityDpi = (double) metrics.density;

		if (densityFactor >= 6) {
			if (((UserProfile) offers.get(arg1)).getAge()
					.equalsIgnoreCase("http://api.rewards.example/admin/assets/banner/.")) {
				pageHelper.id(R.id.imageView1).visibility(
						View.GONE);
			} else {
				// 10 * 60 gives a 600-pixel banner height, matching the 600 target width passed to
				// image().
				bigIcon.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 10 * 60));

				// image() loads with memory and file caching on, a target width for downsampling,
				// a fallback drawable if loading fails, and a preset bitmap shown until the
				// download completes.
				pageHelper
						.id(R.id.imageView1)
						.image(((UserProfile) offers.get(arg1)).getAge(), true, true, 60 * 10,
								R.drawable.image_ph, bannerDefault, -2, 0.0F);
			}
			
			pageHelper
					.id(R.id.imageView_icon)
					.image(((UserProfile) offers.get(arg1)).getAddress(),
							true, true, 400, R.drawable.app_logo_default,
							placeHolderLogo, -2, 0.0F);
		} else {
			// The buckets do not overlap, so at most one runs. For example, a density of 2.625
			// falls in [2, 3) and gets a 440-pixel banner and a 300-pixel icon.
			if (densityDpi >= 4) {
				if (((UserProfile) offers.get(arg1)).getAge()
						.equalsIgnoreCase("http://api.rewards.example/admin/assets/banner/.")) {
					pageHelper.id(R.id.imageView1).visibility(
							View.GONE);
				} else {
					bigIcon.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 680));

					pageHelper
							.id(R.id.imageView1)
							.image(((UserProfile) offers.get(arg1)).getAge(), true, true, 680,
									R.drawable.image_ph, bannerDefault, -2, 0.0F);
				}
				pageHelper
						.id(R.id.imageView_icon)
						.image(((UserProfile) offers.get(arg1)).getAddress(),
								true, true, 400, R.drawable.app_logo_default,
								placeHolderLogo, -2, 0.0F);
			}
			// Density in [3, 4): 560-pixel banner and 340-pixel icon.
			if (densityDpi >= 3 && densityDpi < 4) {
				if (((UserProfile) offers.get(arg1)).getAge()
						.equalsIgnoreCase("http://api.rewards.example/admin/assets/banner/.")) {
					pageHelper.id(R.id.imageView1).visibility(
							View.GONE);
				} else {
					bigIcon.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 560));

					pageHelper
							.id(R.id.imageView1)
							.image(((UserProfile) offers.get(arg1)).getAge(), true, true, 560,
									R.drawable.image_ph, bannerDefault, -2, 0.0F);
				}
				pageHelper
						.id(R.id.imageView_icon)
						.image(((UserProfile) offers.get(arg1)).getAddress(),
								true, true, 340, R.drawable.app_logo_default,
								placeHolderLogo, -2, 0.0F);
			}
			// Density in [2, 3): 440-pixel banner and 300-pixel icon.
			if (densityDpi >= 2 && densityDpi < 3) {
				if (((UserProfile) offers.get(arg1)).getAge()
						.equalsIgnoreCase("http://api.rewards.example/admin/assets/banner/.")) {
					pageHelper.id(R.id.imageView1).visibility(
							View.GONE);
				} else {
					bigIcon.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 440));

					pageHelper
							.id(R.id.imageView1)
							.image(((UserProfile) offers.get(arg1)).getAge(), true, true, 440,
									R.drawable.image_ph, bannerDefault, -2, 0.0F);
				}
				pageHelper
						.id(R.id.imageView_icon)
						.image(((UserProfile) offers.get(arg1)).getAddress(),
								true, true, 300, R.drawable.app_logo_default,
								placeHolderLogo, -2, 0.0F);
			}
			// Density in [1.5, 2): 270-pixel banner and 200-pixel icon.
			if (densityDpi >= 1.5 && densityDpi < 2) {
				if (((UserProfile) offers.get(arg1)).getAge()
						.equalsIgnoreCase("http://api.rewards.example/admin/assets/banner/.")) {
					pageHelper.id(R.id.imageView1).visibility(
							View.GONE);
				} else {
					bigIcon.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 270));

					pageHelper
							.id(R.id.imageView1)
							.image(((UserProfile) offers.get(arg1)).getAge(), true, true, 270,
									R.drawable.image_ph, bannerDefault, -2, 0.0F);
				}
				pageHelper
						.id(R.id.imageView_icon)
						.image(((UserProfile) offers.get(arg1)).getAddress(),
								true, true, 200, R.drawable.app_logo_default,
								placeHolderLogo, -2, 0.0F);
			}
			// Density in [1, 1.5): 210-pixel banner and the same 200-pixel icon as the bucket
			// above.
			if (densityDpi >= 1 && densityDpi < 1.5) {
				if (((UserProfile) offers.get(arg1)).getAge()
						.equalsIgnoreCase("http://api.rewards.example/admin/assets/banner/.")) {
					pageHelper.id(R.id.imageView1).visibility(
							View.GONE);
				} else {
					bigIcon.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 210));

					pageHelper
							.id(R.id.imageView1)
							.image(((UserProfile) offers.get(arg1)).getAge(), true, true, 210,
									R.drawable.image_ph, bannerDefault, -2, 0.0F);
				}
				pageHelper
						.id(R.id.imageView_icon)
						.image(((UserProfile) offers.get(arg1)).getAddress(),
								true, true, 200, R.drawable.app_logo_default,
								placeHolderLogo, -2, 0.0F);
			}
		}
		((ViewPager) arg0).addView(v, 0);

		// The returned view is the key object the pager later hands to isViewFromObject and
		// destroyItem.
		return v;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return arg0 == ((View) arg1);
	}

	@Override
	public int getCount() {
		// Reads the static list, so after that list changes the pager must be told through
		// notifyDataSetChanged before it pages over the new size.
		return offers.size();
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	/**
	 * Removes the same view that instantiateItem added, since the key object is the page view.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

}
