package org.jalvanor.solviro;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while an offer's app is being installed: installDetectedBroadcast hears the install and
 * reports it, and the report's listeners stop this service.
 */
public class InstallAppsService extends Service {

	private installDetectedBroadcast receiver;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (receiver == null) {
			receiver = new installDetectedBroadcast();
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			registerReceiver(receiver, filter);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
