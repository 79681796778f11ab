/*
 * Builds a plain-text send intent with subject "SolviRo" and Home.shareText as the body. It starts
 * the intent through Home.instance rather than the dialog's context, then dismisses the dialog.
 */
package org.jalvanor.solviro;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * One tap offers Home.shareText to any app that shares text and then closes the dialog.
 */
final class ShareOtherAppsListener implements View.OnClickListener {
    final Dialog dialog;
    ShareOtherAppsListener(Dialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        final Intent shareinttent = new Intent(Intent.ACTION_SEND);
        shareinttent.setType("text/plain");
        shareinttent.putExtra(Intent.EXTRA_SUBJECT, "SolviRo");
        shareinttent.putExtra(Intent.EXTRA_TEXT, Home.shareText);
        // createChooser shows the app list every time, even when a default app for text is set.
        final Intent chooser = Intent.createChooser(shareinttent,
                "Share with Friends");
        Home.instance.startActivity(chooser);
        dialog.dismiss();
    }
}
