/*
 * Opens details for a tapped grid cell. Each tap shows a new CashbackDetailsDialog built from the
 * cell position alone, committed through a fresh transaction of the activity's framework
 * FragmentManager under the tag txn_tag.
 */
package com.solviro.offers;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ShoppingCashbackFragment fragment;

    GridItemClickListener(ShoppingCashbackFragment shoppingCashbackFragment) {
        fragment = shoppingCashbackFragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FragmentManager fm = fragment.getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        CashbackDetailsDialog dialog =  new CashbackDetailsDialog(position);
        dialog.show(fragmentTransaction, "txn_tag");
    }
}
