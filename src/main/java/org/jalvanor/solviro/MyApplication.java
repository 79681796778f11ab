/*
 * Application subclass that keeps itself in a static for global access, starts OneSignal with a
 * notification-open handler, installs MultiDex, and lazily owns one Volley request queue to which
 * tagged requests are added.
 */
package org.jalvanor.solviro;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.solviro.util.NotificationOpenHandler;

public class MyApplication extends Application {

	public static final String TAG = MyApplication.class
			.getSimpleName();

	private RequestQueue requestQueue;

	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line has run.
		instance = this;
		//Set up OneSignal Here
		com.onesignal.OneSignal.startInit(this).setNotificationOpenedHandler(new NotificationOpenHandler(getApplicationContext()))
		.init();
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// This runs in attachBaseContext, before onCreate, so classes in secondary dex files can
		// load.
		MultiDex.install(this);
	}
	public static synchronized MyApplication getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// The queue is created on first use with the application context, so it is not tied to
			// any activity.
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

}
