package com.solviro.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solviro.model.SingleValueHolder;

import java.util.ArrayList;

import org.jalvanor.solviro.R;

/**
 * Rows of the "Invitation Accepted By" popup: the name of each friend who accepted the invite.
 */
public class InvitationsAdapter extends BaseAdapter {
	private Activity activity;
	ArrayList<SingleValueHolder> items;

	public InvitationsAdapter(Activity activity, ArrayList<SingleValueHolder> items) {
		this.activity = activity;
		this.items = items;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The font is applied only at inflation. The name is set on every call, so recycled rows
		// always show the current element.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.row_design_invitations, null);
			Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "Myriad Pro Regular.ttf");
			((TextView) convertView.findViewById(R.id.textView_invitation_name)).setTypeface(typeface);
		}
		TextView name = (TextView) convertView.findViewById(R.id.textView_invitation_name);
		name.setText(items.get(position).getName());
		return convertView;
	}
}
