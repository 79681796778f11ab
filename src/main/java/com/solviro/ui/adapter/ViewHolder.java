/*
 * Holds a left-panel row's icon, title and row layout; LeftPanelAdapter stores one as each
 * inflated row's tag.
 */
package com.solviro.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolder {
		ImageView icon;
		TextView title;
		LinearLayout row;
		
		final LeftPanelAdapter adapter;

		  public ViewHolder(LeftPanelAdapter adapter) {
			  this.adapter = adapter;
		  
	}
}
