/*
 * OK-button handler for the submission popup. It always dismisses the dialog. Only when the
 * message is the success text does it open Home with the current intent's extras, finish the
 * submitting activity and send a completed-registration event to AppsFlyer.
 */
package com.solviro.screens;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import org.jalvanor.solviro.Home;
import com.solviro.util.AppHelper;

class PopupOkListener implements android.view.View.OnClickListener {
    final MobileNumberSubmitter submitter;
    final Dialog dialogPopup;
    final String mesg;

    PopupOkListener(MobileNumberSubmitter mobilenumbersubmitter, Dialog dialog, String message) {
        super();
        submitter = mobilenumbersubmitter;
        dialogPopup = dialog;
        mesg = message;
    }

    public void onClick(View view) {
        dialogPopup.dismiss();
        // Case-insensitive match against the exact text SubmitResponseListener shows on success,
        // so changing either string silently stops the navigation.
        if(mesg.equalsIgnoreCase("Submitted Successfully.!"))
        {
            Intent intent = new Intent(submitter.activity, Home.class);
            Bundle bundle = submitter.activity.getIntent().getExtras();
            if(bundle != null)
            {
                intent.putExtras(bundle);
            }
            submitter.activity.startActivity(intent);
            submitter.activity.finish();
            HashMap values = new HashMap();
            // The registration-method value sent with the event is the stored mobile number.
            values.put("af_registration_method", AppHelper.mobileNumber);
            com.appsflyer.AppsFlyerLib.getInstance().trackEvent(submitter.activity, "af_complete_registration", values);
            System.out.println("Apps Flayer Tracking");

        }

    }
}
