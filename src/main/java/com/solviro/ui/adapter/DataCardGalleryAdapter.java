/*
 * Supplies image views for a Gallery of data-card operator logos, sizing each by screen density
 * and by whether it is the selected position. setSelectedPosition triggers a redraw only on a real
 * change. Rendering the selected item writes the matching operator name into DataCardFragment's
 * static text view. The item count comes from the images array passed in, while logos and names
 * come from AppHelper's static arrays, which therefore need at least that many entries.
 */
package com.solviro.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import org.jalvanor.solviro.R;

import com.solviro.offers.DataCardFragment;
import com.solviro.util.AppHelper;

public class DataCardGalleryAdapter extends BaseAdapter {

	Integer[] images = null;
	private int selectedPosition;
	private Context context;
	private int backgroundRes;

	public DataCardGalleryAdapter(final Context context, Integer[] images) {
		this.context = context;
		this.images = images;

		// The styled attributes are recycled straight away, so none of their values are read.
		final TypedArray attributes = this.context
				.obtainStyledAttributes(R.styleable.MyGallery);
		attributes.recycle();
	}

	// make sure the item changes
	public void setSelectedPosition(final int selectedPosition) {
		// Notifying only on a real change avoids rebuilding every gallery item when the same
		// position is reported again.
		if (this.selectedPosition != selectedPosition) {
			this.selectedPosition = selectedPosition;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return images.length;

	}

	@Override
	public Object getItem(int position) {

		// Returns the position rather than an image, so callers index the logo arrays themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new ImageView is built on every call, so convertView is never reused.
		ImageView img = new ImageView(context);
		img.setImageResource(AppHelper.dataCardLogos[position]);
		// This 100x100 size is only a default; the density checks below replace it whenever a
		// bucket matches.
		img.setLayoutParams(new Gallery.LayoutParams(100, 100));
		img.setBackgroundResource(backgroundRes);

		double densityDpi = (double) context.getResources()
				.getDisplayMetrics().density;
		
		if (selectedPosition == position) {
			// Runs on each render of the selected item and needs DataCardFragment's static view to
			// be set, or it throws NullPointerException.
			DataCardFragment.chooseOperatorView.
			setText(AppHelper.dataCardNames[position]);
			// The checks run in order and a later match overwrites an earlier one. A density of
			// 2.0 gives 210 pixels when selected and 130 otherwise. A density of exactly 1.0
			// matches both [1, 1.5) and <= 1, so the last check wins with 70 (selected) or 50.
			if (densityDpi >= 4) {
				img.setLayoutParams(new Gallery.LayoutParams(500, 500));
			}
			if (densityDpi >= 3 && densityDpi < 4) {
				img.setLayoutParams(new Gallery.LayoutParams(380, 380));
			}
			if (densityDpi >= 2 && densityDpi < 3) {
				img.setLayoutParams(new Gallery.LayoutParams(210, 210));
			}
			if (densityDpi >= 1.5 && densityDpi < 2) {
				img.setLayoutParams(new Gallery.LayoutParams(140, 140));
			}
			if (densityDpi >= 1 && densityDpi < 1.5) {
				img.setLayoutParams(new Gallery.LayoutParams(130, 130));
			}
			if (densityDpi <= 1) {
				img.setLayoutParams(new Gallery.LayoutParams(70, 70));
			}
		} else {
			if (densityDpi >= 4) {
				img.setLayoutParams(new Gallery.LayoutParams(440, 440));
			}
			if (densityDpi >= 3 && densityDpi < 4) {
				img.setLayoutParams(new Gallery.LayoutParams(320, 320));
			}
			if (densityDpi >= 2 && densityDpi < 3) {
				img.setLayoutParams(new Gallery.LayoutParams(130, 130));
			}
			if (densityDpi >= 1.5 && densityDpi < 2) {
				img.setLayoutParams(new Gallery.LayoutParams(90, 90));
			}
			if (densityDpi >= 1 && densityDpi < 1.5) {
				img.setLayoutParams(new Gallery.LayoutParams(80, 80));
			}
			if (densityDpi <= 1) {
				img.setLayoutParams(new Gallery.LayoutParams(50, 50));
			}
		}
		return img;
	}
}
