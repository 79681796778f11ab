/*
 * Shows a one-tab pager inside a fragment and sets a font from the app's assets on the text in its
 * layout. onCreateView inflates the layout, findViews stores the pager, tab strip and main layout,
 * and applyTypeface walks the main layout's tree. onActivityCreated then calls setupTabs, which
 * builds the adapter from the title array, selects the first page, attaches the page listener and
 * sets the font on the tab strip's title views. setupTabs therefore relies on fields that
 * onCreateView has already filled.
 */
package com.solviro.offers;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerTabStrip;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solviro.ui.adapter.SingleFragmentPagerAdapter;

import org.jalvanor.solviro.R;

public class HistoryTabsFragment extends Fragment {
	
	private View rootView;
	private ViewPager pager;
	private PagerTabStrip tabStrip;
	private SingleFragmentPagerAdapter tabsAdapter;
	private String[] tabTitles;
	private TextView titleView;
	LinearLayout historyMain;
	

	/**
	 * Uses pager and tabStrip, which only findViews assigns. Calling this before onCreateView() has inflated
	 * the layout would dereference null fields, so it belongs after view creation.
	 */
	private void setupTabs() {
		tabTitles = new String[] {
				getActivity().getResources().getString(R.string.MY_ACTIONS),
				};
		// The child fragment manager keeps the page fragments tied to this fragment's lifecycle
		// rather than the activity's.
		tabsAdapter = new SingleFragmentPagerAdapter(getChildFragmentManager(),
				tabTitles, getActivity());
		pager.setAdapter(tabsAdapter);
		// false jumps to page 0 without a scroll animation.
		pager.setCurrentItem(0, false);
		pager.setOnPageChangeListener(new HistoryPageListener(this));

		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"Myriad Pro Regular.ttf");

		// Only direct children of the strip are checked, and titleView ends up holding the last
		// TextView found.
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			View v = tabStrip.getChildAt(i);

			if (v instanceof TextView) {
				titleView = (TextView) v;
				titleView.setTypeface(font);
			}
		}
	}

	public static HistoryTabsFragment newInstance() {
		return new HistoryTabsFragment();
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
		setupTabs();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	/**
	 * Must run after rootView is inflated. An id missing from the layout leaves its field null,
	 * and the fields are later used without checks.
	 */
	private void findViews(){
		pager = (ViewPager) rootView.findViewById(R.id.pageroffer);
        tabStrip = (PagerTabStrip) rootView.findViewById(R.id.tabstrip);
       
        historyMain = (LinearLayout) rootView.findViewById(R.id.history_main);

	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		rootView = inflater.inflate(R.layout.history, container, false);
		findViews();
		 applyTypeface(historyMain);
		
		return rootView;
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
	
	/**
	 * Walks the subtree depth first and sets the font on each TextView; Button and EditText are
	 * TextView subclasses, so they take the first branch. Other groups are walked recursively, and
	 * each call creates its Typeface again.
	 */
	protected void applyTypeface(ViewGroup parent) {
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Myriad Pro Regular.ttf");
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(font);
            } else if (child instanceof Button) {
                ((Button) child).setTypeface(font);
            }else if (child instanceof EditText) {
                ((EditText) child).setTypeface(font);
            } else if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child);
            }
        }
    }
	

}
