/*
 * Built with a fragment, the text to share and the share dialog. On click it sends the text to
 * WhatsApp and then closes the dialog.
 */
package com.solviro.offers;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * WhatsApp target of the share dialogs of OffersFragment and ShoppingCashbackFragment: sends the share text to WhatsApp, then dismisses the dialog.
 */
class ShareWhatsAppClickListener implements View.OnClickListener {
    final Fragment fragment;
    final String shareText;
    final Dialog dialog;

    ShareWhatsAppClickListener(Fragment fragment, String shareText, Dialog dialog) {
        this.fragment = fragment;
        this.shareText = shareText;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        Intent whatsappintent = new Intent(Intent.ACTION_SEND);
        whatsappintent.setType("text/plain");
        // Restricting the intent to this package skips the system chooser. If the app is absent,
        // startActivity throws ActivityNotFoundException instead.
        whatsappintent.setPackage("com.whatsapp");
        whatsappintent.putExtra(Intent.EXTRA_TEXT, shareText);

        try {
            fragment.getActivity().startActivity(whatsappintent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(),
                    "Please Install WhatsApp on your device..",
                    Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths, so the dialog closes whether or not the share screen opened.
        dialog.dismiss();
    }
}
