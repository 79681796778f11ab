package com.solviro.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.ao;

import com.solviro.offers.HistoryFragment;

/**
 * Serves a HistoryFragment at position 0 only. Every other position yields null.
 */
public class SingleFragmentPagerAdapter extends ao {
    Context context;
    private int[] flags;
    String[] titles;

    public SingleFragmentPagerAdapter(android.support.v4.app.ab fragmentManager, String[] titles, Context context) {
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
        switch (i) {
            case 0:
                return new HistoryFragment();
            default:
                return null;
        }
    }

    @Override
    public int b() {
        // This is fixed at 1 whatever titles holds, so titles needs at least one entry for c(0).
        return 1;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for i outside titles.
     */
    public String getTitle(int i) {
        return this.titles[i];
    }

    @Override
    public CharSequence c(int i) {
        return getTitle(i);
    }
}
