/*
 * Click handler for the confirm button of an offer dialog. It dismisses the dialog, then branches
 * on AppOfferPagerAdapter's static enabled flag. When the flag is true and the network is up, it
 * opens the offer, stores a string from the offer entry as the package name in preferences and
 * starts InstallAppsService. When the flag is false, it shares the offer. Without a connection
 * both branches show the no-internet dialog, and any exception is swallowed.
 */
package com.solviro.ui.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.solviro.model.UserAccount;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.InstallAppsService;

final class InstallConfirmListener implements View.OnClickListener {
    final Dialog dialog;
    final int position;

    InstallConfirmListener(Dialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (AppOfferPagerAdapter.enabled) {
            try {
                if (AppHelper.getInstance().isNetworkConnected(AppOfferPagerAdapter.activity)) {
                    AppOfferPagerAdapter.openOffer(this.position);
                    // The offer entry is cast to UserAccount, and its join-date string goes to
                    // shareText and to the preferences' package name.
                    AppOfferPagerAdapter.shareText = ((UserAccount) AppOfferPagerAdapter.offers.get(this.position)).getJoinDate();
                    AppOfferPagerAdapter.appPrefs.setPackageName(AppOfferPagerAdapter.shareText);
                    AppOfferPagerAdapter.activity.startService(new Intent(AppOfferPagerAdapter.activity, InstallAppsService.class));
                    // Returning here skips the no-internet dialog below.
                    return;
                }
                AppHelper.showNoInternetDialog(AppOfferPagerAdapter.activity);
            } catch (Exception e) {
            }
        } else {
            try {
                if (AppHelper.getInstance().isNetworkConnected(AppOfferPagerAdapter.activity)) {
                    AppOfferPagerAdapter.shareOffer(this.position);
                } else {
                    AppHelper.showNoInternetDialog(AppOfferPagerAdapter.activity);
                }
            } catch (Exception e) {
            }
        }
    }
}
