/*
 * Opens the video offer screen for a tapped list row. It reads the offer at that position from the
 * static VideoOfferAdapter.offers list, copies its fields into intent extras and starts
 * WebviewVideoOffers. Without a network connection it shows the no-internet dialog instead.
 */
package com.solviro.offers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solviro.model.PaymentDetails;
import com.solviro.ui.adapter.VideoOfferAdapter;
import com.solviro.util.AppHelper;
import org.jalvanor.solviro.WebviewVideoOffers;

class VideoOfferClickListener implements android.widget.AdapterView.OnItemClickListener{

	final VideoOffersFragment fragment;
	
	VideoOfferClickListener(VideoOffersFragment videooffersfragment){
		fragment = videooffersfragment;

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Any exception in this block, such as a position outside offers, is caught and ignored,
		// so the tap then does nothing.
		try {

			if(AppHelper.getInstance().isNetworkConnected(fragment.getActivity())){
				// The position must index the same list the adapter shows. Each PaymentDetails
				// getter is paired with an extra as written here; for example, getCvv() supplies
				// "Final_url_video" and getCardHolder() supplies "video_OfferTitle".
				String videoUrl = ((PaymentDetails)VideoOfferAdapter.offers.get(position)).getCvv();
				String offerTitle = ((PaymentDetails)VideoOfferAdapter.offers.get(position)).getCardHolder();
				Intent intent = new Intent(fragment.getActivity(), WebviewVideoOffers.class); 
				intent.putExtra("Final_url_video", videoUrl); 
				intent.putExtra("video_OfferTitle", offerTitle); 
				intent.putExtra("video_price", ((PaymentDetails)VideoOfferAdapter.offers.get(position)).getUpiId().toString());
				intent.putExtra("video_id",((PaymentDetails)VideoOfferAdapter.offers.get(position)).getCardNumber());
				intent.putExtra("watched_status",((PaymentDetails)VideoOfferAdapter.offers.get(position)).getMobileNumber());
				intent.putExtra("type",((PaymentDetails)VideoOfferAdapter.offers.get(position)).getOtp());
				intent.putExtra("channel",((PaymentDetails)VideoOfferAdapter.offers.get(position)).getTransactionId());
				intent.putExtra("video_id_subscribe",((PaymentDetails)VideoOfferAdapter.offers.get(position)).getRefundId());
				
				fragment.startActivity(intent);
				
			}else{
				AppHelper.showNoInternetDialog(fragment.getActivity());	
			} 
		} catch (Exception e) {
		}
		
	}

}
