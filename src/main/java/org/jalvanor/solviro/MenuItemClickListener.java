/*
 * Handles taps on the navigation drawer list by comparing home.menuTitles[position] with fixed
 * titles. Before any comparison it records the tab and pending indices, turns the three mode
 * buttons white, clears the three mode flags and refreshes the menu adapter. Page titles switch
 * the pager. Recharge and Help & Support enter a mode and rebuild the pager. The three site titles
 * open WebViewSiteBrowser, Rate this App starts the rating prompt, and Sign out clears the login
 * prefs and returns to Login. A title that matches no branch gets only the shared reset.
 */
package org.jalvanor.solviro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.solviro.util.AppHelper;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final Home home;
    MenuItemClickListener(Home home){
        this.home=home;
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Both are static fields and are set before any title check, so every tap updates them,
        // Sign out included.
        Home.tabIndex=1;
        Home.pendingIndex = position;

        // Clearing every button color and mode flag first means each branch only highlights its
        // own mode, and page branches leave all three off.
        home.rechargeButton.setTextColor(Color.WHITE);
        Home.couponCashButton.setTextColor(Color.WHITE);

        home.supportButton.setTextColor(Color.WHITE);

        home.rechargeMode = false;
        home.couponMode = false;

        home.supportMode = false;

        // Asks the menu adapter to redraw its rows after the index fields above were updated.
        home.menuAdapter.notifyDataSetChanged();

        // Page branches share one pattern. They set Home.startPage, then call setupPager() if
        // tabSelected is true, otherwise they pass startPage to viewPager.setCurrentItem(). Pages: Profile 0,
        // Offers 1, Invitations 2, Earned History 3, Rewards 4, Notification 5.
        if(home.menuTitles[position].equals("Offers")) {
            // Titles are compared with equals(), so a menuTitles entry that differs in case or
            // spacing matches no branch.
            FragmentDrawer.drawer.closeDrawers();
            Home.startPage=1;
            // Example: after Recharge sets tabSelected to true, tapping Offers sets startPage to
            // 1, rebuilds through setupPager() and clears the flag, so a following Invitations tap
            // only calls setCurrentItem(2, false).
            if(home.tabSelected) {
                home.setupPager();
                home.tabSelected=false;
            }
            else {
                // The false argument moves to the page without a smooth-scroll animation.
                home.viewPager.setCurrentItem(Home.startPage, false);

            }

        }
        else if(home.menuTitles[position].equals("Invitations")) {
            Home.startPage=2;
            FragmentDrawer.drawer.closeDrawers();
            if(home.tabSelected) {
                home.setupPager();
                home.tabSelected=false;
            }
            else {
                home.viewPager.setCurrentItem(Home.startPage, false);
            }

        }
        else if(home.menuTitles[position].equals("Earned History")) {
            Home.startPage=3;
            FragmentDrawer.drawer.closeDrawers();
            if(home.tabSelected) {
                home.setupPager();
                home.tabSelected=false;
            }
            else {
                home.viewPager.setCurrentItem(Home.startPage, false);

            }
        }
        else if(home.menuTitles[position].equals("Recharge")) {

            // With tabSelected true, the next page branch rebuilds the pager through setupPager()
            // instead of only calling viewPager.setCurrentItem().
            home.tabSelected = true;
            // Recharge shows redeemIndiaLayout, hides redeemUsLayout and switches the balance
            // background to the rupee drawable.
            home.redeemIndiaLayout.setVisibility(View.VISIBLE);
            home.redeemUsLayout.setVisibility(View.GONE);
            home.totalBalanceLayout.setBackgroundResource(R.drawable.rupee);
            home.tabStrip.setVisibility(View.VISIBLE);
            home.headerTitle.setText("Recharge");

            // The yellow #f4c80f marks the active mode's button, and the other two stay white.
            home.rechargeButton.setTextColor(Color.parseColor("#f4c80f"));
            Home.couponCashButton.setTextColor(Color.WHITE);
            home.supportButton.setTextColor(Color.WHITE);

            home.rechargeMode = true;
            home.couponMode = false;

            home.supportMode = false;

            // This branch rebuilds the pager whatever tabSelected was, and Home.startPage keeps
            // the value the last page tap set.
            home.setupPager();
            FragmentDrawer.drawer.closeDrawers();




        }
        else if(home.menuTitles[position].equals("Rewards")) {
            Home.startPage=4;
            FragmentDrawer.drawer.closeDrawers();
            if(home.tabSelected) {
                home.setupPager();
                home.tabSelected=false;
            }
            else {
                home.viewPager.setCurrentItem(Home.startPage, false);

            }
        }
        else if(home.menuTitles[position].equals("Rate this App")) {

            // Apart from the shared reset above, this branch changes no page and leaves
            // tabSelected as it was.
            home.initRatingPrompt();
            FragmentDrawer.drawer.closeDrawers();

        }
        else if(home.menuTitles[position].equals("Help & Support")) {

            // Follows the Recharge pattern, but hides tabStrip and leaves the redeem and balance
            // layouts unchanged.
            home.tabSelected = true;
            home.tabStrip.setVisibility(View.GONE);
            home.headerTitle.setText("Help & Support");

            home.rechargeButton.setTextColor(Color.WHITE);
            Home.couponCashButton.setTextColor(Color.WHITE);
            home.supportButton.setTextColor(Color.parseColor("#f4c80f"));

            home.rechargeMode = false;
            home.couponMode = false;

            home.supportMode = true;

            home.setupPager();
            FragmentDrawer.drawer.closeDrawers();


        }

        else if(home.menuTitles[position].equals("Term & Conditions")) {

            // The page choice ("term", "policy" or "about") goes through the static
            // AppHelper.sitePage before the activity starts, not as an intent extra.
            AppHelper.sitePage="term";
            // getBaseContext() only supplies the package for the explicit intent. The activity is
            // started from home.
            Intent intent=new Intent(home.getBaseContext(),WebViewSiteBrowser.class);
            home.startActivity(intent);

            FragmentDrawer.drawer.closeDrawers();
        }
        else if(home.menuTitles[position].equals("Privacy Policy")) {

            AppHelper.sitePage="policy";
            Intent intent=new Intent(home.getBaseContext(),WebViewSiteBrowser.class);
            home.startActivity(intent);

            FragmentDrawer.drawer.closeDrawers();
        }
        else if(home.menuTitles[position].equals("About Us")) {
            AppHelper.sitePage="about";
            Intent intent=new Intent(home.getBaseContext(),WebViewSiteBrowser.class);
            home.startActivity(intent);



            FragmentDrawer.drawer.closeDrawers();
        }
        else if(home.menuTitles[position].equals("Profile")) {
            // Matches ProfileClickListener.onClick, whose button and mode reset has already run
            // above for every tap.
            Home.startPage=0;
            FragmentDrawer.drawer.closeDrawers();
            if(home.tabSelected) {
                home.setupPager();
                home.tabSelected=false;
            }
            else {
                home.viewPager.setCurrentItem(Home.startPage, false);

            }
        }
        else if(home.menuTitles[position].equals("Notification")) {
            Home.startPage=5;
            FragmentDrawer.drawer.closeDrawers();
            if(home.tabSelected) {
                home.setupPager();
                home.tabSelected=false;
            }
            else {
                home.viewPager.setCurrentItem(Home.startPage, false);

            }

            System.out.println("Status  =-=  "+home.tabSelected);
        }
        else if(home.menuTitles[position].equals("Sign out")) {

            // The stored login_status picks the sign-out path. An empty or unknown status matches
            // none of the three, so nothing is cleared and Home stays open.
            String status=Home.emailPrefs.getString("login_status", "");

            if(status.equals("SimpleLogin")) {

                // Every path clears AppHelper.isEnabled and blanks emailId and login_status with
                // commit(), which writes synchronously before Login starts and Home finishes. Only
                // this path adds the extra login=1.
                AppHelper.isEnabled = false;
                SharedPreferences.Editor editor = Home.emailPrefs.edit();
                editor.putString("emailId","");
                editor.putString("login_status","");
                editor.commit();
                Intent startapp = new Intent(home,Login.class);
                startapp.putExtra("login","1");
                home.startActivity(startapp);
                home.finish();

            }
            else if(status.equals("FacebookLogin")){

                // The Facebook SDK session is logged out before the local prefs are cleared.
                com.facebook.login.LoginManager.getInstance().logOut();
                AppHelper.isEnabled = false;
                SharedPreferences.Editor editor = Home.emailPrefs.edit();
                editor.putString("emailId","");
                editor.putString("login_status","");
                editor.commit();

                Intent startapp = new Intent(home,Login.class);
                home.startActivity(startapp);
                home.finish();

            }

            else if(status.toString().trim().equals("GooglePlusLogin")){
                // Only this branch's test trims the status, so surrounding spaces are tolerated
                // for GooglePlusLogin but not for the other two values.
                AppHelper.isEnabled = false;
                // The account calls run only when Home.googleApiClient.isConnected() is true; the prefs are
                // cleared either way.
                if (Home.googleApiClient.isConnected()) {
                    com.google.android.gms.plus.Plus.AccountApi.clearDefaultAccount(Home.googleApiClient);
                    Home.googleApiClient.disconnect();
                }
                SharedPreferences.Editor editor = Home.emailPrefs.edit();
                editor.putString("emailId","");
                editor.putString("login_status","");
                editor.commit();

                Intent startapp = new Intent(home,Login.class);
                home.startActivity(startapp);
                home.finish();

            }

        }


    }
}
