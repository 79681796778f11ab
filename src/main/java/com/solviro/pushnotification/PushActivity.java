/*
 * Turns a push payload into a status-bar notification. onCreate reads title, desc, type and
 * offer_id from the launching intent, showNotification builds a big-text, auto-cancelling
 * notification when the type is recognised, and the activity then finishes. Every branch posts
 * with notification id 0, so a new push replaces the previous one. The type decides where a tap
 * leads: Home for most types, Home with the offer id for "offer_details", and the Play Store page
 * for "updated version". An unrecognised type posts nothing.
 */
package com.solviro.pushnotification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.solviro.screens.CountryPrefLoader;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.R;

public class PushActivity extends Activity {
	
	/**
	 * Lollipop (API 21) and later get app_cash, while older releases get notificationbar_icon.
	 */
	private int getNotificationIcon() {
		boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.app_cash : R.drawable.notificationbar_icon;
	}

	@SuppressLint("NewApi")
	private void showNotification(final String title, final String desc,
			String type, String offerid) {
		PendingIntent contentIntent;

		// Types match after trimming and ignoring case, so " Earn " matches here. A null type
		// throws, and the catch in onCreate absorbs it.
		if (type.toString().trim().equalsIgnoreCase("earn")) {

			// Uses request code 0 and no flags, so a tap simply opens Home.
			contentIntent = PendingIntent.getActivity(this, 0, new Intent(
					getApplicationContext(), Home.class), 0);

			Notification mNotification = new Notification.Builder(this)

			.setContentTitle(title).setAutoCancel(true).setSmallIcon(getNotificationIcon())
			.setContentIntent(contentIntent)
			.setStyle(new Notification.BigTextStyle().bigText(desc))

			.setAutoCancel(true).build();

			// The sound is an android.resource URI inside this app's package.
			mNotification.sound = Uri.parse("android.resource://"
					+ this.getPackageName() + "/2131034112");

			mNotification.defaults = 6;

			NotificationManager notificationManager = (NotificationManager) getApplicationContext()

					.getSystemService(Context.NOTIFICATION_SERVICE);

			// Id 0 is shared by every branch, so this replaces any notification already posted by
			// this activity.
			notificationManager.notify(0, mNotification);

			// Set for "earn", "updated version" and "daily rewards", but not for the two offer
			// types.
			AppHelper.isAppReady = true;
		}

		// These first checks are separate ifs and the else-if chain starts at "offer_details".
		// Because the strings differ, at most one branch runs per call.
		if (type.toString().trim().equalsIgnoreCase("offer_list")) {

			contentIntent = PendingIntent.getActivity(this, 0, new Intent(
					getApplicationContext(), Home.class), 0);

			Notification mNotification = new Notification.Builder(this)

			.setContentTitle(title).setAutoCancel(true).setSmallIcon(getNotificationIcon())
			.setContentIntent(contentIntent)
			.setStyle(new Notification.BigTextStyle().bigText(desc))

			.setAutoCancel(true).build();

			mNotification.sound = Uri.parse("android.resource://"
					+ this.getPackageName() + "/2131034112");

			mNotification.defaults = 6;

			NotificationManager notificationManager = (NotificationManager) getApplicationContext()

					.getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.notify(0, mNotification);

		}

		if (type.toString().trim().equalsIgnoreCase("offer_details")) {

			Intent notificationIntent = new Intent(getApplicationContext(),
					Home.class);
			// Home receives the id under "offerid", without the underscore used by the incoming
			// extra.
			notificationIntent.putExtra("offerid", offerid);
			System.out.println("Offer id 2222  " + offerid);
			// Extras do not count when PendingIntents are matched. FLAG_UPDATE_CURRENT therefore
			// makes an existing matching PendingIntent carry this offer id.
			contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification mNotification = new Notification.Builder(this)

			.setContentTitle(title).setAutoCancel(true).setSmallIcon(getNotificationIcon())
			.setContentIntent(contentIntent)
			.setStyle(new Notification.BigTextStyle().bigText(desc))

			.setAutoCancel(true).build();

			mNotification.sound = Uri.parse("android.resource://"
					+ this.getPackageName() + "/2131034112");

			mNotification.defaults = 6;

			NotificationManager notificationManager = (NotificationManager) getApplicationContext()

					.getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.notify(0, mNotification);

		}

		else if (type.toString().trim().equalsIgnoreCase("updated version")) {

			// A tap opens the Play Store page of org.jalvanor.solviro through an ACTION_VIEW
			// intent.
			contentIntent = PendingIntent

			.getActivity(
							this,
							0,
							new Intent("android.intent.action.VIEW",
									Uri.parse("https://play.google.com/store/apps/details?id=org.jalvanor.solviro")),
							0);

			Notification mNotification = new Notification.Builder(this)

			.setContentTitle(title).setAutoCancel(true).setSmallIcon(getNotificationIcon())
			.setContentIntent(contentIntent)
			.setStyle(new Notification.BigTextStyle().bigText(desc))

			.setAutoCancel(true).build();

			mNotification.sound = Uri.parse("android.resource://"
					+ this.getPackageName() + "/2131034112");

			mNotification.defaults = 6;

			NotificationManager notificationManager = (NotificationManager) getApplicationContext()

					.getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.notify(0, mNotification);

			AppHelper.isAppReady = true;

			new CountryPrefLoader(this);

		}

		else if (type.toString().trim().equalsIgnoreCase("daily rewards")) {

			contentIntent = PendingIntent.getActivity(this, 0, new Intent(
					getApplicationContext(), Home.class), 0);

			Notification mNotification = new Notification.Builder(this)

			.setContentTitle(title).setAutoCancel(true).setSmallIcon(getNotificationIcon())
			.setContentIntent(contentIntent)
			.setStyle(new Notification.BigTextStyle().bigText(desc))

			.setAutoCancel(true).build();

			mNotification.sound = Uri.parse("android.resource://"
					+ this.getPackageName() + "/2131034112");

			mNotification.defaults = 6;

			NotificationManager notificationManager = (NotificationManager) getApplicationContext()

					.getSystemService(Context.NOTIFICATION_SERVICE);

			notificationManager.notify(0, mNotification);

			AppHelper.isAppReady = true;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		try {
			// Each value is null when its key is missing from the extras.
			String title = this.getIntent().getExtras().getString("title"), desc = this
					.getIntent().getExtras().getString("desc"), type = this
					.getIntent().getExtras().getString("type"), offerid = this
					.getIntent().getExtras().getString("offer_id");
			// A title of "null" in any case is skipped. A null title throws here instead, and the
			// catch absorbs it, so in both cases no notification is shown.
			if (!title.equalsIgnoreCase("null"))
				this.showNotification(title, desc, type, offerid);
		} catch (Exception ex) {
		}
		// Runs after both the shown and the skipped paths, so the activity closes right after
		// handling the push.
		finish();
	}
}
