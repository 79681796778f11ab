/*
 * Shows the user's pending offers in a list. onCreateView builds the request URL from
 * ProfileFragment.userEmail and applies the font. onActivityCreated then hands the URL, the list,
 * the progress bar and the empty-state text to a RetentionListLoader, or shows a no-internet
 * dialog when offline. Tapping an item opens the details dialog through PendingOfferClickListener.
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

import com.solviro.screens.RetentionListLoader;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PendingOffersFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private ListView listView;
	RelativeLayout mainLayout;

	TextView emptyText;
	ProgressBar progressBar;
	private String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pending_offer, container, false);
		listView = (ListView) rootView
				.findViewById(R.id.listView_pendingoffers);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progressBar_pending_offers);
		emptyText = (TextView) rootView.findViewById(R.id.textView_no_record);

		url = "https://api.offers.example/index.php/retention/rtnps?eml=" + encodeQueryValue(ProfileFragment.userEmail);
		mainLayout = (RelativeLayout) rootView.findViewById(R.id.main);
		applyTypeface(mainLayout);
		listView.setOnItemClickListener(new PendingOfferClickListener(this));
		return rootView;
	}

	/**
	 * String.valueOf turns null into "null". Every Java platform supports UTF-8, so the catch
	 * branch returning raw text is not reached in practice.
	 */
	private static String encodeQueryValue(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	public void applyTypeface(ViewGroup parent) {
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

	/**
	 * url is already set because onCreateView runs before this callback. The loader is created
	 * without keeping a reference.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		if (AppHelper.getInstance().isNetworkConnected(getActivity())) {
			new RetentionListLoader(getActivity(), url,
					listView, progressBar, emptyText);
		} else {
			// When offline, the list stays as inflated and no request is made.
			AppHelper.showNoInternetDialog(getActivity());
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
	}

}
