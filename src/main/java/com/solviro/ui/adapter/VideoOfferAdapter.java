/*
 * A list adapter for video offer rows that sizes each row's image by the physical screen diagonal
 * or, failing that, by display density. The constructor initialises the shared Universal Image
 * Loader singleton and builds an AQuery for the activity. It also stores the list in a static
 * field, reads the density, applies AQuery bitmap settings once per process and computes the
 * screen diagonal. getView inflates or reuses a row and applies the custom font on first inflate.
 * It then binds texts through an AQuery recycled onto the row and loads the bank-code image at a
 * height chosen from screenInches and density.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solviro.model.PaymentDetails;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

import org.jalvanor.solviro.R;

/**
 * Rows are built from the PaymentDetails entries in offers. Card holder is the title, UPI id is
 * the rupee amount, bank code feeds the image view, and the same image URL is the value checked by
 * loader.shouldDelay before binding.
 */
public class VideoOfferAdapter extends BaseAdapter {
    private static final String tag = null;
    /**
     * Static, so the AQuery settings block below runs once per process, for the first instance
     * only.
     */
    private static boolean configured = false;
    /**
     * Static, so each new adapter replaces the list seen by every instance. getView casts each
     * element to PaymentDetails.
     */
    public static ArrayList offers;
    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * Built once in the constructor. getView calls recycle on it to get a loader bound to each
     * row.
     */
    com.androidquery.AQuery imageHelper;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The density is the display scale factor relative to 160 dpi; for example, 480 dpi gives 3.0.
     * getView uses it when the screen diagonal is below 6.0.
     */
    double density;

    // Screen diagonal in inches
    double screenInches = 0.0;

