/*
 * Volley success callback for the rating request. onResponse casts the body to JSONObject and
 * hands it to handleRateResponse, which reads "rate_pts", shows one of two messages through
 * home.showRechargePopup and dismisses home.reportDialog. The progress dialog is hidden afterward
 * in every case.
 */
package org.jalvanor.solviro;

import android.app.ProgressDialog;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class RateSuccessListener implements com.android.volley.Response.Listener {
    final Home home;
    final ProgressDialog progressDialog;
    RateSuccessListener(Home home, ProgressDialog progressDialog){
        this.home=home;
        this.progressDialog=progressDialog;
    }
    @Override
    public void onResponse(Object response) {
        handleRateResponse((JSONObject) response);
    }

    public void handleRateResponse(JSONObject response) {

        try {

            // A missing rate_pts throws JSONException, which skips both the popup and the
            // dismissal; the progress dialog is still hidden below.
            String messageCode=response.getString("rate_pts");
            String message = null;
            Log.e("message==",messageCode);
            // Only the exact value "F" means a repeat rating, and any other value counts as
            // success.
            if("F".equals(messageCode)){
                message = "You have already rate this app.";
                home.showRechargePopup(message);
                home.reportDialog.dismiss();
            }
            else{
                message = "You have rated successfully.!";
                home.showRechargePopup(message);
                home.reportDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.hide();
    }
}
