/*
 * Keeps app-wide values in static fields that any screen reads and writes directly, next to
 * parallel logo and name arrays for each recharge category and option lists whose first entry is a
 * "Select ..." prompt. Apart from isDebugMode, the fields start at Java's defaults (null or false)
 * until some caller assigns them. The lazily created singleton serves only isNetworkConnected,
 * while getNetworkType and showNoInternetDialog are static and need just a Context or Activity.
 * isNetworkConnected and getNetworkType both read the active network from ConnectivityManager, so
 * they agree on when there is no connection.
 */
package com.solviro.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solviro.model.UserAccount;

import java.util.ArrayList;

import org.jalvanor.solviro.R;

/**
 * Shared state of the app: backend addresses, values found at start-up (device id, IP, country
 * code), screen flags, the option and operator arrays, and the network helpers.
 */
public class AppHelper {

	// GET, answers {"cip":[{"ip":..,"country_code":..}]}
	public static final String realIpUrl = "http://api.rewards.example/index.php/cmnapi/realip";
	// GET, the email (then "&name=<name>", from Login) and "&cip=<country code>" are appended
	public static final String socialLoginUrl = "http://api.rewards.example/index.php/api/slogin?eml=";

	/**
	 * Created by the first getInstance call and reused after that; it carries no fields of its
	 * own, since all state here is static.
	 */
	private static AppHelper instance;

	/** Device id (ANDROID_ID) sent with the requests; Login sets it at start. */
	public static String mobileNumber;
	public static String telephonyDeviceId;
	public static String shoppingUserKey;
	public static String deviceId;
	public static String androidId;
	public static String userInfo;
	public static String gaid;
	/** Client IP from realIpUrl. */
	public static String clientIp;
	/** Country code from realIpUrl. */
	public static String countryCode;
	/** Page of WebViewSiteBrowser: "term", "policy" or "about". */
	public static String sitePage;
	public static String selectedCircle;
	public static String selectedPlanType;

	public static boolean isDebugMode = false;
	/**
	 * These flags stay false until assigned, because Java gives boolean statics that default.
	 */
	public static boolean isRechargeMode;
	public static boolean isAppReady;
	public static boolean isEnabled;
	public static boolean isSyncing;

	/**
	 * Null until assigned, so readers must handle the unset case.
	 */
	public static ArrayList<UserAccount> appOffers;

	// Prepaid operators, in the order of MobileRechargeFragment.operatorCodes.
	public static Integer[] allOperatorLogos = { R.drawable.op_airtel, R.drawable.op_aircel,
			R.drawable.op_reliance_gsm, R.drawable.op_reliance_cdma, R.drawable.op_docomo_gsm,
			R.drawable.op_uninor, R.drawable.op_docomo_cdma, R.drawable.op_videocon,
			R.drawable.op_vodafone, R.drawable.op_idea, R.drawable.op_mts, R.drawable.op_mtnl,
			R.drawable.op_tata_indicom, R.drawable.op_virgin_gsm, R.drawable.op_loop,
			R.drawable.op_virgin_cdma, R.drawable.op_t24, R.drawable.op_bsnl, R.drawable.op_telenor,
			R.drawable.op_tata_walky, R.drawable.op_jio };
	/**
	 * Parallel to allOperatorLogos: both hold 21 entries, and index i of one must describe the
	 * same operator as index i of the other, so an operator is added or removed at the same
	 * position in both.
	 */
	public static String[] operatorNames = { "Airtel", "Aircel", "Reliance GSM", "Reliance CDMA",
			"Docomo GSM", "Uninor", "Docomo CDMA", "Videocon", "Vodafone", "Idea", "Mts", "Mtnl",
			"Tata Indicom", "Virgin GSM", "Loop", "Virgin CDMA", "T24", "Bsnl", "Telenor",
			"Tata Walky", "Jio" };

	// Postpaid operators, in the order of MobileRechargeFragment.operatorIds / operatorNames.
	public static Integer[] operatorLogos = { R.drawable.op_bsnl, R.drawable.op_airtel,
			R.drawable.op_docomo_cdma, R.drawable.op_docomo_gsm, R.drawable.op_idea,
			R.drawable.op_reliance_cdma, R.drawable.op_reliance_gsm, R.drawable.op_vodafone };
	/**
	 * Parallel to operatorLogos, 8 entries each; for example index 0 pairs op_bsnl with "Bsnl".
	 */
	public static String[] postpaidOperatorNames = { "Bsnl", "Airtel", "Docomo CDMA", "Docomo GSM",
			"Idea", "Reliance CDMA", "Reliance GSM", "Vodafone" };

