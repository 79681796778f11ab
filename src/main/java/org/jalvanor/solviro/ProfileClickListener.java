/*
 * Click handler that whitens the recharge, coupon and support buttons, clears their mode flags,
 * selects the Profile page (index 0) and closes the drawer. When tabSelected is true it rebuilds
 * the pager with setupPager() and clears the flag; otherwise it only moves the existing viewPager.
 */
package org.jalvanor.solviro;

import android.graphics.Color;
import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    final Home home;
    ProfileClickListener(Home home){
        this.home=home;
    }
    @Override
    public void onClick(View v) {

        home.rechargeButton.setTextColor(Color.WHITE);
        Home.couponCashButton.setTextColor(Color.WHITE);
        home.supportButton.setTextColor(Color.WHITE);

        home.rechargeMode = false;
        home.couponMode = false;

        home.supportMode = false;

        Home.startPage=0;
        if(home.tabSelected) {
            home.setupPager();
            home.tabSelected=false;
        }
        else {
            home.viewPager.setCurrentItem(Home.startPage, false);
        }


        FragmentDrawer.drawer.closeDrawers();
    }
}
