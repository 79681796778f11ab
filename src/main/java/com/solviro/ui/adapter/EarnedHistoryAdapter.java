/*
 * Fills earning-history list rows, each showing one FormField's label, hint and value in three
 * text views. A row layout is inflated and given the bundled font only when the list offers no
 * recycled view. On every call an AQuery helper is bound to the row to set its texts, and the same
 * three values are echoed to standard output.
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

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.jalvanor.solviro.R;

import com.solviro.model.FormField;

public class EarnedHistoryAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Public and untyped, so callers may replace it; each entry is cast to FormField when a row is
	 * bound.
	 */
	public ArrayList items;
	private LayoutInflater inflater = null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	com.androidquery.AQuery viewHelper;

	public EarnedHistoryAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		viewHelper = new com.androidquery.AQuery(activity);
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Creates the font from assets on each call and walks the row depth-first, setting it on text
	 * views and recursing into nested groups.
	 */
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
	 * Returns the index itself, not the FormField.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Only newly inflated rows get the font; recycled rows already carry it from when they
		// were created.
		if (convertView == null) {
			// Create inflater
			LayoutInflater inflater = LayoutInflater.from(activity);
			// Inflate the custom row layout from your XML.
			vi = inflater.inflate(R.layout.row_design_earned_history, null);
			TextView offerView = (TextView) vi.findViewById(R.id.textView1_OFFER);
			TextView typeView = (TextView) vi.findViewById(R.id.textView_type);
			TextView earningView = (TextView) vi
					.findViewById(R.id.textView_EARNING);
			RelativeLayout row_earned_main = (RelativeLayout) vi
					.findViewById(R.id.row_design_earn_history_main);
			applyTypeface(row_earned_main);
		}

		com.androidquery.AQuery helper = null;
		// recycle rebinds the shared AQuery to this row on every call, so id() finds views in the
		// current row rather than in an earlier one.
		helper = viewHelper.recycle(vi);
		// Label, hint and value go to the offer, type and earning views respectively, all read
		// fresh from items by position.
		helper.id(R.id.textView1_OFFER).text(
				((FormField) items.get(position)).getLabel());
		helper.id(R.id.textView_type).text(
				((FormField) items.get(position)).getHint());
		helper.id(R.id.textView_EARNING).text(
				((FormField) items.get(position)).getValue());
		// System.out output reaches logcat on Android and is printed for every bound row,
		// including while scrolling.
		System.out.println("Earning1   "
				+ ((FormField) items.get(position)).getValue());
		System.out.println("offer1   "
				+ ((FormField) items.get(position)).getLabel());
		System.out.println("type1   "
				+ ((FormField) items.get(position)).getHint());
		return vi;

	}
}
