/*
 * Hosts the offers screen: a ViewPager with a tab strip whose pages come from OffersPagerAdapter.
 * onCreateView inflates the layout, finds the views, applies the font to them, and captures the
 * context and the activity's intent extras. onActivityCreated then runs setupPager, which depends
 * on those fields being set. setupPager builds the tab titles and the adapter, then picks the
 * starting page. The choice uses one-shot static flags in AppHelper, or a key in the static
 * extras, and each flag or key is cleared once it has been used.
 */
package com.solviro.offers;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solviro.ui.adapter.OffersPagerAdapter;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.MyPagerTabStrip;
import org.jalvanor.solviro.R;

public class OffersTabsFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private TextView tabLabel;
	private OffersPagerAdapter pagerAdapter;
	private String tabTitles[];
	private ViewPager pager;
	/**
	 * Static and shared by every instance. onCreateView overwrites it each time a view is created,
	 * and setupPager sets it to null once the video tab has been chosen.
	 */
	public static Bundle intentExtras;
	MyPagerTabStrip tabStrip;
	LinearLayout offersMain;
	private int clickCount = 0;

	private android.support.v4.view.PagerTabStrip titleStrip;

	Context context;

	/**
	 * Needs context and pager, which are assigned in onCreateView, so it is only called from
	 * onActivityCreated.
	 */
	private void setupPager() {
		// The array order fixes the indices used below: 0 is APP_OFFERS, 1 is SHOPPING_CASH_BACKS
		// and 2 is VIDEO_OFFER.
		tabTitles = new String[] { context.getResources()
				.getString(R.string.APP_OFFERS),
				context.getResources().getString(R.string.SHOPPING_CASH_BACKS),
				context.getResources().getString(R.string.VIDEO_OFFER),
				context.getResources().getString(R.string.PENDING_OFFERS),
				context.getResources().getString(R.string.COMPLETED_OFFERS) };
		pagerAdapter = new OffersPagerAdapter(getChildFragmentManager(), tabTitles, context);
		pager.setAdapter(pagerAdapter);
		// Debug path: when isRechargeMode is also set (PendingOfferDetailsDialog.onDestroyView
		// sets it before restarting Home), open index 1; otherwise open index 0. Both flags are
		// cleared so a later setup takes the normal path.
		if (AppHelper.isDebugMode) {
			if (AppHelper.isRechargeMode) {
				pager.setCurrentItem(1, false);
				AppHelper.isRechargeMode = false;
				AppHelper.isDebugMode = false;
			} else {
				AppHelper.isDebugMode = false;
				pager.setCurrentItem(0, false);
			}
		} else {
			// Non-null extras open index 2 only when "videoOfferKey" maps to "videoOfferList". Any
			// other extras make no setCurrentItem call, so the pager stays on its current item.
			if (intentExtras != null) {
				if (intentExtras.containsKey("videoOfferKey")) {
					if (intentExtras.getString("videoOfferKey")
							.equals("videoOfferList")) {
						pager.setCurrentItem(2, false);
						intentExtras = null;
					}
				}
			} else {
				pager.setCurrentItem(0, false);
			}
		}

		pager.setOnPageChangeListener(new OffersPageChangeListener(this));
		// The font is loaded from the asset file on every call.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"Myriad Pro Regular.ttf");
		// Sets the font on each TextView child of the strip. tabLabel ends up holding the last
		// such child.
		for (int i = 0; i < titleStrip.getChildCount(); i++) {
			View nextChild = titleStrip.getChildAt(i);
			if (nextChild instanceof TextView) {
				tabLabel = (TextView) nextChild;
				tabLabel.setTypeface(tf);
			}
		}
	}

	public static OffersTabsFragment newInstance() {
		return new OffersTabsFragment();
	}

	private void findViews() {
		tabStrip = (MyPagerTabStrip) rootView.findViewById(R.id.tabstrip);
		pager = (ViewPager) rootView.findViewById(R.id.pageroffer);

		// Looks up the same R.id.tabstrip view as tabStrip, viewed through its PagerTabStrip type.
		titleStrip = (android.support.v4.view.PagerTabStrip) rootView
				.findViewById(R.id.tabstrip);
		offersMain = (LinearLayout) rootView.findViewById(R.id.offers_main);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		rootView = inflater.inflate(R.layout.offers, container, false);
		findViews();
		// Safe before context is assigned, since applyTypeface calls getActivity() itself.
		applyTypeface(offersMain);
		// Assigned here and read later by setupPager.
		context = getActivity();
		// May be null when the activity was started without extras; setupPager then opens index 0.
		intentExtras = getActivity().getIntent().getExtras();
		return rootView;
	}

	/**
	 * Walks the tree depth first. Every TextView descendant, including Buttons and EditTexts (both
	 * subclasses of TextView), gets the font, and any other ViewGroup is searched recursively.
	 */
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
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupPager();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		clickCount++;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