	// DTH operators, in the order of DthRechargeFragment.operators.
	public static Integer[] dthLogos = { R.drawable.dth_airtel, R.drawable.dth_dish,
			R.drawable.dth_bigtv, R.drawable.dth_sun, R.drawable.dth_tatasky, R.drawable.dth_videocon };
	/**
	 * Parallel to dthLogos, 6 entries each.
	 */
	public static String[] dthProviderNames = { "Airtel Digital TV", "Dish TV", "Reliance Big TV",
			"Sun Direct", "Tata Sky", "Videocon D2H" };

	// Data-card operators, in the order of DataCardFragment.operatorCodes.
	public static Integer[] dataCardLogos = { R.drawable.op_aircel, R.drawable.op_airtel,
			R.drawable.op_bsnl, R.drawable.op_docomo_gsm, R.drawable.op_idea, R.drawable.op_mtnl,
			R.drawable.dc_mblaze, R.drawable.dc_mbrowse, R.drawable.dc_netconnect,
			R.drawable.dc_photon_plus, R.drawable.dc_photon_whiz, R.drawable.op_vodafone };
	/**
	 * Parallel to dataCardLogos, 12 entries each; "Docomo" at index 3 is shown with the
	 * op_docomo_gsm logo.
	 */
	public static String[] dataCardNames = { "Aircel", "Airtel", "Bsnl", "Docomo", "Idea", "Mtnl",
			"Mts MBlaze", "Mts MBrowse", "Reliance NetConnect", "Tata Photon Plus",
			"Tata Photon Whiz", "Vodafone" };

	/**
	 * Index 0 holds a prompt rather than a state, so real states begin at index 1.
	 */
	public static String[] stateNames = { "Select State", "Andaman and Nicobar Islands",
			"Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar", "Chandigarh", "Chhattisgarh",
			"Dadra and Nagar Haveli", "Daman and Diu", "Delhi", "Goa", "Gujarat", "Haryana",
			"Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala",
			"Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram",
			"Nagaland", "Odisha", "Puducherry", "Punjab", "Rajasthan", "Sikkim", "Tamil Nadu",
			"Telangana", "Tripura", "Uttar Pradesh", "Uttarakhand", "West Bengal" };
	/**
	 * Like stateNames, these lists put a prompt at index 0, so a choice of index 0 names no real
	 * option.
	 */
	public static String[] ageGroups = { "Select Age", "Below 18", "18-24", "25-34", "35-44",
			"45-54", "55 and above" };
	public static String[] genderOptions = { "Select Gender", "Male", "Female" };
	public static String[] feedbackOptions = { "Select Option", "Offers", "Recharge",
			"Payment", "Account", "Suggestion", "Other" };

	/**
	 * Returns the same object on every call after the first.
	 */
	public static AppHelper getInstance() {
		if (instance == null) {
			instance = new AppHelper();
		}
		return instance;
	}

	public boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when there is no default network, which the next line
		// checks before asking isConnected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Connection type compared with an offer's "carrier" target: "wifi", "2g", "3g", "4g", or ""
	 * when there is no connection or the type is unknown.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Same test as isNetworkConnected, so a false there always matches "" here.
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Wi-Fi is checked first and never reaches the mobile subtype switch.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Any other transport, such as ethernet, also yields "".
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "";
		}
		// Maps the mobile subtype to a generation: for example NETWORK_TYPE_HSPAP gives "3g" and
		// NETWORK_TYPE_LTE gives "4g"; a subtype not listed, such as NETWORK_TYPE_NR, falls to
		// default and gives "".
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "3g";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";
		default:
			return "";
		}
	}

	/**
	 * The "no internet connection" popup; OK and the close icon dismiss it.
	 */
	public static void showNoInternetDialog(Activity activity) {
		// Reuses the recharge popup layout and overwrites its message below; inflating with a null
		// parent means the root's layout params are not applied.
		View popupView = activity.getLayoutInflater().inflate(
				R.layout.popupdialog_recharge_for_mobile_dth, null);
		ImageView imgClose = (ImageView) popupView.findViewById(R.id.img_popup_close);
		Button btOk = (Button) popupView.findViewById(R.id.button_ok);
		TextView textView_message = (TextView) popupView.findViewById(R.id.textview_message);
		// Declared final so the anonymous listener below can dismiss this same dialog.
		final Dialog dialog = new Dialog(activity, R.style.hidetitle);
		// Color 0 is fully transparent, so only the inflated layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(popupView);
		textView_message.setText("No internet connection. Please check your network and try again.");
		// One listener serves both the OK button and the close icon, so both close the dialog the
		// same way.
		View.OnClickListener dismissListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		};
		btOk.setOnClickListener(dismissListener);
		imgClose.setOnClickListener(dismissListener);
		// The dialog is shown only after content, text and listeners are all in place.
		dialog.show();
	}
}
