/*
 * Builds one scrollable detail page per offer in a ViewPager, and provides static helpers that
 * share, describe, download or open an offer. The constructor stores the activity, the offer list
 * and the preferences in static fields that every helper reads, so an adapter must be constructed
 * before any static method is called. The constructor also computes the screen size and device
 * identifiers that page building and openOffer use. For each page, instantiateItem inflates a
 * layout, fills in text and retention tiers, projects the wallet total from Home's balance text,
 * marks offers already handled, sizes the banner by screen size or density, and wires click
 * listeners that receive the adapter and page index.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.Settings.Secure;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.androidquery.AQuery;
import com.solviro.model.UserAccount;
import com.solviro.screens.OfferCache;
import com.solviro.screens.OfferListLoader;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.AppPrefs;
import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.R;
import org.jalvanor.solviro.WebViewAppOffers;

/**
 * Each page object is the inflated view itself, which is why isViewFromObject can compare by
 * identity and destroyItem can remove the object directly.
 */
public class AppOfferPagerAdapter extends PagerAdapter {

	LinearLayout installLayout;
	AQuery viewFinder;
	AQuery rowViews;
	TextView headerText;
	private LayoutInflater inflater;

	LinearLayout shareLayout;
	/**
	 * Static, so a newly constructed adapter replaces the activity, list and preferences seen by
	 * all static helpers and by older adapters.
	 */
	static Activity activity;
	static ArrayList offers;
	private static SharedPreferences prefs;
	public static AppPrefs appPrefs;
	static String trackingUrl = "http://c.admlnk.com/?a=AFFILIATE_ID&c=CAMPAIGN_ID&E=ENCODED_ID&s1=admobly";
	int index;
	LinearLayout retentionView;
	LinearLayout retentionView2;
	LinearLayout retentionView3;
	LinearLayout retentionView4;
	LinearLayout retentionView5;
	LinearLayout retentionView6;
	LinearLayout retentionView7;
	LinearLayout barView2;
	LinearLayout barView3;
	ImageView barImage;

	ImageView barImage1;
	ImageView barImage2;
	ImageView barImage3;
	/**
	 * Stays -1 unless the offer-matching loop in instantiateItem finds a match, and then holds the
	 * index of the last matched page.
	 */
	int position = -1;
	LinearLayout walletLayout;
	/**
	 * Diagonal in inches, filled by computeScreenSize; when it is 0, banner sizing falls through
	 * to the density branches.
	 */
	double screenInches = 0;
	private static boolean initialized;
	/**
	 * Set to true by the matching loops in instantiateItem.
	 */
	boolean alreadyDownloaded = false;
	public static boolean enabled = false;
	static String shareText;
	// for adding values after split
	String[] amountParts;

	String wholeAmount; // integer part of the wallet balance
	/**
	 * Digits after the decimal point of the wallet balance text, kept as a string so leading zeros
	 * such as "05" survive; assigned only when the balance contains a dot.
	 */
	String fractionAmount;
	/**
	 * These view fields are reassigned on every instantiateItem call, so they always point at the
	 * views of the page built most recently, not the page on screen.
	 */
	TextView currentInstallPrice;
	TextView keepForDays1;
	TextView keepForDays2;
	TextView keepForDays3;
	TextView keepForDays4;
	TextView keepForDays5;
	TextView afterSevenDaysPrice1;
	TextView afterSevenDaysPrice2;
	TextView afterSevenDaysPrice3;
	TextView afterSevenDaysPrice4;
	TextView afterSevenDaysPrice5;
	String shareInfo;

	/**
	 * selectedPosition is stored as index and header as the header view. Neither is read again in
	 * this class.
	 */
	public AppOfferPagerAdapter(final Activity hostActivity, final TextView header,
			final ArrayList offerList, int selectedPosition) {
		// Replaces the shared static list, which also changes getCount for any other instance.
		offers = offerList;
		System.out.println("size on adaptee = " + offers.size());
		activity = hostActivity;
		this.index = selectedPosition;
		this.headerText = header;
		// The referral code read by shareOffer and the emailId read by loadDeviceInfo both come
		// from this preferences file.
		prefs = activity.getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
		viewFinder = new AQuery(activity);
		appPrefs = new AppPrefs(activity);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The flag is static, so it becomes true on the first construction in the process and
		// stays true.
		if (!initialized) {
			initialized = true;
		}
		// screenInches must be computed here, before any page is built, because the banner sizing
		// in instantiateItem(View, int) reads it. It stays 0 if the computation fails.
		computeScreenSize();
		// Must run after prefs is assigned, because it reads emailId from it.
		loadDeviceInfo();
	}

