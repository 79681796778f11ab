/*
 * Sends a verification code request as soon as it is constructed, then drives the screen from the
 * reply. The constructor stores the views and the URL. sendOtp then shows a progress dialog and
 * queues a Volley GET, and that request's listeners call parseResponse to set status. On success,
 * the listener schedules resendTask on timer; the task posts through handler, and the posted
 * runnable calls showPopup, dismisses progressDialog and cancels timer. Failure paths instead
 * re-enable mobileField and dismiss the dialog.
 */
package com.solviro.screens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.jalvanor.solviro.MyApplication;
import org.jalvanor.solviro.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles OTP sending event
 * 
 */
public class MobileOtpSender {

	Activity activity;

	ProgressDialog progressDialog;

	String otpUrl;

	JSONArray resultArray = null;

	String status;

	EditText mobileField;

	Button submitButton;

	private EditText otpField;

	InputStream inputStream = null;
	JSONObject responseObject = null;

	String statusMessage = "";

	/**
	 * Created on the thread that builds the sender and bound to that thread's looper. Timer runs
	 * its tasks on its own background thread, so the timer task posts here to reach the UI.
	 */
	final Handler handler = new Handler();
	/**
	 * There is one Timer and one TimerTask per sender, and a TimerTask can be scheduled only once.
	 * After OtpTimerRunnable cancels the timer, the timer cannot schedule again, so another send
	 * needs a new MobileOtpSender.
	 */
	final Timer timer = new Timer();
	final TimerTask resendTask = new OtpResendTimerTask(this);

	private EditText emailField;

	public MobileOtpSender(Activity activity, String otpUrl, EditText mobileBox,
			EditText email, EditText otpBox, Button submit) {

		this.otpField = otpBox;
		this.otpUrl = otpUrl;
		this.submitButton = submit;
		this.mobileField = mobileBox;
		this.emailField = email;
		this.activity = activity;
		// Sending starts from the constructor, so every field the listeners read (activity,
		// mobileField, submitButton) must be assigned above this call.
		sendOtp();

	}

	private void sendOtp() {
		// Kept in a field because OtpResponseListener, OtpErrorListener and OtpTimerRunnable
		// dismiss it later; on success it stays up until the timer fires, about 10 seconds later.
		progressDialog = ProgressDialog.show(
				activity, "Please Wait...",
				"Sending Verification Code...");
		// Restyles the stock message view of the dialog just shown: 14sp text in the bundled font.
		TextView tvmsg = (TextView) progressDialog
				.findViewById(android.R.id.message);
		tvmsg.setTextSize(14);
		tvmsg.setTypeface(Typeface.createFromAsset(
				activity.getAssets(), "Myriad Pro Regular.ttf"));

		// otpUrl is passed as the request URL, so callers must supply the full OTP URL
		// rather than a bare number.
		JsonObjectRequest otpRequest = new JsonObjectRequest(
				com.android.volley.Request.Method.GET,
				otpUrl, null, new OtpResponseListener(
						this),

				new OtpErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(otpRequest);

	}

	/**
	 * Builds a non-cancelable popup with the given message. Back presses and outside touches are
	 * ignored, so only the OK button, through OtpDialogOkListener, closes it and reveals the code
	 * fields.
	 */
	void showPopup(String data) {

		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater
				.inflate(R.layout.popupdialog_recharge_for_mobile_dth,
						null);

		Button okBtn = (Button) layout
				.findViewById(R.id.button_ok);
		final TextView message = (TextView) layout
				.findViewById(R.id.textview_message);
		RelativeLayout main = (RelativeLayout) layout
				.findViewById(R.id.popup_dialog_recharge_for_mobile_dth_main);

		final Dialog dialog = new Dialog(activity,
				R.style.hidetitle);

		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(layout);
		message.setText(data);
		applyTypeface(main);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		okBtn.setOnClickListener(new OtpDialogOkListener(this, dialog));

		dialog.show();

	}

	/**
	 * Loads the font from assets and applies it to each child, recursing into nested ViewGroups so
	 * text at any depth gets it; each recursive call loads the font again.
	 */
	protected void applyTypeface(ViewGroup viewGroup) {
		Typeface type = Typeface.createFromAsset(
				activity.getAssets(), "Myriad Pro Regular.ttf");
		for (int i = 0; i < viewGroup.getChildCount(); ++i) {
			View nextChild = viewGroup.getChildAt(i);
			if (nextChild instanceof TextView) {

				((TextView) nextChild).setTypeface(type);
			} else if (nextChild instanceof Button) {

				((Button) nextChild).setTypeface(type);
			} else if (nextChild instanceof EditText) {

				((EditText) nextChild).setTypeface(type);
			} else if (nextChild instanceof ViewGroup) {
				applyTypeface((ViewGroup) nextChild);
			}
		}
	}

	/**
	 * Walks sms_status and keeps the status of the last element. An element without status is
	 * skipped, so [{"status":"failed"},{}] leaves "failed". An empty array or a missing key leaves
	 * status unchanged.
	 */
	void parseResponse(JSONObject response) {

		try {
			resultArray = response.getJSONArray("sms_status");
			for (int i = 0; i < resultArray.length(); i++) {

				JSONObject obj = resultArray.getJSONObject(i);
				try {
					status = obj.getString("status");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
