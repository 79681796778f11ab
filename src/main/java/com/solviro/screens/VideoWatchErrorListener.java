/*
 * On a failed watch-payment request, only prints the Volley error message to standard output, so
 * the owning VideoWatchPayment keeps a null status and balance.
 */
package com.solviro.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VideoWatchErrorListener implements Response.ErrorListener {
     final VideoWatchPayment owner;

    VideoWatchErrorListener(VideoWatchPayment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        System.out.println("Errrrrooo" + error.getMessage());
    }
}