	public static void shareOffer(int position) {
		try {
			// The share URL is followed directly by the offer id, with no separator, then "&srfc="
			// and the stored referral code, or an empty string if none is stored. For example,
			// title "Quiz", share URL "u?id=", offer id 9 and code "AB" give "Hey..Check this Quiz
			// u?id=9&srfc=AB".
			String shareMessage = "Hey..Check this "
					+ ((UserAccount) offers.get(position)).getTitle()
					+ " "
					+ ((UserAccount) offers.get(position)).getShareUrl()
					+ ((UserAccount) offers.get(position)).getOfferId()
					+ "&srfc="
					+ prefs.getString("login_ReferralCode", "");

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Offerly Share");
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
			// Wrapping the send intent in a chooser makes the user pick the sharing app each time.
			activity.startActivity(Intent.createChooser(sendIntent,
					"Share with Friends"));
		} catch (Exception e) {
		}
	}

	public static void showOfferPopup(final Activity context, final int position) {
		LayoutInflater layoutInflater = context.getLayoutInflater();
		View popupView = layoutInflater.inflate(R.layout.popup_app_offer, null);

		LinearLayout img_popup_close = (LinearLayout) popupView
				.findViewById(R.id.img_popup_close);

		// Applied before the dialog is built; it walks nested groups, so every TextView under the
		// root receives the asset font.
		applyTypeface((RelativeLayout) popupView.findViewById(R.id.main));

		LinearLayout agreed = (LinearLayout) popupView
				.findViewById(R.id.agreed);
		TextView appNameView = (TextView) popupView
				.findViewById(R.id.app_name);
		TextView instructionView = (TextView) popupView
				.findViewById(R.id.app_instruction);

		final Dialog dialog = new Dialog(context, R.style.hidetitle);
		// The transparent window background lets the popup layout's own shape show instead of the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(popupView);

		appNameView.setText(((UserAccount) offers.get(position))
				.getTitle().toString());
		instructionView.setText(((UserAccount) offers.get(position))
				.getInstructions().toString());
		
		// The confirm listener receives the dialog and the position so it can close the popup and
		// act on the same offer.
		agreed.setOnClickListener(new InstallConfirmListener(dialog, position));
		

		
		img_popup_close.setOnClickListener(new DismissDialogListener(dialog));

		dialog.show();
	}

	/**
	 * Uses the Android DownloadManager, so the transfer continues outside the activity and a
	 * notification appears when it completes.
	 */
	public static void downloadApk(String appUrl, int position) {
		Uri uri = Uri.parse(appUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// The file name is the offer's apkName plus ".apk", saved in the public Downloads folder;
		// the same name is used as the notification title.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				((UserAccount) offers.get(position)).getApkName().toString()+".apk");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager manager = (DownloadManager) activity.getSystemService
				(Context.DOWNLOAD_SERVICE);

		request.setTitle(((UserAccount) offers.get(position)).getApkName().toString()+".apk");

		// enqueue returns the id that the download manager uses to report on this transfer.
		Long reference = manager.enqueue(request);
		SharedPreferences preference = activity.getSharedPreferences("package", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		// Only one id is kept under "downloadID", so a later download overwrites the id of an
		// earlier one.
		editor.putLong("downloadID", reference);
		editor.commit();
	}

	public static boolean isPackageInstalled(String packagename) {
		PackageManager pm = activity.getPackageManager();
		try {
			// Only the existence of the package matters; getPackageInfo throws
			// NameNotFoundException when it is absent, which becomes false.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	public static void openOffer(int position) {
		// The type check ignores case, so "direct" and "DIRECT" also take the download path.
		if (((UserAccount) offers.get(position)).getOfferType().equalsIgnoreCase("Direct")) {
			// The URL is the offer's tracking URL followed by "esquare", then the s2, s3 and gaid
			// parameters. For example, tracking URL "T", offer id 7, userInfo "a*b*c" and gaid "g"
			// give "Tesquare&s2=7&s3=a*b*c&gaid=g". A null userInfo is appended as the text "null"
			// by Java string concatenation.
			String final_url_appoffers = ((UserAccount) offers.get(position)).getTrackingUrl().toString() + "esquare" + "&s2="
					+ ((UserAccount) offers.get(position)).getOfferId() + "&s3=" + AppHelper.userInfo
					+  "&gaid=" + AppHelper.gaid;
			// Direct offers are handed to a background DownloadTask with the built URL and
			// position.
			new DownloadTask(activity, final_url_appoffers, position)
					.execute(new String[] {});
		} else {
			String final_url_appoffers = ((UserAccount) offers.get(position)).getTrackingUrl() + "esquare" + "&s2="
					+ ((UserAccount) offers.get(position)).getOfferId() + "&s3=" + AppHelper.userInfo
					+ "&gaid=" + AppHelper.gaid;

			// Other offer types open the URL inside WebViewAppOffers, passing the offer title for
			// display.
			Intent newActivity = new Intent(activity, WebViewAppOffers.class);
			newActivity.putExtra("Final_url_appoffers", final_url_appoffers);
			newActivity.putExtra("title",((UserAccount) offers.get(position)).getTitle());
			activity.startActivity(newActivity);
			System.out.println("On Agree button GAID=" + final_url_appoffers);
		}
	}

	protected static void applyTypeface(ViewGroup viewGroup) {
		// The typeface is loaded from assets on every call, including each recursive call for a
		// nested group.
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
				"Myriad Pro Regular.ttf");

		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);

			if (child instanceof TextView) {
				((TextView) child).setTypeface(typeface);
			} else if (child instanceof Button) {
				((Button) child).setTypeface(typeface);
			} else if (child instanceof EditText) {
				((EditText) child).setTypeface(typeface);
			} else if (child instanceof ViewGroup) {
				// Only non-text children that are ViewGroups are descended into, so the walk
				// covers the whole view tree.
				applyTypeface((ViewGroup) child);
			}
		}
	}

