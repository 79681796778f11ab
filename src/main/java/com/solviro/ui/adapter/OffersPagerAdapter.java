/*
 * Pager adapter for the offer tabs. getItem maps positions 0 to 4 to new fragments (app offers,
 * shopping cashback, videos, pending and completed offers) and logs each choice. The titles array
 * sets both the page count and the tab labels.
 */
package com.solviro.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.solviro.offers.CompletedOffersFragment;
import com.solviro.offers.OffersFragment;
import com.solviro.offers.PendingOffersFragment;
import com.solviro.offers.ShoppingCashbackFragment;
import com.solviro.offers.VideoOffersFragment;

/**
 * Because this is a FragmentPagerAdapter, the manager keeps each created fragment, so getItem runs
 * again for a position only when its fragment is not already held.
 */
public class OffersPagerAdapter extends FragmentPagerAdapter {
    Context context;
    private int[] flags;
    String[] titles;

    public OffersPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, String[] titles, Context context) {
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
        switch (i) {
            case 0:
                System.out.println("AppOffer");
                return new OffersFragment();
            case 1:
                System.out.println("ShoppingCashback");
                return new ShoppingCashbackFragment();
            case 2:
                System.out.println("Videos");
                return new VideoOffersFragment();
            case 3:
                System.out.println("PendingOffers");
                return new PendingOffersFragment();
            case 4:
                System.out.println("CompletedOffers");
                return new CompletedOffersFragment();
            // Positions above 4 return null. Because getCount is titles.length, a titles array
            // longer than five would reach this case.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // With fewer than five titles, the later tabs are never shown.
        return this.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return getTitle(i);
    }

    public String getTitle(int i) {
        // An index outside titles throws ArrayIndexOutOfBoundsException.
        return this.titles[i];
    }
}
