/*
 * Success callback for a DTH recharge: it parses the reply into the task's status and balance,
 * then maps the status to a message and dismisses the progress dialog, but only while that dialog
 * is still showing. The "P" status is the only one that stores the new balance: it sets the home
 * balance text and the "Tbalance" preference, and clears the fragment's input fields.
 */
package com.solviro.screens;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import org.jalvanor.solviro.Home;
import org.json.JSONObject;

import com.solviro.offers.DthRechargeFragment;

class DthRechargeResponseListener implements Response.Listener<JSONObject> {
    final DthRechargeTask task;

    DthRechargeResponseListener(DthRechargeTask asyncdthRechargeTask) {
        task = asyncdthRechargeTask;
    }

    @Override
    public void onResponse(JSONObject jsonobject) {
        task.parseResponse(jsonobject);
        // Only the "Success" comparison uses this trimmed copy; e.g. "Success " matches, while "P
        // " falls through to the failure toast.
        String trimmedStatus = task.status.trim();
        // If the dialog is no longer showing, the whole reply is ignored and nothing is dismissed.
        if (task.progressDialog.isShowing()) {
            if (task.status.equalsIgnoreCase("Invalid Amount"))
                Toast.makeText(task.context, "Some thing went wrong!.", Toast.LENGTH_SHORT).show();
            else
            if (task.status.equalsIgnoreCase("Invalid EmailId"))
                Toast.makeText(task.context, "Invalid Email Id .", Toast.LENGTH_SHORT).show();
            else
            if (trimmedStatus.equalsIgnoreCase("Success"))
                Toast.makeText(task.context, "Success!", Toast.LENGTH_SHORT).show();
            else
            if (task.status.equalsIgnoreCase(""))
                Toast.makeText(task.context, "Failed", Toast.LENGTH_SHORT).show();
            else
            // "P": the recharge is still being processed
            if (task.status.equalsIgnoreCase("P"))
            {
                task.showPopup("Your Recharge in process it will be update you soon !.");
                Home.totalBalanceText.setText(task.balance);
                android.content.SharedPreferences.Editor editor = task.prefs.edit();
                editor.putString("Tbalance", task.balance);
                editor.commit();
                DthRechargeFragment.amountField.setText("");
                DthRechargeFragment.subscriberIdField.setText("");
            } else
            {
                Toast.makeText(task.context, "Failed !.", Toast.LENGTH_SHORT).show();
            }
            task.progressDialog.dismiss();
        }
    }
}
