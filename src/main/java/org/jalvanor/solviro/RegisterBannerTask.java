/*
 * Builds a Volley request queue and image loader off the UI thread and reads the banner URL stored
 * under register_banner. On the UI thread it then hands both to the registration screen's static
 * banner image.
 */
package org.jalvanor.solviro;

import android.os.AsyncTask;

public class RegisterBannerTask extends AsyncTask<String, String, String> {

    String bannerUrl;
    com.android.volley.toolbox.ImageLoader imageLoader;
    final RegisterNewUser activity;


    public RegisterBannerTask(RegisterNewUser registerNewUser) {
    	activity = registerNewUser;
    }

    @Override
    protected String doInBackground(String... params) {
       try {
            com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(activity);
            imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, new BannerImageCache(this));
            // Falls back to an empty string when no banner URL is stored.
            bannerUrl = activity.prefs.getString("register_banner", "");
            return null;
        } catch (Exception e) {

        	return null;
        }
    }

    @Override
    protected void onPostExecute(String args) {
        // AsyncTask runs this on the UI thread, so touching the banner view here is allowed.
        RegisterNewUser.bannerImage.setImageUrl(bannerUrl, imageLoader);
    }
}
