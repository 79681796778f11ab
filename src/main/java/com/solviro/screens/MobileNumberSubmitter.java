/*
 * Submits a mobile-number verification request through Volley while a progress dialog is shown,
 * then reports the result in a modal popup. The constructor fires the GET at once.
 * SubmitResponseListener calls parseStatus to fill status, picks a message, calls showPopup and
 * dismisses progressDialog. SubmitErrorListener toasts and dismisses the dialog. The popup's OK
 * button goes to PopupOkListener, which acts on the message text.
 */
package com.solviro.screens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.InputStream;

import org.jalvanor.solviro.MyApplication;
import org.jalvanor.solviro.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileNumberSubmitter {

    String url, mobileNumber;
    JSONArray submitStatusArray = null;
    InputStream inputStream = null;
    JSONObject response = null;
    String message = "";

    Activity activity;
    ProgressDialog progressDialog;
    String status;
    SharedPreferences prefs;

    public MobileNumberSubmitter(Activity activity, String url, String mobileNumber) {

        this.url = url;
        this.mobileNumber = mobileNumber;
        this.activity = activity;

        // The request is queued before prefs is assigned. Volley posts callbacks to the main
        // thread only after this constructor returns, so the listeners see prefs set, as long as
        // the constructor runs on the main thread.
        sendSubmitRequest();

        prefs = this.activity.getSharedPreferences("EmialPrefs", this.activity.MODE_PRIVATE);
    }

    private void sendSubmitRequest() {
        // ProgressDialog.show creates and displays the dialog, so its message view exists for the
        // findViewById below, and the listeners later dismiss this same instance.
        progressDialog = ProgressDialog.show(activity, "Please Wait...", "Sending...");
        TextView textView = (TextView) progressDialog.findViewById(android.R.id.message);
        textView.setTextSize(14);
        // The font must exist in the app's assets, or createFromAsset fails.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "Myriad Pro Regular.ttf");
        textView.setTypeface(typeface);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new
                SubmitResponseListener(MobileNumberSubmitter.this), new
                SubmitErrorListener(MobileNumberSubmitter.this));


        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Shows mesg in a custom dialog that cannot be cancelled by back press or an outside touch, so
     * the OK button is the only way out.
     */
    void showPopup(String mesg) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.popupdialog_recharge_for_mobile_dth, null);
        RelativeLayout layoutMain = (RelativeLayout) layout.findViewById(R.id.popup_dialog_recharge_for_mobile_dth_main);
        Button btnOK = (Button) layout.findViewById(R.id.button_ok);
        TextView tvMessage = (TextView) layout.findViewById(R.id.textview_message);
        ImageView img_close = (ImageView) layout.findViewById(R.id.img_popup_close);
        // Hiding the close icon keeps the OK button as the single exit, so the listener always
        // runs.
        img_close.setVisibility(View.GONE);
        Dialog dialogPopup = new Dialog(activity, R.style.hidetitle);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialogPopup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogPopup.setContentView(layout);
        tvMessage.setText(mesg);
        applyFont(layoutMain);
        dialogPopup.setCancelable(false);
        dialogPopup.setCanceledOnTouchOutside(false);
        // The listener receives the exact message, so it can compare it with the success text to
        // decide whether to leave the screen.
        btnOK.setOnClickListener(new PopupOkListener(MobileNumberSubmitter.this, dialogPopup, mesg));

        dialogPopup.show();

    }

    /**
     * Sets the asset font on every TextView, including its subclasses, under viewGroup, walking
     * child ViewGroups depth-first. The typeface is loaded again on each call, including each
     * recursive one.
     */
    protected void applyFont(ViewGroup viewGroup) {
        Typeface fonts = Typeface.createFromAsset(activity.getAssets(), "Myriad Pro Regular.ttf");
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(fonts);
            } else if (child instanceof Button) {
                ((Button) child).setTypeface(fonts);
            } else if (child instanceof EditText) {
                ((EditText) child).setTypeface(fonts);
            } else if (child instanceof ViewGroup) {
                applyFont((ViewGroup) child);
            }
        }

    }

    /**
     * Keeps the status of the last submit_status element that has one. For example,
     * [{status:"ok"},{status:"invalid"}] leaves status at "invalid". An element without the key is
     * skipped. A missing array or an empty one leaves status unchanged, which is null at first,
     * and the response listener then shows "Failed".
     */
    void parseStatus(JSONObject response) {

        try {

            submitStatusArray = response.getJSONArray("submit_status");

            for (int i = 0; i < submitStatusArray.length(); i++) {
                JSONObject json = submitStatusArray.getJSONObject(i);

                try {

                    status = json.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
