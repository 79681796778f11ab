/*
 * Restricts the plain-text send intent to the package com.whatsapp, so no chooser appears. When no
 * activity in that package handles it, startActivity throws ActivityNotFoundException and only the
 * toast is shown.
 */
package org.jalvanor.solviro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * One tap sends Home.shareText to WhatsApp (a toast if it is not installed) and then closes the
 * dialog.
 */
final class ShareWhatsappListener implements View.OnClickListener {
    final Dialog dialog;
    ShareWhatsappListener(Dialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        Intent whatsappintent = new Intent(Intent.ACTION_SEND);
        whatsappintent.setType("text/plain");
        whatsappintent.setPackage("com.whatsapp");
        whatsappintent.putExtra(Intent.EXTRA_TEXT, Home.shareText);

        try {
            Home.instance.startActivity(whatsappintent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(Home.instance,
                    "Please Install WhatsApp on your device..",
                    Toast.LENGTH_SHORT).show();
        }
        // Dismissal sits after the try, so the dialog closes whether the share started or the
        // toast was shown.
        dialog.dismiss();
    }
}
