/*
 * Collects a mobile number, has the user confirm it in a dialog, and then sends the number with a
 * verification code to a server endpoint. onCreate binds the views, fills the email from the
 * "EmialPrefs" store and the number from the "phnumber" intent extra, and builds a Google API
 * client that onStart connects when a network is present. While the code field is hidden, a send
 * press opens the confirm dialog. Once the field has been made visible, for example by SMSReciever
 * through the public static fields, a send press builds a URL-encoded query and hands it to
 * MobileNumberSubmitter. A back press, or finishing before "mobileno" is stored, disconnects the
 * client and blanks the saved email and login status.
 */
package org.jalvanor.solviro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solviro.screens.MobileNumberSubmitter;
import com.solviro.util.AppHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MobileVerificationForm extends Activity implements OnClickListener,
	GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * These view fields are public and static so SMSReciever can reveal the code, referral and
	 * resend views and fill in the received code. initViews reassigns them on each onCreate.
	 */
	public static EditText emailField;
	public static EditText mobileField;
	public static EditText verificationCodeField;
	public static EditText referralField;
	public static Button sendButton;
	public static Button resendButton;
	RelativeLayout mainLayout;
	/**
	 * This field and the three after it are refilled from the trimmed field text at the start of
	 * every onClick.
	 */
	String mobileNumber;
	String verificationCode;
	String email;
	String referralCode;
	private SharedPreferences prefs;
	/**
	 * Read from prefs in onCreate and sent as the el parameter. It stays null when "emailId" is
	 * absent.
	 */
	String savedEmail;
	String networkOperator;
	/**
	 * Built in onCreate, connected in onStart, and disconnected in onPause and onBackPressed.
	 */
	private static GoogleApiClient apiClient;

	/**
	 * URL-encodes a value as UTF-8 for a query string, so "a b&c" becomes "a+b%26c".
	 * String.valueOf turns null into the text "null", so a missing value is sent as "null" instead
	 * of throwing. UTF-8 support is guaranteed, so the catch only wraps an exception that cannot
	 * normally occur.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}


	/**
	 * findViewById searches the inflated layout, so this must run after setContentView.
	 */
	private void initViews() {
		emailField=(EditText)findViewById(R.id.editText_email);
		referralField=(EditText)findViewById(R.id.editText_referral);
		mobileField=(EditText)findViewById(R.id.edittext_mobile_no);
		verificationCodeField=(EditText)findViewById(R.id.editText_verificationcode);
		sendButton=(Button)findViewById(R.id.button_send_verify);
		resendButton=(Button)findViewById(R.id.button_resend);
		mainLayout=(RelativeLayout)findViewById(R.id.mobile_verification_main);
	}
	@Override
	public void onConnectionSuspended(int cause) {


	}
	/**
	 * Shows mobileNumber in a title-less dialog. The confirm area goes to
	 * SendVerificationClickListener, which receives this activity and the dialog, and the edit
	 * area goes to DialogDismissListener. mobileNumber is read in onClick before either caller
	 * reaches this.
	 */
	public void showConfirmDialog(Activity activity){
		LayoutInflater factory=activity.getLayoutInflater();

		final View textEntryView=factory.inflate(R.layout.poup_confirm_number, null);
		LinearLayout editMobile=(LinearLayout)textEntryView.findViewById(R.id.edit_mobile_number);
		RelativeLayout main=(RelativeLayout)textEntryView.findViewById(R.id.main);
		applyTypeface(main);
		LinearLayout confirmMobile=(LinearLayout)textEntryView.findViewById(R.id.confirm_mobile_number);
		TextView mobileNumberText=(TextView)textEntryView.findViewById(R.id.mobile_number);

		final Dialog dialog=new Dialog(activity, R.style.hidetitle);
		// A transparent window background means only the inflated layout's own shapes show.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		dialog.setContentView(textEntryView);
		mobileNumberText.setText(mobileNumber);
		confirmMobile.setOnClickListener(new SendVerificationClickListener(MobileVerificationForm.this, dialog));
		editMobile.setOnClickListener(new DialogDismissListener(dialog));

		dialog.show();
	}

	@Override
	public void onConnected(Bundle bundle) {

	}


	//to typeface of all views used in a activity by passing layout as a parameter
	protected void applyTypeface(ViewGroup layout) {
		// Walks the view tree depth first. TextView-family views get the font, and any other
		// ViewGroup is recursed into. The font is loaded from assets again on every call,
		// including each recursive one.
		Typeface customFont;
		customFont = Typeface.createFromAsset(getAssets(), "Myriad Pro Regular.ttf");
		final int count = layout.getChildCount();
		View v = null;
		for (int i= 0; i < count; i++) {
			v = layout.getChildAt(i);
			// Button and EditText both extend TextView, so the cast holds for all three checks.
			if (v instanceof TextView || v instanceof Button||v instanceof EditText ) {
				((TextView)v).setTypeface(customFont);
			}else if(v instanceof ViewGroup){
				applyTypeface((ViewGroup) v);
			}}
	}
	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}
	@Override
	public void onBackPressed() {
		// Clears AppHelper.isEnabled, drops the client's default account, and blanks "emailId" and
		// "login_status", so the stored sign-in is gone when the user backs out.
		AppHelper.isEnabled=false;
		if (apiClient.isConnected()) {
			com.google.android.gms.plus.Plus.AccountApi.clearDefaultAccount(apiClient);
			apiClient.disconnect();
		}
		Editor editor = prefs.edit();
		editor.putString("emailId", "");

		editor.putString("login_status", "");
		// commit writes synchronously, so the cleared values are stored before the activity
		// closes.
		editor.commit();
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		//Get Text from Edittext
		mobileNumber=mobileField.getText().toString().trim();
		verificationCode=verificationCodeField.getText().toString().trim();
		email=emailField.getText().toString().trim();
		referralCode=referralField.getText().toString().trim();
		switch (v.getId()) {
		case R.id.button_send_verify:
			if (mobileNumber.equals("")) {
				Toast.makeText(this, "Please Enter Mobile Number.!", Toast.LENGTH_LONG).show();
			} else if (!(mobileNumber.length() <= 10 && mobileNumber.length() >= 10)) {
				Toast.makeText(this, "Please enter 10 digits mobile number.!", Toast.LENGTH_LONG).show();
			}else{
				// The operator name is used for the moprt parameter. Its spaces are stripped
				// before encoding, so "My Net" becomes "MyNet".
				networkOperator = ((TelephonyManager) getApplicationContext()
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getNetworkOperatorName();
				// The visibility of the code field decides the stage. Hidden means the number
				// still needs confirming, and visible means the code is submitted.
				if (verificationCodeField.getVisibility()==View.VISIBLE) {
					if (verificationCode.equals("")) {
						Toast.makeText(this, "Please Enter Verification Code.!", Toast.LENGTH_LONG).show();
					} else{
						// The parameters are mn (the typed number), di (AppHelper.mobileNumber),
						// el (savedEmail, not the email field), vc (the code), rflc (the referral)
						// and moprt (the operator).
						String url = "https://api.rewards.example/index.php/sev/pvc?mn=" + encodeParam(mobileNumber) + "&di=" +encodeParam(AppHelper.mobileNumber)+ "&el=" +encodeParam(savedEmail)+ "&vc="
								+ encodeParam(verificationCode) + "&rflc=" + encodeParam(referralCode)+"&moprt="+ encodeParam(networkOperator.replace(" ", ""));
						if (AppHelper.getInstance().isNetworkConnected(this))
						{
							// Only construction is used here; the object is not kept.
							new MobileNumberSubmitter(this,url,mobileNumber);
						}else{
							AppHelper.showNoInternetDialog(this);
						}
					}
				}else{
					showConfirmDialog(MobileVerificationForm.this);
				}
			}
			break;
		case R.id.button_resend:
			// Resend reopens the confirm dialog without checking the number again.
			showConfirmDialog(MobileVerificationForm.this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_verification_form);
		initViews();
		applyTypeface(mainLayout);
		// UninstallIntentReceiver reads the same store and "emailId" key.
		prefs = getSharedPreferences("EmialPrefs", MODE_PRIVATE);
		if (prefs.contains("emailId")) {
			savedEmail = prefs.getString("emailId", "");
		}
		emailField.setText(savedEmail);
		// A missing extra leaves the field empty.
		mobileField.setText(getIntent().getStringExtra("phnumber"));
		sendButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(com.google.android.gms.plus.Plus.API)
				.addScope(com.google.android.gms.plus.Plus.SCOPE_PLUS_LOGIN);
		apiClient = builder.build();
	}

	@Override
	protected void onPause() {
		// Every pause clears AppHelper.isEnabled and drops the client's default account. onStart
		// connects again only when a network is present.
		AppHelper.isEnabled=false;
		if (apiClient.isConnected()) {
			com.google.android.gms.plus.Plus.AccountApi.clearDefaultAccount(apiClient);
			apiClient.disconnect();
		}
		// Leaving the form for good (it finishes) before the number is verified signs the user out.
		if (isFinishing() && prefs.getString("mobileno", "").equals("")) {
			Editor editor = prefs.edit();
			editor.putString("emailId", "");

			editor.putString("login_status", "");
			editor.commit();
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		// Without a network the client stays unconnected, so the isConnected checks skip the
		// sign-out.
		if (AppHelper.getInstance().isNetworkConnected(this))
		{
			apiClient.connect();
		}
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
