/*
 * Reacts to the registration result read by parseRegistration. "failed", "success" and any other
 * status, null included, each dismiss the progress dialog with a toast. Only "success" records the
 * form as filled, saves the gender and location to EmialPrefs and finishes the activity.
 */
package com.solviro.screens;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

class RegistrationResponseListener implements Response.Listener<JSONObject> {
  final RegistrationRequest owner;

    RegistrationResponseListener(RegistrationRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject registrationJson) {
        Log.i("resnew123", registrationJson.toString());
        registrationJson.toString();
        owner.parseRegistration(registrationJson);
        // Putting the constants first routes a null status, such as one from a response without
        // "registration", to the final else branch.
        if ("failed".equals(owner.status)) {
            Toast.makeText(owner.activity, "Registration Failed.!", Toast.LENGTH_SHORT).show();
            owner.progressDialog.dismiss();
        } else if ("success".equals(owner.status)) {
            Toast.makeText(owner.activity, "Your Registration has been done successfully.!", Toast.LENGTH_SHORT).show();
            owner.progressDialog.dismiss();
            SharedPreferences.Editor regEditor = owner.emailPrefs.edit();
            regEditor.putString("rgister_form_status", "filled");
            regEditor.putString("gender", owner.gender);
            regEditor.putString("location", owner.location);
            regEditor.commit();
            // The preferences are committed synchronously before the activity is finished.
            owner.activity.finish();
        } else {
            Toast.makeText(owner.activity, "Failed.!", Toast.LENGTH_SHORT).show();
            owner.progressDialog.dismiss();
        }
    }
}
