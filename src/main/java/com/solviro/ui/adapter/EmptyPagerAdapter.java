package com.solviro.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.ao;

/**
 * Reports one position but never supplies a fragment for it. Only titles[0] is used, as its label.
 */
public class EmptyPagerAdapter extends ao {
    Context context;
    private int[] flags;
    String[] titles;

    public EmptyPagerAdapter(android.support.v4.app.ab fragmentManager, String[] titles, Context context) {
        super(fragmentManager);
        this.context = context;
        this.titles = titles;
        this.flags = new int[this.titles.length];
        for (int i = 0; i < this.titles.length; i++) {
            this.flags[i] = 0;
        }
    }

    @Override
    public Fragment a(int i) {
        // Returns null for every position, including 0.
        return null;
    }

    @Override
    public int b() {
        // titles needs at least one entry for c(0) to succeed.
        return 1;
    }

    public String getTitle(int i) {
        return this.titles[i];
    }

    @Override
    public CharSequence c(int i) {
        return getTitle(i);
    }
}
