/*
 * Shows app offers in a full-screen dialog whose ViewPager is titled with the cashback text of the
 * current offer. In debug mode the pages come from OfferCache.offers; otherwise the dialog points
 * AppHelper.appOffers at OfferAdapter.offers and uses that. appTitle, totalBalance and position
 * are static, so OfferDetailsPageListener updates the title through the class. Those fields hold
 * the views of whichever instance bound them last. Tapping the balance area refreshes it through
 * TotalBalanceFetcher, and onResume shows the stored "Tbalance" preference.
 */
package com.solviro.offers;

import android.app.Activity;
import android.app.Dialog;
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

import com.solviro.screens.OfferCache;
import com.solviro.screens.TotalBalanceFetcher;
import com.solviro.ui.adapter.AppOfferPagerAdapter;
import com.solviro.ui.adapter.OfferAdapter;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.R;

public class OfferDetailsDialog extends DialogFragment implements OnClickListener
{
	ViewPager pager;
	// Title on toolbar.
	public static TextView appTitle, totalBalance;
	// Press button on toolbar for back navigation.
	ImageView backButton;
	// Define the variable of type View.
	View rootView;
	// Define progressBar.
	ProgressBar balanceProgress;
	// Main LinearLayout for fetching child view.
	LinearLayout mainLayout, balanceLayout;
	// For storing and retriving data in phone.
	private SharedPreferences prefs;
	/**
	 * Static, so the value written by the constructor outlives the instance. The saved bundle can
	 * also overwrite it.
	 */
	public static int position;

	public OfferDetailsDialog() 
	{
	}

	public OfferDetailsDialog(int position) 
	{
		// This assignment writes the static field shared by all instances.
		this.position = position;
	}

	private void bindViews()
	{
		backButton = (ImageView) rootView.findViewById(R.id.imageViewback);

		pager = (ViewPager) rootView.findViewById(R.id.pager);

		// Title tag of toolbar
		appTitle = (TextView) rootView.findViewById(R.id.textView_app_title);

		totalBalance = (TextView) rootView.findViewById(R.id.textView_total_balance);

		balanceLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_totalbalence);

		balanceProgress = (ProgressBar) rootView.findViewById(R.id.progressBar_total_balancve);

		mainLayout = (LinearLayout) rootView.findViewById(R.id.app_offer_details_fragment_main_layout);

	}

	/**
	 * Besides setting the font, this registers OfferDetailsPageListener on pager. It must
	 * therefore run after bindViews. Each recursive call registers a fresh listener, replacing the
	 * previous one.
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
			} 
			else if (view instanceof Button)
			{
				((Button) view).setTypeface(calibriTypeFace);
			} 
			else if (view instanceof EditText)
			{
				((EditText) view).setTypeface(calibriTypeFace);
			} 
			else if (view instanceof ViewGroup)
			{
				applyTypeface((ViewGroup) view);
			}
		}

		pager.setOnPageChangeListener(new OfferDetailsPageListener(this));
	}

	@Override
	public void onClick(View button) 
	{
		switch (button.getId()) 
		{

		case R.id.imageViewback:
			// In debug mode, back clears Home.savedState, starts Home, finishes the activity and
			// then dismisses. Otherwise it only dismisses.
			if(AppHelper.isDebugMode)
			{
				if (Home.savedState != null)
				{
					Home.savedState = null;
				}
				startActivity(new Intent(getActivity(), Home.class));
				getActivity().finish();
				dismiss();
				break;
			}
			else
			{
				AppHelper.isDebugMode = false;
				dismiss();
				break;
			}


		// The balance refresh needs a connection; without one, the no-internet dialog is shown
		// instead.
		case R.id.linearLayout_totalbalence:
			if(AppHelper.getInstance().isNetworkConnected(getActivity()))
			{
				new TotalBalanceFetcher(getActivity(), balanceProgress, totalBalance);
			}else
			{
				AppHelper.showNoInternetDialog(getActivity());
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// setStyle must come before the dialog is created.
		setStyle(DialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
		// Get prefs
		prefs = getActivity().getSharedPreferences("EmialPrefs",
				Activity.MODE_PRIVATE);
	} 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// inflate the fragment layout.
		rootView = inflater.inflate(R.layout.app_offers_details_fragment, container, false);
		// Bind views to code behind variables.
		bindViews();
		// Click Listeners.
		balanceLayout.setOnClickListener(this);
		// Define the typeface.
		applyTypeface(mainLayout);
		// Click Listeners.
		backButton.setOnClickListener(this);

		// Any exception in this block is swallowed, for example an IndexOutOfBoundsException when
		// position is past the list's end. The pager is then left without an adapter or current
		// page.
		try
		{
			if(savedInstanceState!=null)
				position = savedInstanceState.getInt("STATE_POSITION");

			if(AppHelper.isDebugMode)
			{
				// setCurrentItem takes effect only once an adapter is set, so the call after
				// setAdapter is the one that moves the pager.
				pager.setCurrentItem(position);
				backButton.setOnClickListener(this);
				appTitle.setText(OfferCache.offers.get(position).getCashback());
				pager.setAdapter(new AppOfferPagerAdapter(getActivity(),appTitle,OfferCache.offers,position));
				pager.setCurrentItem(position);
				backButton.setOnClickListener(this);
				appTitle.setText(OfferCache.offers.get(position).getCashback());
			}else
			{
				// AppHelper.appOffers now refers to the same list object as OfferAdapter.offers,
				// which the page listener reads outside debug mode.
				AppHelper.appOffers = OfferAdapter.offers; 
				pager.setAdapter(new AppOfferPagerAdapter(getActivity(),appTitle,AppHelper.appOffers,position));
				pager.setCurrentItem(position);
				appTitle.setText(AppHelper.appOffers.get(position).getCashback());
			}

		} catch (Exception e)
		{
		}


		return rootView;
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
		// Unlike the back button path, this skips the Home restart when the activity is already
		// finishing or is being recreated for a configuration change such as rotation.
		if(AppHelper.isDebugMode && !getActivity().isFinishing() && !getActivity().isChangingConfigurations())
		{
			if (Home.savedState != null) 
			{
				Home.savedState = null;
			}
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
		// Without the key, the balance text keeps its layout value.
		if (prefs.contains("Tbalance")) 
		{
			totalBalance.setText(prefs.getString("Tbalance", ""));
		}
		super.onResume();
	}

	@Override
	public void onStart() 
	{
		super.onStart();
		// getDialog returns null when the fragment is shown embedded rather than as a dialog.
		// Otherwise, MATCH_PARENT in both directions makes the window fill the screen.
		Dialog dialog = getDialog();
		if (dialog != null) 
		{
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setLayout(width, height);
		}
	}

}
