/*
 * Posts a notification after the offer check. Once parseOffers has refilled the task's static
 * list, a non-empty list leads to one notification about its first offer, and tapping it opens
 * Login.
 */
package com.solviro.screens;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.solviro.model.UserAccount;
import org.jalvanor.solviro.Login;
import org.jalvanor.solviro.R;
import org.json.JSONObject;

class NewOffersSuccessListener implements Response.Listener<JSONObject> {
    final BackgroundOfferCheckTask task;
    NewOffersSuccessListener(BackgroundOfferCheckTask backgroundoffercheckTask) {
        task = backgroundoffercheckTask;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {
        task.parseOffers(jsonobject);
        if (BackgroundOfferCheckTask.notificationOffers.size() > 0) {
            Context applicationContext = BackgroundOfferCheckTask.context.getApplicationContext();
            BackgroundOfferCheckTask.context.getApplicationContext();
            // The manager is stored on the task, but posting below fetches it again from the
            // application context.
            task.notificationManager = (NotificationManager) applicationContext.getSystemService("notification");
            Intent intent = new Intent(BackgroundOfferCheckTask.context.getApplicationContext(), Login.class);
            // Built on the task's stored context with request code 0 and no flags.
            task.pendingIntent = PendingIntent.getActivity(BackgroundOfferCheckTask.context, 0, intent, 0);
            // For an offer price of 50 and an ap_name of Quiz, the text reads "Earn Rs. 50 to
            // install/share Quiz". Tapping the notification dismisses it.
            Notification notification = (new Notification.Builder(BackgroundOfferCheckTask.context)).setContentTitle("New Offers").setContentText((new StringBuilder()).append("Earn Rs. ").append(((UserAccount) BackgroundOfferCheckTask.notificationOffers.get(0)).getSpinCount().toString()).append(" to install/share ").append(((UserAccount) BackgroundOfferCheckTask.notificationOffers.get(0)).getCashback()).toString()).setAutoCancel(true).setSmallIcon(R.drawable.notificationbar_icon).setContentIntent(task.pendingIntent).setAutoCancel(true).build();
            // The sound is a resource URI under this app's package. The next line posts with id 0,
            // so a later check replaces this notification rather than adding another.
            notification.sound = Uri.parse((new StringBuilder()).append("android.resource://").append(BackgroundOfferCheckTask.context.getPackageName()).append("/2131034112").toString());
            ((NotificationManager) BackgroundOfferCheckTask.context.getApplicationContext().getSystemService("notification")).notify(0, notification);
        }
    }
}
