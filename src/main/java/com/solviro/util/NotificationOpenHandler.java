package com.solviro.util;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.jalvanor.solviro.Login;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Opens the app when a OneSignal notification is tapped, handing the notification's data on as
 * extras (Login passes them to Home, which reads "offerid", "message" and "com.parse.Data", and
 * OffersTabsFragment "videoOfferKey").
 */
public class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {

	private final Context context;

	public NotificationOpenHandler(Context context) {
		this.context = context;
	}

	@Override
	public void notificationOpened(OSNotificationOpenResult result) {
		Intent intent = new Intent(context, Login.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		JSONObject data = result.notification.payload.additionalData;
		if (data != null) {
			Iterator<String> keys = data.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				intent.putExtra(key, data.optString(key));
			}
		}
		context.startActivity(intent);
	}
}
