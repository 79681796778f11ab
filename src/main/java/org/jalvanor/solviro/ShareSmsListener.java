package org.jalvanor.solviro;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.view.View;

/**
 * One tap sends Home.shareText through the default SMS app and then closes the dialog.
 */
final class ShareSmsListener implements View.OnClickListener {
    final Dialog dialog;
    ShareSmsListener(Dialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        if (android.os.Build.VERSION.SDK_INT >= 19) {

            String packageName = Telephony.Sms.getDefaultSmsPackage(Home.instance);

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, Home.shareText);
            if (packageName != null) { // Can be null in case that there is
                                        // no default, then the user would
                                        // be able to choose
                                        // any app that support this intent.
                sendIntent.setPackage(packageName);
            }
            Home.instance.startActivity(sendIntent);

        } else {

            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("sms:"));
            sendIntent.putExtra("sms_body", Home.shareText);
            Home.instance.startActivity(sendIntent);
        }
        dialog.dismiss();
    }
}