    public VideoOfferAdapter(Activity activity, ArrayList offers) {
        this.activity = activity;
        // Both initImageLoader and the AQuery constructor use activity, so activity must be
        // assigned before them.
        initImageLoader();
        imageHelper = new com.androidquery.AQuery(activity);
        VideoOfferAdapter.offers = offers;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // This is read once, so a later display change does not affect existing rows.
        density = metrics.density;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!configured) {
            com.androidquery.util.AQUtility.setDebug(true);
            com.androidquery.util.AQUtility.setCacheDir((File) null);
            // 360 * 1000 is 360,000 pixels, a lower limit than the 1,048,576 that
            // CompletedOffersAdapter sets for the same setting. Whichever adapter builds first in
            // the process applies its values.
            com.androidquery.callback.BitmapAjaxCallback.setPixelLimit(360 * 1000);
            com.androidquery.callback.BitmapAjaxCallback.setCacheLimit(200);
            com.androidquery.callback.BitmapAjaxCallback.setIconCacheLimit(100);
            com.androidquery.callback.BitmapAjaxCallback.setMaxPixelLimit(10 * 1000 * 1000);
            configured = true;
        }
        // This fills screenInches, which getView reads for each row. If the computation throws,
        // screenInches stays 0.0 and getView falls back to density sizing.
        computeScreenSize();
    }

    void initImageLoader() {
        // The loader gets 5 threads, a memory cache of 16,777,216 bytes (16 × 1024 × 1024), one
        // cached size per image in memory, and MD5-based disk file names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity).threadPoolSize(5).memoryCacheSize(16777216).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).build();
        // Each new adapter calls init on the same singleton.
        ImageLoader.getInstance().init(config);
    }

    protected void applyTypeface(ViewGroup group) {
        // The font is loaded from assets again on each call, including each recursive call for a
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
                // Recursing lets text views nested at any depth under the row root get the font.
                applyTypeface((ViewGroup) child);
            }
        }
    }

    public double computeScreenSize() {
        try {
            // The int pixel count is divided by the float dpi, so the division is done in float
            // before widening. For example, 1080 px at 480 xdpi gives 2.25 inches.
            double widthInches = (double) (activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().xdpi);
            double heightInches = (double) (activity.getResources().getDisplayMetrics().heightPixels / activity.getResources().getDisplayMetrics().ydpi);
            // This is Pythagoras over width and height in inches. With 2.25 by 4.0 (1920 px at 480
            // ydpi), the diagonal is sqrt(5.0625 + 16) ≈ 4.59.
            this.screenInches = Math.sqrt(Math.pow(widthInches, 2.0d) + Math.pow(heightInches, 2.0d));
        } catch (Throwable ignored) {
        }
        // The method returns the stored value, which stays at the 0.0 initial value if the
        // computation throws on its first run.
        return this.screenInches;
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public Object getItem(int i) {
        // This returns the boxed position, not the offer entry.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        VideoOfferViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null root means the root's layout params from the XML are not
            // resolved against the list.
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_design_video_offer, null);
            holder = new VideoOfferViewHolder(this);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.relativeLayout4);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView_appicon);
            holder.titleText = (TextView) convertView.findViewById(R.id.textView_title);
            holder.cashbackText = (TextView) convertView.findViewById(R.id.textView_cashback);
            holder.rupeesText = (TextView) convertView.findViewById(R.id.textView_rs);
            RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.row_design_video_offer_main);
            // Only freshly inflated rows get the font, applied from the row's root layout;
            // recycled rows already have it.
            applyTypeface(relativeLayout);
            convertView.setTag(holder);
        } else {
            holder = (VideoOfferViewHolder) convertView.getTag();
        }
        // recycle points the AQuery at this row, so each id() call below finds views inside
        // convertView.
        com.androidquery.AQuery loader = this.imageHelper.recycle(convertView);
        loader.id(R.id.textView_title).text(((PaymentDetails) offers.get(i)).getCardHolder());
        // For a UPI id of "50" this shows "₹ 50".
        loader.id(R.id.textView_rs).text("\u20b9 "+((PaymentDetails) offers.get(i)).getUpiId());
        // This cached placeholder drawable is the preset bitmap for every image load below and the
        // only image shown while loading is delayed.
        Bitmap defaultBitmap = loader.getCachedImage(R.drawable.image_ph);
        // A diagonal of exactly 6.5 matches neither screen-size test.
        if (this.screenInches >= 6.0d && this.screenInches < 6.5d) {
            // For a diagonal in [6.0, 6.5), the icon is set to match-parent width (-1) and 400 px
            // height. The bank-code URL then loads at target width 400 without checking
            // shouldDelay.
            holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 400));
            loader.id(R.id.imageView_appicon).image(((PaymentDetails) offers.get(i)).getBankCode(), true, true, 400, R.drawable.image_ph, defaultBitmap, -2, 0.0f);
        }
        else if (this.screenInches > 6.5d) {
            // For a diagonal above 6.5, the icon height is 600 and the target width is 600. This
            // branch also skips shouldDelay.
            holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 600));
            loader.id(R.id.imageView_appicon).image(((PaymentDetails) offers.get(i)).getBankCode(), true, true, 600, R.drawable.image_ph, defaultBitmap, -2, 0.0f);
        } else if (loader.shouldDelay(i, convertView, parent, ((PaymentDetails) offers.get(i)).getImageUrl())) {
            // This branch is reached only for a diagonal below 6.0, including 0.0 when the
            // computation failed. When loading is delayed, only the placeholder is set and the
            // icon keeps its current layout params.
            loader.id(R.id.imageView_appicon).image(defaultBitmap);
        } else {
            // Image height picked by screen density
            if (this.density >= 4.0d) {
                // A density of 4.0 or more gets a height and target width of 400.
                holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 400));
                loader.id(R.id.imageView_appicon).image(((PaymentDetails) offers.get(i)).getBankCode(), true, true, 400, R.drawable.image_ph, defaultBitmap, -2, 0.0f);
            }
            // The density ranges do not overlap, so at most one of these blocks runs. A density
            // below 1.0, such as 0.75, matches none, and the icon is neither resized nor loaded.
            if (this.density >= 3.0d && this.density < 4.0d) {
                holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 400));
                loader.id(R.id.imageView_appicon).image(((PaymentDetails) offers.get(i)).getBankCode(), true, true, 400, R.drawable.image_ph, defaultBitmap, -2, 0.0f);
            }
            if (this.density >= 2.0d && this.density < 3.0d) {
                // A density in [2.0, 3.0) gives a row height of 440 with a target width of 400.
                // For example, a density of 2.625 on a 5.5-inch screen lands here.
                holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 440));
                loader.id(R.id.imageView_appicon).image(((PaymentDetails) offers.get(i)).getBankCode(), true, true, 400, R.drawable.image_ph, defaultBitmap, -2, 0.0f);
            }
            if (this.density >= 1.5d && this.density < 2.0d) {
                // A density in [1.5, 2.0) uses 310 for both the height and the target width.
                holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 310));
                loader.id(R.id.imageView_appicon).image(((PaymentDetails) offers.get(i)).getBankCode(), true, true, 310, R.drawable.image_ph, defaultBitmap, -2, 0.0f);
            }
            if (this.density >= 1.0d && this.density < 1.5d) {
                // A density in [1.0, 1.5) uses 250 for both the height and the target width.
                holder.icon.setLayoutParams(new RelativeLayout.LayoutParams(-1, 250));
                loader.id(R.id.imageView_appicon).image(((PaymentDetails) offers.get(i)).getBankCode(), true, true, 250, R.drawable.image_ph, defaultBitmap, -2, 0.0f);
            }
        }
        return convertView;
    }
}