	private void loadDeviceInfo() {
		// Device ID, falling back to the Android ID
		TelephonyManager telephonyManager = ((TelephonyManager) activity
				.getSystemService(Activity.TELEPHONY_SERVICE));
		String imeiNo = null;
		if (telephonyManager != null) {
			imeiNo = telephonyManager.getDeviceId();
		}
		AppHelper.deviceId = imeiNo;
		// When the telephony id is null or empty, the Settings.Secure ANDROID_ID is used instead,
		// so deviceId is set either way.
		if (AppHelper.deviceId == null || AppHelper.deviceId.length() == 0) {
			AppHelper.deviceId = Secure.getString(activity.getContentResolver(),
					Secure.ANDROID_ID);
		}

		// User info is built only when an email has been stored. Otherwise AppHelper.userInfo
		// keeps whatever value it already had.
		if (prefs.contains("emailId")) {
			String emailId = prefs.getString("emailId", "");
			AppHelper.androidId = getAndroidId();
			// The value is joined with "*", for example "id1*me@host*dev2", and becomes the s3
			// parameter in openOffer.
			shareInfo = AppHelper.androidId + "*" + emailId + "*" + AppHelper.deviceId;
			AppHelper.userInfo = shareInfo;
		}

	}

	@Override
	public int getItemPosition(Object object) {

		// The default PagerAdapter result is POSITION_UNCHANGED, so notifyDataSetChanged does not
		// rebuild pages that already exist.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		// This inflater comes from the pager's own context; the view is inflated without a parent
		// and attached to the pager at the end of the method.
		LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.row_design_appoffer_details,
				null);

		LinearLayout shareapplayout = (LinearLayout) view
				.findViewById(R.id.linearlayout_share_appoffer_details);

		shareLayout = (LinearLayout) view
				.findViewById(R.id.share_button_after_download);

		installLayout = (LinearLayout) view
				.findViewById(R.id.linearlayout_install_appofer_details);
		final ImageView icon = (ImageView) view
				.findViewById(R.id.imageView_icon);
		final ImageView imageViewbanner = (ImageView) view
				.findViewById(R.id.imageViewbanner2);
		TextView textView_afterthis_offer_total = (TextView) view
				.findViewById(R.id.textView_afterthis_offer_total);
		TextView title = (TextView) view.findViewById(R.id.textView_title);
		TextView instructionView = (TextView) view
				.findViewById(R.id.textView_instrunctions);
		TextView cash_percentage = (TextView) view
				.findViewById(R.id.textView_cash_percentage);
		TextView shortDescr = (TextView) view
				.findViewById(R.id.textView_short_decr);
		TextView descr = (TextView) view.findViewById(R.id.textView_descr);
		LinearLayout row_design_appoffer_details_main = (LinearLayout) view
				.findViewById(R.id.row_design_app_offer_details_new_main);

