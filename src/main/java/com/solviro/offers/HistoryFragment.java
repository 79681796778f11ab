/*
 * Shows the user's earning history in a list. onCreateView inflates the layout, bindViews looks up
 * the list, progress bar, empty-state text and root container, and applyTypeface sets the bundled
 * font on the text views under that container. onActivityCreated then hands those views to
 * EarningHistoryTask, which fills them in, when a network is available; otherwise it shows the
 * no-internet dialog.
 */
package com.solviro.offers;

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

import com.solviro.screens.EarningHistoryTask;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.R;

public class HistoryFragment extends Fragment {

	private View rootView;
	private ListView historyList;
	private ProgressBar progressBar;
	TextView noHistoryText;
	RelativeLayout historyLayout;

	/**
	 * Must run after rootView is inflated, since each lookup searches that view; the fields it
	 * sets are read by applyTypeface and onActivityCreated.
	 */
	private void bindViews() {

		historyList = (ListView) rootView
				.findViewById(R.id.listview_app_offers);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progress);
		noHistoryText = (TextView) rootView
				.findViewById(R.id.textView_nohistory);
		historyLayout = (RelativeLayout) rootView
				.findViewById(R.id.transation_history_main);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.myaction_history, container, false);

		bindViews();
		applyTypeface(historyLayout);

		return rootView;
	}

	/**
	 * Walks the tree depth first: text children get the font loaded from assets, and any other
	 * ViewGroup child is searched recursively, so nested text views are reached too.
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
		// Runs after onCreateView, so the views passed to the task are already bound.
		if (AppHelper.getInstance().isNetworkConnected(getActivity())) {
			EarningHistoryTask historyTask = new EarningHistoryTask(
					getActivity(),
					"http://api.recharge-service.example/index.php/api/ehd?"
							+ "heml=", historyList, progressBar,
					noHistoryText);
			historyTask.execute();
		} else {
			AppHelper.showNoInternetDialog(getActivity());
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
