/*
 * Feeds a ViewPager with one detail page per Subscription in a static list that the constructor
 * shares across all instances, so an adapter must exist before any page, count or install check is
 * asked for. Each page gets its text from the offer and up to five day-and-price rows parsed from
 * two paired comma lists, each row shaded by start-date or end-date matching. A banner and an icon
 * are loaded through AQuery at pixel sizes chosen from screenWidth or from display density. The
 * page view doubles as the pager key, which ties instantiateItem, destroyItem and isViewFromObject
 * together.
 */
package com.solviro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.jalvanor.solviro.R;

import com.androidquery.AQuery;
import com.solviro.model.Subscription;

/*
 * Adapter class for UI to view the offers available
 */
public class PendingOffersPagerAdapter extends PagerAdapter {
    /**
     * Static, so it is shared by every instance of this adapter.
     */
    public static boolean enabled = false;
    /**
     * Static, so each new adapter replaces the preferences handle for all instances.
     */
    private static SharedPreferences prefs;
    /**
     * Instance field that starts at 0.0, below the threshold of 6 that instantiateItem tests. Page
     * images therefore follow the density tiers unless this value is raised to 6 or more before
     * pages are built.
     */
    double screenWidth = 0D;
    /**
     * Reassigned on every instantiateItem call to the wrapper rebound to the page being built, so
     * after several pages it refers to the most recently built one.
     */
    AQuery imageLoader;
    TextView titleView;
    /**
     * Built once per adapter from the host activity. instantiateItem rebinds this same object to
     * each new page, so every image load on every page goes through it.
     */
    AQuery viewWrapper;
    /**
     * Static, so building a new adapter swaps the list under every existing instance. getCount and
     * instantiateItem both read from it.
     */
    static ArrayList offers;
    /**
     * Static so that the static isAppInstalled can reach a package manager. The latest constructed
     * adapter's activity wins.
     */
    static Activity activity;
    /**
     * Static flag so the one-time setup block in the constructor runs once per loaded class, not
     * once per adapter.
     */
    private static boolean initialized;
    private LayoutInflater inflater;

