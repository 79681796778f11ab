/*
 * Handles the install-tracking reply for RetentionInstallReporter by stopping InstallAppsService
 * through the owner's context.
 */
package com.solviro.screens;

import android.content.Intent;

import com.android.volley.Response;

import org.jalvanor.solviro.InstallAppsService;

class InstallResponseListener implements Response.Listener<String> {
     final RetentionInstallReporter owner;

    InstallResponseListener(RetentionInstallReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        System.out.println("AsyncTrack Install Called" + response.trim());

        // Both branches send the same stop intent, so the service is stopped whatever the trimmed
        // reply says. A null response would throw at the trim in the log line above.
        if (response.trim().equals("success")) {
            Intent i = new Intent(owner.context, InstallAppsService.class);
            owner.context.stopService(i);
        } else {
            Intent i = new Intent(owner.context, InstallAppsService.class);
            owner.context.stopService(i);
        }
    }
}
