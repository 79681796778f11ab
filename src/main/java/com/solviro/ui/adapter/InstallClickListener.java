/*
 * Click handler for an offer's install button that either refuses the install or shows the offer
 * popup. An already installed offer gets only a toast. Otherwise the handler scans a list of ids
 * that the toast calls not entitled: OfferCache.apps in debug mode, OfferListLoader.hiddenIndices
 * otherwise. A match sets the adapter's alreadyDownloaded flag and sets its position to this
 * offerId. When the adapter's position equals offerId after the scan, no popup appears. In every
 * other case the popup opens and the static enabled flag is set to true.
 */
package com.solviro.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.solviro.screens.OfferCache;
import com.solviro.screens.OfferListLoader;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.R;

class InstallClickListener implements View.OnClickListener {
    final AppOfferPagerAdapter parent;
    final boolean installed;
    final int offerId;

    InstallClickListener(AppOfferPagerAdapter parent, boolean installed, int offerId) {
        this.parent = parent;
        this.installed = installed;
        this.offerId = offerId;
    }

    @Override
    public void onClick(View view) {
        if (this.installed) {
            Toast.makeText(AppOfferPagerAdapter.activity, "This application already installed in your phone.!", Toast.LENGTH_SHORT).show();
        } else if (AppHelper.isDebugMode) {
	        // Debug mode checks OfferCache.apps, comparing offerId as a decimal string and
	        // ignoring case. notifyDataSetChanged runs once per entry, match or not, and an empty list
	        // skips it here.
	        for (int i = 0; i < OfferCache.apps.size(); i++) {
	            if (((String) OfferCache.apps.get(i)).equalsIgnoreCase(String.valueOf(this.offerId))) {
	                // Only the debug branch changes the install button's background.
	                this.parent.installLayout.setBackgroundResource(R.drawable.btn_black);
	                this.parent.alreadyDownloaded = true;
	                this.parent.position = this.offerId;
	                Toast.makeText(AppOfferPagerAdapter.activity, "Sorry! you are not entitled to install this application! Please read the following instructions..", Toast.LENGTH_SHORT).show();
	                this.parent.notifyDataSetChanged();
	            } else {
	                this.parent.notifyDataSetChanged();
	            }
	        }
            // Position equals offerId after a match in this scan or after an earlier click. For
            // example, offerId 7 with the list ["3","7"] matches the second entry and skips the
            // popup. The self-assignment leaves position unchanged.
            if (this.parent.position == this.offerId) {
                this.parent.position = this.offerId;
            } else {
                AppOfferPagerAdapter.showOfferPopup(AppOfferPagerAdapter.activity, this.offerId);
                // Setting the flag to true makes InstallConfirmListener take its openOffer path.
                AppOfferPagerAdapter.enabled = true;
                this.parent.notifyDataSetChanged();
            }
            
        } else {                    
            // The non-debug scan uses OfferListLoader.hiddenIndices with the same case-insensitive
            // decimal match. It also refreshes the adapter once per entry.
            for (int i = 0; i < OfferListLoader.hiddenIndices.size(); i++) {
                if (OfferListLoader.hiddenIndices.get(i).equalsIgnoreCase(String.valueOf(this.offerId))) {
                    this.parent.alreadyDownloaded = true;
                    this.parent.position = this.offerId;
                    Toast.makeText(AppOfferPagerAdapter.activity, "Sorry! you are not entitled to install this application! Please read the following instructions..", Toast.LENGTH_SHORT).show();
                    System.out.println("Hiiiiiiii" + OfferListLoader.hiddenIndices.size());
                    this.parent.notifyDataSetChanged();
                } else {
                    this.parent.notifyDataSetChanged();
                }
            }
            if (this.parent.position == this.offerId) {
                this.parent.position = this.offerId;
            } else {
                AppOfferPagerAdapter.showOfferPopup(AppOfferPagerAdapter.activity, this.offerId);
                AppOfferPagerAdapter.enabled = true;
                this.parent.notifyDataSetChanged();
            }
        }
    }
}
