/*
 * Shows an alert dialog with positive, neutral and negative buttons, and forwards each button
 * press or cancel to a ConfirmDialogListener. The icon, title, message, button labels and listener
 * all come from configure. The fragment instance is retained across configuration changes, so
 * these values survive activity recreation without being written to a bundle.
 */
package org.jalvanor.solviro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class ConfirmDialogFragment extends android.support.v4.app.DialogFragment implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    private int iconResId;
    private String title;
    private String message;
    private String positiveText;
    private String neutralText;
    private String negativeText;
    private ConfirmDialogListener listener;

   /**
    * Must be called before the dialog is created, because onCreateDialog reads these fields. The
    * listener must be non-null before any click or cancel reaches it.
    */
   public void configure(int iconResId, String title, String message, String positiveText
                          , String neutralText, String negativeText, ConfirmDialogListener listener) {

        this.iconResId = iconResId;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.neutralText = neutralText;
        this.negativeText = negativeText;
        this.listener = listener;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields set by configure when the activity is recreated,
        // since none of them go into savedInstanceState.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // An icon id of 0 means no icon is set.
        if (iconResId != 0) {
            builder.setIcon(iconResId);
        }
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, this);
        builder.setNeutralButton(neutralText, this);
        builder.setNegativeButton(negativeText, this);
        builder.setOnCancelListener(this);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Clear the dismiss message so a retained dialog is not closed along with the view
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
	        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onDialogCancel();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button code is ignored.
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            listener.onPositiveClick();
            break;
        case DialogInterface.BUTTON_NEUTRAL:
            listener.onNeutralClick();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            listener.onNegativeClick();
            break;
        }
    }
}
