/*
 * Screen listing video offers. onCreateView inflates the layout, binds the list, progress bar and
 * no-offers text, applies the asset font, and installs VideoOfferClickListener on the list. Each
 * onResume then reloads the list through VideoListLoader when online, or shows the no-internet
 * dialog.
 */
package com.solviro.offers;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.solviro.screens.VideoListLoader;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.AppPrefs;
import org.jalvanor.solviro.R;

public class VideoOffersFragment extends Fragment {

	private ListView listView;
	private View rootView;
	private ProgressBar progressBar;
	private SharedPreferences prefs;
	private TextView noOffersText;
	RelativeLayout videoMain;
	AppPrefs offersAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.videooffers, container, false);
		bindViews();
		offersAdapter = new AppPrefs(getActivity());
		applyTypeface(videoMain);
		noOffersText = (TextView) rootView.findViewById(R.id.textView_nooffers);

		prefs = getActivity().getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);

		setItemClickListener();

		return rootView;

	}

	private void bindViews() {

		listView = (ListView) rootView.findViewById(R.id.listview_video_offers);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress); 
		
		videoMain = (RelativeLayout)rootView.findViewById(R.id.video_main);
		
	}

	public void setItemClickListener() {
		
		listView.setOnItemClickListener(new VideoOfferClickListener(this));

		
	}

	/**
	 * Same recursive font pass as in SupportFragment: every TextView under the given group,
	 * including Button and EditText subclasses, gets the asset font.
	 */
	protected void applyTypeface(ViewGroup mainLayout) {
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "Myriad Pro Regular.ttf");
		for (int i = 0; i < mainLayout.getChildCount(); i++) {
			View child = mainLayout.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(tf);
			}else if (child instanceof Button) {
				((Button) child).setTypeface(tf);
			}else if (child instanceof EditText) {
				((EditText) child).setTypeface(tf);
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
		
	}

	
	@Override
	public void onStop() {
		super.onStop(); 
		
	 } 
	
	/**
	 * Runs on every resume, so the list is fetched again each time the screen returns to the
	 * foreground.
	 */
	@Override
	public void onResume() {
		if(AppHelper.getInstance().isNetworkConnected(getActivity())){
			// AppHelper.isDebugMode is static, so clearing it here changes it for every other
			// reader.
			AppHelper.isDebugMode = false;
			// The loader receives the list, progress bar and empty-state text to update; nothing
			// is appended to the endpoint's trailing eml= parameter here.
			new VideoListLoader(getActivity(), "http://api.rewards.example/index.php/test/vidlist?eml=", listView, progressBar,
						noOffersText);
			
		}else{
			AppHelper.showNoInternetDialog(getActivity());
		} 
		// super.onResume() is called only after the load or the dialog has been started.
		super.onResume();
			
	 }
	
	@Override
	public void onPause() {
		super.onPause();

	 }
	 
	
}
