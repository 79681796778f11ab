/*
 * Array adapter for the support category spinner. It restyles each row built by ArrayAdapter with
 * the asset font at 18sp, both in the closed spinner (getView) and in its open list
 * (getDropDownView).
 */
package com.solviro.offers;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class SupportSpinnerAdapter extends ArrayAdapter {
    final SupportFragment fragment;

    SupportSpinnerAdapter(SupportFragment fragment, Context context, int resource, String items[]) {
        super(context, resource, items);
        this.fragment = fragment;
    }

    /**
     * The cast to TextView holds for the simple_spinner_dropdown_item layout that SupportFragment
     * passes in. The font is loaded from assets on every call.
     */
    public View getDropDownView(int i, View view, ViewGroup viewgroup) {
        View view1 = super.getDropDownView(i, view, viewgroup);
        Typeface typeface = Typeface.createFromAsset(fragment.getActivity().getAssets(), "Myriad Pro Regular.ttf");
        ((TextView)view1).setTypeface(typeface);
        ((TextView)view1).setTextSize(18F);
        return view1;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = super.getView(i, view, viewgroup);
        Typeface typeface = Typeface.createFromAsset(fragment.getActivity().getAssets(), "Myriad Pro Regular.ttf");
        ((TextView)view1).setTypeface(typeface);
        ((TextView)view1).setTextSize(18F);
        return view1;
    }
}