		currentInstallPrice = (TextView) view
				.findViewById(R.id.set_current_install_price1);
		afterSevenDaysPrice1 = (TextView) view
				.findViewById(R.id.set_after_seven_days_price1);
		afterSevenDaysPrice2 = (TextView) view
				.findViewById(R.id.set_after_seven_days_price2);
		afterSevenDaysPrice3 = (TextView) view
				.findViewById(R.id.set_after_seven_days_price3);
		afterSevenDaysPrice4 = (TextView) view
				.findViewById(R.id.set_after_seven_days_price4);
		afterSevenDaysPrice5 = (TextView) view
				.findViewById(R.id.set_after_seven_days_price5);

		keepForDays1 = (TextView) view
				.findViewById(R.id.keep_for_seven_days1);
		keepForDays2 = (TextView) view
				.findViewById(R.id.keep_for_seven_days2);
		keepForDays3 = (TextView) view
				.findViewById(R.id.keep_for_seven_days3);
		keepForDays4 = (TextView) view
				.findViewById(R.id.keep_for_seven_days4);
		keepForDays5 = (TextView) view
				.findViewById(R.id.keep_for_seven_days5);

		retentionView = (LinearLayout) view.findViewById(R.id.retention_view);
		retentionView2 = (LinearLayout) view
				.findViewById(R.id.retention_view2);
		retentionView3 = (LinearLayout) view
				.findViewById(R.id.retention_view3);
		retentionView4 = (LinearLayout) view
				.findViewById(R.id.retention_view_3);
		retentionView5 = (LinearLayout) view
				.findViewById(R.id.retention_view_4);
		retentionView6 = (LinearLayout) view
				.findViewById(R.id.retention_view_5);
		retentionView7 = (LinearLayout) view
				.findViewById(R.id.retention_view_6);
		walletLayout = (LinearLayout) view.findViewById(R.id.wallet_view);
		barView2 = (LinearLayout) view.findViewById(R.id.bar_view_2);
		barView3 = (LinearLayout) view.findViewById(R.id.bar_view_3);

		barImage1 = (ImageView) view.findViewById(R.id.bar1);
		barImage = (ImageView) view.findViewById(R.id.bar);
		barImage2 = (ImageView) view.findViewById(R.id.bar2);
		barImage3 = (ImageView) view.findViewById(R.id.bar3);

		title.setText(((UserAccount) offers.get(position)).getTitle()
				.toString());
		instructionView.setText(((UserAccount) offers
				.get(position)).getInstructions().toString());

		applyTypeface(row_design_appoffer_details_main);

