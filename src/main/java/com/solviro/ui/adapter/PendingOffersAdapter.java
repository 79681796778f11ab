/*
 * Binds pending-offer rows from Subscription items for a list view. New rows are inflated into the
 * parent, given the bundled font and tagged with a PendingRowHolder, and recycled rows fetch that
 * holder back. For every call an AQuery helper bound to the row sets the texts, then either shows
 * a cached placeholder or loads the icon from its URL. The constructor sets AQuery's static bitmap
 * limits once through its own flag. CompletedOffersPagerAdapter writes the same settings with a
 * different pixel limit, so whichever adapter is first constructed later leaves its value in
 * place.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.jalvanor.solviro.R;

import com.solviro.model.Subscription;

public class PendingOffersAdapter extends BaseAdapter {
	private Activity activity;
	public ArrayList items;
	private LayoutInflater inflater = null;

	com.androidquery.AQuery imageHelper;
	com.androidquery.AQuery viewHelper;
	/**
	 * Separate from the flag in CompletedOffersPagerAdapter, so each adapter class applies its
	 * settings once.
	 */
	private static boolean initialized = false;

	public PendingOffersAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageHelper = new com.androidquery.AQuery(this.activity);
		// one-time setup of the shared image library settings
		if (initialized == false) {
			com.androidquery.util.AQUtility.setDebug(true);
			com.androidquery.util.AQUtility.setCacheDir((File) null);

			// 1 * 1024 * 1024 is 1,048,576 pixels, compared with 360,000 set by
			// CompletedOffersPagerAdapter for the same static setting.
			com.androidquery.callback.BitmapAjaxCallback.setPixelLimit(1 * 1024 * 1024);
			com.androidquery.callback.BitmapAjaxCallback.setCacheLimit(200);
			com.androidquery.callback.BitmapAjaxCallback.setIconCacheLimit(100);
			com.androidquery.callback.BitmapAjaxCallback.setMaxPixelLimit(10000000);

			initialized = true;
		}

	}

	protected void applyTypeface(ViewGroup viewGroup) {

		Typeface typeface = Typeface.createFromAsset(
				activity.getAssets(), "Myriad Pro Regular.ttf");
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(typeface);
			} else if (child instanceof Button) {
				((Button) child).setTypeface(typeface);
			} else if (child instanceof EditText) {
				((EditText) child).setTypeface(typeface);
			} else if (child instanceof ViewGroup) {
				applyTypeface((ViewGroup) child);
			}
		}
	}
	
	public int getCount() {
		return items.size();
	}

	/**
	 * Unlike the other adapters here, returns the Subscription itself.
	 */
	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		PendingRowHolder  holder = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row correct layout params
			// without adding it to the list, which the list does itself.
			convertView = inflater.inflate(R.layout.row_design_pending, parent, false);
			holder = new PendingRowHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.textView_title);
			holder.shortDescView = (TextView) convertView.findViewById(R.id.textView_short_decr);
			holder.longDescView = (TextView) convertView.findViewById(R.id.text_view_long_desc);
			holder.cashPercentageView = (TextView) convertView.findViewById(R.id.textView_cash_percentage);
			holder.installView = (TextView) convertView.findViewById(R.id.install_to_get_rupees);
			holder.getItLayout = (LinearLayout) convertView.findViewById(R.id.get_it);
			holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.pending_main);
			// The font is applied once per inflated row; recycled rows keep it.
			applyTypeface((LinearLayout) holder.mainLayout);
			convertView.setTag(holder);

		} else {
			// A recycled row must carry a PendingRowHolder tag, set when it was inflated above, or
			// this cast fails.
			holder = (PendingRowHolder) convertView.getTag();

		}

		// Rebinding on every call keeps id() lookups scoped to the row currently being shown.
		viewHelper = imageHelper.recycle(convertView);
		Bitmap placeHolderLogo = viewHelper.getCachedImage(R.drawable.app_logo_default);

		// Count fills both the app-name and title views, status the short description and cost the
		// long description.
		viewHelper.id(R.id.textView_appname).text(
				((Subscription) items.get(position)).getCount());
		viewHelper.id(R.id.textView_short_decr).text(
				((Subscription) items.get(position)).getStatus());
		viewHelper.id(R.id.text_view_long_desc).text(
				((Subscription) items.get(position)).getCost());
		viewHelper.id(R.id.textView_title).text(
				((Subscription) items.get(position)).getCount());

		// show the placeholder while the list is scrolling, otherwise load the icon
		if (viewHelper.shouldDelay(
				position,
				convertView,
				parent,
				((Subscription) items.get(position)).getUnit())) {
			// While the list is being flung and the image is not cached, the placeholder is shown
			// instead, leaving the download for a later bind.
			viewHelper.id(R.id.imageView_icon).image(
					placeHolderLogo);

		} else {

			// Loads the icon URL with memory and file caching, a 200-pixel target width, a
			// fallback drawable and the placeholder as preset.
			viewHelper
					.id(R.id.imageView_icon)
					.image(((Subscription) items.get(position)).getUnit(),
							true, true, 200, R.drawable.app_logo_default,
							placeHolderLogo, -2, 0.0F);
		}

		// Margin is shown with a rupee sign in front.
		viewHelper.id(R.id.textView_cash_percentage).text(
				"\u20B9" + ((Subscription) items.get(position)).getMargin());

		return convertView;
	}

}
