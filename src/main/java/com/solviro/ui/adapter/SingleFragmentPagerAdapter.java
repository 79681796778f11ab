/*
 * Pager adapter with a single page that holds a new HistoryFragment. The titles array supplies
 * only that page's label.
 */
package com.solviro.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solviro.offers.HistoryFragment;

/**
 * As a FragmentStatePagerAdapter, it can destroy the page and save its state, so getItem(0) may
 * build a fresh HistoryFragment later.
 */
public class SingleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    Context context;
    private int[] flags;
    String[] titles;

    public SingleFragmentPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, String[] titles, Context context) {
        super(fragmentManager);
        this.context = context;
        this.titles = titles;
        // flags is sized to titles, so a null titles array fails here.
        this.flags = new int[this.titles.length];
        for (int i = 0; i < this.titles.length; i++) {
            this.flags[i] = 0;
        }
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new HistoryFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // This is fixed at 1 whatever titles holds, so titles needs at least one entry for getPageTitle(0).
        return 1;
    }

    public String getTitle(int i) {
        // Only titles[0] is read, through getPageTitle(0).
        return this.titles[i];
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return getTitle(i);
    }
}
