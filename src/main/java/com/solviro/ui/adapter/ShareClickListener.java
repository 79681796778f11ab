package com.solviro.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.solviro.model.Plan;

/**
 * The shared text is getShareUrl(), then getPlanPrice(), then "&rt=" and the stored referral
 * code, or an empty code if none is stored. With getShareUrl() "x?id=", getPlanPrice() "42" and
 * code "R1", the link part is "x?id=42&rt=R1".
 */
class ShareClickListener implements View.OnClickListener {
    final OfferPagerAdapter adapter;
    final int position;

    ShareClickListener(OfferPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        try {
            // The click is reported before the intent is built. Any exception, such as an index no
            // longer in offers, is swallowed and no chooser appears.
            this.adapter.reportOfferClick(((Plan) OfferPagerAdapter.offers.get(position)).getPlanPrice().toString());
            SharedPreferences prefs = this.adapter.activity.getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);

            String shareBody = "Share this cachback offer and earn money via " + ((Plan) OfferPagerAdapter.offers.get(position)).getShareUrl() + "" + ((Plan) OfferPagerAdapter.offers.get(position)).getPlanPrice() +"&rt="+prefs.getString("login_ReferralCode", "");
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "SolviRo");
            intent.putExtra("android.intent.extra.TEXT", shareBody);
            this.adapter.activity.startActivity(Intent.createChooser(intent, "Share with Friends"));
        } catch (Exception e) {
        }
    }
}
