/*
 * Keeps a CashbackDetailsDialog's title in step with its pager by writing each selected page's
 * Plan duration into the dialog's package-visible titleText. The plan is read from
 * OfferListHolder.offers in debug mode and from OfferPagerAdapter.offers otherwise.
 */
package com.solviro.offers;

import android.support.v4.view.ViewPager;

import com.solviro.model.Plan;
import com.solviro.screens.OfferListHolder;
import com.solviro.ui.adapter.OfferPagerAdapter;
import com.solviro.util.AppHelper;

class CashbackPageListener implements ViewPager.OnPageChangeListener {
    final CashbackDetailsDialog dialog;

    CashbackPageListener(CashbackDetailsDialog cashbackDetailsDialog) {
        this.dialog=cashbackDetailsDialog;
    }

    @Override
    public void onPageSelected(int position) {
        // position is the pager index and is used directly as an index into the plan list.
        if (AppHelper.isDebugMode)
            dialog.titleText.setText(((Plan) OfferListHolder.offers.get(position)).getPlanDuration());
        else
            dialog.titleText.setText(((Plan) OfferPagerAdapter.offers.get(position)).getPlanDuration());

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
