/*
 * Loads retention offers into the static offers list. The constructor resets offers and calls
 * requestOffers, which shows progressBar and queues a Volley GET with a DashboardResponseListener
 * and an EmptyStateErrorListener built around this object. parseOffers takes a JSON string, reads
 * the retention_success array and turns each element into a UserProfile added to offers. Because
 * offers and adapter are static, every instance and any other class share them.
 */
package com.solviro.screens;

import android.app.Activity;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solviro.model.UserProfile;

import java.util.ArrayList;

import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONObject;

public class RetentionOffers {
	Activity activity;
	private String url;
	ListView listView;
	ProgressBar progressBar;
	private UserProfile offer;
	TextView messageView;
	JSONArray offersArray = null;
	/**
	 * Static, so each new RetentionOffers swaps in a fresh list; code still holding the old list
	 * object keeps it unchanged.
	 */
	public static ArrayList<UserProfile> offers;
	public static com.solviro.ui.adapter.CompletedOffersAdapter adapter;

	public RetentionOffers(Activity activity, String url, ListView listView,
			ProgressBar progressBar, TextView message) {

		this.activity = activity;
		this.url = url;
		this.messageView= message;
		this.progressBar = progressBar;
		this.listView = listView;
		offers = new ArrayList();
		requestOffers();

	}

	/**
	 * Shows the progress bar before queuing the request on the application's shared queue.
	 */
	private void requestOffers() {

		progressBar.setVisibility(android.view.View.VISIBLE);
		JsonObjectRequest request = new JsonObjectRequest(
				com.android.volley.Request.Method.GET, url, null,
				new DashboardResponseListener(this),

				new EmptyStateErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(request);

	}

	/**
	 * Takes the body as a String and parses it into a JSONObject; invalid JSON is caught and
	 * leaves offers as it was.
	 */
	void parseOffers(String jsonResp) {

		try {
			JSONObject obj = new JSONObject(jsonResp);
			offersArray = obj.getJSONArray("retention_success");
			for (int i = 0; i < offersArray.length(); i++) {

				JSONObject offerObj = offersArray.getJSONObject(i);
				offer = new UserProfile();
				// Response keys are stored in UserProfile fields whose names do not match them,
				// for example ap_id through setEmail and ap_img_url through setAddress; code that
				// reads offers must use the same mapping.
				offer.setEmail(offerObj.getString("ap_id"));
				offer.setPhone(offerObj.getString("ap_name"));
				offer.setAddress(offerObj.getString("ap_img_url"));
				// Keys such as "offer price" and "package name" contain spaces and must match the
				// response exactly. Any missing key throws and ends the loop, keeping the offers
				// added before it.
				offer.setState(offerObj.getString("offer price"));
				offer.setCity(offerObj.getString("description"));
				offer.setPincode(offerObj.getString("package name"));
				offer.setDob(offerObj.getString("instruction"));
				offer.setGender(offerObj.getString("banner1"));
				offer.setAge(offerObj.getString("banner2"));
				offer.setName(offerObj.getString("tagline"));
				offer.setToken(offerObj.getString("rtns_type"));
				offer.setReferralCode(offerObj.getString("rtns_value"));
				offer.setAvatarUrl(offerObj.getString("retention"));
				offers.add(offer);
			}

			RequestQueue mQueue = MyApplication.getInstance().getRequestQueue();
			ImageLoader imageLoader = new ImageLoader(mQueue,
					new BannerImageCache(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
