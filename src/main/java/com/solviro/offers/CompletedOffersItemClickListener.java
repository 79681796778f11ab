/*
 * Opens a CompletedOfferDetailsDialog for the tapped row, passing the row index so the dialog's
 * pager starts on that offer. It goes through the activity's framework FragmentManager because the
 * dialog is an android.app.DialogFragment.
 */
package com.solviro.offers;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CompletedOffersItemClickListener implements OnItemClickListener
{
	final CompletedOffersFragment fragment;

	CompletedOffersItemClickListener(CompletedOffersFragment completedOffersFragment) 
	{
		this.fragment=completedOffersFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		FragmentTransaction ft = fragment.getActivity().getFragmentManager().beginTransaction();
		// The row index is used directly as an index into RetentionOffers.offers, so the list rows
		// must be in the same order as that list.
		CompletedOfferDetailsDialog completedOfferDetailsDialog = new CompletedOfferDetailsDialog(pos);
		completedOfferDetailsDialog.show(ft, "txn_tag");
	}
}
