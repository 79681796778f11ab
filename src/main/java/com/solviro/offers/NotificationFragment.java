/*
 * Shows a list of notifications loaded over the network. onCreateView inflates the layout, binds
 * the list, progress bar, empty-state text and root container, applies the bundled font to text
 * under that container, and stores the host activity. onActivityCreated passes that stored
 * activity and the bound views to NotificationListTask when a network is available, or shows the
 * no-internet dialog.
 */
package com.solviro.offers;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solviro.screens.NotificationListTask;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.R;

public class NotificationFragment extends Fragment {
	private View rootView;
	private ListView notificationList;
	private ProgressBar progressBar;
	private Activity activity;
	RelativeLayout notificationLayout;
	private TextView emptyText;

	/**
	 * Factory for a new instance; it takes no arguments and sets none.
	 */
	public static final NotificationFragment newInstance() {
		NotificationFragment fragment = new NotificationFragment();
		return fragment;
	}

	private void bindViews() {

		notificationList = (ListView) rootView
				.findViewById(R.id.listView_notification);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progressBar_notification);
		emptyText = (TextView) rootView
				.findViewById(R.id.textView_no_noitification);
		notificationLayout = (RelativeLayout) rootView
				.findViewById(R.id.notification_main);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both branches inflate a fresh view, so a view kept from an earlier call is always
		// replaced.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.notification, container, false);
		} else {
			rootView = inflater.inflate(R.layout.notification, container, false);
		}

		// Cached here because onActivityCreated passes this reference, not a new getActivity()
		// call, to the task and the dialog.
		activity = getActivity();

		bindViews();
		applyTypeface(notificationLayout);
		return rootView;
	}

	/**
	 * Depth-first walk: text children get the font, and other ViewGroup children are searched
	 * recursively.
	 */
	protected void applyTypeface(ViewGroup parent) {
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"Myriad Pro Regular.ttf");
		final int count = parent.getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = parent.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(font);
			} else if (child instanceof Button) {
				((Button) child).setTypeface(font);
			} else if (child instanceof EditText) {
				((EditText) child).setTypeface(font);
			} else if (child instanceof ViewGroup) {
				applyTypeface((ViewGroup) child);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so activity and the views are set before the task receives
		// them.
		if (AppHelper.getInstance().isNetworkConnected(activity)) {
			NotificationListTask listTask = new NotificationListTask(activity,
					"http://api.recharge-service.example/index.php/listc/apptrc?eml=",
					notificationList, progressBar, emptyText);
			listTask.execute();
		} else {
			AppHelper.showNoInternetDialog(activity);
		}
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

}
