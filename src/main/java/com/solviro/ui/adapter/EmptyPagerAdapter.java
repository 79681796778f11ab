package com.solviro.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Reports one position and supplies an empty fragment for it. Only titles[0] is used, as its label.
 */
public class EmptyPagerAdapter extends FragmentStatePagerAdapter {
    Context context;
    private int[] flags;
    String[] titles;

    public EmptyPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, String[] titles, Context context) {
        super(fragmentManager);
        this.context = context;
        this.titles = titles;
        this.flags = new int[this.titles.length];
        for (int i = 0; i < this.titles.length; i++) {
            this.flags[i] = 0;
        }
    }

    @Override
    public Fragment getItem(int i) {
        // An empty page for every position, including 0.
        return new Fragment();
    }

    @Override
    public int getCount() {
        // titles needs at least one entry for getPageTitle(0) to succeed.
        return 1;
    }

    public String getTitle(int i) {
        return this.titles[i];
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return getTitle(i);
    }
}
