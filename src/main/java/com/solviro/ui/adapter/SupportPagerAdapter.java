/*
 * Pager adapter with one page that holds a new SupportFragment. The titles array only labels that
 * page.
 */
package com.solviro.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solviro.offers.SupportFragment;

/**
 * As a FragmentStatePagerAdapter, it can destroy the page and restore it from saved state, and
 * getItem(0) then builds a new SupportFragment.
 */
public class SupportPagerAdapter extends FragmentStatePagerAdapter {
    Context context;
    private int[] flags;
    String[] titles;

    public SupportPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, String[] titles, Context context) {
        super(fragmentManager);
        this.context = context;
        this.titles = titles;
        // flags is sized from titles, so a null titles array throws here.
        this.flags = new int[this.titles.length];
        for (int i = 0; i < this.titles.length; i++) {
            this.flags[i] = 0;
        }
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                // Position 0 is logged, then gets a new fragment.
                System.out.println("Support");
                return new SupportFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // This stays at 1 however many titles are passed, so titles needs at least one entry for
        // getPageTitle(0).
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
