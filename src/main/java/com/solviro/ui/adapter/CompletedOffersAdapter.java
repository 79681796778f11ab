/*
 * A list adapter that renders rows from a static list of UserProfile entries and reuses row views
 * through an OfferRowHolder kept in each row's tag. The constructor stores the activity and the
 * list in static fields, so a new instance replaces what every other instance sees. It also
 * applies process-wide AQuery bitmap settings once, guarded by a static flag. getView inflates or
 * recycles a row, applies the custom font only on first inflate, then binds texts and an image
 * through an AQuery bound to that row. While shouldDelay reports true, the row shows the cached
 * default bitmap instead of starting a download.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solviro.model.UserProfile;

import java.io.File;
import java.util.ArrayList;

import org.jalvanor.solviro.R;

public class CompletedOffersAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the activity that applyTypeface and every other
     * instance use.
     */
    private static Activity activity;
    /**
     * Static, so the AQuery settings block in the constructor runs once per process, for the first
     * instance only.
     */
    private static boolean configured = false;
    /**
     * Static and shared by all instances. getView casts each element to UserProfile, so any other
     * element type fails there with a ClassCastException.
     */
    public static ArrayList offers;
    private LayoutInflater inflater = null;
    /**
     * Reassigned on every getView call to an AQuery bound to the row being built.
     */
    com.androidquery.AQuery imageHelper;
    com.androidquery.AQuery imageLoader;

    public CompletedOffersAdapter(Activity activity, ArrayList offers) {
        CompletedOffersAdapter.activity = activity;
        CompletedOffersAdapter.offers = offers;
        // The AQuery constructor uses activity, so activity must be assigned first.
        imageLoader = new com.androidquery.AQuery(activity);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!configured) {
            com.androidquery.util.AQUtility.setDebug(true);
            com.androidquery.util.AQUtility.setCacheDir((File) null);
            com.androidquery.callback.BitmapAjaxCallback.setPixelLimit(1048576);
            com.androidquery.callback.BitmapAjaxCallback.setCacheLimit(200);
            com.androidquery.callback.BitmapAjaxCallback.setIconCacheLimit(100);
            com.androidquery.callback.BitmapAjaxCallback.setMaxPixelLimit(10 * 1000 * 1000);
            configured = true;
        }
    }

    protected void applyTypeface(ViewGroup group) {

        // The font is loaded from assets again on each call, including every recursive call for a
        // nested group.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "Myriad Pro Regular.ttf");
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof Button) {
                ((Button) child).setTypeface(typeface);
            } else if (child instanceof EditText) {
                ((EditText) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                // Recursing into nested groups lets text views at any depth under the row root get
                // the font.
                applyTypeface((ViewGroup) child);
            }
        }
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public Object getItem(int i) {
        return offers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        OfferRowHolder holder;
        if (convertView == null) {
            // Inflating against parent with attach set to false gives the row the parent's layout
            // params and leaves adding the row to the list itself.
            convertView = this.inflater.inflate(R.layout.row_design_completed, parent, false);
            holder = new OfferRowHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.textView_title);
            holder.shortDescView = (TextView) convertView.findViewById(R.id.textView_short_decr);
            holder.longDescView = (TextView) convertView.findViewById(R.id.text_view_long_desc);
            holder.cashPercentageView = (TextView) convertView.findViewById(R.id.textView_cash_percentage);
            holder.installView = (TextView) convertView.findViewById(R.id.install_to_get_rupees);
            holder.getItLayout = (LinearLayout) convertView.findViewById(R.id.get_it);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main_layout);
            // Only freshly inflated rows get the font; a recycled row already has it.
            applyTypeface(holder.mainLayout);
            convertView.setTag(holder);
        } else {
            // Every row inflated above had its holder set as its tag, so this cast holds for rows
            // this adapter created.
            holder = (OfferRowHolder) convertView.getTag();
        }
        // recycle points the AQuery at this row, so each id() lookup below finds views inside
        // convertView.
        this.imageHelper = this.imageLoader.recycle(convertView);
        Bitmap defaultBitmap = this.imageHelper.getCachedImage(R.drawable.app_logo_default);
        // The phone number fills both textView_appname and textView_title.
        this.imageHelper.id(R.id.textView_appname).text(((UserProfile) offers.get(i)).getPhone());
        this.imageHelper.id(R.id.textView_short_decr).text(((UserProfile) offers.get(i)).getName());
        this.imageHelper.id(R.id.text_view_long_desc).text(((UserProfile) offers.get(i)).getCity());
        this.imageHelper.id(R.id.textView_title).text(((UserProfile) offers.get(i)).getPhone());
        // For a state of "10" this shows "Earned ₹ 10 free".
        this.imageHelper.id(R.id.install_to_get_rupees).text("Earned \u20b9 "+((UserProfile) offers.get(i)).getState() + " free");
        // The address string is used as the image URL. While shouldDelay returns true, the cached
        // default bitmap is shown and no download starts.
        if (this.imageHelper.shouldDelay(i, convertView, parent, ((UserProfile) offers.get(i)).getAddress())) {
            this.imageHelper.id(R.id.imageView_icon).image(defaultBitmap);
        } else {
                // Otherwise the address URL loads with memory and file caching and a target width
                // of 200. The default drawable serves as both the fallback and the preset bitmap.
                this.imageHelper.id(R.id.imageView_icon).image(((UserProfile) offers.get(i)).getAddress(), true, true, 200, R.drawable.app_logo_default, defaultBitmap, -2, 0.0f);

        }
        // No space follows the sign here, so a state of "10" shows "₹10".
        this.imageHelper.id(R.id.textView_cash_percentage).text("\u20b9" +((UserProfile) offers.get(i)).getState());

        return convertView;
    }
}
