/*
 * Queues a GET for the offers of AppHelper.mobileNumber and turns the JSON reply into a shared
 * list that feeds a notification. doInBackground only adds a Volley request to the application
 * queue, so the work finishes later in a listener. NewOffersSuccessListener calls parseOffers and
 * then reads the static context and notificationOffers; NewOffersErrorListener does nothing with
 * the failure.
 */
package com.solviro.screens;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solviro.model.UserAccount;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONObject;

public class BackgroundOfferCheckTask extends AsyncTask<String, Void, Boolean> {
	/**
	 * Static, so each new task replaces it, including for replies still pending from earlier
	 * tasks.
	 */
	static Context context;
	private UserAccount offer;
	private String url;
	public static ArrayList notificationOffers;
	private SharedPreferences prefs;
	JSONArray offers = null;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	
	public BackgroundOfferCheckTask(Context ctx){
		this.context = ctx;
		prefs = context.getSharedPreferences("notification_offers",Context.MODE_PRIVATE);
		url = "https://api.rewards.example/index.php/listc/app_fp?sdc="+AppHelper.mobileNumber;
		notificationOffers = new ArrayList();
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected Boolean doInBackground(String... urls) {
		JsonObjectRequest objectRequest = new JsonObjectRequest(
				Request.Method.GET, url, 
				null, 
				new NewOffersSuccessListener(this),new NewOffersErrorListener(this));
		// Adding request to request queue
		MyApplication.getInstance().addToRequestQueue(objectRequest, "AsyncCheckOffersBackground");
		// The request runs after this returns, so no result is known here and onPostExecute gets
		// null.
		return null;
	}
	
	@Override
	protected void onPostExecute(Boolean status)
	{
		
	}
	
	void parseOffers(JSONObject obj){
		try{
			offers = obj.getJSONArray("appoffer");
			// If appoffer is missing, the throw comes before this line and the list stays as it
			// was. A bad entry ends the loop but keeps the entries added before it.
			notificationOffers = new ArrayList();
			for (int j = 0; j < offers.length(); j++) {
				JSONObject parObj = offers.getJSONObject(j);
				
				offer = new UserAccount();
				
				// The success listener reads these fields of the first entry: ap_name as cashback
				// and offer price as spin count.
				offer.setCashback(parObj.getString("ap_name"));
				offer.setSpinCount(parObj.getString("offer price"));
				offer.setJoinDate(parObj.getString("package name"));
				
				notificationOffers.add(offer);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
