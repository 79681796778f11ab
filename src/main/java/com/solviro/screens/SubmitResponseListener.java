/*
 * Maps the parsed submission status to what the user sees. "invalid" shows the invalid-code popup.
 * "success" shows the success popup and saves the mobile number under "mobileno". Any other value,
 * including no status at all, toasts "Failed".
 */
package com.solviro.screens;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class SubmitResponseListener implements Response.Listener<JSONObject> {
    final MobileNumberSubmitter submitter;


    SubmitResponseListener(MobileNumberSubmitter mobilenumbersubmitter)
    {
        super();
        submitter = mobilenumbersubmitter;
    }

    @Override
    public void onResponse(JSONObject jsonobject)
    {
        submitter.parseStatus(jsonobject);

         if("invalid".equalsIgnoreCase(submitter.status))
        {
            submitter.showPopup("Verification code is invalid.!");

        }else
        {if("success".equalsIgnoreCase(submitter.status)){

             submitter.showPopup("Submitted Successfully.!");
             SharedPreferences.Editor editor = submitter.prefs.edit();
            editor.putString("mobileno", submitter.mobileNumber);

            // commit writes synchronously, so the number is stored before the progress dialog is
            // dismissed.
            editor.commit();
          }
            else
             Toast.makeText(submitter.activity, "Failed", Toast.LENGTH_SHORT).show();
        }
        // Runs on every branch, after any popup has been shown.
        submitter.progressDialog.dismiss();

    }
}
