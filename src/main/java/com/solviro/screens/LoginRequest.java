/*
 * Runs a two-step social login. The constructor opens the countryPref and EmialPrefs preferences
 * and queues an IP lookup. That lookup's response listener calls parseIpConfig, which fills
 * AppHelper.clientIp and AppHelper.countryCode, and then requestLogin, which builds the login URL
 * from the encoded login id and that country code. LoginResponseListener then calls parseLogin,
 * which copies the user's profile fields into package fields that the listener reads and saves.
 */
package com.solviro.screens;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.jalvanor.solviro.AppPrefs;
import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solviro.util.AppHelper;

public class LoginRequest {
    String userName;
    Activity activity;
    private SharedPreferences countryPrefs;
    /**
     * Name of the preferences file that CountryIpFetcher and RegistrationRequest also open as
     * "countryPref".
     */
    public final String countryPrefKey = "countryPref";
    JSONArray loginArray = null;
    /**
     * Apart from loginId, which the constructor sets, these are filled by parseLogin from the
     * "login" array and stay null until a login response has been parsed.
     */
    String loginId, email, totalBalance, name, referralCode, mobileNo, type;
    SharedPreferences loginPrefs;
    /**
     * encodedUrl is set by requestLogin; the remaining fields come from parseLogin.
     */
    String encodedUrl, verificationStatus, registerFormStatus, gender, location, city, age;
    AppPrefs cityManager;

    public LoginRequest(Activity activityParam, String loginIdParam, String userNameParam) {
        loginId = loginIdParam;
        activity = activityParam;
        userName = userNameParam;
        countryPrefs = activity.getSharedPreferences(countryPrefKey, Context.MODE_PRIVATE);
        loginPrefs = activity.getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
        // The request is only queued here. Parsing and the login request both happen in its
        // response callback.
        requestIpConfig();
        cityManager = new AppPrefs(activity);

    }

    private void requestIpConfig() {
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                AppHelper.realIpUrl,
                null, new IpConfigResponseListener(this), new IpConfigErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    public void requestLogin() {

        // '&' and '=' stay as they are: Login joins "&name=" and the user's name onto the email.
        encodedUrl = Uri.encode(loginId, "@&=*-_.,:!?()/~'");
        String mLoginUrl = AppHelper.socialLoginUrl + encodedUrl + "&cip=" + AppHelper.countryCode;
        System.out.println("login urllll     " + mLoginUrl);
        System.out.println("Login URL = " + mLoginUrl);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                mLoginUrl,
                null, new LoginResponseListener(this), new LoginErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

    void parseLogin(JSONObject loginJson) {
        try {
            // Every field is overwritten for each array element, so the last element decides. A
            // missing key throws and is caught below, and the fields after it keep their earlier
            // values.
            loginArray = loginJson.getJSONArray("login");
            for (int i = 0; i < loginArray.length(); i++) {
                JSONObject json = loginArray.getJSONObject(i);
                totalBalance = json.getString("total_balance");
                name = json.getString("name");
                email = json.getString("email");
                referralCode = json.getString("rfl_code");
                mobileNo = json.getString("s_phone");
                type = json.getString("type");
                verificationStatus = json.getString("mvstatus");
                registerFormStatus = json.getString("rgister_form");
                gender = json.getString("gender");
                location = json.getString("location");
                age = json.getString("age");
                city = json.getString("city");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void parseIpConfig(JSONObject ipJson) {
        try {
            // Parses and persists exactly as CountryIpFetcher.parseCountryIp does, but it reuses
            // loginArray, which parseLogin later replaces.
            loginArray = ipJson.getJSONArray("cip");
            for (int i = 0; i < loginArray.length(); i++) {
                JSONObject json = loginArray.getJSONObject(i);
                try {
                    AppHelper.clientIp = json.getString("ip");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    AppHelper.countryCode = json.getString("country_code");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                System.out.println("IP ADDREDD" + AppHelper.clientIp);
                SharedPreferences.Editor countryEditor = countryPrefs.edit();
                countryEditor.putString("countryname", AppHelper.countryCode);
                countryEditor.putString("countryip", AppHelper.clientIp);
                countryEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
