/*
 * Shows completed retention offers in a full-screen dialog, with a ViewPager over the shared
 * RetentionOffers.offers list that starts on the tapped item. onCreateView inflates the layout,
 * binds the views, applies the asset font, and sets the toolbar title to the current offer's phone
 * value. CompletedOfferPageListener then keeps the title in step as the user swipes. The pager
 * index is saved to the instance bundle and read back on recreation, so the page survives a
 * rotation. onResume copies the stored "Tbalance" preference into the balance text. When
 * AppHelper.isDebugMode is set, tearing down the view restarts Home.
 */
package com.solviro.offers;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solviro.screens.RetentionOffers;
import com.solviro.ui.adapter.CompletedOffersPagerAdapter;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.R;

public class CompletedOfferDetailsDialog extends DialogFragment implements OnClickListener
{
	ViewPager pager;
	// Title on toolbar.
	TextView title,totalBalance;
	// Press button on toolbar for back navigation.
	ImageView backButton;
	// Define the variable of type View.
	View view;
	// Define progressBar.
	ProgressBar progressBar;
	// Main LinearLayout for fetching child view.
	LinearLayout mainLayout,balanceLayout;
	// For storing and retriving data in phone.
	private SharedPreferences prefs;
	/**
	 * Index into RetentionOffers.offers of the first page shown. It is set by the int constructor
	 * or restored from "STATE_POSITION".
	 */
	int position; 

	/**
	 * The framework uses this constructor when it recreates the fragment. Position then stays 0
	 * until the saved bundle overrides it in onCreateView.
	 */
	public CompletedOfferDetailsDialog() 
	{
	}
	
	public CompletedOfferDetailsDialog(int pos) 
	{
		position=pos;
	}

	/**
	 * Every lookup goes through view, so this must run after inflation in onCreateView.
	 */
	private void bindViews() 
	{
	backButton = (ImageView) view.findViewById(R.id.imageViewback);

	pager = (ViewPager) view.findViewById(R.id.pager);

	// Title tag of toolbar
	title = (TextView) view.findViewById(R.id.textView_title);

	totalBalance = (TextView) view.findViewById(R.id.textView_total_balance);

	balanceLayout = (LinearLayout) view.findViewById(R.id.linearLayout_totalbalence);

	progressBar = (ProgressBar) view.findViewById(R.id.progressBar_total_balancve);

	mainLayout = (LinearLayout) view.findViewById(R.id.completed_details_dialog_fragment_main);

	}

	/**
	 * Walks the tree depth-first, giving each TextView the font and descending into each nested
	 * ViewGroup. The font is loaded again on every recursive call.
	 */
	protected void applyTypeface(ViewGroup rootView) 
	{
		// Define the typeface.
		Typeface calibriTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "Myriad Pro Regular.ttf");
		for (int i = 0; i < rootView.getChildCount(); i++) 
		{
			View view = rootView.getChildAt(i);
			if (view instanceof TextView) 
			{
				((TextView) view).setTypeface(calibriTypeFace);
			} else if (view instanceof Button) 
			{
				((Button) view).setTypeface(calibriTypeFace);
			} else if (view instanceof EditText) 
			{
				((EditText) view).setTypeface(calibriTypeFace);
			} else if (view instanceof ViewGroup) 
			{
				applyTypeface((ViewGroup) view);
			}
		}
	}

	@Override
	public void onClick(View button)
	{
		// Only the back button id is matched. Any other id, including the balance layout
		// registered in onCreateView, reaches default and does nothing.
		switch (button.getId()) 
		{

		case R.id.imageViewback:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// setStyle has to run before the dialog is created, which happens after onCreate.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
		// Get prefs
		prefs = getActivity().getSharedPreferences("EmialPrefs",
				Activity.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// inflate the fragment layout.
		view = inflater.inflate(R.layout.completed_offer_details_fragments, container, false);
		// Bind views to code behind variables.
		bindViews();
		// Define the typeface.
		applyTypeface(mainLayout);
		balanceLayout.setOnClickListener(this);
		// The saved value replaces the constructor value. For example, a rotation while on page 3
		// reopens on page 3 rather than on the item first tapped.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}
        // Display selected view pager details
		pager.setAdapter(new CompletedOffersPagerAdapter(getActivity(),title,RetentionOffers.offers));
		pager.setCurrentItem(position);
		title.setText(RetentionOffers.offers.get(position).getPhone());
		backButton.setOnClickListener(this);
		// The listener is attached after setCurrentItem, so the initial jump is not reported to
		// it. The title set just above covers that first page.
		pager.setOnPageChangeListener(new CompletedOfferPageListener(this));
		return view;
	}

	@Override
	public void onStop() 
	{
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// Read back in onCreateView under the same key.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

	@Override
	public void onDestroyView() 
	{
		// This runs on every view teardown while the flag is on. It clears Home.savedState, flags
		// recharge mode, launches Home and finishes the host activity before the normal teardown.
		if(AppHelper.isDebugMode)
		{
			if (Home.savedState != null) 
			{
				Home.savedState = null;
			}
			AppHelper.isRechargeMode = true;
			startActivity(new Intent(getActivity(), Home.class));
			getActivity().finish();
			dismiss();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
	}
	
	@Override
	public void onResume() 
	{
		// Without the key, the balance text keeps whatever the layout gave it.
		if (prefs.contains("Tbalance")) 
		{
			totalBalance.setText(prefs.getString("Tbalance", ""));
		}
		super.onResume();
	}

}
