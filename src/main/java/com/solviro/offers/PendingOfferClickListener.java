/*
 * Item clicks in the pending offers list open a PendingOfferDetailsDialog. The clicked position is
 * passed in so the dialog's pager starts on that entry of RetentionListLoader.offers.
 */
package com.solviro.offers;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

class PendingOfferClickListener implements AdapterView.OnItemClickListener {

	final PendingOffersFragment fragment;

	PendingOfferClickListener(PendingOffersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The transaction comes from the activity's framework FragmentManager because the dialog
		// is an android.app.DialogFragment.
		FragmentTransaction txn = this.fragment.getActivity().getFragmentManager()
				.beginTransaction();
		PendingOfferDetailsDialog detailsDialog = new PendingOfferDetailsDialog(
				position);
		detailsDialog.show(txn, "txn_tag");
	}

}
