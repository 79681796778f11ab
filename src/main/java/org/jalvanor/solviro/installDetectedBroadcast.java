/*
 * Broadcast receiver that checks whether the package name stored in AppPrefs is installed. If it
 * is and AppHelper reports a network connection, it constructs a RetentionInstallReporter with the
 * device id, the saved email and that package name. If the package is missing, it stops
 * InstallAppsService, and while offline an installed package causes no action. Each onReceive
 * loads all of this state anew.
 */
package org.jalvanor.solviro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.solviro.screens.RetentionInstallReporter;
import com.solviro.util.AppHelper;

public class installDetectedBroadcast extends BroadcastReceiver {
	Context context;
	String packageName;
	String email;

	String userName;
	boolean installed;
	Intent intent;

	/**
	 * Public and static, so it is replaced on every broadcast and shared by all instances.
	 */
	public static SharedPreferences emailPrefs;
	AppPrefs sessionHelper;
	/**
	 * A NameNotFoundException from PackageManager is treated as not installed, and any successful
	 * lookup as installed.
	 */
	private boolean isPackageInstalled(String packagename)
	{
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try
		{
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			installed = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			installed = false;
		}
		return installed;
	}



	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		this.intent = intent;

		sessionHelper = new AppPrefs(context);
		// A missing emailId reads as "".
		emailPrefs = context.getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);

		String storedPackage = sessionHelper.getPackageName();
		installed = isPackageInstalled(storedPackage);

		userName = sessionHelper.getDeviceId();
		email = emailPrefs.getString("emailId", "");
		packageName = sessionHelper.getPackageName();



		if (installed) {

			if (AppHelper.getInstance().isNetworkConnected(context)) {
				new RetentionInstallReporter(context, userName, email, packageName);
			}

		}else{
			context.stopService(new Intent(context, InstallAppsService.class));
		}

	}
}