		shortDescr.setText(((UserAccount) offers.get(position)).getShortDescription().toString());
		descr.setText(((UserAccount) offers.get(position)).getDescription().toString());
		// The comparison is on the exact text "0". A zero cash amount makes the wallet block
		// invisible while keeping its space, and cash_percentage keeps its layout default text.
		if (((UserAccount) offers.get(position)).getCashAmount().toString()
				.equals("0")) {
			walletLayout.setVisibility(View.INVISIBLE);
		} else {
			walletLayout.setVisibility(View.VISIBLE);
			cash_percentage.setText(((UserAccount) offers.get(position)).getCashAmount()
					.toString());
		}
		/*
		 * Splitting the wallet balance here.
		 */
		if (Home.totalBalanceText.getText().toString().trim()
				.contains(".")) {
			amountParts = Home.totalBalanceText.getText()
					.toString().trim().split("\\.");

			wholeAmount = amountParts[0];
			fractionAmount = amountParts[1];

		} else {
			wholeAmount = Home.totalBalanceText.getText()
					.toString().trim();
		}
		// An empty retention-days string hides both extra bars and the first three retention rows,
		// leaving only the base layout.
		if (((UserAccount) offers.get(position)).getRetentionDays().equals("")) {
			barImage3.setVisibility(View.GONE);
			barImage2.setVisibility(View.GONE);

			retentionView.setVisibility(View.GONE);
			retentionView2.setVisibility(View.GONE);
			retentionView3.setVisibility(View.GONE);
		} else {
			// Amounts and days are parallel comma lists. Index 0 of the amounts is the current
			// install price, and index 0 of the days is never displayed.
			String[] amount_split = ((UserAccount) offers.get(position)).getRetentionAmounts()
					.split(",");

			// The body runs only when there are at least two amounts. Each pass writes the same
			// values, so the outcome matches a single pass.
			for (int i = 1; i < amount_split.length; i++) {

				String[] keepforDays = ((UserAccount) offers.get(position))
						.getRetentionDays().split(",");

				// The number of day entries, from 2 to 6, chooses how many tiers are filled and
				// shown. For example, days "0,7,30" with amounts "10,5,5" take the 3 branch and
				// show ₹ 10 now, then ₹ 5 each for keeping the app 7 and 30 days.
				if (keepforDays.length == 2) {
					currentInstallPrice.setText("₹ " + amount_split[0]);
					afterSevenDaysPrice1.setText("₹ " + amount_split[1]);
					keepForDays1.setText("Keep the app for "
							+ keepforDays[1] + " days");

					retentionView.setVisibility(View.GONE);
					retentionView3.setVisibility(View.GONE);

				} else if (keepforDays.length == 3) {
					currentInstallPrice.setText("₹ " + amount_split[0]);
					afterSevenDaysPrice1.setText("₹ " + amount_split[1]);
					afterSevenDaysPrice2.setText("₹ " + amount_split[2]);
					keepForDays1.setText("Keep the app for "
							+ keepforDays[1] + " days");
					keepForDays2.setText("Keep the app for "
							+ keepforDays[2] + " days");
					retentionView.setVisibility(View.VISIBLE);
					retentionView4.setVisibility(View.VISIBLE);
					retentionView5.setVisibility(View.GONE);
					barView2.setVisibility(View.GONE);
					barImage.setVisibility(View.VISIBLE);
				} else if (keepforDays.length == 4) {
					currentInstallPrice.setText("₹ " + amount_split[0]);
					afterSevenDaysPrice1.setText("₹ " + amount_split[1]);
					afterSevenDaysPrice2.setText("₹ " + amount_split[2]);
					afterSevenDaysPrice3.setText("₹ " + amount_split[3]);
					keepForDays1.setText("Keep the app for "
							+ keepforDays[1] + " days");
					keepForDays2.setText("Keep the app for "
							+ keepforDays[2] + " days");
					keepForDays3.setText("Keep the app for "
							+ keepforDays[3] + " days");
					barView2.setVisibility(View.VISIBLE);
					barImage.setVisibility(View.VISIBLE);
					retentionView.setVisibility(View.VISIBLE);
					retentionView4.setVisibility(View.VISIBLE);
					retentionView5.setVisibility(View.VISIBLE);

				} else if (keepforDays.length == 5) {
					currentInstallPrice.setText("₹ " + amount_split[0]);
					afterSevenDaysPrice1.setText("₹ " + amount_split[1]);
					afterSevenDaysPrice2.setText("₹ " + amount_split[2]);
					afterSevenDaysPrice3.setText("₹ " + amount_split[3]);
					afterSevenDaysPrice4.setText("₹ " + amount_split[4]);
					keepForDays1.setText("Keep the app for "
							+ keepforDays[1] + " days");
					keepForDays2.setText("Keep the app for "
							+ keepforDays[2] + " days");
					keepForDays3.setText("Keep the app for "
							+ keepforDays[3] + " days");
					keepForDays4.setText("Keep the app for "
							+ keepforDays[4] + " days");
					barView2.setVisibility(View.VISIBLE);
					barImage.setVisibility(View.VISIBLE);
					barImage2.setVisibility(View.VISIBLE);

					retentionView.setVisibility(View.VISIBLE);
					retentionView3.setVisibility(View.VISIBLE);
					retentionView4.setVisibility(View.VISIBLE);
					retentionView5.setVisibility(View.VISIBLE);
					retentionView6.setVisibility(View.VISIBLE);
					retentionView7.setVisibility(View.GONE);
					barView3.setVisibility(View.GONE);

				} else if (keepforDays.length == 6) {
					currentInstallPrice.setText("₹ " + amount_split[0]);
					afterSevenDaysPrice1.setText("₹ " + amount_split[1]);
					afterSevenDaysPrice2.setText("₹ " + amount_split[2]);
					afterSevenDaysPrice3.setText("₹ " + amount_split[3]);
					afterSevenDaysPrice4.setText("₹ " + amount_split[4]);
					afterSevenDaysPrice5.setText("₹ " + amount_split[5]);
					keepForDays1.setText("Keep the app for "
							+ keepforDays[1] + " days");
					keepForDays2.setText("Keep the app for "
							+ keepforDays[2] + " days");
					keepForDays3.setText("Keep the app for "
							+ keepforDays[3] + " days");
					keepForDays4.setText("Keep the app for "
							+ keepforDays[4] + " days");
					keepForDays5.setText("Keep the app for "
							+ keepforDays[5] + " days");

					barView2.setVisibility(View.VISIBLE);
					barView3.setVisibility(View.VISIBLE);
					barImage.setVisibility(View.VISIBLE);
					barImage2.setVisibility(View.VISIBLE);
					retentionView.setVisibility(View.VISIBLE);
					retentionView3.setVisibility(View.VISIBLE);
					retentionView4.setVisibility(View.VISIBLE);
					retentionView5.setVisibility(View.VISIBLE);
					retentionView6.setVisibility(View.VISIBLE);
					retentionView7.setVisibility(View.VISIBLE);

				}

			}
		}
		// The whole part of the balance text must be a plain integer; otherwise parseInt throws
		// and the page cannot be built.
		int inputValue = Integer.parseInt(wholeAmount);
		int cashPerOne = 0;
		try{
		// Falls back to 0 when the cash text is not an integer, for example when the wallet block
		// kept its default text.
		cashPerOne = Integer.parseInt(cash_percentage.getText().toString());
		}catch(Exception e){}

