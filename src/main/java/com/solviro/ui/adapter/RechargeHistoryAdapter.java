/*
 * Lists recharge history, one row per Product, with its date and time, status, amount and number.
 * As in the other list adapters here, the list sits in a static field shared by all instances.
 * Rows are inflated and given the font only when nothing is recycled, and AQuery fills the four
 * fields on every call.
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

import com.solviro.model.Product;
import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.jalvanor.solviro.R;

public class RechargeHistoryAdapter extends BaseAdapter {
	/**
	 * Replaced by each constructor, so a new adapter changes the data seen by any older one.
	 */
	public static ArrayList items;
	
	private Activity activity;
	private LayoutInflater inflater = null;
	 AQuery viewHelper;
	 ImageLoader imageLoader = ImageLoader.getInstance();

	public RechargeHistoryAdapter(Activity activity, ArrayList items) {
		this.activity = activity;
		viewHelper = new AQuery(activity);
		RechargeHistoryAdapter.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.row_design_recharge_history, null);
			// These local lookups are not kept or tagged; the fields are found again through
			// AQuery below.
			TextView date = (TextView) convertView
					.findViewById(R.id.textView1_date);
			TextView amount = (TextView) convertView
					.findViewById(R.id.textView_amount);
			TextView staus = (TextView) convertView
					.findViewById(R.id.textView_staus);
			TextView mobno = (TextView) convertView
					.findViewById(R.id.mobile_no);
			

			RelativeLayout rl = (RelativeLayout) convertView
					.findViewById(R.id.row_design_recharge_history_main);
			applyTypeface(rl);
		}
		// Points the helper at this row so the id() lookups stay inside it instead of searching
		// the whole activity.
		AQuery helper = viewHelper.recycle(convertView);

		// Elements must be Product.
		helper.id(R.id.textView1_date).text(((Product) items.get(position)).getRechargeDateTime());
		helper.id(R.id.textView_staus).text(((Product) items.get(position)).getStatus());
		helper.id(R.id.textView_amount).text(((Product) items.get(position)).getRechargeAmount());
		helper.id(R.id.mobile_no).text(((Product) items.get(position)).getRechargeNumber());
		return convertView;
	}

	

	/**
	 * Recursive font walk that loads the font from assets on each call. Buttons and EditTexts are
	 * caught by the TextView test, and only other ViewGroups are descended into.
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
