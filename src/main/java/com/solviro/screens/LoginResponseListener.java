/*
 * Acts on the login response after parseLogin has run. The "type" field selects the outcome:
 * "invalid email" shows a toast, "new" stores the session and navigates, and anything else shows a
 * generic failure toast, including a type left null by a parse failure. For a new login, the
 * profile is written to EmialPrefs and the city to AppPrefs, and then "mvstatus" chooses between
 * Home and MobileVerificationForm.
 */
package com.solviro.screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.Login;
import org.jalvanor.solviro.MobileVerificationForm;
import org.json.JSONObject;

import com.solviro.util.AppHelper;

class LoginResponseListener implements Response.Listener<JSONObject> {
  final LoginRequest owner;

    LoginResponseListener(LoginRequest owner)
    {
        this.owner = owner;
    }
    @Override
    public void onResponse(JSONObject loginJson) {
        Log.i("resnew123", loginJson.toString());
        loginJson.toString();
        owner.parseLogin(loginJson);
        // Putting the constant first keeps a null type from throwing.
        if ("invalid email".equals(owner.type)) {
            Toast.makeText(owner.activity, "Invalid UserName or Password", Toast.LENGTH_SHORT).show();
        } else if ("new".equals(owner.type)) {
            SharedPreferences.Editor editor = owner.loginPrefs.edit();
            editor.putString("emailId", owner.email);
            editor.putString("login_status", Login.loginType);
            editor.putString("login_UserName", owner.userName);
            editor.putString("login_ReferralCode", owner.referralCode);
            editor.putString("Tbalance", owner.totalBalance);
            editor.putString("urlEncodedFinalURL", owner.encodedUrl);
            editor.putString("mobileno", owner.mobileNo);
            editor.putString("mVerificationStatus", owner.verificationStatus);
            editor.putString("rgister_form_status", owner.registerFormStatus);
            editor.putString("gender", owner.gender);
            editor.putString("location", owner.location);
            editor.putString("age", owner.age);
            // The city is stored through AppPrefs, separately from the EmialPrefs editor that
            // commits below.
            owner.cityManager.setCity(owner.city);
            System.out.println("City  " + owner.cityManager.getCity() + "  City Name" + owner.city);
            editor.putString("FBid_GooglePlus_url", Login.profileImageUrl);
            // The values are committed synchronously before either screen is started.
            editor.commit();
            if ("verified".equalsIgnoreCase(owner.verificationStatus)) {
                Intent i = new Intent(owner.activity, Home.class);
                // Passes the login screen's intent extras on to Home when there are any.
                Bundle extras = owner.activity.getIntent().getExtras();
                if (extras != null) {
                    i.putExtras(extras);
                }
                owner.activity.startActivity(i);
                // Only the verified path finishes the login activity. The unverified path leaves
                // it on the back stack beneath the verification form.
                owner.activity.finish();
                Login.backPressCount = 0;
                AppHelper.isSyncing = false;
                Login.loaderProgress.setActivated(false);
                Login.loaderLayout.setVisibility(View.GONE);
            } else if ("unverified".equalsIgnoreCase(owner.verificationStatus)) {
                Intent i = new Intent(owner.activity, MobileVerificationForm.class);
                owner.activity.startActivity(i);
                AppHelper.isSyncing = false;
                Login.backPressCount = 0;
                Login.loaderLayout.setVisibility(View.GONE);
            }
        }

        else {
                Toast.makeText(owner.activity, "Login Failed.!", Toast.LENGTH_SHORT).show();
            }
        }
    }
