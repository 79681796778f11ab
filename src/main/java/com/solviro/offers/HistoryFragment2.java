package com.solviro.offers;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.bl;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solviro.ui.adapter.SingleFragmentPagerAdapter;

import org.jalvanor.solviro.R;

public class HistoryFragment2 extends Fragment {
	
	private View rootView;
	private ViewPager pager;
	private bl tabStrip;
	private SingleFragmentPagerAdapter tabsAdapter;
	private String[] tabTitles;
	private TextView titleView;
	LinearLayout historyMain;
	

	/**
	 * Uses pager and tabStrip, which only findViews assigns. Calling this before a() has inflated
	 * the layout would dereference null fields, so it belongs after view creation.
	 */
	private void setupTabs() {
		tabTitles = new String[] {
				h().getResources().getString(R.string.MY_ACTIONS),
				};
		tabsAdapter = new SingleFragmentPagerAdapter(k(),
				tabTitles, h());
		pager.setAdapter(tabsAdapter);
		pager.a(0, false);
		pager.setOnPageChangeListener(new OffersPageListener(this));

		Typeface font = Typeface.createFromAsset(h().getAssets(),
				"Myriad Pro Regular.ttf");

		// Only direct children of tabStrip are checked, so a TextView nested deeper keeps its
		// font. titleView ends up holding the last TextView found.
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			View v = tabStrip.getChildAt(i);

			if (v instanceof TextView) {
				titleView = (TextView) v;
				titleView.setTypeface(font);
			}
		}
	}

	public static HistoryFragment2 newInstance() {
		return new HistoryFragment2();
	}

	@Override
	public void c() {
		super.c();
	}

	@Override
	public void d() {
		super.d();
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		setupTabs();
	}

	@Override
	public void e() {
		super.e();
	}
	
	
	private void findViews(){
		pager = (ViewPager) rootView.findViewById(R.id.pageroffer);
        tabStrip = (bl) rootView.findViewById(R.id.tabstrip);
       
        historyMain = (LinearLayout) rootView.findViewById(R.id.history_main);

	}
	

	@Override
	public void f() {
		super.f();
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without attaching it to container. findViews must run before
		// applyTypeface because historyMain is null until it does.
		rootView = inflater.inflate(R.layout.history, container, false);
		findViews();
		 applyTypeface(historyMain);
		
		return rootView;
	}

	@Override
	public void r() {
		super.r();
	}

	@Override
	public void s() {
		super.s();
	}

	@Override
	public void t() {
		super.t();
	}
	
	/**
	 * Walks the tree depth-first and recurses only into ViewGroups that are not TextViews. Button
	 * and EditText extend TextView, so they take the first branch. Each call, including each
	 * recursive one, creates the Typeface from the asset again.
	 */
	protected void applyTypeface(ViewGroup parent) {
        Typeface font = Typeface.createFromAsset(h().getAssets(), "Myriad Pro Regular.ttf");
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
