/*
 * Lists the user's completed retention offers. onCreateView inflates the layout, builds the
 * request URL from the signed-in email, applies the asset font, and attaches
 * CompletedOffersItemClickListener. onActivityCreated then passes the list, progress bar and empty
 * view to a new RetentionOffers when a network is connected, or shows the no-internet dialog
 * otherwise. Tapping a row opens CompletedOfferDetailsDialog on that row's index.
 */
package com.solviro.offers;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solviro.screens.RetentionOffers;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.R;

public class CompletedOffersFragment extends Fragment implements OnClickListener

{
	private ListView listView;
	// url for retention offers.
	String url;
	// Progressbar for retention offer.
	ProgressBar progressBar;
	// Empty view when no retention offer is available.
	TextView emptyView;
	private View view;
	RelativeLayout mainLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// inflate the fragment layout.
		view = inflater.inflate(R.layout.completed_offers, container, false);
		// find the list view.
		listView = (ListView) view.findViewById(R.id.listView_completed_offers);
		// find the progressBar.
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar_completed_offers);
		// Find empty view
		emptyView = (TextView) view.findViewById(R.id.textView_no_record);
		url = "https://api.rewardhub.example/index.php/retention/rtnsuc?eml="+Uri.encode(ProfileFragment.userEmail);
		// bind views
		mainLayout = (RelativeLayout) view.findViewById(R.id.main);
		// Define the typeface.
		applyTypeface(mainLayout);
		// setup list view
		listView.setOnItemClickListener(new CompletedOffersItemClickListener(this));
		return view;
	}
	/**
	 * Same depth-first walk as in the dialogs: each TextView gets the font and each nested
	 * ViewGroup is visited in turn.
	 */
	public void applyTypeface(ViewGroup rootView) 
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

	// Loads the completed offers into the views bound in onCreateView.
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// onActivityCreated runs after onCreateView, so url and the three views are already set
		// when RetentionOffers receives them.
		if(AppHelper.getInstance().isNetworkConnected(getActivity()))
		{
			new RetentionOffers(getActivity(),url,listView,progressBar,emptyView);
		}else
		{
			AppHelper.showNoInternetDialog(getActivity());
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View button) 
	{
		// There is only a default branch, so any click that reaches here does nothing.
		switch (button.getId()) 
		{

		default:
			break;
		}
	}

}
