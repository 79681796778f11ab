/*
 * Touch listener for the support spinner that returns false, so every touch event falls through to
 * the spinner's normal handling.
 */
package com.solviro.offers;

import android.view.MotionEvent;
import android.view.View;

class SupportTouchListener implements View.OnTouchListener {
    final SupportFragment fragment;

    SupportTouchListener(SupportFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
