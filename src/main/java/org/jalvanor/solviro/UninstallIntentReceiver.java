/*
 * Acts only when a package is removed outside of an update. It builds a retention URL with the
 * saved email, the ANDROID_ID and the package name, and passes it to MyIntentService as the
 * "Uninstallation_url" extra. Install and replace broadcasts are received but do nothing.
 */
package org.jalvanor.solviro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.solviro.service.MyIntentService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

//Receiver for uninstall event
public class UninstallIntentReceiver extends BroadcastReceiver 
{
	private SharedPreferences prefs;
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	/**
	 * Returns the application label for a package name, or "" when the lookup throws
	 * NameNotFoundException.
	 */
	private String getAppLabel(Context context, String packagename,
	        int flags) {
	    PackageManager packageManager;
	    ApplicationInfo appInfo;
	    String packageLabel = "";

	    packageManager = context.getPackageManager();
	    appInfo = null;
	    try {
	        appInfo = packageManager.getApplicationInfo(
	                packagename, flags);
	    } catch (final PackageManager.NameNotFoundException e) {

	    }

	    packageLabel = (String) (appInfo != null ? packageManager
	            .getApplicationLabel(appInfo) : "");

	    return packageLabel;
	}
	/**
	 * Returns Settings.Secure.ANDROID_ID from the content resolver.
	 */
	public String getDeviceId(Context context)
    {
        String deviceId = null;

        if ((deviceId == null) || (deviceId.length() <= 0))
        {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }
	@Override
	public void onReceive(Context context, Intent intent){
		prefs = context.getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
		// EXTRA_REPLACING is true when a removal is part of an update, so updates are not reported
		// as removals.
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)){
        	
        }else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED) && !replacing){
        	String email=null;
        	// email stays null when the key is absent and is then sent as "null".
        	if (prefs.contains("emailId")) {
        	email= prefs.getString("emailId", "");
			}
        	String packageLabelList=intent.getData().toString()+getAppLabel(context, intent.getData().toString(), PackageManager.GET_UNINSTALLED_PACKAGES);        	
        	 // The data string has the form "package:<name>" with the label appended. With an
        	 // empty label, "package:com.example.app" splits so that piece 1 is "com.example.app".
        	 String[]packageSplits = packageLabelList.split(":");
        	String url="https://api.rewards.example/index.php/retention?eml="+encodeParam(email)+"&dvc="+encodeParam(getDeviceId(context))+"&pcn="+ encodeParam(packageSplits[1]);
        	 // The URL is handed to the service, which receives it as the "Uninstallation_url"
        	 // extra.
        	 Intent i = new Intent(context, MyIntentService.class);
        	 i.putExtra("Uninstallation_url", url);
        	 context.startService(i);
        }else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){
        	
        }
	}
}
