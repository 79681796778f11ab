/*
 * Declares the callbacks for the three dialog buttons and for a cancel.
 */
package org.jalvanor.solviro;

public interface ConfirmDialogListener {
	public void onNegativeClick();
    public void onPositiveClick();
    public void onNeutralClick();
    public void onDialogCancel();
}
