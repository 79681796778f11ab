/*
 * Full-screen dialog that pages through the shared RetentionListLoader.offers list, starting at
 * the index it was given. The title shows the current item's getCount(), and
 * PendingDetailsPageChangeListener keeps it updated after each swipe. The balance text is read
 * from shared preferences on every resume. The current page is saved so that recreation returns to
 * the same item. When the dialog's view is destroyed in debug mode, Home is restarted.
 */
package com.solviro.offers;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solviro.model.Subscription;
import com.solviro.screens.RetentionListLoader;
import com.solviro.ui.adapter.PendingOffersPagerAdapter;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.R;

/**
 * Dialog showing the details of the pending offers.
 */
public class PendingOfferDetailsDialog extends DialogFragment implements
		View.OnClickListener {
	private SharedPreferences prefs;

	ImageView backButton;
	ViewPager pager;
	LinearLayout mainLayout;
	TextView balanceText;
	TextView titleText;
	LinearLayout balanceLayout;
	/**
	 * Index into RetentionListLoader.offers; it must be below that list's size when onCreateView
	 * runs.
	 */
	int position;
	ProgressBar progressBar;
	View rootView;
	/**
	 * The framework can recreate the dialog through this constructor, in which case position comes
	 * back from "STATE_POSITION".
	 */
	public PendingOfferDetailsDialog() {
	}

	public PendingOfferDetailsDialog(int pos) {
		this.position = pos;
	}

	/**
	 * Must run after rootView is inflated, since every lookup goes through it.
	 */
	private void bindViews() {
      backButton = (ImageView) rootView.findViewById(R.id.imageViewback);
      pager = (ViewPager) rootView.findViewById(R.id.pager);
		titleText =  (TextView) rootView.findViewById(R.id.textView_title);
		balanceText =  (TextView) rootView.findViewById(R.id.textView_total_balance);
		balanceLayout =  (LinearLayout) rootView.findViewById(R.id.linearLayout_totalbalence);
		progressBar=(ProgressBar) rootView.findViewById(R.id.progressBar_total_balancve);
		mainLayout=(LinearLayout)rootView.findViewById(R.id.pending_details_dialog_fragment_main);
	}

	protected void applyTypeface(ViewGroup parent) {
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"Myriad Pro Regular.ttf");
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(tf);
			} else if (child instanceof Button) {
				((Button) child).setTypeface(tf);
			} else if (child instanceof EditText) {
				((EditText) child).setTypeface(tf);
			} else if (child instanceof ViewGroup) {
				// recursive call
				applyTypeface((ViewGroup) child);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back image dismisses. balanceLayout also uses this listener, but its clicks
		// reach default and do nothing.
		switch (v.getId()) {
		case R.id.imageViewback:
			dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to be called before the dialog is created, which is why it sits in
		// onCreate.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
		prefs = getActivity().getSharedPreferences("EmialPrefs",
				Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.pending_offer_details_fragments, container, false);
		bindViews();
		applyTypeface(mainLayout);
		balanceLayout.setOnClickListener(this);
		// After recreation the saved index replaces the value 0 left by the no-argument
		// constructor.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}
		pager.setAdapter(new PendingOffersPagerAdapter(getActivity(),titleText,RetentionListLoader.offers));
		// The listener is registered only after this jump, so onPageSelected does not run for the
		// first page. That is why the title is set directly on the next line.
		pager.setCurrentItem(position);
		titleText.setText(((Subscription) RetentionListLoader.offers.get(position)).getCount());
		backButton.setOnClickListener(this);
		pager.setOnPageChangeListener(new PendingDetailsPageChangeListener(this));
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// In debug mode, closing the dialog restarts Home with isRechargeMode set.
		// OffersTabsFragment.setupPager then passes index 1 and clears both flags.
		if (AppHelper.isDebugMode) {
			if (Home.savedState != null)
				Home.savedState = null;
			// Read by OffersTabsFragment.setupPager, which then opens index 1 and clears it.
			AppHelper.isRechargeMode = true;
			startActivity(new Intent(getActivity(), Home.class));
			// Finishes the current activity after starting the new Home, so the old one does not
			// stay on the back stack.
			getActivity().finish();
			dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		// The text is changed only when "Tbalance" exists; otherwise the layout's text stays as it
		// is.
		if (prefs.contains("Tbalance")) {
			balanceText.setText(prefs.getString("Tbalance", ""));
		}
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the page the user swiped to rather than the constructor argument. For example,
		// opening at 2 and swiping to 4 restores 4.
		super.onSaveInstanceState(outState);
		// Store the current pager item
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
