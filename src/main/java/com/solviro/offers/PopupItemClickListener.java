/*
 * Item-tap handler tied to OffersFragment rather than ShoppingCashbackFragment. Each tap shows a
 * new OfferDetailsDialog built from the tapped position, through a fresh transaction of the
 * activity's framework FragmentManager under the tag txn_tag.
 */
package com.solviro.offers;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final OffersFragment fragment;

    PopupItemClickListener(OffersFragment offersFragment) {
        fragment = offersFragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        FragmentManager fm = fragment.getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        OfferDetailsDialog dialog =  new OfferDetailsDialog(position);
        dialog.show(fragmentTransaction, "txn_tag");
    }
}
