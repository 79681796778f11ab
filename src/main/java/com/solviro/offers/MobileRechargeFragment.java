/*
 * Collects a mobile number, an operator and an amount, checks them against the balance shown on
 * Home, and starts MobileRechargeTask with a request URL. The prepaid and postpaid images set the
 * static isPostpaid flag and rebuild the operator gallery; the gallery selection, through
 * onItemSelected, sets operatorCode (and vendorName for postpaid), which the proceed handler later
 * puts into the URL. The contact button opens the contacts picker, and onActivityResult writes the
 * reshaped number into the mobile field or clears it. The view-all area opens a dialog that loads
 * history through RechargeHistoryTask.
 */
package com.solviro.offers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solviro.screens.MobileRechargeTask;
import com.solviro.screens.RechargeHistoryTask;
import com.solviro.ui.adapter.OperatorGalleryAdapter;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.R;

public class MobileRechargeFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Static, like the other public static views below, so it can be read without a fragment
	 * reference; each onCreateView replaces it with the current instance's view.
	 */
	public static View rootView;
	private static final String[] PHONE_PROJECTION = { "data1" };
	private String mobileNumber, amountText, rechargeUrl, operatorCode,
			vendorName;
	public static TextView chooseOperatorText;
	public static EditText mobileField, amountField;
	private ImageView contactButton, prepaidImage, postpaidImage;
	private Spinner operatorSpinner;
	private RelativeLayout proceedLayout;
	private TextView emptyText;
	private LinearLayout viewAllLayout;
	private ProgressBar progressBar;
	private ListView historyList;
	private String historyUrl;
	/**
	 * Shared across instances; chooses the logo list in setupGallery, the arrays read in
	 * onItemSelected and the URL format on proceed. Cleared in onStop and onDestroy.
	 */
	public static boolean isPostpaid;
	private LinearLayout mainLayout;
	/**
	 * The constant initializer makes this a constant expression, which lets onActivityResult use
	 * it as a case label.
	 */
	final int pickRequestCode = 1;
	/**
	 * Integer part of the Home balance text, set in onCreateView and parsed by the proceed checks.
	 */
	String balance;
	/**
	 * homeTextLength is captured once in bindViews from the Home balance text; amountTextLength is
	 * refreshed on each proceed click.
	 */
	int homeTextLength, amountTextLength;
	String[] mobileParts;
	private SharedPreferences prefs;

	Gallery operatorGallery;
	OperatorGalleryAdapter galleryAdapter;

	/**
	 * Parallel to operatorIds: the postpaid gallery position selects an entry from both, so the
	 * two arrays must keep the same length and order.
	 */
	String operatorNames[] = { "Bsnl", "Airtel", "Docomo CDMA",
			"Docomo GSM", "Idea", "Reliance CDMA", "Reliance GSM", "Vodafone" };

	String operatorIds[] = { "3", "28", "18", "17", "8", "12", "13",
			"22" };

	/**
	 * Read by position in the prepaid gallery, so its order has to match the logos that gallery
	 * shows.
	 */
	String operatorCodes[] = { "28", "1", "13", "12","17","25","18","23","22","8","6","7","20","21","10","19","26","3","24","5","27"};

	/**
	 * Postpaid shows AppHelper.operatorLogos, prepaid AppHelper.allOperatorLogos. Registering this
	 * fragment as listener is what lets a selection update operatorCode. Called from onResume and
	 * from both type toggles.
	 */
	private void setupGallery() {

		if (isPostpaid) {
			galleryAdapter = new OperatorGalleryAdapter(getActivity(),
					AppHelper.operatorLogos);
		} else {
			galleryAdapter = new OperatorGalleryAdapter(getActivity(),
					AppHelper.allOperatorLogos);
			isPostpaid = false;
		}

		operatorGallery.setAdapter(galleryAdapter);
		operatorGallery.setOnItemSelectedListener(this);
		operatorGallery.setSpacing(8);
	}

	/**
	 * Runs right after inflation in onCreateView; every lookup searches rootView.
	 */
	private void bindViews() {

		operatorGallery = (Gallery) rootView.findViewById(R.id.gallery1);
		mobileField = (EditText) rootView
				.findViewById(R.id.editText_mobileno);
		contactButton = (ImageView) rootView
				.findViewById(R.id.button_selecte_contactact);
		operatorSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_selecte_operator);
		amountField = (EditText) rootView
				.findViewById(R.id.editText_enteramount);
		proceedLayout = (RelativeLayout) rootView.findViewById(R.id.rl_proceed);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		viewAllLayout = (LinearLayout) rootView.findViewById(R.id.ll_viewall);
		prepaidImage = (ImageView) rootView.findViewById(R.id.imageView_prepaid);
		postpaidImage = (ImageView) rootView
				.findViewById(R.id.imageView_postpaid);
		// Reads the static balance view of Home, so Home must have set it before this fragment's
		// view is created.
		homeTextLength = Home.totalBalanceText.getText().length();
		amountTextLength = amountField.getText().length();
		mainLayout = (LinearLayout) rootView
				.findViewById(R.id.mobile_recharge_main);
		chooseOperatorText = (TextView) rootView
				.findViewById(R.id.choose_operator);
	}

	/**
	 * Builds and shows a new dialog on each call. The window background is made transparent so
	 * only the inflated layout draws; RechargeHistoryTask gets historyUrl plus the popup's own
	 * list, progress bar and empty text, and the close image dismisses the dialog.
	 */
	private void showHistoryPopup(String headerText) {
		final View mainLinearLayout = getActivity()
				.getLayoutInflater().inflate(R.layout.popup_history_list, null);
		RelativeLayout mainLayout = (RelativeLayout) mainLinearLayout
				.findViewById(R.id.popup_history_list_main);

		applyTypeface(mainLayout);

		ImageView dismissButton = (ImageView) mainLinearLayout
				.findViewById(R.id.img_popup_close);
		TextView titleText = (TextView) mainLinearLayout
				.findViewById(R.id.popup_title);
		TextView emptyText = (TextView) mainLinearLayout
				.findViewById(R.id.textview_no_rocords);
		ListView historyList = (ListView) mainLinearLayout
				.findViewById(R.id.listview_popup);
		ProgressBar progressBar = (ProgressBar) mainLinearLayout
				.findViewById(R.id.progress_popup);

		final Dialog dialog = new Dialog(getActivity(), R.style.hidetitle);
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(mainLinearLayout);

		titleText.setText(headerText);

		RechargeHistoryTask historyTask = new RechargeHistoryTask(
				getActivity(), historyUrl, historyList, progressBar, emptyText);
		historyTask.execute();

		dismissButton.setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.mobile_recharge, container, false);
		// Source of the email that the proceed handler puts into the recharge URLs.
		prefs = getActivity().getSharedPreferences("EmialPrefs",
				Context.MODE_PRIVATE);
		bindViews();
		applyTypeface(mainLayout);
		// Built once, with ProfileFragment.userEmail as it is when the view is created.
		historyUrl = "http://api.recharge-service.example/index.php/api/rhst?"
				+ "eml=" + ProfileFragment.userEmail + "&hsrtp=mrht";

		proceedLayout.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		prepaidImage.setOnClickListener(this);
		postpaidImage.setOnClickListener(this);
		viewAllLayout.setOnClickListener(this);

		// Keeps only the part before the first dot; split takes a regex, so the dot is escaped.
		// E.g. "245.75" splits into "245" and "75" and balance becomes "245"; "300" is used as it
		// is.
		if (Home.totalBalanceText.getText().toString().trim().contains(".")) {

			mobileParts = Home.totalBalanceText.getText().toString().trim()
					.split("\\.");
			balance = mobileParts[0];

		} else {

			balance = Home.totalBalanceText.getText().toString().trim();
		}
		return rootView;
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Only the contact-picker request is handled; other request codes do nothing.
		switch (reqCode) {
		case (pickRequestCode):
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				Cursor c = getActivity().getContentResolver().query(
						contactData, null, null, null, null);

				// Reads the first row of the picked contact, then, when HAS_PHONE_NUMBER is "1",
				// the first phone row whose CONTACT_ID equals that contact's _ID.
				if (c.moveToNext()) {
					String id = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts._ID));
					String hasPhone = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					if (hasPhone.equalsIgnoreCase("1")) {
						Cursor phones = getActivity()
								.getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ "=" + id, null, null);

						if (phones.moveToNext()) {
							String phoneNumber = phones
									.getString(phones
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

							// Every "+91" is removed, e.g. "+91 98765 43210" becomes " 98765
							// 43210"; the remaining spaces are stripped when proceed is pressed.
							if (phoneNumber.contains("+91")) {

								String withoutCountryCode = phoneNumber
										.replace("+91", "");
								mobileField.setText(withoutCountryCode);

							} else if (phoneNumber.startsWith("0")) {

								// replaceFirst drops the first zero, which is the leading one
								// here: "09876543210" becomes "9876543210".
								String startWithZeroString = phoneNumber
										.replaceFirst("0", "");
								mobileField.setText(startWithZeroString);

							} else if (!phoneNumber.contains("@")
									&& !phoneNumber.contains("#")
									&& !phoneNumber.contains("$")
									&& !phoneNumber.contains("%")
									&& !phoneNumber.contains("&")
									&& !phoneNumber.contains("^")
									&& !phoneNumber.contains("*")
									&& !phoneNumber.contains(";")
									&& !phoneNumber.contains(":")
									&& !phoneNumber.contains("<")
									&& !phoneNumber.contains(">")
									&& !phoneNumber.contains(".")
									&& !phoneNumber.contains(",")
									&& !phoneNumber.contains("/")
									&& !phoneNumber.contains("}")
									&& !phoneNumber.contains("{")) {

								// Only the listed symbols are screened; a number without any of
								// them is copied as it is.
								mobileField.setText(phoneNumber);

							} else {

								// A number containing any listed symbol clears the field instead
								// of keeping an earlier value.
								mobileField.setText("");
								Toast.makeText(getActivity(),
										"This contact has no valid Phone No.",
										Toast.LENGTH_SHORT).show();
							}
						}

					} else {

						mobileField.setText("");
						Toast.makeText(getActivity(),
								"This contact has no Phone No.",
								Toast.LENGTH_SHORT).show();
					}

				} else {

					mobileField.setText("");
					Toast.makeText(getActivity(),
							"This contact has no Phone No.", Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		}
	}

	/**
	 * Depth-first walk: each text child gets the bundled font, and any other ViewGroup child is
	 * searched recursively.
	 */
	protected void applyTypeface(ViewGroup parent) {
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"Myriad Pro Regular.ttf");
		final int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = parent.getChildAt(i);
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

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onStop() {

		// Resetting here makes the fragment start in prepaid mode the next time setupGallery runs
		// from onResume.
		isPostpaid = false;
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case (R.id.button_selecte_contactact): {
			Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// The result arrives in onActivityResult under pickRequestCode.
			startActivityForResult(pickContactIntent, pickRequestCode);
		}
			break;

		case (R.id.imageView_prepaid): {
			postpaidImage.setImageResource(R.drawable.postpaid);
			prepaidImage.setImageResource(R.drawable.prepaid_active);
			isPostpaid = false;
			// Must follow the flag change, since setupGallery picks the logo list from isPostpaid.
			setupGallery();
		}
			break;

		case (R.id.imageView_postpaid): {
			isPostpaid = true;
			postpaidImage.setImageResource(R.drawable.postpaid_active);
			prepaidImage.setImageResource(R.drawable.prepaid);
			setupGallery();
		}
			break;

		case (R.id.rl_proceed): {
			// Stays null when the preference key is absent.
			String userEmail = null;
			if (prefs.contains("emailId")) {
				userEmail = prefs.getString("emailId", "");
			}
			mobileNumber = mobileField.getText().toString().trim();
			// Spaces are removed once here, so the length checks below count only the other
			// characters.
			mobileNumber = mobileNumber.replace(" ", "");
			amountText = amountField.getText().toString().trim();
			amountTextLength = amountText.length();

			// Non-digits are stripped before parsing, e.g. "1,500" becomes 1500; if nothing
			// numeric remains or the value exceeds the int range, parseInt throws, the exception
			// is swallowed and the amount stays 0.
			int amountValueInt = 0;
			try {
				if (amountText.equalsIgnoreCase("")) {
					amountValueInt = 0;
				} else {
					amountValueInt = Integer.parseInt(amountText.replaceAll(
							"[\\D]", ""));
				}

			} catch (Exception e) {

			}

			// Numbers containing "+91" and plain numbers are checked in separate chains; each
			// chain stops at the first failing check and shows a single toast.
			if (mobileNumber.equals("")) {
				Toast.makeText(getActivity(), "Please Enter Mobile Number.!",
						Toast.LENGTH_LONG).show();

			} else if (mobileNumber.contains("+91")) {

				// A "+91" number must be exactly 13 characters, e.g. "+919876543210".
				if (mobileNumber.replace(" ", "").length() > 13) {
					Toast.makeText(getActivity(),
							"Please enter valid mobile number.!",
							Toast.LENGTH_LONG).show();

				} else if (mobileNumber.replace(" ", "").length() < 13) {
					Toast.makeText(getActivity(),
							"Please enter valid mobile number.!",
							Toast.LENGTH_LONG).show();

				} else if (mobileNumber.startsWith("0")
						|| mobileNumber.startsWith("1")
						|| mobileNumber.startsWith("2")
						|| mobileNumber.startsWith("3")
						|| mobileNumber.startsWith("4")
						|| mobileNumber.startsWith("5")
						|| mobileNumber.startsWith("6")) {

					Toast.makeText(getActivity(),
							"Please Enter Valid Mobile Number.!",
							Toast.LENGTH_LONG).show();

				} else if (amountText.equals("")) {
					Toast.makeText(getActivity(), "Please Enter Amount.!",
							Toast.LENGTH_LONG).show();

				} else if (amountText.startsWith("0")) {
					Toast.makeText(getActivity(),
							"Please enter a valid amount.!", Toast.LENGTH_LONG)
							.show();

				} else if (amountValueInt > Integer.parseInt(balance) && homeTextLength <= amountTextLength) {
					Toast.makeText(getActivity(),
							"Amount not more that total balance.!",
							Toast.LENGTH_LONG).show();

				} else if (Integer.parseInt(balance) < 20) {
					Toast.makeText(
							getActivity(),
							"Sorry You can not withdraw.Minimum balance should be 20.",
							Toast.LENGTH_LONG).show();

				} else {

					// In this chain the fields are cleared only after the connection check passes.
					if (AppHelper.getInstance().isNetworkConnected(
							getActivity())) {
						amountField.setText("");
						mobileField.setText("");

						// Postpaid and prepaid requests use different endpoints and parameter
						// names; the operator value comes from onItemSelected and the device id
						// from AppHelper.mobileNumber.
						if (isPostpaid) {
							rechargeUrl = "https://api.recharge-service.example/index.php/bpappm/pay?"
									+ "eml="
									+ userEmail
									+ "&service_type=mobile"
									+ "&mobile_no="
									+ mobileNumber
									+ "&vendor_code="
									+ operatorCode
									+ "&vendor_name="
									+ vendorName
									+ "&recharge_amount="
									+ amountText
									+ "&device_id="
									+ AppHelper.mobileNumber;

							MobileRechargeTask mobileRecharge = new MobileRechargeTask(
									getActivity(), rechargeUrl, emptyText,
									historyList, progressBar, historyUrl);
							mobileRecharge.execute();

						} else {
							rechargeUrl = "https://api.recharge-service.example/index.php/api/mfrch?"
									+ "eml="
									+ userEmail
									+ "&recharge_type=MobileRecharge"
									+ "&mobile_no="
									+ mobileNumber
									+ "&operator_name="
									+ operatorCode
									+ "&recharge_plane="
									+ ""
									+ "&recharge_amount="
									+ amountText
									+ "&device_id="
									+ AppHelper.mobileNumber;

							MobileRechargeTask mobileRecharge = new MobileRechargeTask(
									getActivity(), rechargeUrl, emptyText,
									historyList, progressBar, historyUrl);
							mobileRecharge.execute();
						}

					} else {

						AppHelper.showNoInternetDialog(getActivity());
					}

				}
			} else if (mobileNumber.replace(" ", "").length() > 10) {
				// Without "+91" the number must be exactly 10 characters, e.g. "9876543210".
				Toast.makeText(getActivity(),
						"Mobile Number should be 10 digits.!",
						Toast.LENGTH_LONG).show();

			} else if (mobileNumber.replace(" ", "").length() < 10) {
				Toast.makeText(getActivity(),
						"Mobile Number should be 10 digits.!",
						Toast.LENGTH_LONG).show();

			} else if (mobileNumber.startsWith("0")
					|| mobileNumber.startsWith("1")
					|| mobileNumber.startsWith("2")
					|| mobileNumber.startsWith("3")
					|| mobileNumber.startsWith("4")
					|| mobileNumber.startsWith("5")
					|| mobileNumber.startsWith("6")) {

				// Rejects a first character from 0 to 6, so a number beginning with 7, 8 or 9
				// passes this check.
				Toast.makeText(getActivity(),
						"Please Enter Valid Mobile Number",
						Toast.LENGTH_LONG).show();

			} else if (amountText.equals("")) {
				Toast.makeText(getActivity(), "Please Enter Amount.!",
						Toast.LENGTH_LONG).show();

			} else if (amountText.startsWith("0")) {
				Toast.makeText(getActivity(),
						"Please enter a valid amount.!", Toast.LENGTH_LONG)
						.show();

			} else if (amountValueInt > Integer.parseInt(balance)) {
				// Reached when the parsed amount exceeds the balance; unlike the "+91" chain, no
				// text-length condition applies.
				Toast.makeText(getActivity(),
						"Amount not more that total balance.!",
						Toast.LENGTH_LONG).show();

			} else if (Integer.parseInt(balance) < 20) {

				Toast.makeText(
						getActivity(),
						"Sorry You can not withdraw.Minimum balance should be 20.",
						Toast.LENGTH_LONG).show();

			} else if (amountValueInt < 1) {
				// Catches amounts whose digits parse to 0 or fail to parse: amount text "Rs"
				// leaves amountValueInt at 0 and ends here.
				Toast.makeText(getActivity(),
						"Minimum Amount should be 1 rupees", Toast.LENGTH_LONG)
						.show();

			} else {
				
				// Here the fields are cleared before the connection check, so they are emptied
				// even when no network is found.
				amountField.setText("");
				mobileField.setText("");

				if (isPostpaid) {
					rechargeUrl = "https://api.recharge-service.example/index.php/bpappm/pay?"
							+ "eml="
							+ userEmail
							+ "&service_type=mobile"
							+ "&mobile_no="
							+ mobileNumber
							+ "&vendor_code="
							+ operatorCode
							+ "&vendor_name="
							+ vendorName
							+ "&recharge_amount="
							+ amountText
							+ "&device_id="
							+ AppHelper.mobileNumber;

					if (AppHelper.getInstance()
							.isNetworkConnected(getActivity())) {
						MobileRechargeTask mobileRecharge = new MobileRechargeTask(
								getActivity(), rechargeUrl, emptyText,
								historyList, progressBar, historyUrl);
						mobileRecharge.execute();
					} else {
						AppHelper.showNoInternetDialog(getActivity());
					}

				} else {

					if (AppHelper.getInstance()
							.isNetworkConnected(getActivity())) {

						// vendorName fills recharge_plane here; only onItemSelected in postpaid
						// mode sets it.
						rechargeUrl = "https://api.recharge-service.example/index.php/api/mfrch?"
								+ "eml="
								+ userEmail
								+ "&recharge_type=MobileRecharge"
								+ "&mobile_no="
								+ mobileNumber
								+ "&operator_name="
								+ operatorCode
								+ "&recharge_plane="
								+ vendorName
								+ "&recharge_amount="
								+ amountText
								+ "&device_id="
								+ AppHelper.mobileNumber;

						MobileRechargeTask mobileRecharge = new MobileRechargeTask(
								getActivity(), rechargeUrl, emptyText,
								historyList, progressBar, historyUrl);
						mobileRecharge.execute();

					} else {
						AppHelper.showNoInternetDialog(getActivity());
					}

				}

			}
		}
			break;

		case (R.id.ll_viewall): {
			showHistoryPopup("Mobile History.!");
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Passes the position to the adapter, then maps it to the operator values used in the
		// request URL; e.g. position 1 in postpaid gives code "28" and the second name.
		galleryAdapter.setSelectedPosition(position);

		if (isPostpaid) {

			operatorCode = operatorIds[position];
			vendorName = operatorNames[position];

		} else {

			// Prepaid sets only operatorCode; vendorName keeps whatever value it held before.
			operatorCode = operatorCodes[position];
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onResume() {
	
		// Rebuilds the gallery on each resume, so it follows isPostpaid, which onStop resets to
		// false.
		setupGallery();
		super.onResume();
	}

	@Override
	public void onPause() {
		
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Clearing the shared flag keeps the next instance from starting in postpaid mode.
		isPostpaid = false;
		super.onDestroy();
	}

}
