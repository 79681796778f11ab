/*
 * Pager adapter for three recharge tabs: mobile, DTH and data card. Positions 0 to 2 map to new
 * fragments, and each choice is logged. The titles array gives the page count and the labels.
 */
package com.solviro.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solviro.offers.DataCardFragment;
import com.solviro.offers.DthRechargeFragment;
import com.solviro.offers.MobileRechargeFragment;

/**
 * As a FragmentStatePagerAdapter, it can destroy pages that move out of range and save their
 * state, so getItem can run again and build a new fragment for the same position.
 */
public class RechargePagerAdapter extends FragmentStatePagerAdapter {
    Context context;
    private int[] flags;
    String[] titles;

    public RechargePagerAdapter(android.support.v4.app.FragmentManager fragmentManager, String[] titles, Context context) {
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
                System.out.println("MobileRecharge");
                return new MobileRechargeFragment();
            case 1:
                System.out.println("DTHConnectionRecharge");
                return new DthRechargeFragment();
            case 2:
                System.out.println("DataCard Recharge");
                return new DataCardFragment();
            // Positions above 2 return null, which a titles array longer than three would reach
            // through getCount.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    public String getTitle(int i) {
        // An index outside titles throws ArrayIndexOutOfBoundsException.
        return this.titles[i];
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return getTitle(i);
    }
}
