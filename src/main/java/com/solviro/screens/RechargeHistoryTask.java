/*
 * Fetches history as an AsyncTask whose background step only queues a Volley GET; the work happens
 * in the callbacks. onPreExecute shows progressBar. RechargeHistoryResponseListener calls
 * parseHistory, then reads historyList, listView, emptyView and progressBar from this task, and
 * RechargeHistoryErrorListener uses the same views. onPostExecute passes fetchHistory's null on to
 * the empty onResult.
 */
package com.solviro.screens;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.solviro.model.Product;

import java.util.ArrayList;

import org.jalvanor.solviro.MyApplication;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the mobile recharge history into the list.
 */
public class RechargeHistoryTask extends AsyncTask<String, Void, String> {

	Activity activity;

	TextView emptyView;

	ListView listView;

	ProgressBar progressBar;

	private String url;

	JSONArray resultArray = null;

	private Product history;
	/**
	 * Raw list of Product entries; parseHistory replaces it on each parse, and the listener hands
	 * it to the adapter.
	 */
	ArrayList historyList;

	public RechargeHistoryTask(Activity activity, String url,
			ListView list, ProgressBar progress, TextView emptyTxt) {
		this.emptyView = emptyTxt;
		this.url = url;
		this.activity = activity;

		this.listView = list;
		this.progressBar = progress;
		// Starting with an empty list means a response without the history key still gives size 0
		// and shows the empty view.
		historyList = new ArrayList();

		System.out.println(" Mobile RTecharge History URl   " + this.url);

	}

	/**
	 * Returns null at once; the response arrives later through the listeners.
	 */
	protected String fetchHistory(String... args) {
		JsonObjectRequest request = new JsonObjectRequest(
				com.android.volley.Request.Method.GET, url, null,
				new RechargeHistoryResponseListener(this),

				new RechargeHistoryErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(request,
				"AsyncMobileRechargeHistory");
		return null;

	}

	/**
	 * Empty hook; it receives null because fetchHistory returns null.
	 */
	protected void onResult(final String result) {

	}

	void parseHistory(JSONObject jsonResp) {
		System.out.println("History RES MObile=JSON=" + jsonResp);

		try {
			// The key contains spaces and must match the response exactly; if it is missing, the
			// catch leaves historyList as it was.
			resultArray = jsonResp.getJSONArray("Mobile Recharge History");
			historyList = new ArrayList();

			for (int i = 0; i < resultArray.length(); i++) {

				JSONObject obj = resultArray.getJSONObject(i);
				history = new Product();
				// Each getString throws on a missing field, which ends the loop through the outer
				// catch; entries added before that stay in the list.
				history.setRechargeDateTime(obj.getString("req_date_time"));
				history.setRechargeAmount(obj.getString("request_amount"));
				history.setStatus(obj.getString("status"));
				history.setRechargeNumber(obj.getString("mobile_no"));
				historyList.add(history);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected String doInBackground(String... args) {
		return fetchHistory(args);

	}

	@Override
	protected void onPostExecute(final String result) {
		onResult(result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown before the request is queued; both listeners hide it again.
		progressBar.setVisibility(android.view.View.VISIBLE);

	}

}
