/*
 * Shows notifications in a list, one row per ApiResponse, with its app name, text and offer price.
 * Rows are inflated and given the font only when no view is recycled, and AQuery then binds the
 * three text fields on every call. The list lives in a static field, so every instance shares it.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solviro.model.ApiResponse;
import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.jalvanor.solviro.R;

public class NotificationListAdapter extends BaseAdapter {
	/**
	 * Assigned by each constructor, so building a new adapter swaps the list under any older one.
	 */
	public static ArrayList items;
	private Activity activity;
	private LayoutInflater inflater = null;
 	ImageLoader imageLoader = ImageLoader.getInstance();
 	AQuery viewHelper;

	public NotificationListAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		viewHelper = new AQuery(activity);
		NotificationListAdapter.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.row_design_notificationlist, null);

			// These lookups are neither stored nor tagged; only the typeface walk below uses the
			// layout.
			TextView RS_Doller = (TextView) convertView.findViewById(R.id.textView_RS_Doller);
			TextView descr = (TextView) convertView.findViewById(R.id.textView_descr);
			TextView title = (TextView) convertView.findViewById(R.id.textView_title);
			TextView textearned_price = (TextView) convertView.findViewById(R.id.textView_textearned_price);

			 RelativeLayout rl = (RelativeLayout) convertView
						.findViewById(R.id.row_design_notificationlist_main);
				applyTypeface(rl);
		}
		// recycle points the shared helper at this row, so the following id() calls search within
		// it.
		AQuery helper = viewHelper.recycle(convertView);

		// Each element must be an ApiResponse; any other type makes the cast throw.
		helper.id(R.id.textView_title).text(((ApiResponse) items.get(position)).getAppName());
		helper.id(R.id.textView_descr).text(((ApiResponse) items.get(position)).getText());
		helper.id(R.id.textView_textearned_price).text(((ApiResponse) items.get(position)).getOfferPrice());

		return convertView;
	}

	/**
	 * Recursive font walk that reloads the font from assets on each call. Buttons and EditTexts
	 * match the TextView test first, and only other ViewGroups are descended into.
	 */
	protected void applyTypeface(ViewGroup viewGroup) {
		Typeface globalTypeface = Typeface.createFromAsset(activity.getAssets(), "Myriad Pro Regular.ttf");
		int count = viewGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = viewGroup.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTypeface(globalTypeface);
			} else if (v instanceof Button) {
				((Button) v).setTypeface(globalTypeface);
			} else if (v instanceof EditText) {
				((EditText) v).setTypeface(globalTypeface);
			} else if (v instanceof ViewGroup) {
				applyTypeface((ViewGroup) v);
			}
		}
	}
	

}
