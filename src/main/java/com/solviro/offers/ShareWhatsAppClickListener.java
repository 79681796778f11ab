package com.solviro.offers;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * WhatsApp target of the share dialog: sends the share text to WhatsApp, then dismisses the dialog.
 */
class ShareWhatsAppClickListener implements View.OnClickListener {
    final OffersFragment fragment;
    final String shareText;
    final Dialog dialog;

    ShareWhatsAppClickListener(OffersFragment offersFragment, String shareText, Dialog dialog) {
        fragment = offersFragment;
        this.shareText = shareText;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        Intent whatsappintent = new Intent(Intent.ACTION_SEND);
        whatsappintent.setType("text/plain");
        whatsappintent.setPackage("com.whatsapp");
        whatsappintent.putExtra(Intent.EXTRA_TEXT, shareText);

        try {
            fragment.getActivity().startActivity(whatsappintent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(),
                    "Please Install WhatsApp on your device..",
                    Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
