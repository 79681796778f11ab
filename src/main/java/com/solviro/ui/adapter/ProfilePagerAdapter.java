/*
 * Pager adapter for the main tabs: profile, offers, friends, history and notifications. getItem
 * builds each fragment at positions 0 to 4 through its newInstance factory and logs the choice.
 * The titles array gives the page count and the labels.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.solviro.offers.HistoryTabsFragment;
import com.solviro.offers.InviteFragment;
import com.solviro.offers.NotificationFragment;
import com.solviro.offers.OffersTabsFragment;
import com.solviro.offers.ProfileFragment;

/**
 * Because this is a FragmentPagerAdapter, created fragments stay in the manager, and getItem runs
 * only for positions not yet held there.
 */
public class ProfilePagerAdapter extends FragmentPagerAdapter {
    Activity activity;
    private int[] flags;
    String[] titles;

    public ProfilePagerAdapter(android.support.v4.app.FragmentManager fragmentManager, String[] titles, Activity activity) {
        super(fragmentManager);
        // titles is read right away to size flags, so a null array fails in this constructor.
        this.titles = titles;
        this.activity = activity;
        this.flags = new int[this.titles.length];
        for (int i = 0; i < this.titles.length; i++) {
            this.flags[i] = 0;
        }
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                System.out.println("Profile");
                return ProfileFragment.newInstance();
            case 1:
                System.out.println("Offers");
                return OffersTabsFragment.newInstance();
            case 2:
                System.out.println("Friends");
                return InviteFragment.newInstance();
            case 3:
                System.out.println("History");
                return HistoryTabsFragment.newInstance();
            case 4:
                System.out.println("Notifications");
                return NotificationFragment.newInstance();
            // Positions above 4 return null, which a titles array longer than five would reach
            // through getCount.
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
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