    /**
     * Stores the list and activity in static fields before anything reads them. An adapter must be
     * constructed before getCount, instantiateItem or isAppInstalled are used.
     */
    public PendingOffersPagerAdapter(Activity hostActivity, TextView textView, ArrayList offerList) {
        // Only the reference is kept, not a copy, so later edits the caller makes to this list
        // reach getCount and instantiateItem directly.
        offers = offerList;
        // Besides isAppInstalled, instantiateItem reads display density and applyFont reads assets
        // through this field, so they also use the latest adapter's activity.
        activity = hostActivity;
        titleView = textView;
        // Mode 0 is Context.MODE_PRIVATE. The file name must match, letter for letter, wherever
        // else these preferences are read.
        prefs = hostActivity.getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE);
        // The wrapper lives as long as the adapter and is the source of the per-page loader
        // assigned in instantiateItem.
        viewWrapper = new AQuery(hostActivity);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) hostActivity.getSystemService("layout_inflater");
        // Guarded by the static flag so these calls run only for the first adapter. Later adapters
        // keep whatever those calls set.
        if (!initialized) {
            // The calls in this block are static setters on AQuery classes, so the values they set
            // apply to that library as a whole and not only to this adapter.
            com.androidquery.util.AQUtility.setDebug(true);
            com.androidquery.util.AQUtility.setCacheDir((File) null);
            // These numbers are handed to the bitmap callback class, and the image calls in
            // instantiateItem run under whatever these calls have set.
            com.androidquery.callback.BitmapAjaxCallback.setPixelLimit(360000);
            com.androidquery.callback.BitmapAjaxCallback.setCacheLimit(200);
            com.androidquery.callback.BitmapAjaxCallback.setIconCacheLimit(100);
            com.androidquery.callback.BitmapAjaxCallback.setMaxPixelLimit(0x989680);
            // Set only after every call above returns. If any of them throws, the exception leaves
            // the constructor, the flag stays false, and the next adapter runs the whole block
            // again.
            initialized = true;
        }
    }

    /**
     * Returns true when the package manager knows the package name and false when it throws
     * NameNotFoundException. Flag 1 is PackageManager.GET_ACTIVITIES. It uses the static activity,
     * so it needs a prior constructor call.
     */
    public static boolean isAppInstalled(String packageName)
    {
        boolean installed;
        PackageManager packagemanager;
        // Starts as true. Only the NameNotFoundException handler below turns it false.
        installed = true;
        // If no adapter has been constructed yet, activity is still null and this line throws
        // NullPointerException.
        packagemanager = activity.getPackageManager();
        try
        {
            // The returned PackageInfo is discarded. The call is made only to see whether it
            // throws.
            packagemanager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception) {
            // Any other exception from getPackageInfo is not caught here and leaves the method.
            installed = false;
        }
        return installed;
    }

    /**
     * The object removed here is the page view that instantiateItem returned as its key, so the
     * cast to View holds.
     */
    @Override
    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)obj);
    }

    /**
     * No batched work is started in startUpdate, so there is nothing to finish here.
     */
    @Override
    public void finishUpdate(View view)
    {
    }

    /**
     * The pager reads this count. If the shared list changes size, notifyDataSetChanged must be
     * called before the pager next lays out, or ViewPager throws IllegalStateException.
     */
    @Override
    public int getCount()
    {
    	// With an empty list the count is 0 and the pager asks for no pages, so instantiateItem is
    	// never reached.
    	return offers.size();
    }

    /**
     * Builds one page from offers.get(pos), adds it to the pager, and returns the page view itself
     * as its key. This is the key that destroyItem and isViewFromObject expect.
     */
    @Override
    public Object instantiateItem(View view, final int pos)
    {
        // Inflated without a parent; the view is attached to the pager only at the end of this
        // method.
        View view1 = ((LayoutInflater)view.getContext().getSystemService("layout_inflater")).inflate(R.layout.row_design_pending_offers_fragments_details, null);
    	// The get_it layout is the one view on the page that gets a click listener, attached near
    	// the end of this method.
    	LinearLayout layout = (LinearLayout)view1.findViewById(R.id.get_it);
        // The icon is filled later through imageLoader by its id, not through this reference.
        ImageView imageview = (ImageView)view1.findViewById(R.id.imageView_icon);
        // The banner view. Its layout params are set directly through this reference, while the
        // image itself is loaded through imageLoader by id.
        ImageView imageview1 = (ImageView)view1.findViewById(R.id.imageView1);
        // The five day rows view_first to view_fifth line up by index with the day labels
        // textview2 to textview6 and the price labels textview9 to textview13.
        LinearLayout linearlayout = (LinearLayout)view1.findViewById(R.id.view_first);
        LinearLayout linearlayout1 = (LinearLayout)view1.findViewById(R.id.view_second);
        LinearLayout linearlayout2 = (LinearLayout)view1.findViewById(R.id.view_third);
        LinearLayout linearlayout3 = (LinearLayout)view1.findViewById(R.id.view_fourth);
        LinearLayout linearlayout4 = (LinearLayout)view1.findViewById(R.id.view_fifth);
        TextView textview = (TextView)view1.findViewById(R.id.textView_title);
        TextView textview1 = (TextView)view1.findViewById(R.id.get_rewarded);
        // The day labels hold limit entries. Their text is read back later for start-date and
        // end-date matching, so each must be set before those checks run.
        TextView textview2 = (TextView)view1.findViewById(R.id.textView_days1);
        TextView textview3 = (TextView)view1.findViewById(R.id.textView_days2);
        TextView textview4 = (TextView)view1.findViewById(R.id.textView_days3);
        TextView textview5 = (TextView)view1.findViewById(R.id.textView_days4);
        TextView textview6 = (TextView)view1.findViewById(R.id.textView_days5);
        // The short description label, filled from getStatus below.
        TextView textview7 = (TextView)view1.findViewById(R.id.textView_short_decr);
        TextView textview8 = (TextView)view1.findViewById(R.id.textView_descr);
        // The price labels hold max-limit entries. price1 also gets a margin-based default first.
        TextView textview9 = (TextView)view1.findViewById(R.id.price1);
        TextView textview10 = (TextView)view1.findViewById(R.id.price2);
        TextView textview11 = (TextView)view1.findViewById(R.id.price3);
        TextView textview12 = (TextView)view1.findViewById(R.id.price4);
        TextView textview13 = (TextView)view1.findViewById(R.id.price5);
        // Only textView_title_retention1 gets text in this method. The other four retention titles
        // keep whatever text the layout gives them.
        TextView textview14 = (TextView)view1.findViewById(R.id.textView_title_retention1);
        TextView textview15 = (TextView)view1.findViewById(R.id.textView_title_retention2);
        TextView textview16 = (TextView)view1.findViewById(R.id.textView_title_retention3);
        TextView textview17 = (TextView)view1.findViewById(R.id.textView_title_retention4);
        TextView textview18 = (TextView)view1.findViewById(R.id.textView_title_retention5);
        // Root of the page's text views, passed to applyFont once the first fields are set.
        LinearLayout linearlayout5 = (LinearLayout)view1.findViewById(R.id.row_design_pending_offer_details_main);
        // The title shows getCount of the offer, as does the first retention title below.
        textview.setText(((Subscription)offers.get(pos)).getCount().toString());
        // The reward line embeds getMargin between fixed words. The escaped character is the
        // Indian rupee sign, and a null margin makes toString throw.
        textview1.setText((new StringBuilder()).append("Get \u20B9 ").append(((Subscription)offers.get(pos)).getMargin().toString()).append(" rewarded by completing the task mention below").toString());
        // The long description label receives getCost.
        textview8.setText(((Subscription)offers.get(pos)).getCost());
        textview14.setText(((Subscription)offers.get(pos)).getCount());
        // Sets a default first price. It is overwritten from the max-limit list when the limit
        // list has extra entries.
        textview9.setText((new StringBuilder()).append("\u20B9").append(((Subscription)offers.get(pos)).getMargin()).toString());
        // Sets the font on every text view under the main row, at any depth.
        applyFont(linearlayout5);
        // Calls toString on getStatus, so a null status throws here.
        textview7.setText(((Subscription)offers.get(pos)).getStatus().toString());
        // Day rows are only filled when the limit list is non-empty. Otherwise all five day rows
        // keep their visibility from the layout.
        if (!((Subscription)offers.get(pos)).getLimit().equals(""))
        {
            // Both lists are comma separated, and entry 0 of each is skipped. For example, a limit
            // of "x,3,7" with a max limit of "y,10,20" fills two rows: days "3" and "7", prices
            // "10" and "20". The max-limit list needs at least as many entries as the limit list,
            // or the array index throws.
            String as[] = ((Subscription)offers.get(pos)).getMaxLimit().split(",");
            // The body does not depend on j5, so each pass writes the same values. A max limit
            // with only one entry skips the body, and no day rows are filled.
            for (int j5 = 1; j5 < as.length; j5++)
            {
                // Re-split on every pass of the loop above, giving the same array each time. For
                // example, a limit of "x,3,7" splits into three entries and takes the two-row
                // branch below.
                String as1[] = ((Subscription)offers.get(pos)).getLimit().split(",");
                // The number of rows shown is the limit entry count minus one. Counts outside 2 to
                // 6 fill no rows.
                if (as1.length == 2)
                {
                    // The empty-string prefix turns each entry into a String before setText. Row 1
                    // always takes entry 1 of each list.
                    textview2.setText((new StringBuilder()).append("").append(as1[1]).toString());
                    // Replaces the margin default set before the loop with the first max-limit
                    // entry.
                    textview9.setText((new StringBuilder()).append("").append(as[1]).toString());
                    // 0 is View.VISIBLE.
                    linearlayout.setVisibility(0);
                    // An empty end date means start-date matching applies and highlights in white.
                    // Otherwise each row whose day equals an end date turns grey.
                    if (((Subscription)offers.get(pos)).getEndDate().equalsIgnoreCase(""))
                    {
                        // The start date may be a single value or a comma list. Here it is
                        // compared as text against the first day label.
                        if (((Subscription)offers.get(pos)).getStartDate().contains(","))
                        {
                            // Start dates are compared as exact text, unlike end dates. So "07"
                            // does not match a day of "7", and "3, 7" splits into "3" and " 7",
                            // where the second entry never matches because of its leading space.
                            String as2[] = ((Subscription)offers.get(pos)).getStartDate().split(",");
                            // Every entry is checked, so several entries may match. A repeat match
                            // just sets the same white again.
                            for (int k5 = 0; k5 < as2.length; k5++)
                            {
                                if (textview2.getText().toString().equals(as2[k5]))
                                {
                                    linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                            }

                        } else
                        if (textview2.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                        {
                            // A start date with no comma is compared whole, so it can only match a
                            // day label equal to the entire string.
                            linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    } else
                    if (!((Subscription)offers.get(pos)).getEndDate().equalsIgnoreCase(""))
                    {
                        if (((Subscription)offers.get(pos)).getEndDate().contains(","))
                        {
                            // End-date entries are parsed one by one inside the loop, so a
                            // non-numeric entry throws even if an earlier entry already matched.
                            String as3[] = ((Subscription)offers.get(pos)).getEndDate().split(",");
                            for (int l5 = 0; l5 < as3.length; l5++)
                            {
                                // End dates are compared as integers, so "07" matches "7". Both
                                // the label and every end-date entry must parse as int, or
                                // NumberFormatException is thrown.
                                if (Integer.parseInt(textview2.getText().toString()) == Integer.parseInt(as3[l5].toString()))
                                {
                                    // A row matched by an end date turns mid grey, and nothing
                                    // later in this method changes it back.
                                    linearlayout.setBackgroundColor(Color.parseColor("#888888"));
                                }
                            }

                        } else
                        if (Integer.parseInt(textview2.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                        {
                            // Worked case: an end date of "07" with a day label of "7" parses to 7
                            // on both sides and greys the row, while an end date of "7a" throws
                            // instead.
                            linearlayout.setBackgroundColor(Color.parseColor("#888888"));
                        }
                    }
                } else
                if (as1.length == 3)
                {
                    // Three limit entries give two rows, taken from entries 1 and 2 of both lists.
                    // The max-limit list must then have at least three entries.
                    textview2.setText((new StringBuilder()).append("").append(as1[1]).toString());
                    textview9.setText((new StringBuilder()).append("").append(as[1]).toString());
                    textview3.setText((new StringBuilder()).append("").append(as1[2]).toString());
                    textview10.setText((new StringBuilder()).append("").append(as[2]).toString());
                    // Rows 1 and 2 are shown. Rows 3 to 5 keep the layout's visibility.
                    linearlayout.setVisibility(0);
                    linearlayout1.setVisibility(0);
                    if (((Subscription)offers.get(pos)).getEndDate().equalsIgnoreCase(""))
                    {
                        if (((Subscription)offers.get(pos)).getStartDate().contains(","))
                        {
                            String as4[] = ((Subscription)offers.get(pos)).getStartDate().split(",");
                            // Each start-date entry is tested against both labels, so one entry
                            // can whiten both rows when both days equal it.
                            for (int i5 = 0; i5 < as4.length; i5++)
                            {
                                if (textview2.getText().toString().equals(as4[i5]))
                                {
                                    linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                                if (textview3.getText().toString().equals(as4[i5]))
                                {
                                    linearlayout1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                            }

                        } else
                        {
                            // The single start date is compared with each shown row in turn, so
                            // both rows whiten when they share that day.
                            if (textview2.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                            if (textview3.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else
                    if (!((Subscription)offers.get(pos)).getEndDate().equalsIgnoreCase(""))
                    {
                        if (((Subscription)offers.get(pos)).getEndDate().contains(","))
                        {
                            String as5[] = ((Subscription)offers.get(pos)).getEndDate().split(",");
                            for (int j4 = 0; j4 < as5.length; j4++)
                            {
                                // Both labels are parsed on every pass, so row 2's label must be
                                // numeric too, even after row 1 has matched.
                                if (Integer.parseInt(textview2.getText().toString()) == Integer.parseInt(as5[j4].toString()))
                                {
                                    linearlayout.setBackgroundColor(Color.parseColor("#888888"));
                                }
                                if (Integer.parseInt(textview3.getText().toString()) == Integer.parseInt(as5[j4].toString()))
                                {
                                    linearlayout1.setBackgroundColor(Color.parseColor("#888888"));
                                }
                            }

                        } else
                        {
                            // A single end date is parsed again for each row here, and every row
                            // whose number equals it turns grey, not only the first.
                            if (Integer.parseInt(textview2.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout.setBackgroundColor(Color.parseColor("#888888"));
                            }
                            if (Integer.parseInt(textview3.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout1.setBackgroundColor(Color.parseColor("#888888"));
                            }
                        }
                    }
                } else
                if (as1.length == 4)
                {
                    // Four limit entries give three rows, read from entries 1 to 3. The max-limit
                    // list needs at least four entries.
                    textview2.setText((new StringBuilder()).append("").append(as1[1]).toString());
                    textview9.setText((new StringBuilder()).append("").append(as[1]).toString());
                    textview3.setText((new StringBuilder()).append("").append(as1[2]).toString());
                    textview10.setText((new StringBuilder()).append("").append(as[2]).toString());
                    textview4.setText((new StringBuilder()).append("").append(as1[3]).toString());
                    textview11.setText((new StringBuilder()).append("").append(as[3]).toString());
                    linearlayout.setVisibility(0);
                    linearlayout1.setVisibility(0);
                    // Row 3 is made visible as well. Rows 4 and 5 keep their layout visibility.
                    linearlayout2.setVisibility(0);
                    if (((Subscription)offers.get(pos)).getEndDate().equalsIgnoreCase(""))
                    {
                        if (((Subscription)offers.get(pos)).getStartDate().contains(","))
                        {
                            String as6[] = ((Subscription)offers.get(pos)).getStartDate().split(",");
                            // Three labels are checked for each start-date entry, using the same
                            // exact-text test as the smaller branches.
                            for (int h4 = 0; h4 < as6.length; h4++)
                            {
                                if (textview2.getText().toString().equals(as6[h4]))
                                {
                                    linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                                if (textview3.getText().toString().equals(as6[h4]))
                                {
                                    linearlayout1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                                if (textview4.getText().toString().equals(as6[h4]))
                                {
                                    linearlayout2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                            }

                        } else
                        {
                            if (textview2.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                            if (textview3.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                            if (textview4.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else
                    if (!((Subscription)offers.get(pos)).getEndDate().equalsIgnoreCase(""))
                    {
                        if (((Subscription)offers.get(pos)).getEndDate().contains(","))
                        {
                            String as7[] = ((Subscription)offers.get(pos)).getEndDate().split(",");
                            // With three rows shown, every end-date entry is tested against all
                            // three labels. For example, end dates "3,9" with days 3, 5 and 9 grey
                            // rows 1 and 3.
                            for (int g4 = 0; g4 < as7.length; g4++)
                            {
                                if (Integer.parseInt(textview2.getText().toString()) == Integer.parseInt(as7[g4].toString()))
                                {
                                    linearlayout.setBackgroundColor(Color.parseColor("#888888"));
                                }
                                if (Integer.parseInt(textview3.getText().toString()) == Integer.parseInt(as7[g4].toString()))
                                {
                                    linearlayout1.setBackgroundColor(Color.parseColor("#888888"));
                                }
                                if (Integer.parseInt(textview4.getText().toString()) == Integer.parseInt(as7[g4].toString()))
                                {
                                    linearlayout2.setBackgroundColor(Color.parseColor("#888888"));
                                }
                            }

                        } else
                        {
                            // With a single end date, the three labels are tested independently,
                            // so any subset of the rows can go grey.
                            if (Integer.parseInt(textview2.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout.setBackgroundColor(Color.parseColor("#888888"));
                            }
                            if (Integer.parseInt(textview3.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout1.setBackgroundColor(Color.parseColor("#888888"));
                            }
                            if (Integer.parseInt(textview4.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout2.setBackgroundColor(Color.parseColor("#888888"));
                            }
                        }
                    }
                } else
                if (as1.length == 5)
                {
                    // Five limit entries give four rows. The max-limit list must have at least
                    // five entries, or reading as[4] throws.
                    textview2.setText((new StringBuilder()).append("").append(as1[1]).toString());
                    textview9.setText((new StringBuilder()).append("").append(as[1]).toString());
                    textview3.setText((new StringBuilder()).append("").append(as1[2]).toString());
                    textview10.setText((new StringBuilder()).append("").append(as[2]).toString());
                    textview4.setText((new StringBuilder()).append("").append(as1[3]).toString());
                    textview11.setText((new StringBuilder()).append("").append(as[3]).toString());
                    textview5.setText((new StringBuilder()).append("").append(as1[4]).toString());
                    textview12.setText((new StringBuilder()).append("").append(as[4]).toString());
                    linearlayout.setVisibility(0);
                    linearlayout1.setVisibility(0);
                    linearlayout2.setVisibility(0);
                    // Row 4 is shown here. Only row 5 keeps its layout visibility in this branch.
                    linearlayout3.setVisibility(0);
                    if (((Subscription)offers.get(pos)).getEndDate().equalsIgnoreCase(""))
                    {
                        if (((Subscription)offers.get(pos)).getStartDate().contains(","))
                        {
                            String as8[] = ((Subscription)offers.get(pos)).getStartDate().split(",");
                            // Start-date matches only ever set white. A row that matches no entry
                            // keeps its layout background.
                            for (int f4 = 0; f4 < as8.length; f4++)
                            {
                                if (textview2.getText().toString().equals(as8[f4]))
                                {
                                    linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                                if (textview3.getText().toString().equals(as8[f4]))
                                {
                                    linearlayout1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                                if (textview4.getText().toString().equals(as8[f4]))
                                {
                                    linearlayout2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                                if (textview5.getText().toString().equals(as8[f4]))
                                {
                                    linearlayout3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                            }

                        } else
                        {
                            if (textview2.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                            if (textview3.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                            if (textview4.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                            if (textview5.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else
                    if (!((Subscription)offers.get(pos)).getEndDate().equalsIgnoreCase(""))
                    {
                        if (((Subscription)offers.get(pos)).getEndDate().contains(","))
                        {
                            String as9[] = ((Subscription)offers.get(pos)).getEndDate().split(",");
                            // Grey is never cleared once set, so a row matched by any entry stays
                            // grey for the rest of the loop.
                            for (int e4 = 0; e4 < as9.length; e4++)
                            {
                                if (Integer.parseInt(textview2.getText().toString()) == Integer.parseInt(as9[e4].toString()))
                                {
                                    linearlayout.setBackgroundColor(Color.parseColor("#888888"));
                                }
                                if (Integer.parseInt(textview3.getText().toString()) == Integer.parseInt(as9[e4].toString()))
                                {
                                    linearlayout1.setBackgroundColor(Color.parseColor("#888888"));
                                }
                                if (Integer.parseInt(textview4.getText().toString()) == Integer.parseInt(as9[e4].toString()))
                                {
                                    linearlayout2.setBackgroundColor(Color.parseColor("#888888"));
                                }
                                if (Integer.parseInt(textview5.getText().toString()) == Integer.parseInt(as9[e4].toString()))
                                {
                                    linearlayout3.setBackgroundColor(Color.parseColor("#888888"));
                                }
                            }

                        } else
                        {
                            if (Integer.parseInt(textview2.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout.setBackgroundColor(Color.parseColor("#888888"));
                            }
                            if (Integer.parseInt(textview3.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout1.setBackgroundColor(Color.parseColor("#888888"));
                            }
                            if (Integer.parseInt(textview4.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout2.setBackgroundColor(Color.parseColor("#888888"));
                            }
                            if (Integer.parseInt(textview5.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout3.setBackgroundColor(Color.parseColor("#888888"));
                            }
                        }
                    }
                } else
                if (as1.length == 6)
                {
                    // Six limit entries, the largest count handled, give all five rows. The
                    // max-limit list needs at least six entries.
                    textview2.setText((new StringBuilder()).append("").append(as1[1]).toString());
                    textview9.setText((new StringBuilder()).append("").append(as[1]).toString());
                    textview3.setText((new StringBuilder()).append("").append(as1[2]).toString());
                    textview10.setText((new StringBuilder()).append("").append(as[2]).toString());
                    textview4.setText((new StringBuilder()).append("").append(as1[3]).toString());
                    textview11.setText((new StringBuilder()).append("").append(as[3]).toString());
                    textview5.setText((new StringBuilder()).append("").append(as1[4]).toString());
                    textview12.setText((new StringBuilder()).append("").append(as[4]).toString());
                    textview6.setText((new StringBuilder()).append("").append(as1[5]).toString());
                    textview13.setText((new StringBuilder()).append("").append(as[5]).toString());
                    linearlayout.setVisibility(0);
                    linearlayout1.setVisibility(0);
                    linearlayout2.setVisibility(0);
                    linearlayout3.setVisibility(0);
                    // With this line, all five rows are visible in this branch.
                    linearlayout4.setVisibility(0);
                    if (((Subscription)offers.get(pos)).getEndDate().equalsIgnoreCase(""))
                    {
                        if (((Subscription)offers.get(pos)).getStartDate().contains(","))
                        {
                            String as10[] = ((Subscription)offers.get(pos)).getStartDate().split(",");
                            // The loop covers all five labels for each entry. A start-date entry
                            // such as "12" whitens every row whose label is exactly "12".
                            for (int d4 = 0; d4 < as10.length; d4++)
                            {
                                if (textview2.getText().toString().equals(as10[d4]))
                                {
                                    linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                                if (textview3.getText().toString().equals(as10[d4]))
                                {
                                    linearlayout1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                                if (textview4.getText().toString().equals(as10[d4]))
                                {
                                    linearlayout2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                                if (textview5.getText().toString().equals(as10[d4]))
                                {
                                    linearlayout3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                                if (textview6.getText().toString().equals(as10[d4]))
                                {
                                    linearlayout4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                            }

                        } else
                        {
                            if (textview2.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                            if (textview3.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                            if (textview4.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                            if (textview5.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                            if (textview6.getText().equals(((Subscription)offers.get(pos)).getStartDate().toString()))
                            {
                                linearlayout4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    } else
                    if (!((Subscription)offers.get(pos)).getEndDate().equalsIgnoreCase(""))
                    {
                        if (((Subscription)offers.get(pos)).getEndDate().contains(","))
                        {
                            String as11[] = ((Subscription)offers.get(pos)).getEndDate().split(",");
                            // Each of the five labels is parsed again for every end-date entry, so
                            // a limit entry such as "5a" in any row makes this throw
                            // NumberFormatException.
                            for (int c4 = 0; c4 < as11.length; c4++)
                            {
                                if (Integer.parseInt(textview2.getText().toString()) == Integer.parseInt(as11[c4].toString()))
                                {
                                    linearlayout.setBackgroundColor(Color.parseColor("#888888"));
                                }
                                if (Integer.parseInt(textview3.getText().toString()) == Integer.parseInt(as11[c4].toString()))
                                {
                                    linearlayout1.setBackgroundColor(Color.parseColor("#888888"));
                                }
                                if (Integer.parseInt(textview4.getText().toString()) == Integer.parseInt(as11[c4].toString()))
                                {
                                    linearlayout2.setBackgroundColor(Color.parseColor("#888888"));
                                }
                                if (Integer.parseInt(textview5.getText().toString()) == Integer.parseInt(as11[c4].toString()))
                                {
                                    linearlayout3.setBackgroundColor(Color.parseColor("#888888"));
                                }
                                if (Integer.parseInt(textview6.getText().toString()) == Integer.parseInt(as11[c4].toString()))
                                {
                                    linearlayout4.setBackgroundColor(Color.parseColor("#888888"));
                                }
                            }

                        } else
                        {
                            // A single end date is compared with all five rows, and every row with
                            // an equal number goes grey.
                            if (Integer.parseInt(textview2.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout.setBackgroundColor(Color.parseColor("#888888"));
                            }
                            if (Integer.parseInt(textview3.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout1.setBackgroundColor(Color.parseColor("#888888"));
                            }
                            if (Integer.parseInt(textview4.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout2.setBackgroundColor(Color.parseColor("#888888"));
                            }
                            if (Integer.parseInt(textview5.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout3.setBackgroundColor(Color.parseColor("#888888"));
                            }
                            if (Integer.parseInt(textview6.getText().toString()) == Integer.parseInt(((Subscription)offers.get(pos)).getEndDate().toString()))
                            {
                                linearlayout4.setBackgroundColor(Color.parseColor("#888888"));
                            }
                        }
                    }
                }
            }

        }
        // recycle returns the same AQuery object as viewWrapper, now rooted at this page. The id
        // calls below therefore find views inside view1 even before it is added to the pager.
        imageLoader = viewWrapper.recycle(view1);
        // The listener gets the adapter and this page's position. That is why pos is final.
        layout.setOnClickListener(new InstalledAppClickListener(this, pos));
        // Both placeholders are read through the loader's cache for the drawable ids. Each banner
        // and icon load below receives them as the bitmap shown first.
        Bitmap bannerDefault = imageLoader.getCachedImage(R.drawable.image_ph);
        Bitmap placeHolderLogo = imageLoader.getCachedImage(R.drawable.app_logo_default);
        // Display density multiplier, for example 1.5 on hdpi and 2.0 on xhdpi screens.
        double density = activity.getResources().getDisplayMetrics().density;
        // A screenWidth of 6 or more uses a fixed 600 px banner and 400 px icon, whatever the
        // density.
        if (screenWidth >= 6D)
        {
            // getPoints holds the banner image address. This fixed path, compared ignoring case,
            // takes a separate branch from real addresses, and the banner's layout size is left as
            // inflated.
            if (((Subscription)offers.get(pos)).getPoints().equalsIgnoreCase("http://api.rewards.example/appadmin/assets/banner/."))
            {
                // Hiding the banner with GONE removes its space from the layout. The icon load
                // after this branch still runs.
                imageLoader.id(R.id.imageView1).visibility(View.GONE);
            } else
            {
                // -1 is MATCH_PARENT. The height is raw pixels, not dp, which is why each density
                // tier below sets its own value.
                imageview1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 600));
                // In these image calls, the two true flags turn on memory and file caching, the
                // next number is the target width passed to the loader, and the drawable id is the
                // fallback.
                imageLoader.id(R.id.imageView1).image(((Subscription)offers.get(pos)).getPoints(), true, true, 600, R.drawable.image_ph, bannerDefault, -2, 0.0F);
            }
            // The icon loads from the address in getUnit whether or not the banner was hidden.
            imageLoader.id(R.id.imageView_icon).image(((Subscription)offers.get(pos)).getUnit(), true, true, 400, R.drawable.app_logo_default, placeHolderLogo, -2, 0.0F);
        } else
        {
            // Density tiers set the banner height and icon size in pixels. Density 4 and above
            // uses 680 and 400, 3 to 4 uses 560 and 340, 2 to 3 uses 440 and 300, 1.5 to 2
            // uses 270 and 200, and 1 to 1.5 uses 210 and 200. A density below 1.0 matches no
            // tier, so no banner or icon load is issued.
            if (density >= 4D)
            {
                // Each tier repeats the fixed-path check from the screenWidth branch, so a page at
                // any density can have its banner hidden.
                if (((Subscription)offers.get(pos)).getPoints().equalsIgnoreCase("http://api.rewards.example/appadmin/assets/banner/."))
                {
                    imageLoader.id(R.id.imageView1).visibility(View.GONE);
                } else
                {
                    // Density 4.0 and above gets the tallest banner, 680 pixels high.
                    imageview1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 680));
                    imageLoader.id(R.id.imageView1).image(((Subscription)offers.get(pos)).getPoints(), true, true, 680, R.drawable.image_ph, bannerDefault, -2, 0.0F);
                }
                imageLoader.id(R.id.imageView_icon).image(((Subscription)offers.get(pos)).getUnit(), true, true, 400, R.drawable.app_logo_default, placeHolderLogo, -2, 0.0F);
            }
            // The ranges are half-open, so exactly 3.0 lands in this tier and not the one below.
            // They do not overlap, so at most one tier runs.
            if (density >= 3D && density < 4D)
            {
                if (((Subscription)offers.get(pos)).getPoints().equalsIgnoreCase("http://api.rewards.example/appadmin/assets/banner/."))
                {
                    imageLoader.id(R.id.imageView1).visibility(View.GONE);
                } else
                {
                    // Density 3 to 4 gets a 560-pixel banner, 120 pixels shorter than the top
                    // tier.
                    imageview1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 560));
                    imageLoader.id(R.id.imageView1).image(((Subscription)offers.get(pos)).getPoints(), true, true, 560, R.drawable.image_ph, bannerDefault, -2, 0.0F);
                }
                // The icon target here is 340, against 400 in the tier above.
                imageLoader.id(R.id.imageView_icon).image(((Subscription)offers.get(pos)).getUnit(), true, true, 340, R.drawable.app_logo_default, placeHolderLogo, -2, 0.0F);
            }
            // For example, density 2.5 lands here and gets a 440-pixel banner with a 300 icon
            // target.
            if (density >= 2D && density < 3D)
            {
                if (((Subscription)offers.get(pos)).getPoints().equalsIgnoreCase("http://api.rewards.example/appadmin/assets/banner/."))
                {
                    imageLoader.id(R.id.imageView1).visibility(View.GONE);
                } else
                {
                    imageview1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 440));
                    imageLoader.id(R.id.imageView1).image(((Subscription)offers.get(pos)).getPoints(), true, true, 440, R.drawable.image_ph, bannerDefault, -2, 0.0F);
                }
                imageLoader.id(R.id.imageView_icon).image(((Subscription)offers.get(pos)).getUnit(), true, true, 300, R.drawable.app_logo_default, placeHolderLogo, -2, 0.0F);
            }
            // For example, densities 1.5 and 1.75 both land here and get a 270-pixel banner with a
            // 200 icon target.
            if (density >= 1.5D && density < 2D)
            {
                if (((Subscription)offers.get(pos)).getPoints().equalsIgnoreCase("http://api.rewards.example/appadmin/assets/banner/."))
                {
                    imageLoader.id(R.id.imageView1).visibility(View.GONE);
                } else
                {
                    imageview1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 270));
                    imageLoader.id(R.id.imageView1).image(((Subscription)offers.get(pos)).getPoints(), true, true, 270, R.drawable.image_ph, bannerDefault, -2, 0.0F);
                }
                imageLoader.id(R.id.imageView_icon).image(((Subscription)offers.get(pos)).getUnit(), true, true, 200, R.drawable.app_logo_default, placeHolderLogo, -2, 0.0F);
            }
            // Exactly 1.0 lands in this tier. It keeps the 200 icon target of the tier above but
            // uses a shorter 210-pixel banner.
            if (density >= 1.0D && density < 1.5D)
            {
                if (((Subscription)offers.get(pos)).getPoints().equalsIgnoreCase("http://api.rewards.example/appadmin/assets/banner/."))
                {
                    imageLoader.id(R.id.imageView1).visibility(View.GONE);
                } else
                {
                    imageview1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 210));
                    imageLoader.id(R.id.imageView1).image(((Subscription)offers.get(pos)).getPoints(), true, true, 210, R.drawable.image_ph, bannerDefault, -2, 0.0F);
                }
                imageLoader.id(R.id.imageView_icon).image(((Subscription)offers.get(pos)).getUnit(), true, true, 200, R.drawable.app_logo_default, placeHolderLogo, -2, 0.0F);
            }
        }
        ((ViewPager)view).addView(view1, 0);
        // Returns the page view as the key, matching isViewFromObject.
        return view1;
    }

    /**
     * A page matches its key only when both are the same view object, because instantiateItem
     * returns the view itself.
     */
    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        // Compares references only, so two different view objects never match, even if their
        // content is identical.
        boolean flag;
        if (view == (View)obj)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * No pager state is saved. Pages are rebuilt from the shared offer list when the pager is
     * recreated.
     */
    @Override
    public Parcelable saveState()
    {
        return null;
    }

    /**
     * Like the empty finishUpdate, nothing is prepared before the pager changes its pages.
     */
    @Override
    public void startUpdate(View view)
    {
    }

    /**
     * Nothing is restored, matching the null returned by saveState.
     */
    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    /**
     * Walks the whole tree under viewgroup and sets the font on every text-like child. Nested
     * groups are handled by recursion.
     */
    protected void applyFont(ViewGroup viewgroup)
    {
        // Loaded on every call, including each recursive one. The asset file must exist under this
        // exact name, or createFromAsset throws a RuntimeException.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "Myriad Pro Regular.ttf");
        // getChildCount is read on each pass. Each child is either styled or, if it is a group,
        // descended into.
        for (int i8 = 0; i8 < viewgroup.getChildCount(); i8++)
        {
            View view = viewgroup.getChildAt(i8);
            // A child that is neither text-like nor a group, such as an ImageView, is left
            // untouched.
            if (view instanceof TextView)
            {
                ((TextView)view).setTypeface(typeface);
            } else
            if (view instanceof Button)
            {
                ((Button)view).setTypeface(typeface);
            } else
            if (view instanceof EditText)
            {
                ((EditText)view).setTypeface(typeface);
            } else
            if (view instanceof ViewGroup)
            {
                // Recursion reaches text views at any nesting depth. The depth is bounded only by
                // the layout.
                applyFont((ViewGroup)view);
            }
        }

    }
}
