/*
 * Volley error callback for the country-preference request. On any failure it shows a short toast
 * on the loader's activity.
 */
package com.solviro.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CountryErrorListener implements Response.ErrorListener {
    final CountryPrefLoader loader;

    CountryErrorListener(CountryPrefLoader countryprefloader) {
        super();
        loader = countryprefloader;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        Toast.makeText(loader.activity, "Something went wrong! pls try again", Toast.LENGTH_SHORT).show();
    }
}
