/*
 * Fetches the share popup's images off the main thread. doInBackground builds a Volley queue and
 * ImageLoader and reads the ad image URL and the popup banner URL from appOffersPrefs. It then
 * downloads the banner synchronously into fragment.popupBanner for showShareDialog to use.
 * Afterwards, onPostExecute runs on the main thread and points the static shareAppImage at the ad
 * URL through that loader.
 */
package com.solviro.offers;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class PopupBannerLoadTask extends AsyncTask {
	final ShoppingCashbackFragment fragment;
	String imageUrl;
	ImageLoader imageLoader;
	public PopupBannerLoadTask(ShoppingCashbackFragment shoppingCashbackFragment) {
		super();
		fragment = shoppingCashbackFragment;
	}

	protected String doInBackground(String... params) {
		try {
			RequestQueue requestQueue = Volley.newRequestQueue(fragment.getActivity());
			imageLoader = new ImageLoader(requestQueue,
					new ImageCacheAdapter(this));
			imageUrl = fragment.appOffersPrefs.getString("imageUrl_ads","");
			String banner_url = fragment.appOffersPrefs.getString("imageUrl_popup_banner","");
			// Cleared first so that a failed or undecodable download leaves null instead of the
			// previous run's bitmap.
			fragment.popupBanner = null;
			try (InputStream banner = (InputStream) new URL(banner_url).getContent()) {
				fragment.popupBanner = BitmapFactory.decodeStream(banner);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {

		}
		return null;
	}

	protected void showPopupBanner(String result) {
		ShoppingCashbackFragment.shareAppImage.setImageUrl(imageUrl, imageLoader);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The raw AsyncTask passes Object[]; the cast holds because loadPopupBanner executes with
		// a String[] array.
		return doInBackground((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showPopupBanner((String) result);
	}
}
