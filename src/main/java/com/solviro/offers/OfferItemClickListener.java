package com.solviro.offers;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

/**
 * Each list tap opens a new CashbackDetailsDialog built from the row position i, under tag
 * txn_tag.
 */
class OfferItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingCashbackFragment fragment;

    OfferItemClickListener(ShoppingCashbackFragment shoppingCashbackFragment) {
        fragment = shoppingCashbackFragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        FragmentManager fm = fragment.getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        CashbackDetailsDialog dialog =  new CashbackDetailsDialog(i);
        dialog.show(fragmentTransaction, "txn_tag");
    }
}
