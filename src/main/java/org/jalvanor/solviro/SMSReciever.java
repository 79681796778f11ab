/*
 * Joins every message in an incoming SMS into one text. When that text contains "SolviRo", it
 * takes the fourth colon-separated piece as the code. The code is put into
 * MobileVerificationForm's static code field, the code, referral and resend views are revealed,
 * and the number field is locked.
 */
package org.jalvanor.solviro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.view.View;

//Receiver for sms reception
public class SMSReciever extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// ---get the SMS message passed in---
		Bundle bundle = intent.getExtras();
		SmsMessage[] msgs = null;
		String smsText = "";
		if (bundle != null) {
			// ---retrieve the SMS message received---
			Object[] pdus = (Object[]) bundle.get("pdus");
			msgs = new SmsMessage[pdus.length];
			for (int i = 0; i < msgs.length; i++) {
				msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				// Each part adds "SMS From: <address> : <body>\n", and those added colons count in
				// the split. For example, "SMS From: 12345 : SolviRo code: 4821\n" splits into
				// "SMS From", " 12345 ", " SolviRo code" and " 4821\n". Piece 3 trims to "4821".
				smsText += "SMS From: " + msgs[i].getOriginatingAddress();
				smsText += " : ";
				smsText += msgs[i].getMessageBody();
				smsText += "\n";
			}
			// The match is case-sensitive.
			if(smsText.contains("SolviRo")){
				String[] sms = smsText.split(":");
				// the code follows a colon inside the message body
				if (sms.length > 3) {
				String accessCode = sms[3];
				MobileVerificationForm.verificationCodeField.setVisibility( View.VISIBLE);
				MobileVerificationForm.referralField.setVisibility( View.VISIBLE);
				MobileVerificationForm.resendButton.setVisibility( View.VISIBLE);
				MobileVerificationForm.mobileField.setEnabled(false);
				MobileVerificationForm.verificationCodeField.setText(accessCode.toString().trim());
				}
				}
			
		}
	}
}
