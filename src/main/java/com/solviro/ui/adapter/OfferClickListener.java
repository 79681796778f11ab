/*
 * Click handler for a shopping offer. It reports the click, then opens WebViewShoppingCashBack
 * with a tracking URL built from the offer's Plan entry. Each field is read from the static
 * OfferPagerAdapter.offers list at the stored index. Any exception, such as a bad index or cast,
 * is caught and ignored.
 */
package com.solviro.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.solviro.model.Plan;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.WebViewShoppingCashBack;

class OfferClickListener implements View.OnClickListener {
    final OfferPagerAdapter adapter;
    final int offerIndex;

    OfferClickListener(OfferPagerAdapter pagerAdapter, int i) {
        adapter = pagerAdapter;
        offerIndex = i;
    }

    @Override
    public void onClick(View view) {
        try {
        	// The report runs before the connectivity check, so it happens even offline. A null
        	// price fails here and ends the click silently.
        	adapter.reportOfferClick(((Plan) OfferPagerAdapter.offers.get(offerIndex)).getPlanPrice().toString());
            if (AppHelper.getInstance().isNetworkConnected(adapter.activity)) {
                StringBuilder stringBuilder = new StringBuilder();
                // The suffix starts with this literal, then adds the plan price as s2 and the
                // shopping user key as s3.
                stringBuilder = stringBuilder.append("esquare");
                stringBuilder = stringBuilder.append("&s2=").append(((Plan) OfferPagerAdapter.offers.get(offerIndex)).getPlanPrice());
                stringBuilder = stringBuilder.append("&s3=").append(AppHelper.shoppingUserKey);
                String trackingSuffix = stringBuilder.toString();
                // The plan type comes first and the tracking suffix follows. For example, type "T"
                // at price 50 gives "Tesquare&s2=50&s3=" followed by AppHelper.shoppingUserKey.
                String shopUrl = ((Plan) OfferPagerAdapter.offers.get(offerIndex)).getPlanType() + trackingSuffix;
                // The plan's duration is passed as the page title and its status as the offer
                // value.
                String offerTitle = ((Plan) OfferPagerAdapter.offers.get(offerIndex)).getPlanDuration();
                String offerValue = ((Plan) OfferPagerAdapter.offers.get(offerIndex)).getPlanStatus();
                Intent intent = new Intent(adapter.activity, WebViewShoppingCashBack.class);
                intent.putExtra("Final_url_shop", shopUrl);
                intent.putExtra("OfferTitle", offerTitle);
                intent.putExtra("Offervalue", offerValue);
                adapter.activity.startActivity(intent);
                System.out.println("shop Track URL  " + shopUrl);
                return;
            }
            // This line is reached only when there is no network connection.
            AppHelper.showNoInternetDialog(adapter.activity);
        } catch (Exception e) {
        }
    }
}