		if (Home.totalBalanceText.getText().toString().trim()
				.contains(".")) {
			// For example, a balance of "125.05" with an offer cash of 10 gives a whole part of
			// 135, and the line shows ₹135.05.
			int newWholeAmount = inputValue + cashPerOne;
			String number = String.valueOf(newWholeAmount);
			textView_afterthis_offer_total
					.setText((String
							.valueOf("* Your total money in the wallet will be ₹"
									+ (number
											+ "." + fractionAmount) + " after performing this activity")));
		} else {
			// With no decimal part, the offer cash is simply added. For example, a balance of 200
			// and cash of 15 shows ₹215.
			textView_afterthis_offer_total.setText((String
					.valueOf("* Your total money in the wallet will be ₹"
							+ (inputValue + cashPerOne)
							+ " after performing this activity")));
		}
		// Binds the AQuery helper to this page's view, so the id() lookups below find views inside
		// this page only.
		rowViews = viewFinder.recycle(view);
		final boolean installed = isPackageInstalled(((UserAccount) offers
				.get(position)).getPackageName());
		// An installed package gets the btn_black install background, and the retention rows and
		// extra bars are hidden.
		if (installed) {
			installLayout
					.setBackgroundResource(org.jalvanor.solviro.R.drawable.btn_black);
			barImage3.setVisibility(View.GONE);
			barImage2.setVisibility(View.GONE);

			retentionView.setVisibility(View.GONE);
			retentionView2.setVisibility(View.GONE);
			retentionView3.setVisibility(View.GONE);
		} else {

			for (int j = 0; j < offers.size(); j++) {

				// Each offer's toString text is compared, ignoring case, with the page index
				// written as a string. A match gives the install button the btn_black background
				// and records this index.
				if (((UserAccount) offers.get(j)).toString()
						.equalsIgnoreCase(String.valueOf(position))) {
					installLayout
							.setBackgroundResource(org.jalvanor.solviro.R.drawable.btn_black);
					alreadyDownloaded = true;
					this.position = position;
				}
			}
			AQuery installBtn = rowViews
					.id(org.jalvanor.solviro.R.id.linearlayout_install_appofer_details);
			// For offers that are not installed, the install and share buttons are shown and the
			// after-download share button is hidden.
			installBtn.visibility(View.VISIBLE);

			AQuery shareUponDownload = rowViews
					.id(org.jalvanor.solviro.R.id.share_button_after_download);
			shareUponDownload.visibility(View.GONE);

			AQuery shareBtn = rowViews
					.id(org.jalvanor.solviro.R.id.linearlayout_share_appoffer_details);
			shareBtn.visibility(View.VISIBLE);
		}
		// The list that marks handled pages depends on the mode: OfferCache.apps in debug mode,
		// OfferListLoader.hiddenIndices otherwise. Both are compared with the page index as a
		// string, and only the debug list also sets alreadyDownloaded.
		if (AppHelper.isDebugMode) {
			for (int j = 0; j < OfferCache.apps.size(); j++) {
				if (((String) OfferCache.apps.get(j))
						.equalsIgnoreCase(String.valueOf(position))) {
					installLayout
							.setBackgroundResource(org.jalvanor.solviro.R.drawable.btn_black);
					alreadyDownloaded = true;
				}
			}
		} else {
			for (int j = 0; j < OfferListLoader.hiddenIndices.size(); j++) {
				if (OfferListLoader.hiddenIndices.get(j)
						.equalsIgnoreCase(String.valueOf(position))) {
					installLayout
							.setBackgroundResource(org.jalvanor.solviro.R.drawable.btn_black);
				}
			}

		}
		rowViews.image(org.jalvanor.solviro.R.drawable.image_ph);
		rowViews.image(org.jalvanor.solviro.R.drawable.app_logo_default);

		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		double density = metrics.density;

		// Picasso loads the icon asynchronously and shows the default logo until the download
		// finishes.
		com.squareup.picasso.Picasso
				.with(activity)
				.load(((UserAccount) offers.get(position)).getIconUrl())
				.placeholder(org.jalvanor.solviro.R.drawable.app_logo_default)
				.into(icon);

