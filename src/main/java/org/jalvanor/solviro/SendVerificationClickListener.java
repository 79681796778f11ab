/*
 * Holds the form and its dialog. A tap dismisses the dialog first. With a network, it disables the
 * number field and hands the OTP URL and the form's static views to MobileOtpSender; without one,
 * it shows the no-internet dialog.
 */
package org.jalvanor.solviro;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.solviro.screens.MobileOtpSender;
import com.solviro.util.AppHelper;

/**
 * "Confirm" in the number-confirm dialog: closes it and asks the server to send the OTP SMS.
 */
final class SendVerificationClickListener implements View.OnClickListener {
    final MobileVerificationForm form;
    final Dialog dialog;

    SendVerificationClickListener(MobileVerificationForm form, Dialog dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (AppHelper.getInstance().isNetworkConnected(form)) {
            // OtpResponseListener enables the field again when sending fails.
            MobileVerificationForm.mobileField.setEnabled(false);
            // Each value is URL-encoded, so a space becomes %20. mn is the typed number, el the
            // saved email, and di the ANDROID_ID that Login stores in AppHelper.mobileNumber.
            String otpUrl = "http://api.rewards.example/index.php/sev/otp?mn=" + Uri.encode(form.mobileNumber)
                    + "&el=" + Uri.encode(form.savedEmail) + "&di=" + Uri.encode(AppHelper.mobileNumber);
            new MobileOtpSender(form, otpUrl, MobileVerificationForm.mobileField,
                    MobileVerificationForm.emailField, MobileVerificationForm.verificationCodeField,
                    MobileVerificationForm.resendButton);
        } else {
            AppHelper.showNoInternetDialog(form);
        }
    }
}
