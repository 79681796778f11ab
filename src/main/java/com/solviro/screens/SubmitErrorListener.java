package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubmitErrorListener implements Response.ErrorListener {
    final MobileNumberSubmitter submitter;

    SubmitErrorListener(MobileNumberSubmitter mobilenumbersubmitter) {
        super();
        submitter = mobilenumbersubmitter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {


    }
}
