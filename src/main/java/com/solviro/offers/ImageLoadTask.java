/*
 * Background task that reads three image URLs from the fragment's ad preferences, builds a Volley
 * ImageLoader, and downloads the popup banner bitmap into fragment.banner. After it finishes, the
 * UI thread gives the register and share image URLs to the fragment's two static image views,
 * which load them through the same loader.
 */
package com.solviro.offers;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<String, String, String> {
	com.android.volley.toolbox.ImageLoader volleyImageLoader;
	String bannerImageUrl;
	String adsImageUrl;
	final OffersFragment fragment;

	public ImageLoadTask(OffersFragment offersfragment) {
		super();
		fragment = offersfragment;
	}

	
	@Override
	protected String doInBackground(String... args) {
		try {
			
			com.android.volley.RequestQueue mRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue(fragment.getActivity());
			volleyImageLoader = new com.android.volley.toolbox.ImageLoader(mRequestQueue,
					new BitmapCache(this));
			// Missing preference keys yield an empty string rather than null.
			bannerImageUrl = fragment.adsPrefs.getString("register_imageurl", "");
			adsImageUrl = fragment.adsPrefs.getString("imageUrl_ads", "");
			
			String popupBannerUrl = fragment.adsPrefs.getString("imageUrl_popup_banner", "");
			// Cleared first so that a failed download leaves banner null instead of an older
			// bitmap.
			fragment.banner = null;
			try {

				// A malformed URL or an IO error is caught here and leaves banner null; any other
				// exception goes to the outer catch and is ignored.
				fragment.banner = BitmapFactory.decodeStream((InputStream) new URL(popupBannerUrl).getContent());
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		} catch (Exception e) {
		} 
		// Always returns null, so onImagesLoaded is always called with a null argument.
		return null;
	}

	@Override
	protected void onPostExecute(String args) {
		onImagesLoaded(args);
	}

	protected void onImagesLoaded(String args) {
		// Runs on the UI thread after doInBackground, so the URL fields and loader assigned there
		// are visible here.
		OffersFragment.registerImage.setImageUrl(bannerImageUrl, volleyImageLoader);
		OffersFragment.shareImage.setImageUrl(adsImageUrl, volleyImageLoader);
	}
}
