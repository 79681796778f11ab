/*
 * Screen for recharging a data card from the user's balance. onCreateView inflates the layout,
 * binds the views into fields, builds the history URL and cuts the home screen's balance down to
 * its integer part. Some of those fields are static, so other classes share them. onResume then
 * fills the operator gallery, and each selection in it sets the operator code. onClick routes
 * taps: the contact button opens a picker whose result onActivityResult cleans into the number
 * field, the proceed area validates number and amount before starting a recharge task, and
 * view-all opens a history popup.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

import com.solviro.screens.DataCardHistoryTask;
import com.solviro.screens.MobileRechargeTask;
import com.solviro.ui.adapter.DataCardGalleryAdapter;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.R;

public class DataCardFragment extends Fragment implements OnClickListener,
		OnItemSelectedListener {
	Gallery galleryView;
	/**
	 * Static, so each onCreateView overwrites it, and other classes see whichever layout was
	 * inflated last.
	 */
	public static View rootView;
	/**
	 * Static like rootView and rebound in bindViews; both fields are emptied once a recharge task
	 * has been started.
	 */
	public static EditText mobileField, amountField;
	private ImageView contactButton, prepaidButton, postpaidButton;
	private Spinner operatorSpinner;
	/**
	 * operatorName holds a server operator code, not a display name, and stays null until
	 * onItemSelected assigns it.
	 */
	private String mobileNumber, amountText, operatorName, rechargePlan,
			rechargeUrl, historyUrl;
	private RelativeLayout proceedLayout;
	private ProgressBar progressBar;
	private ListView historyList;
	/**
	 * Integer part of the home balance, set in onCreateView and parsed with Integer.parseInt on
	 * every proceed tap.
	 */
	String balanceText;
	String[] balanceParts;
	/**
	 * balanceLength is the character count of the whole home balance text, decimals included,
	 * taken once in bindViews; amountLength is refreshed from the typed amount on each proceed
	 * tap.
	 */
	int balanceLength, amountLength;
	public static TextView chooseOperatorView;
	private TextView statusText;
	private LinearLayout viewAllLayout;
	private LinearLayout datacardLayout;
	private static final String[] phoneDataColumns = new String[] {
			Phone.NUMBER };

	DataCardGalleryAdapter operatorAdapter;
	final int initialMode = 1;
	/**
	 * Backed by the "EmialPrefs" file; its "emailId" value goes into each recharge URL.
	 */
	private SharedPreferences prefs;
	// operator codes sent to the server, indexed by gallery position
	String[] operatorCodes = { "51",
			"52",
			"53",
			"54",
			"55",
			"56",
			"57",
			"58",
			"59",
			"60",
			"61",
			"62"

	};

	/**
	 * Called from onResume, so a fresh adapter over AppHelper.dataCardLogos is attached on every
	 * resume; registering this fragment as the listener is what lets onItemSelected fill
	 * operatorName.
	 */
	private void setupGallery() {

		operatorAdapter = new DataCardGalleryAdapter(getActivity(),
				AppHelper.dataCardLogos);
		galleryView.setAdapter(operatorAdapter);
		galleryView.setOnItemSelectedListener(this);
		galleryView.setSpacing(8);
	}

	/**
	 * Needs rootView already inflated, since every lookup runs against it; it also reads
	 * Home.totalBalanceText, which must be bound by then.
	 */
	private void bindViews() {
		galleryView = (Gallery) rootView.findViewById(R.id.gallery1);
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

		prepaidButton = (ImageView) rootView
				.findViewById(R.id.imageView_prepaid);
		postpaidButton = (ImageView) rootView
				.findViewById(R.id.imageView_postpaid);

		// Length of the full balance string, e.g. "125.50" gives 6; only the +91 branch of the
		// proceed check uses it.
		balanceLength = Home.totalBalanceText.getText().length();
		amountLength = amountField.getText().length();

		datacardLayout = (LinearLayout) rootView
				.findViewById(R.id.datacard_recharge_main);

		chooseOperatorView = (TextView) rootView
				.findViewById(R.id.choose_operator);

	}

	/**
	 * Builds a titled dialog from popup_history_list and starts DataCardHistoryTask with
	 * historyUrl and the popup's own list, progress bar and no-records text, so results land in
	 * the dialog rather than the fragment; the close image dismisses it.
	 */
	private void showHistoryPopup(String titleText) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.popup_history_list, null);
		ImageView titleCloseImage = (ImageView) dialoglayout
				.findViewById(R.id.img_popup_close);
		TextView titleView = (TextView) dialoglayout
				.findViewById(R.id.popup_title);
		TextView norecordsText = (TextView) dialoglayout
				.findViewById(R.id.textview_no_rocords);
		ListView dialogListView = (ListView) dialoglayout
				.findViewById(R.id.listview_popup);
		ProgressBar popupProgress = (ProgressBar) dialoglayout
				.findViewById(R.id.progress_popup);
		Dialog dialog = new Dialog(getActivity(), R.style.hidetitle);
		RelativeLayout popupMainLayout = (RelativeLayout) dialoglayout
				.findViewById(R.id.popup_history_list_main);
		applyTypeface(popupMainLayout);
		// A transparent window background means the dialog window adds nothing behind the inflated
		// layout.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(dialoglayout);
		titleView.setText(titleText);
		new DataCardHistoryTask(getActivity(), historyUrl, dialogListView,
				popupProgress, norecordsText).execute();

		titleCloseImage.setOnClickListener(new DataCardPopupDismissListener(
				this, dialog));
		dialog.show();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false; the fragment manager adds the returned view to container itself.
		rootView = inflater.inflate(R.layout.datacard_recharge, container,
				false);
		// InviteFragment reads the same preferences file; here it supplies the "emailId" read at
		// proceed time.
		prefs = getActivity().getSharedPreferences("EmialPrefs",
				getActivity().MODE_PRIVATE);

		bindViews();
		applyTypeface(datacardLayout);

		// History is keyed by ProfileFragment.userEmail, read once here, while recharges use the
		// "emailId" preference read in onClick.
		historyUrl = "http://api.rewardly.example/index.php/datacard/history?eml="
				+ Uri.encode(ProfileFragment.userEmail);
		proceedLayout.setOnClickListener(this);
		contactButton.setOnClickListener(this);
		prepaidButton.setOnClickListener(this);
		postpaidButton.setOnClickListener(this);
		viewAllLayout.setOnClickListener(this);

		// Keeps only the text before the first dot, e.g. "125.50" becomes "125", so
		// Integer.parseInt can read it later.
		if (Home.totalBalanceText.getText().toString().trim().contains(".")) {
			balanceParts = Home.totalBalanceText.getText().toString().trim()
					.split("\\.");
			balanceText = balanceParts[0];
		} else {
			balanceText = Home.totalBalanceText.getText().toString().trim();
		}

		return rootView;
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Request code 1 is the one onClick passes when it starts the contact picker.
		switch (reqCode) {
		case (1):
			if (resultCode == getActivity().RESULT_OK) {
				// URI of the picked contact; its first row gives the contact _ID and whether it
				// has a number.
				Uri contactData = data.getData();
				Cursor cur = getActivity().getContentResolver()
						.query(contactData, null, null, null, null);
				if (cur.moveToNext()) {
					String id = cur
							.getString(cur
									.getColumnIndex(ContactsContract.Contacts._ID));
					String hasPhone = cur
							.getString(cur
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					// The contacts provider stores HAS_PHONE_NUMBER as "1" when the contact has at
					// least one number.
					if (hasPhone.equalsIgnoreCase("1")) {
						// Fetches phone rows whose CONTACT_ID equals the picked id; only the first
						// row is read, so a contact with several numbers yields whichever one the
						// provider returns first.
						Cursor phones = getActivity().getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = " + id, null, null);
						if (phones.moveToNext()) {
							String phno = phones
									.getString(phones
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							// replace drops every "+91" in the string, e.g. "+91 98765 43210"
							// becomes " 98765 43210"; the proceed check strips the spaces later.
							if (phno.contains("+91")) {
								String phone = phno.replace("+91", "");
								mobileField.setText(phone);

							} else if (phno.startsWith("0")) {
								// Only the leading zero goes, e.g. "09876543210" becomes
								// "9876543210".
								String phone = phno.replaceFirst("0", "");
								mobileField.setText(phone);
							} else {

								// Any listed symbol rejects the number; spaces, dashes,
								// parentheses and plus signs are not in the list and pass through
								// unchanged.
								if (phno.contains("@") || phno.contains("#")
										|| phno.contains("$")
										|| phno.contains("%")
										|| phno.contains("&")
										|| phno.contains("^")
										|| phno.contains("*")
										|| phno.contains(";")
										|| phno.contains(":")
										|| phno.contains("<")
										|| phno.contains(">")
										|| phno.contains(".")
										|| phno.contains(",")
										|| phno.contains("/")
										|| phno.contains("}")
										|| phno.contains("{")) {
									mobileField.setText("");
									Toast.makeText(getActivity(),
											"This contact has no valid Phone No.",
											Toast.LENGTH_SHORT).show();
								} else
									mobileField.setText(phno);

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
		}
	}

	/**
	 * Walks the view tree depth first, setting the asset font on every TextView and descending
	 * into nested ViewGroups. Each call, recursive ones included, loads the Typeface from assets
	 * again.
	 */
	protected void applyTypeface(ViewGroup vg) {
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"Myriad Pro Regular.ttf");
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTypeface(font);
			} else if (v instanceof Button) {
				((Button) v).setTypeface(font);
			} else if (v instanceof EditText) {
				((EditText) v).setTypeface(font);
			} else if (v instanceof ViewGroup) {
				applyTypeface((ViewGroup) v);
			}

		}
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.button_selecte_contactact:
			Intent contacts = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// onActivityResult matches this request code 1.
			startActivityForResult(contacts, 1);
			break;

		// This only swaps the two images to mark prepaid as active; no field records the choice.
		case R.id.imageView_prepaid:
			postpaidButton.setImageResource(R.drawable.postpaid);
			prepaidButton.setImageResource(R.drawable.prepaid_active);
			break;

		// Postpaid only shows a toast, and the images stay as they were.
		case R.id.imageView_postpaid:
			Toast.makeText(getActivity(), "Oops...We are working on it.!",
					Toast.LENGTH_SHORT).show();
			break;

		case R.id.rl_proceed:
			// Stays null when the preferences hold no "emailId" key.
			String emailIdString = null;

			if (prefs.contains("emailId")) {
				emailIdString = prefs.getString("emailId", "");
			}

			// Spaces are removed, so "98765 43210" becomes the 10-character "9876543210".
			mobileNumber = mobileField.getText().toString().trim()
					.replace(" ", "");
			amountText = amountField.getText().toString().trim();
			amountLength = amountText.length();

			// Non-digits are stripped before parsing, e.g. "1,500" gives 1500. Text with no
			// digits, or too many for an int, throws and falls back to 0. The URL still sends
			// amountText as typed.
			int value;
			try {
				if (amountText.equalsIgnoreCase("")) {
					value = 0;
				} else {
					value = Integer.parseInt(amountText.replaceAll("[\\D]", ""));
				}

			} catch (Exception e) {
				value = 0;
			}

			// Checks run in this order: number present, length, first character, amount present,
			// no leading zero, amount against balance, the 10-rupee minimum (10-digit branch
			// only), balance of at least 20, then network. The first failure shows a toast and
			// stops.
			if (mobileNumber.equals("")) {
				Toast.makeText(getActivity(),
						"Please Enter Data Card Number.!",
						Toast.LENGTH_LONG).show();
			} else if (mobileNumber.contains("+91")) {
				// Needs exactly 13 characters once spaces are gone, e.g. "+919876543210".
				if (mobileNumber.replace(" ", "").length() <= 13
						&& mobileNumber.replace(" ", "").length() >= 13) {

					if (mobileNumber.startsWith("0")
							|| mobileNumber.startsWith("1")
							|| mobileNumber.startsWith("2")
							|| mobileNumber.startsWith("3")
							|| mobileNumber.startsWith("4")
							|| mobileNumber.startsWith("5")
							|| mobileNumber.startsWith("6")) {
						Toast.makeText(getActivity(), "Please Enter Valid Number",
								Toast.LENGTH_LONG).show();
					} else {

						if (amountText.equals("")) {
							Toast.makeText(getActivity(), "Please Enter Amount.!",
									Toast.LENGTH_LONG).show();

						} else if (amountText.startsWith("0")) {
							// A leading zero is refused, e.g. "050", even though its parsed value
							// would be 50.
							Toast.makeText(getActivity(),
									"Please enter a valid amount.!",
									Toast.LENGTH_LONG).show();

						} else {

							// The amount is refused only when it exceeds the integer balance and
							// balanceLength is not greater than amountLength.
							if (value > Integer.parseInt(balanceText)
									&& balanceLength <= amountLength) {
								Toast.makeText(getActivity(),
										"Amount not more that total balance.!",
										Toast.LENGTH_LONG).show();

							} else {
								// Every value except device_id is URI-encoded; device_id is
								// appended as AppHelper.mobileNumber stands.
								rechargeUrl = "https://api.rewardly.example/index.php/datacard/recharge?eml="
										+ Uri.encode(emailIdString)
										+ "&recharge_type=datacard"
										+ "&mobile_no="
										+ Uri.encode(mobileNumber)
										+ "&operator_name="
										+ Uri.encode(operatorName)
										+ "&recharge_plane="
										+ Uri.encode(rechargePlan)
										+ "&recharge_amount="
										+ Uri.encode(amountText)
										+ "&device_id=" + AppHelper.mobileNumber;

								// Checked only after the amount passes, e.g. a balance of "15.75"
								// gives 15 and blocks any recharge.
								if (Integer.parseInt(balanceText) < 20) {
									Toast.makeText(
											getActivity(),
											"Sorry You can not withdraw.Total balance should be 20.",
											Toast.LENGTH_LONG).show();
								} else {

									if (AppHelper.getInstance()
											.isNetworkConnected(getActivity())) {
										// The fields are cleared as soon as the task is started.
										new MobileRechargeTask(getActivity(),
												rechargeUrl, statusText,
												historyList, progressBar,
												historyUrl).execute();
										amountField.setText("");
										mobileField.setText("");
									} else {
										AppHelper.showNoInternetDialog(getActivity());
									}

								}

							}

						}
					}

				} else {
					Toast.makeText(
							getActivity(),
							"Please enter valid data card number.!",
							Toast.LENGTH_LONG).show();

				}

			} else {

				// Needs exactly 10 characters once spaces are gone.
				if (mobileNumber.replace(" ", "").length() <= 10
						&& mobileNumber.replace(" ", "").length() >= 10) {

					// The first character must not be 0 through 6, e.g. "9876543210" passes and
					// "5876543210" is refused.
					if (mobileNumber.startsWith("0")
							|| mobileNumber.startsWith("1")
							|| mobileNumber.startsWith("2")
							|| mobileNumber.startsWith("3")
							|| mobileNumber.startsWith("4")
							|| mobileNumber.startsWith("5")
							|| mobileNumber.startsWith("6")) {
						Toast.makeText(getActivity(), "Please Enter Valid Number",
								Toast.LENGTH_LONG).show();
					} else {

						if (amountText.equals("")) {
							Toast.makeText(getActivity(), "Please Enter Amount.!",
									Toast.LENGTH_LONG).show();

						} else if (amountText.startsWith("0")) {
							Toast.makeText(getActivity(),
									"Please enter a valid amount.!",
									Toast.LENGTH_LONG).show();

						} else {
							// Here the amount is compared with the balance alone, without the
							// length test used in the +91 branch.
							if (value > Integer.parseInt(balanceText)) {
								Toast.makeText(getActivity(),
										"Amount not more that total balance.!",
										Toast.LENGTH_LONG).show();

							} else {
								// Only this branch enforces the 10-rupee minimum.
								if (value < 10) {
									Toast.makeText(getActivity(),
											"Minimum Amount should be 10 rupees",
											Toast.LENGTH_LONG).show();
								} else {
									rechargeUrl = "https://api.rewardly.example/index.php/datacard/recharge?eml="
											+ Uri.encode(emailIdString)
											+ "&recharge_type=datacard"
											+ "&mobile_no="
											+ Uri.encode(mobileNumber)
											+ "&operator_name="
											+ Uri.encode(operatorName)
											+ "&recharge_plane="
											+ Uri.encode(rechargePlan)
											+ "&recharge_amount="
											+ Uri.encode(amountText)
											+ "&device_id="
											+ AppHelper.mobileNumber;

									if (Integer.parseInt(balanceText) < 20) {
										Toast.makeText(
												getActivity(),
												"Sorry You can not withdraw.Total balance should be 20.",
												Toast.LENGTH_LONG).show();
									} else {

										if (AppHelper.getInstance()
												.isNetworkConnected(getActivity())) {
											new MobileRechargeTask(getActivity(),
													rechargeUrl, statusText,
													historyList, progressBar,
													historyUrl).execute();
											amountField.setText("");
											mobileField.setText("");
										} else {
											AppHelper.showNoInternetDialog(getActivity());
										}

									}

								}
							}
						}

					}

				} else {
					Toast.makeText(getActivity(),
							"Mobile Number should be 10 digits.!",
							Toast.LENGTH_LONG).show();
				}

			}

			break;

		case R.id.ll_viewall:
			// Opens without a connectivity check, unlike the invite popup.
			showHistoryPopup("Data Card History.!");

			break;

		default:

			break;
		}

	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {

		// Tells the adapter which logo to mark as selected, then maps the position to its server
		// code; position must stay below 12, the length of operatorCodes.
		operatorAdapter.setSelectedPosition(position);
		operatorName = operatorCodes[position];

	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onNothingSelected(AdapterView parent) {

	}

	@Override
	public void onResume() {
		// Runs on every resume, replacing the gallery's adapter and listener.
		setupGallery();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

}
