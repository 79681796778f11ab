/*
 * Binds a static list of UserAccount entries to list rows showing a getCashback() text, a short
 * description, a wallet amount, install and keep amounts and days, and an icon. The constructor
 * stores the activity and list, builds the inflater and an AQuery bound to the activity, computes
 * the screen diagonal, builds userKey from a stored email and applies AQuery image settings once
 * per process. getView inflates a row with a holder or reuses one, points AQuery at that row,
 * fills texts by view id, toggles the two retention layouts and loads the icon either as a cached
 * placeholder or from its URL.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.solviro.model.UserAccount;
import com.solviro.util.AppHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.jalvanor.solviro.R;

public class OfferAdapter extends BaseAdapter {
	WebView webView;
	/**
	 * Screen diagonal in inches from computeScreenSize; stays 0.0 if that fails.
	 */
	double screenInches = 0.0;
	/**
	 * Overwritten with every position getView binds, so it holds the last row bound.
	 */
	private int selectedPosition = -1;
	
	/**
	 * Static, so all instances share the list of the adapter built last. getCount, getItem and
	 * getView read it, and getView casts its entries to UserAccount.
	 */
	public static ArrayList<UserAccount> offers;
	public static boolean isLoaded;
	public static ProgressDialog progressDialog;
	ArrayList cachedItems;
	RelativeLayout adContainer;
	private SharedPreferences prefs;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater = null;
	/**
	 * Static like offers: a newer adapter replaces the activity that every instance uses for
	 * metrics, prefs and assets.
	 */
	private static Activity activity;
	private static boolean settingsApplied;

	double density;


	/**
	 * viewBinder is made once per adapter. imageHelper is viewBinder recycled onto the current row
	 * in getView, so its id() lookups are scoped to that row.
	 */
	AQuery imageHelper;
	AQuery viewBinder;
	String userKey;
	
	public OfferAdapter(Activity activity, ArrayList appOfferList,
			int storageSizeInMB, WebView webView, RelativeLayout adContainer) {
		OfferAdapter.activity = activity;
		this.webView = webView;
		this.adContainer = adContainer;
		 viewBinder = new AQuery(OfferAdapter.activity);
		offers = appOfferList;

		this.cachedItems = new ArrayList();
		inflater = (LayoutInflater) OfferAdapter.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		density = OfferAdapter.activity.getResources().getDisplayMetrics().density;

		// Reads display metrics through the static activity, so it must follow the assignment
		// above.
		computeScreenSize();
		prefs = OfferAdapter.activity.getSharedPreferences("EmialPrefs",
				Context.MODE_PRIVATE);
		// userKey copies AppHelper.mobileNumber and telephonyDeviceId as they are now.
		// OfferPagerAdapter.loadIdentifiers writes those fields, so an adapter built before it
		// sees their earlier values.
		if (prefs.contains("emailId")) {
			String emailId = prefs.getString("emailId", "");
			// userKey is built only when an email is stored and stays null otherwise. The parts
			// are joined with '*', as mobile*email*telephonyDeviceId.
			userKey = AppHelper.mobileNumber + "*" + emailId + "*" + AppHelper.telephonyDeviceId;
		}
		// settingsApplied is static, so this block runs once per process, for the first adapter
		// built. OfferPagerAdapter keeps its own flag and passes a different value to setPixelLimit,
		// so each block can run once.
		if (!settingsApplied) {
			com.androidquery.util.AQUtility.setDebug(true);
			com.androidquery.util.AQUtility.setCacheDir((File) null);
			com.androidquery.callback.BitmapAjaxCallback.setPixelLimit(1048576);
			com.androidquery.callback.BitmapAjaxCallback.setCacheLimit(200);
			com.androidquery.callback.BitmapAjaxCallback.setIconCacheLimit(100);
			com.androidquery.callback.BitmapAjaxCallback.setMaxPixelLimit(10000000);
			settingsApplied = true;
		}
	}

	
	private void checkDensity() {
		float density = activity.getResources().getDisplayMetrics().density;
		if(screenInches>6){
			
		}
		else if(density>=1&&density<1.5){
			
		}
	}

	/**
	 * Divides each pixel count by the physical dpi on its axis and takes the hypotenuse. For
	 * example, 1080 px at 480 xdpi and 1920 px at 480 ydpi give 2.25 and 4.0 inches, about 4.59
	 * diagonal. Any throwable leaves screenInches unchanged.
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
	 * Sets the font on every TextView in the subtree, with Buttons and EditTexts included since
	 * they take the TextView branch. Other groups are walked recursively.
	 */
	protected void applyTypeface(ViewGroup parent) {
	        Typeface font = Typeface.createFromAsset(OfferAdapter.activity.getAssets(), "Myriad Pro Regular.ttf");
	        for (int i = 0; i < parent.getChildCount(); i++) {
	            View child = parent.getChildAt(i);
	            if (child instanceof TextView) {
	                ((TextView) child).setTypeface(font);
	            } else if (child instanceof Button) {
	                ((Button) child).setTypeface(font);
	            }else if (child instanceof EditText) {
	                ((EditText) child).setTypeface(font);
	            } else if (child instanceof ViewGroup) {
	                applyTypeface((ViewGroup) child);
	            }
	        }
	    }

	

	

	public int getCount() {
		// Throws NullPointerException if the constructor got a null list.
		return this.offers.size();
	}

	public Object getItem(int position) {
		return this.offers.get(position);

	}

	public long getItemId(int position) {

		return position;
	}

	public int getItemViewType(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		AppOfferHolder holder;

		// A new row looks up its views once into a holder stored as the row's tag, so recycled
		// rows skip findViewById.
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.row_design_appoffers_new,parent, false);
			holder = new AppOfferHolder(this);
			holder.withRetentionView = (LinearLayout) convertView.findViewById(R.id.view_with_retention);
			holder.withoutRetentionView = (LinearLayout) convertView.findViewById(R.id.view_without_retention);
			holder.appIcon = (ImageView) convertView.findViewById(R.id.imageView_appicon);
			holder.iconContainer = (RelativeLayout) convertView.findViewById(R.id.relativeLayout4);
			holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.row_design_appoffer_main);
			holder.appName = (TextView) convertView.findViewById(R.id.textView_appname);
			holder.points = (TextView) convertView.findViewById(R.id.textView_points);
			holder.installText = (TextView) convertView.findViewById(R.id.install_to_get_rupees);
			holder.installAmount = (TextView) convertView.findViewById(R.id.install_and_try_amount);
			holder.keepAmount = (TextView) convertView.findViewById(R.id.keep_for_seven_days_amount);
			holder.keepDaysText = (TextView) convertView.findViewById(R.id.keep_app_for_days_text);
			holder.installText = (TextView) convertView.findViewById(R.id.install_to_get_rupees);
			holder.shortDescription = (TextView) convertView.findViewById(R.id.textView_short_decr);
			holder.getItLayout = (LinearLayout) convertView.findViewById(R.id.getit);
			holder.getItButton = (LinearLayout) convertView.findViewById(R.id.get_it);
			holder.walletView = (LinearLayout) convertView.findViewById(R.id.wallet_view);
			// The font is set only on inflation; a recycled row keeps the typeface it already has.
			applyTypeface((ViewGroup) holder.mainLayout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (AppOfferHolder) convertView.getTag();

		}

		// recycle points the shared AQuery at this row, so the id() calls below find views in
		// convertView.
		imageHelper = viewBinder.recycle(convertView);

		this.selectedPosition = position;

		checkDensity();

		// Bitmap of the default logo from AQuery's cache. It is used below both as the image shown
		// at once and as the preset for the URL load.
		Bitmap placeHolderLogo = imageHelper.getCachedImage(R.drawable.app_logo_default);
		imageHelper.id(R.id.textView_appname).text(((UserAccount) offers.get(position)).getCashback());
		imageHelper.id(R.id.textView_short_decr).text(((UserAccount) offers.get(position)).getShortDescription());
		
		// getSpinCount() equal to "0" hides the wallet view, and any other value shows it with a
		// rupee sign. getSpinCount() must not be null.
		if(((UserAccount) offers.get(position)).getSpinCount().equals("0")) {
			// GONE, not INVISIBLE, so the row does not keep space for the wallet.
			holder.walletView.setVisibility(View.GONE);
			
		}else {
		   holder.walletView.setVisibility(View.VISIBLE);
			imageHelper.id(R.id.textView_points).text("\u20B9"+((UserAccount) offers.get(position)).getSpinCount());
		}
		// Set whatever the wallet branch chose, so a count of "0" still reads "Install to get ₹ 0
		// free".
		imageHelper.id(R.id.install_to_get_rupees).text("Install to get \u20B9 "+((UserAccount) offers.get(position)).getSpinCount()+" free");
		
		// An empty getRetentionDays() shows the layout without retention. Otherwise the entries after
		// the first are summed: "5,3,4" gives "Keep the app for 7 days". Each entry must parse as an
		// integer after trimming. With a single entry the sum stays 0.
		if(((UserAccount) offers.get(position)).getRetentionDays().equals("")) {
			 holder.withoutRetentionView.setVisibility(View.VISIBLE);
			 holder.withRetentionView.setVisibility(View.GONE);
		}else {
			// running total of the values after the first entry
			Integer sum = 0;
			String[] prices = ((UserAccount) offers.get(position)).getRetentionDays().split(","); 
			for(int i=1;i<prices.length;i++){
				 Integer valF =  Integer.parseInt(prices[i].trim());
			     sum = sum + valF;
			       
			       holder.withoutRetentionView.setVisibility(View.GONE);
					 holder.withRetentionView.setVisibility(View.VISIBLE);
			       
			}
			holder.keepDaysText.setText("Keep the app for "+sum+ " days");
			
		}
		
        
        // Visibility depends on getRetentionDays(), but the amounts come from getRetentionAmounts(). With
        // getRetentionAmounts() as "10,5,5" the install amount is "₹ 10" and the keep amount is "₹ 10".
        // prices[0] is shown untrimmed.
        if(((UserAccount) offers.get(position)).getRetentionDays().equals("")) {
			 holder.withoutRetentionView.setVisibility(View.VISIBLE);
			 holder.withRetentionView.setVisibility(View.GONE);
		}else {
			 holder.withoutRetentionView.setVisibility(View.GONE);
			 holder.withRetentionView.setVisibility(View.VISIBLE);
			Integer sum = 0;
						
			String[] prices = ((UserAccount) offers.get(position)).getRetentionAmounts().split(","); 
			for(int i=1;i<prices.length;i++){
				 // A non-integer entry after the first throws NumberFormatException out of
				 // getView.
				 Integer valF =  Integer.parseInt(prices[i].trim());
			     sum = sum + valF;
			}
			holder.keepAmount.setText("\u20B9 "+sum);
			// With no comma, prices[0] is the whole string: "10" gives install "₹ 10" and keep "₹
			// 0".
			holder.installAmount.setText("\u20B9 "+prices[0]);
		
		}
        
		
		// When this call returns true, only the default bitmap placeHolderLogo is set. Otherwise
		// getIconUrl() is requested with placeHolderLogo as the fallback.
		if (imageHelper.shouldDelay(position, convertView, parent,
				((UserAccount) offers.get(position)).getIconUrl())) {
			imageHelper.id(R.id.imageView_appicon).image(placeHolderLogo);

		} else {
			// Memory and file caching are on, and 200 is the target width AQuery decodes to.
			// placeHolderLogo shows while loading, and the default logo resource shows if the load
			// fails.
			imageHelper.id(R.id.imageView_appicon).image(
					((UserAccount) offers.get(position)).getIconUrl(), true, true, 200,
					R.drawable.app_logo_default, placeHolderLogo, -2, 0.0f);
		}

		return convertView;
	}
}
