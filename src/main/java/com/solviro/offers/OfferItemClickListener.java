/*
 * Handles taps on the offers ListView and is registered in bindOfferListeners. Its body matches
 * GridItemClickListener. Both build the dialog from the position only, so the row's id and view
 * are ignored. Both use the activity's framework FragmentManager rather than a support one.
 */
package com.solviro.offers;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

/**
 * Each list tap opens a new CashbackDetailsDialog built from the row position, under tag
 * txn_tag.
 */
class OfferItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingCashbackFragment fragment;

    OfferItemClickListener(ShoppingCashbackFragment shoppingCashbackFragment) {
        fragment = shoppingCashbackFragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FragmentManager fm = fragment.getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        CashbackDetailsDialog dialog =  new CashbackDetailsDialog(position);
        dialog.show(fragmentTransaction, "txn_tag");
    }
}
