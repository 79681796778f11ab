/*
 * Handles the offer-list reply. parseOffers fills OfferListLoader's static lists and hiddenIndices
 * from the response text. Then either a new OfferAdapter shows the offers, or the empty text shows
 * when none were parsed. hiddenIndices can still grow later, as replies to the status POSTs
 * arrive.
 */
package com.solviro.screens;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.solviro.offers.OffersFragment;
import com.solviro.ui.adapter.OfferAdapter;
import org.jalvanor.solviro.R;
import org.json.JSONObject;

class OffersSuccessListener implements Response.Listener<JSONObject> {
    final OfferListLoader loader;

    OffersSuccessListener(OfferListLoader offerlistloader) {

        loader = offerlistloader;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {
        Log.i("resnew123", jsonobject.toString());
        // The JSONObject is serialised again because parseOffers takes a string. If parsing fails
        // before offers is replaced, the earlier list decides which branch runs below.
        loader.parseOffers(jsonobject.toString());
        if (OfferListLoader.offers.size() > 0) {
            loader.listLayout.setVisibility(View.VISIBLE);
            OfferListLoader.offerList.setVisibility(View.VISIBLE);
            OfferListLoader.offerAdapter = new OfferAdapter(OfferListLoader.activity, OfferListLoader.offers, R.layout.row_design_appoffers, loader.webView, loader.adLayout);
            OfferListLoader.offerList.setAdapter(OfferListLoader.offerAdapter);
            OffersFragment.offersRefreshView.setVisibility(View.VISIBLE);
            OffersFragment.gridRefreshView.setVisibility(View.GONE);
            loader.emptyText.setVisibility(View.GONE);
            loader.progressBar.setVisibility(View.GONE);
        } else {
            loader.progressBar.setVisibility(View.GONE);
            OfferListLoader.offerList.setVisibility(View.GONE);
            loader.gridView.setVisibility(View.GONE);
            loader.emptyText.setVisibility(View.VISIBLE);
        }
        // Runs only when a status is saved and it is not "notnow". It reads the installed
        // versionCode, the server's update value and the saved versionCode. Any failure, such as
        // an empty saved versionCode, is swallowed.
        if (loader.versionPrefs.contains("status") && !loader.versionPrefs.getString("status", "").equalsIgnoreCase("notnow"))
            try {
                android.content.pm.PackageInfo packageinfo = OfferListLoader.activity.getPackageManager().getPackageInfo(OfferListLoader.activity.getPackageName(), 0);
                int i = packageinfo.versionCode;
                Integer.parseInt(loader.updateVersion);
                int k = Integer.parseInt(loader.versionPrefs.getString("versionCode", ""));
            } catch (Exception exception) {
            }
    }
}
