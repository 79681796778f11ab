/*
 * Volley error callback for the rating request. It logs a fixed message and hides the progress
 * dialog, leaving home.reportDialog as it is.
 */
package org.jalvanor.solviro;

import android.app.ProgressDialog;
import android.util.Log;

class RateErrorListener implements com.android.volley.Response.ErrorListener {
    final Home home;
    final ProgressDialog progressDialog;
    RateErrorListener(Home home, ProgressDialog progressDialog){
        this.home=home;
        this.progressDialog=progressDialog;
    }
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.e("message==","messageerror----------");
        progressDialog.hide();
    }
}
