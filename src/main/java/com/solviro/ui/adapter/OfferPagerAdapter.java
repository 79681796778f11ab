/*
 * Builds ViewPager pages, one per Plan in a static list. Each page shows the plan's duration,
 * descriptions, instructions, status or amount, a logo, and a banner whose pixel height depends on
 * the screen diagonal or, below 6 inches, on density. The constructor stores the list and
 * activity, applies AQuery image settings once per process, computes the diagonal and writes
 * device and user identifiers into static AppHelper fields. instantiateItem inflates a page, fills
 * it, attaches share and footer listeners that get this adapter and the page's position, and adds
 * it to the pager; destroyItem removes it again.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.solviro.model.Plan;
import com.solviro.offers.ProfileFragment;
import com.solviro.util.AppHelper;

import java.io.File;
import java.util.ArrayList;

import org.jalvanor.solviro.R;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferPagerAdapter extends PagerAdapter {

	double screenInches = 0.0;

	/**
	 * Static raw list of Plan entries. ShareClickListener reads it by position, and each new
	 * adapter replaces it for every instance.
	 */
	public static ArrayList offers;
	AQuery imageLoader;

	Activity activity;

	private LayoutInflater inflater;
	private SharedPreferences prefs;
	/**
	 * Separate from OfferAdapter's flag, so both blocks can run. The AQuery limits are static, so
	 * the class constructed later wins, e.g. a pixel limit of 360 * 1000 = 360000 here against
	 * 1048576 there.
	 */
	private static boolean settingsApplied;
	/**
	 * Reassigned by every instantiateItem call, so it ends up pointing at the view of the page
	 * built last; viewBinder is reassigned the same way.
	 */
	TextView amountView;
	AQuery viewBinder;

	public OfferPagerAdapter(Activity activity, ArrayList appOfferList) {

		offers = appOfferList;
		this.activity = activity;

		imageLoader = new AQuery(this.activity);
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		prefs = this.activity.getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
		if (!settingsApplied) {
			com.androidquery.util.AQUtility.setDebug(true);
			com.androidquery.util.AQUtility.setCacheDir((File) null);
			com.androidquery.callback.BitmapAjaxCallback.setPixelLimit(360 * 1000);
			com.androidquery.callback.BitmapAjaxCallback.setCacheLimit(200);
			com.androidquery.callback.BitmapAjaxCallback.setIconCacheLimit(100);
			com.androidquery.callback.BitmapAjaxCallback.setMaxPixelLimit(10000000);
			settingsApplied = true;
		}
		computeScreenSize();
		// Needs prefs, so it must come after prefs is assigned.
		loadIdentifiers();

	}

	void reportOfferView(String offerId) {
		JSONObject params = new JSONObject();
		try {
			// ProfileFragment.userEmail and AppHelper.mobileNumber are read as they are at call
			// time.
			params.put("EmialId", ProfileFragment.userEmail);
			params.put("DeviceId", AppHelper.mobileNumber);
			params.put("AppOfferID", offerId);
		} catch (JSONException e) {
		}
	}

	/**
	 * ShareClickListener passes the plan's price string as the offer id.
	 */
	void reportOfferClick(String offerId) {
		JSONObject params = new JSONObject();
		try {
			params.put("EmialId", ProfileFragment.userEmail);
			params.put("DeviceId", AppHelper.mobileNumber);
			params.put("AppOfferID", offerId);
		} catch (JSONException e) {
		}
	}

	/**
	 * Same formula as OfferAdapter: each pixel count over its axis dpi, then the hypotenuse.
	 */
	public double computeScreenSize() {
		try {
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			float widthInches = metrics.widthPixels / metrics.xdpi;
			float heightInches = metrics.heightPixels / metrics.ydpi;
			this.screenInches = Math.sqrt(Math.pow(widthInches, 2)
					+ Math.pow(heightInches, 2));
		} catch (Throwable t) {

		}
		return this.screenInches;
	}

	/**
	 * Writes static AppHelper fields. telephonyDeviceId becomes the telephony device id, or the Android
	 * id when that is null or empty. mobileNumber and shoppingUserKey change only when an email is
	 * stored, and shoppingUserKey reads mobile*email*telephonyDeviceId.
	 */
	private void loadIdentifiers() {
		TelephonyManager manager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String key = null;
		if (manager != null) {
			key = manager.getDeviceId();
		}
		// fall back to the Android id when no device id is available
		if (key == null || key.length() == 0) {
			key = Settings.Secure.getString(activity.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		AppHelper.telephonyDeviceId = key;
		if (prefs.contains("emailId")) {
			String emailId = prefs.getString("emailId", "");
			// mobileNumber receives the Android id. When the device id also fell back, the key's
			// first and last parts are the same value.
			AppHelper.mobileNumber = getAndroidId();
			AppHelper.shoppingUserKey = AppHelper.mobileNumber + "*" + emailId + "*" + AppHelper.telephonyDeviceId;
		}

	}

	/**
	 * The base PagerAdapter answers POSITION_UNCHANGED, so notifyDataSetChanged keeps pages
	 * already built and only picks up a new count.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);

	}

	/**
	 * Inflates the page for position, adds it at index 0 of the pager and returns the view itself
	 * as the page key. isViewFromObject(View, Object) matches that key by identity.
	 */
	@Override
	public Object instantiateItem(View pager, int position) {

		// Inflated with a null parent, so layout attributes on the XML root are dropped; addView
		// gives the page the pager's default params.
		View itemView = ((LayoutInflater) pager.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.row_design_shopping_cashback_details_new, null);

		RelativeLayout shareButton = (RelativeLayout) itemView
				.findViewById(R.id.linearlayout_share);
		RelativeLayout llPager = (RelativeLayout) itemView
				.findViewById(R.id.row_design_shopping_cashback_details_new_main);
		RelativeLayout rl_footer = (RelativeLayout) itemView
				.findViewById(R.id.rl_footer_shop_get);
		ImageView imageView_icon = (ImageView) itemView
				.findViewById(R.id.imageView_icon);
		amountView = (TextView) itemView.findViewById(R.id.imageView1);
		ImageView banner = (ImageView) itemView
				.findViewById(R.id.imageViewbanner2);
		TextView textView_Header = (TextView) itemView
				.findViewById(R.id.textView_title);
		TextView textView_Text1 = (TextView) itemView
				.findViewById(R.id.textView_instrunctions);
		TextView textView_amount = (TextView) itemView
				.findViewById(R.id.textView_cash_percentage);
		TextView textView_short_decr = (TextView) itemView
				.findViewById(R.id.textView_short_decr);
		TextView textview_decription_large = (TextView) itemView
				.findViewById(R.id.textView_decription_large);

		// Each toString() throws NullPointerException when that Plan field is null, which aborts
		// the whole page.
		textView_Header.setText(((Plan) offers.get(position)).getPlanDuration().toString());
		textView_short_decr.setText(((Plan) offers.get(position)).getPlanDescription().toString());
		textView_Text1.setText(((Plan) offers.get(position)).getInstructions().toString());
		// Only views under llPager get the font.
		applyTypeface(llPager);
		String richText = ((Plan) offers.get(position)).getLongDescription().toString();
		// Only the paragraph tags and &amp; are unescaped, in this order. "&amp;lt;p&amp;gt;"
		// therefore becomes "&lt;p&gt;", which Html.fromHtml shows as the literal text "<p>".
		String parsedStrng = richText.replace("&lt;p&gt;", "<p>");
		String withTags = parsedStrng.replace("&lt;/p&gt;", "</p>");
		String html = withTags.replace("&amp;", "&");

		textview_decription_large.setText(Html.fromHtml(html));
		// contains and replace match "Rs" anywhere, so "Rs 50" shows " 50" in textView_amount with
		// the leading space kept. Any other status is written into amountView, and textView_amount
		// is INVISIBLE, so it still takes its space.
		if (((Plan) offers.get(position)).getPlanStatus().contains("Rs")) {
			amountView.setVisibility(View.VISIBLE);
			String newStr = ((Plan) offers.get(position)).getPlanStatus().toString();
			String amountText = newStr.replace("Rs", "");
			textView_amount.setText(amountText);

		} else {
			amountView.setVisibility(View.VISIBLE);
			textView_amount.setVisibility(View.INVISIBLE);
			amountView.setText(((Plan) offers.get(position)).getPlanStatus().toString());
		}

		viewBinder = imageLoader.recycle(itemView);
		// Each getCachedImage loads a drawable bitmap into AQuery's memory cache.
		viewBinder.getCachedImage(R.drawable.image_ph);
		viewBinder.getCachedImage(R.drawable.app_logo_default);

		// Scale factor of the display, such as 2.0 or 3.0; read only when the diagonal is under 6
		// inches.
		float density = activity.getResources().getDisplayMetrics().density;

		// Loads the logo URL asynchronously, with the default logo shown until it arrives.
		com.squareup.picasso.Picasso.with(activity).load(((Plan) offers.get(position)).getLogoUrl())
				.placeholder(R.drawable.app_logo_default).into(imageView_icon);

		// Banner height is in pixels: 600 above 6.5 inches and 400 from 6 up to 6.5. Below 6
		// inches, including a failed size computation left at 0.0, density decides. An empty
		// getPlanTag() hides the banner.
		if (screenInches > 6.5) {
			banner.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, 600));
			// equalsIgnoreCase("") is an emptiness test, and a null tag throws
			// NullPointerException. The tag is used as the banner image URL.
			if (!((Plan) offers.get(position)).getPlanTag()
					.equalsIgnoreCase("")) {
				com.squareup.picasso.Picasso.with(activity).load(((Plan) offers.get(position)).getPlanTag()).placeholder(R.drawable.image_ph).into(banner);
			} else {
				banner.setVisibility(View.GONE);
			}

		} else if (screenInches >= 6 && screenInches < 6.5) {

			banner.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, 400));
			if (!((Plan) offers.get(position)).getPlanTag()
					.equalsIgnoreCase("")) {
				com.squareup.picasso.Picasso.with(activity).load(((Plan) offers.get(position)).getPlanTag()).placeholder(R.drawable.image_ph).into(banner);

			} else {
				banner.setVisibility(View.GONE);
			}

		} else {

			// For example, a 5.5-inch screen at density 2.75 skips this block and the next, and
			// gets 440 px from the 2-to-3 block.
			if (density >= 4) {

				banner.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 680));
				if (!((Plan) offers.get(position)).getPlanTag()
						.equalsIgnoreCase("")) {
					com.squareup.picasso.Picasso.with(activity).load(((Plan) offers.get(position)).getPlanTag()).placeholder(R.drawable.image_ph).into(banner);
					System.out.println("poss  Sam  "
									+ ((Plan) offers.get(position)).getPlanTag());

				} else {
					banner.setVisibility(View.GONE);
				}
			}
			// The density checks are separate ifs. Below 1, no block runs and the banner keeps its
			// layout height.
			if (density >= 3 && density < 4) {
				banner.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 600));
				if (!((Plan) offers.get(position)).getPlanTag()
						.equalsIgnoreCase("")) {
					com.squareup.picasso.Picasso.with(activity).load(((Plan) offers.get(position)).getPlanTag()).placeholder(R.drawable.image_ph).into(banner);
					System.out.println("poss  Sam  "
									+ ((Plan) offers.get(position)).getPlanTag());

				} else {
					banner.setVisibility(View.GONE);
				}
			}

			if (density >= 2 && density < 3) {
				banner.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 440));
				if (!((Plan) offers.get(position)).getPlanTag()
						.equalsIgnoreCase("")) {
					com.squareup.picasso.Picasso.with(activity).load(((Plan) offers.get(position)).getPlanTag()).placeholder(R.drawable.image_ph).into(banner);
					System.out.println("poss  Sam  "
							+ ((Plan) offers.get(position)).getPlanTag());

				} else {
					banner.setVisibility(View.GONE);
				}

			}
			if (density >= 1.5 && density < 2) {
				banner.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, 310));
				if (!((Plan) offers.get(position)).getPlanTag()
						.equalsIgnoreCase("")) {
					com.squareup.picasso.Picasso.with(activity).load(((Plan) offers.get(position)).getPlanTag()).placeholder(R.drawable.image_ph).into(banner);
					System.out.println("poss  Sam  "
									+ ((Plan) offers.get(position)).getPlanTag());

				} else {
					banner.setVisibility(View.GONE);
				}

			}
			if (density >= 1 && density < 1.5) {
				banner.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 250));
				if (!((Plan) offers.get(position)).getPlanTag().equalsIgnoreCase("")) {
					com.squareup.picasso.Picasso.with(activity).load(((Plan) offers.get(position)).getPlanTag()).placeholder(R.drawable.image_ph).into(banner);
					System.out.println("poss  Sam  "
									+ ((Plan) offers.get(position)).getPlanTag());

				} else {
					banner.setVisibility(View.GONE);
				}

			}

		}

		// Listeners receive the adapter and position rather than the plan, and ShareClickListener
		// looks the plan up again in offers when clicked.
		shareButton.setOnClickListener(new ShareClickListener(this, position));
		rl_footer.setOnClickListener(new OfferClickListener(this, position));

		itemView.setTag(offers.get(position));

		((ViewPager) pager).addView(itemView, 0);
		return itemView;
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

	}

	@Override
	public void startUpdate(View pager) {

	}

	/**
	 * Older View overload of PagerAdapter. It and the ViewGroup overload below both remove the
	 * page view that instantiateItem returned as the key.
	 */
	@Override
	public void destroyItem(View pager, int position, Object view) {
		((ViewPager) pager).removeView((View) view);

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View pager, Object view) {
		return pager == ((View) view);
	}

	@Override
	public int getCount() {
		// Page count follows the static list at the time ViewPager asks.
		return offers.size();
	}

	@Override
	public void finishUpdate(View pager) {

	}

	@Override
	public Parcelable saveState() {
		// No adapter state is saved, and restoreState above ignores its input.
		return null;
	}

	/**
	 * Same depth-first font walk as OfferAdapter: TextView subclasses take the first branch, other
	 * groups are walked recursively, and each call loads the Typeface again.
	 */
	protected void applyTypeface(ViewGroup parent) {
		Typeface font = Typeface.createFromAsset(activity.getAssets(),
				"Myriad Pro Regular.ttf");
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(font);
			} else if (child instanceof Button) {
				((Button) child).setTypeface(font);
			} else if (child instanceof EditText) {
				((EditText) child).setTypeface(font);
			} else if (child instanceof ViewGroup) {
				applyTypeface((ViewGroup) child);
			}
		}
	}

	/**
	 * Reads Settings.Secure.ANDROID_ID on every call, since the local starts null; the result may
	 * be null.
	 */
	public String getAndroidId() {
		String androidId = null;
		if (androidId == null || androidId.length() <= 0) {
			androidId = Settings.Secure.getString(activity.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return androidId;
	}

}
