/*
 * Feeds the left navigation list with one row per title, paired with the icon at the same index of
 * the typed array. A row is inflated and given the font once, then tagged with a ViewHolder that
 * later calls reuse. Every call fills the icon, black title text and a light gray background.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.R;

public class LeftPanelAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;

	/**
	 * getCount uses titles.length, so icons must hold at least as many entries for every position
	 * to find a drawable.
	 */
	String[] titles;
	TypedArray icons;

	public LeftPanelAdapter(Activity activity, TypedArray icons, String[] titles) {
		this.activity = activity;
		this.icons = icons;
		this.titles = titles;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the title.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call and is discarded when a recycled view brings its
		// own tag.
		ViewHolder holder = new ViewHolder(this);

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.row_design_left_panel, null);
			RelativeLayout rl = (RelativeLayout) convertView
					.findViewById(R.id.row_design_left_panel_main);
			// The font is applied only on first inflation; a recycled row keeps it.
			applyTypeface(rl);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// The holder's views are looked up again on every call, whether the row was recycled or
		// not.
		holder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
		holder.title = (TextView) convertView.findViewById(R.id.textView_title);
		holder.row = (LinearLayout) convertView
				.findViewById(R.id.relative_layout_row);

		// Both branches, and the pendingIndex check inside, set the same icon, colour, text and
		// background, so a row looks the same whatever tabIndex holds.
		if (Home.tabIndex == 1) {

			holder.icon.setImageDrawable(icons.getDrawable(position));
			holder.title.setTextColor(Color.BLACK);
			holder.title.setText(titles[position]);
			holder.row.setBackgroundColor(Color.parseColor("#E6E6E6"));
			if (position != Home.pendingIndex) {
				holder.icon.setImageDrawable(icons.getDrawable(position));
				holder.title.setTextColor(Color.BLACK);
				holder.title.setText(titles[position]);
				holder.row.setBackgroundColor(Color.parseColor("#E6E6E6"));
			}
		} else {
			holder.icon.setImageDrawable(icons.getDrawable(position));
			holder.title.setTextColor(Color.BLACK);
			holder.title.setText(titles[position]);
			holder.row.setBackgroundColor(Color.parseColor("#E6E6E6"));
		}
		return convertView;
	}

	/**
	 * Loads the font from assets on each call, including each recursive one. Button and EditText
	 * are TextViews, so the first test already takes them; only other ViewGroups are descended
	 * into.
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