		// Banner height depends on the screen size, then on the density
		if (screenInches >= 6.0 && screenInches < 6.5) {
			// Screen-size branches are checked before density ones: 6.0 up to 6.5 inches gives 400
			// px and above 6.5 gives 600 px, while exactly 6.5 falls through. Density then gives
			// 400 px at 3.0 and above, 440 at 2.0, 270 at 1.5, 210 at 1.0 and 120 below that. For
			// example, a 5.9-inch phone at density 3.0 gets 400 px. A banner URL equal to the
			// fixed string hides the banner in every branch.
			if (((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
					"http://api.offers.example/appadmin/assets/banner/.")) {
				AQuery iv = rowViews
						.id(org.jalvanor.solviro.R.id.imageViewbanner2);
				iv.visibility(View.GONE);
			} else {
				imageViewbanner
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 400));
				// In the two screen-size branches an empty URL leaves the banner visible with no
				// image loaded, unlike the density branches below, which hide it.
				if (!((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
						"")) {
					com.squareup.picasso.Picasso
							.with(activity)
							.load(((UserAccount) offers.get(position)).getBannerUrl())
							.placeholder(org.jalvanor.solviro.R.drawable.image_ph)
							.into(imageViewbanner);
				}
			}
		} else if (screenInches > 6.5) {
			if (((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
					"http://api.offers.example/appadmin/assets/banner/.")) {
				AQuery iv = rowViews
						.id(org.jalvanor.solviro.R.id.imageViewbanner2);
				iv.visibility(View.GONE);
			} else {
				// LayoutParams heights are raw pixels, not dp, so the same number looks shorter on
				// denser screens.
				imageViewbanner
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 600));
				if (!((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
						"")) {
					com.squareup.picasso.Picasso
							.with(activity)
							.load(((UserAccount) offers.get(position)).getBannerUrl())
							.placeholder(org.jalvanor.solviro.R.drawable.image_ph)
							.into(imageViewbanner);
				}
			}
		} else if (density >= 4.0) {
			if (((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
					"http://api.offers.example/appadmin/assets/banner/.")) {
				AQuery iv = rowViews
						.id(org.jalvanor.solviro.R.id.imageViewbanner2);
				iv.visibility(View.GONE);
			} else {
				imageViewbanner
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 400));
				// In the density branches an empty URL hides the banner view instead of leaving an
				// empty sized box.
				if (!((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
						"")) {
					com.squareup.picasso.Picasso
							.with(activity)
							.load(((UserAccount) offers.get(position)).getBannerUrl())
							.placeholder(org.jalvanor.solviro.R.drawable.image_ph)
							.into(imageViewbanner);
				} else {
					AQuery iv = rowViews
							.id(org.jalvanor.solviro.R.id.imageViewbanner2);
					iv.visibility(View.GONE);
				}
			}
		} else if (density >= 3.0 && density < 4.0) {

			if (((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
					"http://api.offers.example/appadmin/assets/banner/.")) {
				AQuery iv = rowViews
						.id(org.jalvanor.solviro.R.id.imageViewbanner2);
				iv.visibility(View.GONE);
			} else {
				imageViewbanner
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 400));
				if (!((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
						"")) {
					com.squareup.picasso.Picasso
							.with(activity)
							.load(((UserAccount) offers.get(position)).getBannerUrl())
							.placeholder(org.jalvanor.solviro.R.drawable.image_ph)
							.into(imageViewbanner);
				} else {
					AQuery iv = rowViews
							.id(org.jalvanor.solviro.R.id.imageViewbanner2);
					iv.visibility(View.GONE);
				}
			}

		} else if (density >= 2.0) {
			if (((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
					"http://api.offers.example/appadmin/assets/banner/.")) {
				AQuery iv = rowViews
						.id(org.jalvanor.solviro.R.id.imageViewbanner2);
				iv.visibility(View.GONE);
			} else {
				imageViewbanner
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 440));
				if (!((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
						"")) {
					com.squareup.picasso.Picasso
							.with(activity)
							.load(((UserAccount) offers.get(position)).getBannerUrl())
							.placeholder(org.jalvanor.solviro.R.drawable.image_ph)
							.into(imageViewbanner);
				} else {
					AQuery iv = rowViews
							.id(org.jalvanor.solviro.R.id.imageViewbanner2);
					iv.visibility(View.GONE);
				}
			}
		} else if (density >= 1.5 && density < 2.0) {

			if (((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
					"http://api.offers.example/appadmin/assets/banner/.")) {
				AQuery iv = rowViews
						.id(org.jalvanor.solviro.R.id.imageViewbanner2);
				iv.visibility(View.GONE);
			} else {
				imageViewbanner
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 270));
				if (!((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
						"")) {
					com.squareup.picasso.Picasso
							.with(activity)
							.load(((UserAccount) offers.get(position)).getBannerUrl())
							.placeholder(org.jalvanor.solviro.R.drawable.image_ph)
							.into(imageViewbanner);
				} else {
					AQuery iv = rowViews
							.id(org.jalvanor.solviro.R.id.imageViewbanner2);
					iv.visibility(View.GONE);
				}
			}

		} else if (density >= 1.0 && density < 1.5) {

			if (((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
					"http://api.offers.example/appadmin/assets/banner/.")) {
				AQuery iv = rowViews
						.id(org.jalvanor.solviro.R.id.imageViewbanner2);
				iv.visibility(View.GONE);
			} else {
				imageViewbanner
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 210));
				if (!((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
						"")) {
					com.squareup.picasso.Picasso
							.with(activity)
							.load(((UserAccount) offers.get(position)).getBannerUrl())
							.placeholder(org.jalvanor.solviro.R.drawable.image_ph)
							.into(imageViewbanner);
				} else {
					AQuery iv = rowViews
							.id(org.jalvanor.solviro.R.id.imageViewbanner2);
					iv.visibility(View.GONE);
				}
			}

		} else {
			if (((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
					"http://api.offers.example/appadmin/assets/banner/.")) {
				AQuery iv = rowViews
						.id(org.jalvanor.solviro.R.id.imageViewbanner2);
				iv.visibility(View.GONE);
			} else {
				imageViewbanner
						.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 120));
				if (!((UserAccount) offers.get(position)).getBannerUrl().equalsIgnoreCase(
						"")) {
					com.squareup.picasso.Picasso
							.with(activity)
							.load(((UserAccount) offers.get(position)).getBannerUrl())
							.placeholder(org.jalvanor.solviro.R.drawable.image_ph)
							.into(imageViewbanner);
				} else {
					AQuery iv = rowViews
							.id(org.jalvanor.solviro.R.id.imageViewbanner2);
					iv.visibility(View.GONE);
				}
			}
		}
		// Hidden again here for every page, including installed ones, which did not pass through
		// the earlier hiding step.
		AQuery shareUponDownload = rowViews
				.id(org.jalvanor.solviro.R.id.share_button_after_download);
		shareUponDownload.visibility(View.GONE);

		// Each listener gets this adapter and the page index. The install listener also gets the
		// installed flag computed above.
		installLayout.setOnClickListener(new InstallClickListener(this,
				installed, position));

		shareLayout.setOnClickListener(new ResetSelectionListener(this,
				position));
		shareapplayout.setOnClickListener(new CancelSelectionListener(this,
				position));

		// The offer object is kept as the view's tag. The same view is returned below as the page
		// key that isViewFromObject matches.
		view.setTag(offers.get(position));
		((ViewPager) collection).addView(view, 0);

		return view;
	}

	/**
	 * Older overload that takes a View; it casts to ViewPager and removes the page view, just like
	 * the ViewGroup overload below.
	 */
	@Override
	public void destroyItem(View pager, int position, Object object) {
		((ViewPager) pager).removeView((View) object);

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return object == view;
	}

	@Override
	public int getCount() {
		// Reads the shared static list, so constructing another adapter with a different list
		// changes this count.
		return offers.size();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is saved, and restoreState ignores anything passed
		// to it.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	public String getAndroidId() {
		String androidId = null;
		if (androidId == null || androidId.length() <= 0) {
			// Reads Settings.Secure ANDROID_ID on every call; nothing is cached.
			androidId = Secure.getString(activity.getContentResolver(),
					Secure.ANDROID_ID);
		}
		return androidId;
	}

	// Screen diagonal in inches
	public double computeScreenSize() {
		try {
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			// Pixels divided by dots per inch give inches per axis. For example, 1080 px at 440
			// xdpi is about 2.45 inches and 2340 px at 440 ydpi is about 5.32 inches, so the
			// diagonal is about 5.86 inches. That value is below 6.0, so the banner is sized by
			// density.
			float widthInches = metrics.widthPixels / metrics.xdpi;
			float heightInches = metrics.heightPixels / metrics.ydpi;
			screenInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

		} catch (Throwable e) {

		}
		// If the metrics lookup throws, the previous value is returned, which is 0 for a new
		// adapter.
		return screenInches;
	}

}
