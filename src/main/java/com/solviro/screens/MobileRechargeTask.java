/*
 * Runs one recharge or bill payment round trip as an AsyncTask. onPreExecute shows progressDialog,
 * while doInBackground only queues a Volley GET to url and returns null. So onPostExecute and
 * onResult get null, and the real outcome arrives later through RechargeResponseListener or
 * RechargeErrorListener. The response listener calls parseResponse to fill status and balance,
 * then reads those along with prefs and progressDialog from this task. A pending answer opens
 * showPopup, whose OK button leads on to showRateDialog.
 */
package com.solviro.screens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.solviro.offers.MobileRechargeFragment;

import org.jalvanor.solviro.MyApplication;
import org.jalvanor.solviro.R;
import org.jalvanor.solviro.RateAppDialog;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a recharge or bill payment request and reports the result.
 */
public class MobileRechargeTask extends AsyncTask<String, Void, Boolean> {

	Activity activity;

	/**
	 * onPreExecute replaces the constructor's dialog with the shown one. The listeners test and
	 * dismiss whatever is stored here, so a response is acted on only while this dialog is
	 * showing.
	 */
	ProgressDialog progressDialog;

	private ListView listView;

	private ProgressBar progressBar;

	private String url;

	JSONArray resultArray = null;

	private String emailId;
	private RequestQueue requestQueue;

	/**
	 * Opened on the "EmialPrefs" file; RechargeResponseListener writes the new balance there under
	 * Tbalance.
	 */
	SharedPreferences prefs;
	/**
	 * Starts empty rather than null, so the listener's comparisons work even when nothing was
	 * parsed, and an empty status is reported as Failed.
	 */
	String status = "";
	/**
	 * Null until parseResponse reads a total_balance.
	 */
	String balance;

	public MobileRechargeTask(Activity activity, String url,
			TextView emptyView, ListView list, ProgressBar progress,
			String emailId) {

		this.emailId = emailId;
		this.listView = list;
		this.progressBar = progress;
		this.url = url;
		this.activity = activity;

		prefs = activity.getSharedPreferences(
				"EmialPrefs", Context.MODE_PRIVATE);

		progressDialog = new ProgressDialog(activity);
		requestQueue = Volley.newRequestQueue(activity);

	}

	/**
	 * Cancelable popup for a pending request: OK dismisses it and opens the rate dialog, while the
	 * close icon only dismisses it.
	 */
	void showPopup(String data) {

		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater
				.inflate(R.layout.popupdialog_recharge_for_mobile_dth,
						null);

		final ImageView closeBtn = (ImageView) layout
				.findViewById(R.id.img_popup_close);
		final Button okBtn = (Button) layout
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
		dialog.setCancelable(true);
		okBtn.setOnClickListener(new RechargeDialogOkListener(this,dialog));
		closeBtn.setOnClickListener(new DismissClickListener(this,dialog));

		dialog.show();
	}

	/**
	 * Called on the AsyncTask worker thread, but it only queues the request. Volley delivers the
	 * response on the main thread, so the listeners may touch views.
	 */
	protected Boolean sendRecharge(String... args) {
		System.out.println("RESR from API REcharge= JSON= DOIN backgropund");
		JsonObjectRequest request = new JsonObjectRequest(
				com.android.volley.Request.Method.GET, url, null,
				new RechargeResponseListener(this),

				new RechargeErrorListener(this));

		// 20000 ms timeout, one retry and multiplier 1: the retry's timeout grows to 20000 + 20000
		// × 1 = 40000 ms, so a failure can take about a minute to reach the error listener.
		request.setRetryPolicy(new DefaultRetryPolicy(
				20000, 1, 1f));

		MyApplication.getInstance().addToRequestQueue(request,
				"AsyncMobileRecharge");
		System.out.println("URLLL  " + url);
		return null;

	}

	/**
	 * Reached only after the user taps OK on the pending popup; the message, title and button text
	 * are set before show().
	 */
	public void showRateDialog() {
		RateAppDialog ratedialog = new RateAppDialog(
				activity);

		ratedialog.configure(0, 0, 0, 0);
		ratedialog.setEnabled(true);
		ratedialog.setContext(activity);
		ratedialog
				.setMessage("You really seem to like this app, since you have already used it.! It would be great if you took a moment to rate it.");
		ratedialog.setTitle("Rate this app");
		ratedialog.setButtonText("Yeeha!");

		ratedialog.show();

	}

	/**
	 * Empty hook reached from onPostExecute; it always gets null because sendRecharge returns
	 * null.
	 */
	protected void onResult(final Boolean bool) {

	}

	/**
	 * Same recursive font pass as in the OTP sender: every child view, nested groups included,
	 * gets the bundled font.
	 */
	protected void applyTypeface(ViewGroup viewGroup) {
		Typeface type = Typeface.createFromAsset(activity.getAssets(),
				"Myriad Pro Regular.ttf");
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
	 * Only the last element's total_balance and status are kept. An empty array or a missing key
	 * leaves the previous values: on the first call an empty status, which the response listener
	 * reports as failed, and a null balance.
	 */
	void parseResponse(JSONObject response) {

		try {
			// isPostpaid is read when the response arrives, and it picks the billpay or the
			// recharge array. A missing key throws and is caught, leaving status and balance as
			// they were.
			if (MobileRechargeFragment.isPostpaid) {
				resultArray = response.getJSONArray("billpay");
			} else {
				resultArray = response.getJSONArray("recharge");

			}
			for (int i = 0; i < resultArray.length(); i++) {

				JSONObject obj = resultArray.getJSONObject(i);
				// balance is set before status, so an element whose status is missing updates
				// balance, then throws and ends the loop with the old status.
				balance = obj.getString("total_balance");
				status = obj.getString("status");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected Boolean doInBackground(String... args) {
		return sendRecharge(args);

	}

	@Override
	protected void onPostExecute(final Boolean bool) {
		onResult(bool);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the UI thread before doInBackground queues the request, so it is up when any
		// response arrives.
		progressDialog = ProgressDialog.show(activity,
				"Please Wait", "Proceeding your request.!", true);
		TextView tvmsg = (TextView) progressDialog
				.findViewById(android.R.id.message);
		tvmsg.setTextSize(14);
		tvmsg.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				"Myriad Pro Regular.ttf"));
		progressDialog.show();

	}

}
