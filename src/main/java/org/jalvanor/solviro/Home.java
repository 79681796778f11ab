/*
 * Drives the app's main screen: a navigation drawer, a header with the user's details and balance,
 * a row of mode buttons, and one ViewPager whose adapter is replaced when the mode changes.
 * onCreate loads shared preferences, finds the views, builds the menu list and calls
 * showHomeItems, which calls setupPager to install the five-page main adapter. onClick sets
 * exactly one of the recharge, coupon, support or redeem flags and, for every mode except coupon,
 * calls setupPager again to install that mode's adapter. onBackPressed clears all four flags and
 * returns to the main adapter on its second page. Several fields are static so other classes can
 * reach this activity and its views, and they are only valid after onCreate has run. The class
 * also shows share, rating, report and recharge dialogs, sends a rating to a web endpoint through
 * Volley, and opens a URL carried in a new intent.
 */
package org.jalvanor.solviro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.solviro.screens.TotalBalanceFetcher;
import com.solviro.database.DatabaseManager;
import com.solviro.offers.ProfileFragment;
import com.solviro.offers.PostMode;
import com.solviro.offers.ProfileHostListener;
import com.solviro.ui.adapter.EmptyPagerAdapter;
import com.solviro.ui.adapter.LeftPanelAdapter;
import com.solviro.ui.adapter.OfferAdapter;
import com.solviro.ui.adapter.ProfilePagerAdapter;
import com.solviro.ui.adapter.RechargePagerAdapter;
import com.solviro.ui.adapter.SupportPagerAdapter;
import com.solviro.util.AppHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the mode buttons and the balance area, and registers as the
 * Google API client's callbacks and the drawer fragment's listener; the Google connection
 * callbacks have empty bodies, so connection events cause no action here.
 */
public class Home extends FragmentActivity implements View.OnClickListener,
        ProfileHostListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DrawerCallbacks {
    private TextView tabTitleView;
    /**
     * Share message that includes a store link; it is assigned in onCreate and read by shareApp.
     */
    static String shareText;
    /**
     * Static, yet assigned through this in findViews, so it always points at the button of the
     * most recently created Home.
     */
    static Button couponCashButton;
    /**
     * Assigned in onCreate; shareApp, setupPager and onCreate itself reach the activity and its
     * resources through this field.
     */
    public static Home instance;
    Context appContext;
    TextView headerTitle;
    /**
     * Static, so the balance fetcher and other classes can update it; onCreate first fills it with
     * the cached "Tbalance" preference.
     */
    public static TextView totalBalanceText;
    LinearLayout totalBalanceLayout;
    LinearLayout homeMainLayout, profileViewLayout, linearMainLayout;
    LinearLayout rootLayout;
    /**
     * These four preference handles are assigned in onCreate; loadProfileImage and
     * checkVersionNotice read them, so neither may run before onCreate.
     */
    public static SharedPreferences emailPrefs;
    public static SharedPreferences versionPrefs;
    public static SharedPreferences countryPrefs;
    public static SharedPreferences showcaseHelpPrefs;
    String offerId;
    private RequestQueue requestQueue;
    boolean dialogShown = false;
    /**
     * Created while the activity is constructed, so its delayed posts run on that thread; it is
     * used only to clear the exit flag after the back-press window ends.
     */
    private Handler handler = new Handler();
    // Clears the "press again to exit" state after the delay
    private final Runnable exitResetTask = new ExitResetTask(this);
    Dialog ratingDialog;
    Dialog reportDialog;
    /**
     * Working copy of the stored remind counter, incremented in initRatingPrompt before it is
     * written back.
     */
    private int ratingPromptCount = 0;
    public static int tabIndex = 0;
    public static int pendingIndex = -1;
    /**
     * Page that the main adapter opens on; onCreate sets it to 5 when AppHelper.isAppReady is true
     * and to 1 otherwise.
     */
    public static int startPage;
    ProgressBar pushProgressBar;
    /**
     * Created in onCreate and again in initRatingPrompt; it holds the remind flag and the remind
     * counter for the rating prompt.
     */
    AppPrefs ratingCounter;
    String pendingText;
    public DatabaseManager sessionManager;
    private EmptyPagerAdapter redeemAdapter;
    private SupportPagerAdapter supportAdapter;
    private ProfilePagerAdapter mainAdapter;
    private String[] pageTitles;
    ProgressBar balanceProgressBar;
    private RechargePagerAdapter rechargeAdapter;
    /**
     * onClick and onBackPressed set or clear the four mode flags together, so at most one of them
     * is true at a time; setupPager tests recharge first, then support, then redeem.
     */
    private int pageIndex = 0;
    private boolean redeemMode = false;
    boolean rechargeMode = false;
    boolean couponMode = false;
    boolean supportMode = false;
    boolean tabSelected = false;
    public static ImageView profileImage;
    static GoogleApiClient googleApiClient;
    /**
     * Set by the first back press at the root screen; exitResetTask clears it three seconds later.
     */
    boolean exitPending;
    private PostMode drawerState = PostMode.NONE;
    FragmentManager fragmentManager;
    String[] menuTitles;
    private ListView menuListView;
    public static Bundle savedState;
    private Toolbar toolbar;
    private FragmentDrawer drawerFragment;
    android.support.v4.view.PagerTabStrip tabStrip;
    private TextView usernameText, emailText, phoneText;
    ViewPager viewPager;
    private LinearLayout rechargeLayout, supportLayout;
    Button rechargeButton, supportButton;
    private Button redeemButton;
    LinearLayout homeItemsLayout, redeemIndiaLayout, redeemLayout, redeemUsLayout;
    LeftPanelAdapter menuAdapter;

    /**
     * Inflates the share popup with four share options. Each option's listener receives the dialog
     * so it can dismiss it after acting. The transparent window background lets the popup layout's
     * own shape show instead of the default dialog frame. The method is static and takes the
     * calling Activity, so it works from any screen.
     */
    public static void showSharePopup(final Activity act) {

        LayoutInflater layoutInflater = act.getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.share_app_popup, null);

        LinearLayout sms = (LinearLayout) popupView
                .findViewById(R.id.share_via_sms);
        LinearLayout email = (LinearLayout) popupView
                .findViewById(R.id.share_via_email);
        LinearLayout whatsApp = (LinearLayout) popupView
                .findViewById(R.id.share_via_whatsapp);
        LinearLayout otherApps = (LinearLayout) popupView
                .findViewById(R.id.share_via_otherapps);

        final Dialog dialog = new Dialog(act, R.style.hidetitle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(popupView);

        sms.setOnClickListener(new ShareSmsListener(dialog));


        email.setOnClickListener(new ShareEmailListener(dialog));


        whatsApp.setOnClickListener(new ShareWhatsappListener(dialog));


        otherApps.setOnClickListener(new ShareOtherAppsListener(dialog));


        dialog.setOnDismissListener(new ShareDismissListener());

        dialog.show();

    }

    final boolean isValidEmail(final String target) {
        final String patternEmail = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        // The pattern is compiled again on every call.
        final Pattern pattern = Pattern.compile(patternEmail);
        final Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    /**
     * Sends the share message through a chooser. It relies on the static instance and shareText,
     * both set in onCreate, so it must not be called before a Home has been created.
     */
    public static void shareApp() {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        final int start = sb.length();
        sb.append(shareText);
        final int end = sb.length();
        sb.setSpan(new URLSpan(shareText), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        // The mail MIME type limits the chooser to apps that handle email; the recipient list
        // holds a single empty address, so the user fills in the recipient.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        intent.putExtra(Intent.EXTRA_SUBJECT, "SolviRo");
        // The body is the share text run through Html.fromHtml, so any HTML markup is turned into
        // styled text before it is sent.
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareText));
        instance.startActivity(Intent.createChooser(intent, "Select application"));
    }

    /**
     * Shows the home items and builds the pager for the current mode. At the call in onCreate all
     * mode flags are still false, so the main five-page adapter is installed. The version check
     * runs afterwards and needs versionPrefs, which onCreate assigns first.
     */
    private void showHomeItems() {
        homeItemsLayout.setVisibility(View.VISIBLE);
        this.setupPager();
        this.checkVersionNotice();
    }

    /**
     * Wires drawer menu item clicks and the profile header click. It needs menuListView and
     * profileViewLayout, so onCreate calls it only after findViews and after building the menu
     * list.
     */
    private void bindListeners() {
        menuListView.setOnItemClickListener(new MenuItemClickListener(this));
        profileViewLayout.setOnClickListener(new ProfileClickListener(this));
    }

    /**
     * Looks up every view field from the content view. It must run after setContentView and before
     * any code that touches these fields. It also refreshes the static couponCashButton,
     * profileImage and totalBalanceText.
     */
    private void findViews() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.tabStrip = (android.support.v4.view.PagerTabStrip) findViewById(R.id.tabstrip);
        homeItemsLayout = (LinearLayout) findViewById(R.id.linearlayout_home_items);
        this.supportLayout = (LinearLayout) findViewById(R.id.linearlativeLayout_support);
        this.rechargeLayout = (LinearLayout) findViewById(R.id.linearlativeLayout_recharge);
        this.rechargeButton = (Button) findViewById(R.id.button_recharge);
        this.supportButton = (Button) findViewById(R.id.button_support);
        this.couponCashButton = (Button) findViewById(R.id.button_couponcash);
        this.redeemButton = (Button) findViewById(R.id.button_redeem);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        profileImage = (ImageView) findViewById(R.id.imageviewprofilepic_topleft);
        this.headerTitle = (TextView) findViewById(R.id.imageView_header_title);
        this.usernameText = (TextView) findViewById(R.id.textview_username);
        this.emailText = (TextView) findViewById(R.id.user_email);
        this.phoneText = (TextView) findViewById(R.id.user_phone_no);
        totalBalanceText = (TextView) findViewById(R.id.textView_total_balance);
        pushProgressBar = (ProgressBar) findViewById(R.id.progressbar_for_pushnotification);
        this.balanceProgressBar = (ProgressBar) findViewById(R.id.progressBar_total_balancve);
        this.totalBalanceLayout = (LinearLayout) findViewById(R.id.linearLayout_totalbalence);
        this.redeemIndiaLayout = (LinearLayout) findViewById(R.id.relativeLayout_redeem_india);
        this.redeemUsLayout = (LinearLayout) findViewById(R.id.relativeLayout_redeem_us);
        this.redeemLayout = (LinearLayout) findViewById(R.id.linearlativeLayout_redeem);
        homeMainLayout = (LinearLayout) findViewById(R.id.home_main);
        profileViewLayout = (LinearLayout) findViewById(R.id.profile_view);
        linearMainLayout = (LinearLayout) findViewById(R.id.linear_main);
    }

    /**
     * When the remind flag is stored as true, the stored counter is increased by one; for example,
     * a stored 2 becomes 3 and is written back. The rating dialog is shown whether or not the flag
     * is set.
     */
    final void initRatingPrompt() {
        ratingCounter = new AppPrefs(Home.this);
        if (ratingCounter.getRemindBoolean()) {
            this.ratingPromptCount = ratingCounter.getRemindCounter();
            this.ratingPromptCount++;
            ratingCounter.setRemindCounter(ratingPromptCount);
        }
        showRatingDialog();
    }

    /**
     * Builds the rating popup. It cannot be cancelled by the back key or by an outside touch, so
     * only its own buttons and close icon dismiss it. Each listener receives this activity, and
     * the submit listener also receives the RatingBar so it can read the chosen value.
     */
    private void showRatingDialog() {
        this.ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.rating_layout);
        ratingDialog.setCancelable(false);
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.show();
        // The window size is set after show(), so the full-width layout applies to the window that
        // is actually on screen.
        Window localWindow = ratingDialog.getWindow();
        localWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        localWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button remindButton = (Button) ratingDialog.findViewById(R.id.btRemind);
        Button neverButton = (Button) ratingDialog.findViewById(R.id.never_bt);
        RatingBar ratingBar = (RatingBar) ratingDialog.findViewById(R.id.start1);
        Button submitButton = (Button) ratingDialog.findViewById(R.id.btnSubmit);
        ImageView closeButton = (ImageView) ratingDialog.findViewById(R.id.img_popup_close);
        RelativeLayout thisDialogLayout = (RelativeLayout) ratingDialog.findViewById(R.id.rating_layout_main);
        // In a RatingBar's progress layer list, layer 2 is the progress layer, so only the filled
        // stars get the colour filter.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.parseColor("#ffae00"), PorterDuff.Mode.SRC_ATOP);
        applyTypeface(thisDialogLayout);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(Home.this));
        submitButton.setOnClickListener(new RatingSubmitListener(Home.this, ratingBar));

        remindButton.setOnClickListener(new RatingRemindListener(Home.this));


        neverButton.setOnClickListener(new RatingNeverListener(Home.this));


        closeButton.setOnClickListener(new RatingCloseListener(Home.this));
    }

    /**
     * Builds the report popup in the same non-cancellable way as the rating dialog. The OK
     * listener receives the three input fields and reads them only when it is clicked.
     */
    final void showReportDialog() {
        this.reportDialog = new Dialog(this);
        reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportDialog.setContentView(R.layout.repots_us);
        reportDialog.setCancelable(false);
        reportDialog.setCanceledOnTouchOutside(false);
        reportDialog.show();
        Window localWindow = reportDialog.getWindow();
        localWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        localWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button okButton = (Button) reportDialog.findViewById(R.id.ok_btn);
        Button cancelButton = (Button) reportDialog.findViewById(R.id.cancel_btn);
        EditText nameEdtText = (EditText) reportDialog.findViewById(R.id.edt_name);
        EditText emailEditText = (EditText) reportDialog.findViewById(R.id.edt_email);
        EditText descEditText = (EditText) reportDialog.findViewById(R.id.edt_description);
        okButton.setOnClickListener(new ReportOkListener(Home.this, nameEdtText, emailEditText, descEditText));


        cancelButton.setOnClickListener(new ReportCancelListener(Home.this));
    }

    /**
     * Keeps the application context in a field and starts AdvertisingIdTask. onCreate calls this
     * before it assigns Home.instance.
     */
    private void loadUserProfile() {
        this.appContext = getApplicationContext();
        new AdvertisingIdTask(this).execute();
    }





    /**
     * Connection-suspended, connected and connection-failed events from the Google API client are
     * all ignored.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    /**
     * Walks the view tree recursively and gives every TextView the Myriad Pro font from assets.
     * Buttons and EditTexts extend TextView, so the first branch already catches them, and only
     * non-text ViewGroups are walked into. The typeface is loaded from assets again at each level
     * of the recursion.
     */
    protected void applyTypeface(ViewGroup root) {
        Typeface font = Typeface.createFromAsset(getAssets(),
                "Myriad Pro Regular.ttf");
        for (int index = 0; index < root.getChildCount(); index++) {
            View child = root.getChildAt(index);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(font);
            } else if (child instanceof Button) {
                ((Button) child).setTypeface(font);
            } else if (child instanceof EditText) {
                ((EditText) child).setTypeface(font);
            } else if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child);
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Shows a popup with the given message. Both the OK button and the close icon get listeners
     * that hold the dialog, so either one can dismiss it.
     */
    public void showRechargePopup(String message) {
        LayoutInflater layoutInflater = getLayoutInflater();
        View rechargePopupView = layoutInflater.inflate(R.layout.popupdialog_recharge_for_mobile_dth, null);
        ImageView imgClose = (ImageView) rechargePopupView.findViewById(R.id.img_popup_close);
        Button btOk = (Button) rechargePopupView.findViewById(R.id.button_ok);
        TextView textView_message = (TextView) rechargePopupView.findViewById(R.id.textview_message);
        final Dialog dialog = new Dialog(this, R.style.hidetitle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(rechargePopupView);
        textView_message.setText(message);
        btOk.setOnClickListener(new RechargeOkListener(Home.this, dialog));

        imgClose.setOnClickListener(new RechargeCloseListener(Home.this, dialog));

        dialog.show();
    }

    // Encodes a value for use as a URL query parameter
    private static String encodeQueryValue(String value) {
        // String.valueOf turns a null argument into the text "null", so a missing field is sent as
        // that word. URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c". Every Java
        // platform must support UTF-8, so in practice the fallback that returns the raw text is
        // never taken.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Sends the user's rating to the rating endpoint as a GET request, with each of the five
     * values encoded. A progress dialog stays up while the request runs, and both the success and
     * error listeners receive it. The request is added to requestQueue, which onCreate creates, so
     * this method must not run before onCreate.
     */
    public void sendRating(String deviceId, String etName, String etEmail, String etDesc, String etRating) {
        final String ratingURL = "https://api.solviro.cc/index.php/rateus/getrate?email=" + encodeQueryValue(etEmail)
                + "&rate_pts=" + encodeQueryValue(etRating) + "&name=" + encodeQueryValue(etName)
                + "&desc=" + encodeQueryValue(etDesc) + "&device_id=" + encodeQueryValue(deviceId);
        System.out.println("final RATE us==" + ratingURL);
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        // The message TextView exists only once the dialog has been shown, which is why it is
        // looked up after show().
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTextSize(10);
        Typeface font = Typeface.createFromAsset(getAssets(), "Myriad Pro Regular.ttf");
        textView.setTypeface(font);
        RateRequest request = new RateRequest(this, Request.Method.GET, ratingURL, null, new RateSuccessListener(this, dialog), new RateErrorListener(this, dialog));

        requestQueue.add(request);
    }

    /**
     * Runs only when a profile URL is stored. For either a Google Plus or a Facebook login status,
     * it copies the drawable currently shown in ProfileFragment's image; any other status leaves
     * the header image unchanged. The Google Plus status is compared after trimming, while the
     * Facebook status is compared as stored.
     */
    public void loadProfileImage() {
        if (emailPrefs.contains("FBid_GooglePlus_url")) {
            String profileURL = emailPrefs.getString("FBid_GooglePlus_url", "");
            if (emailPrefs.getString("login_status", "").toString().trim().equals("GooglePlusLogin")) {
                Drawable drawable = ProfileFragment.profileImage.getDrawable();
                profileImage.setImageDrawable(drawable);
            } else if (emailPrefs.getString("login_status", "").equals("FacebookLogin")) {
                Drawable drawable = ProfileFragment.profileImage.getDrawable();
                profileImage.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Installs the adapter for the current mode, checking recharge, then support, then redeem, and
     * otherwise falling back to the main pages. Recharge shows three pages and leaves the tab
     * strip's visibility as it is. Support and redeem show one page each and hide the strip. Each
     * branch then applies the font again to the TextView children of the tab strip.
     */
    public void setupPager() {
        if (rechargeMode == true) {
            pageTitles = new String[]{instance.getResources().getString(R.string.MOBILE_RECHARGE), instance.getResources().getString(R.string.DTH_CONNECTION_RECHARGE), instance.getResources().getString(R.string.DATACARD_RECHARGE)};
            rechargeAdapter = new RechargePagerAdapter(this.getSupportFragmentManager(), pageTitles, this);
            viewPager.setAdapter(rechargeAdapter);
            viewPager.setCurrentItem(0, false);
            Typeface font = Typeface.createFromAsset(getAssets(), "Myriad Pro Regular.ttf");
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View child = tabStrip.getChildAt(i);
                if (child instanceof TextView) {
                    tabTitleView = (TextView) child;
                    tabTitleView.setTypeface(font);
                }
            }
        } else if (supportMode == true) {
            pageTitles = new String[]{instance.getResources().getString(R.string.MOBILE_RECHARGE)};
            tabStrip.setVisibility(View.GONE);
            supportAdapter = new SupportPagerAdapter(this.getSupportFragmentManager(), pageTitles, this);
            viewPager.setAdapter(supportAdapter);
            viewPager.setCurrentItem(0, false);
            Typeface font = Typeface.createFromAsset(getAssets(), "Myriad Pro Regular.ttf");
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View child = tabStrip.getChildAt(i);
                if (child instanceof TextView) {
                    tabTitleView = (TextView) child;
                    tabTitleView.setTypeface(font);
                }
            }
        } else if (redeemMode == true) {
            pageTitles = new String[]{instance.getResources().getString(R.string.MOBILE_RECHARGE)};
            tabStrip.setVisibility(View.GONE);
            redeemAdapter = new EmptyPagerAdapter(this.getSupportFragmentManager(), pageTitles, this);
            viewPager.setAdapter(redeemAdapter);
            viewPager.setCurrentItem(0, false);
            Typeface font = Typeface.createFromAsset(getAssets(), "Myriad Pro Regular.ttf");
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View child = tabStrip.getChildAt(i);
                if (child instanceof TextView) {
                    tabTitleView = (TextView) child;
                    tabTitleView.setTypeface(font);
                }
            }
        } else {
            // The five main titles map to indices 0 to 4. The pager opens on startPage, and
            // isAppReady is then cleared. Later calls reuse the startPage value that onCreate
            // chose.
            pageTitles = new String[]{instance.getResources().getString(R.string.PROFILE), instance.getResources().getString(R.string.OFFERS), instance.getResources().getString(R.string.FRIENDS), instance.getResources().getString(R.string.HISTORY), instance.getResources().getString(R.string.NOTIFICATION)};
            tabStrip.setVisibility(View.VISIBLE);
            headerTitle.setText("SolviRo");
            mainAdapter = new ProfilePagerAdapter(this.getSupportFragmentManager(), pageTitles, this);
            viewPager.setAdapter(mainAdapter);
            viewPager.setCurrentItem(startPage, false);
            AppHelper.isAppReady = false;
            Typeface font = Typeface.createFromAsset(getAssets(), "Myriad Pro Regular.ttf");
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View child = tabStrip.getChildAt(i);
                if (child instanceof TextView) {
                    tabTitleView = (TextView) child;
                    tabTitleView.setTypeface(font);
                }
            }
        }
    }

    /**
     * Its only effect is to print the stored versionCode, and only when the stored status equals
     * "notnow" in any letter case.
     */
    public void checkVersionNotice() {
        if (versionPrefs.contains("status")) {
            if (versionPrefs.getString("status", "").toString().equalsIgnoreCase("notnow")) {
                String versionCode = versionPrefs.getString("versionCode", "");
                System.out.println("Version" + versionCode);
            }
        }
    }

    /**
     * Handles the back key in a fixed priority order. An open drawer is closed first. Next, a
     * loaded OfferAdapter or an active mode is reset to the main adapter. Only at the root screen
     * does the two-press exit apply. tabSelected is cleared on every press.
     */
    @Override
    public void onBackPressed() {
        tabSelected = false;
        if (FragmentDrawer.drawerLayout.isDrawerOpen(Gravity.START)) {
            FragmentDrawer.drawerLayout.closeDrawers();
        } else {
            // OfferAdapter.isLoaded is checked before the mode flags. When it is set, it is
            // cleared and the screen returns to the main pages with the recharge button whitened.
            if (OfferAdapter.isLoaded == true) {
                OfferAdapter.isLoaded = false;
                rechargeButton.setTextColor(Color.WHITE);
                rechargeMode = false;
                couponMode = false;
                redeemMode = false;
                supportMode = false;
                headerTitle.setText("SolviRo");
                pageTitles = new String[]{instance.getResources().getString(R.string.PROFILE), instance.getResources().getString(R.string.OFFERS), instance.getResources().getString(R.string.FRIENDS), instance.getResources().getString(R.string.HISTORY), instance.getResources().getString(R.string.NOTIFICATION)};
                tabStrip.setVisibility(View.VISIBLE);
                mainAdapter = new ProfilePagerAdapter(this.getSupportFragmentManager(), pageTitles, this);
                viewPager.setAdapter(mainAdapter);
                // Each reset opens page 1, the second title (Offers), rather than startPage.
                viewPager.setCurrentItem(1, false);
                Typeface font = Typeface.createFromAsset(getAssets(), "Myriad Pro Regular.ttf");
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View child = tabStrip.getChildAt(i);
                    if (child instanceof TextView) {
                        tabTitleView = (TextView) child;
                        tabTitleView.setTypeface(font);
                    }
                }
            } else if (rechargeMode == true) {
                rechargeButton.setTextColor(Color.WHITE);
                rechargeMode = false;
                couponMode = false;
                redeemMode = false;
                supportMode = false;
                headerTitle.setText("SolviRo");
                pageTitles = new String[]{instance.getResources().getString(R.string.PROFILE), instance.getResources().getString(R.string.OFFERS), instance.getResources().getString(R.string.FRIENDS), instance.getResources().getString(R.string.HISTORY), instance.getResources().getString(R.string.NOTIFICATION)};
                tabStrip.setVisibility(View.VISIBLE);
                mainAdapter = new ProfilePagerAdapter(this.getSupportFragmentManager(), pageTitles, this);
                viewPager.setAdapter(mainAdapter);
                viewPager.setCurrentItem(1, false);
                Typeface font = Typeface.createFromAsset(getAssets(), "Myriad Pro Regular.ttf");
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View child = tabStrip.getChildAt(i);
                    if (child instanceof TextView) {
                        tabTitleView = (TextView) child;
                        tabTitleView.setTypeface(font);
                    }
                }
            } else if (couponMode == true) {
                couponCashButton.setTextColor(Color.WHITE);
                rechargeMode = false;
                couponMode = false;
                redeemMode = false;
                supportMode = false;
                headerTitle.setText("SolviRo");
                pageTitles = new String[]{instance.getResources().getString(R.string.PROFILE), instance.getResources().getString(R.string.OFFERS), instance.getResources().getString(R.string.FRIENDS), instance.getResources().getString(R.string.HISTORY), instance.getResources().getString(R.string.NOTIFICATION)};
                tabStrip.setVisibility(View.VISIBLE);
                mainAdapter = new ProfilePagerAdapter(this.getSupportFragmentManager(), pageTitles, this);
                viewPager.setAdapter(mainAdapter);
                viewPager.setCurrentItem(1, false);
                Typeface font = Typeface.createFromAsset(getAssets(), "Myriad Pro Regular.ttf");
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View child = tabStrip.getChildAt(i);
                    if (child instanceof TextView) {
                        tabTitleView = (TextView) child;
                        tabTitleView.setTypeface(font);
                    }
                }
            } else if (supportMode == true) {
                supportButton.setTextColor(Color.WHITE);
                rechargeMode = false;
                couponMode = false;
                redeemMode = false;
                supportMode = false;
                headerTitle.setText("SolviRo");
                pageTitles = new String[]{instance.getResources().getString(R.string.PROFILE), instance.getResources().getString(R.string.OFFERS), instance.getResources().getString(R.string.FRIENDS), instance.getResources().getString(R.string.HISTORY), instance.getResources().getString(R.string.NOTIFICATION)};
                tabStrip.setVisibility(View.VISIBLE);
                mainAdapter = new ProfilePagerAdapter(this.getSupportFragmentManager(), pageTitles, this);
                viewPager.setAdapter(mainAdapter);
                viewPager.setCurrentItem(1, false);
                Typeface font = Typeface.createFromAsset(getAssets(), "Myriad Pro Regular.ttf");
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View child = tabStrip.getChildAt(i);
                    if (child instanceof TextView) {
                        tabTitleView = (TextView) child;
                        tabTitleView.setTypeface(font);
                    }
                }
            } else if (redeemMode == true) {
                redeemButton.setTextColor(Color.WHITE);
                rechargeMode = false;
                couponMode = false;
                redeemMode = false;
                supportMode = false;
                headerTitle.setText("SolviRo");
                pageTitles = new String[]{instance.getResources().getString(R.string.PROFILE), instance.getResources().getString(R.string.OFFERS), instance.getResources().getString(R.string.FRIENDS), instance.getResources().getString(R.string.HISTORY), instance.getResources().getString(R.string.NOTIFICATION)};
                tabStrip.setVisibility(View.VISIBLE);
                mainAdapter = new ProfilePagerAdapter(this.getSupportFragmentManager(), pageTitles, this);
                viewPager.setAdapter(mainAdapter);
                viewPager.setCurrentItem(1, false);
                Typeface font = Typeface.createFromAsset(getAssets(), "Myriad Pro Regular.ttf");
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View child = tabStrip.getChildAt(i);
                    if (child instanceof TextView) {
                        tabTitleView = (TextView) child;
                        tabTitleView.setTypeface(font);
                    }
                }
            } else if (FragmentDrawer.drawerLayout.isDrawerOpen(Gravity.START)) {
                FragmentDrawer.drawerLayout.closeDrawers();
            } else {
                System.out.println("BackPressed else");
                // The first press at the root screen only arms the exit and shows a toast. A
                // second press within 3000 ms reaches super.onBackPressed and leaves the activity.
                if (exitPending) {
                    super.onBackPressed();
                    System.out.println("BackPressed else11");
                } else {
                    exitPending = true;
                    Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
                    // exitResetTask clears the flag after the delay, so a press made after three
                    // seconds counts as a new first press.
                    handler.postDelayed(exitResetTask, 3000);
                }
            }
        }
    }

    /**
     * Routes clicks by view id. Each mode case highlights its own button in yellow, whitens the
     * others, sets its flag and clears the other three, marks tabSelected, and rebuilds the pager.
     * The coupon case does not rebuild the pager; it opens the share popup instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearlativeLayout_recharge:
                tabStrip.setVisibility(View.VISIBLE);
                headerTitle.setText("Recharge");
                rechargeButton.setTextColor(Color.parseColor("#f4c80f"));
                couponCashButton.setTextColor(Color.WHITE);
                supportButton.setTextColor(Color.WHITE);
                rechargeMode = true;
                couponMode = false;
                supportMode = false;
                redeemMode = false;
                tabSelected = true;
                this.setupPager();
                break;

            case R.id.linearlativeLayout_support :
                tabStrip.setVisibility(View.GONE);
                headerTitle.setText("Help & Support");
                rechargeButton.setTextColor(Color.WHITE);
                couponCashButton.setTextColor(Color.WHITE);
                redeemButton.setTextColor(Color.WHITE);
                supportButton.setTextColor(Color.parseColor("#f4c80f"));
                rechargeMode = false;
                couponMode = false;
                supportMode = true;
                redeemMode = false;
                tabSelected = true;
                this.setupPager();
                break;

            case R.id.button_couponcash:
                rechargeButton.setTextColor(Color.WHITE);
                supportButton.setTextColor(Color.WHITE);
                couponCashButton.setTextColor(Color.parseColor("#f4c80f"));
                rechargeMode = false;
                couponMode = true;
                supportMode = false;
                redeemMode = false;
                tabSelected = true;
                showSharePopup(this);
                break;

            case R.id.button_redeem:
                tabStrip.setVisibility(View.VISIBLE);
                headerTitle.setText("Reedem");
                redeemButton.setTextColor(Color.parseColor("#f4c80f"));
                rechargeButton.setTextColor(Color.WHITE);
                supportButton.setTextColor(Color.WHITE);
                redeemMode = true;
                rechargeMode = false;
                couponMode = false;
                supportMode = false;
                tabSelected = true;
                this.setupPager();
                break;

            // Refreshes the balance on tap when a network is connected; any exception thrown while
            // constructing the fetcher is caught and dropped. When offline, it shows the
            // no-internet dialog instead.
            case R.id.linearLayout_totalbalence:
                if (AppHelper.getInstance().isNetworkConnected(this)) {
                    try {
                        new TotalBalanceFetcher(Home.instance, balanceProgressBar, totalBalanceText);
                    } catch (Exception ex) {
                    }
                } else {
                    AppHelper.showNoInternetDialog(Home.instance);
                }
                break;


            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root layout is inflated and set as the content view before findViews, which depends
        // on it.
        rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.home, null);
        this.ratingCounter = new AppPrefs(this);
        this.sessionManager = DatabaseManager.getInstance(this);
        this.setContentView(rootLayout);
        loadUserProfile();
        // instance must be set before setupPager, Volley.newRequestQueue and the resource lookups
        // further down, because they all read it.
        Home.instance = this;

        emailPrefs = getSharedPreferences("EmialPrefs", MODE_PRIVATE);
        // The signed-in user, whom the Offers pages read before the Profile page is built.
        ProfileFragment.userEmail = emailPrefs.getString("emailId", "");
        ProfileFragment.referralCode = emailPrefs.getString("login_ReferralCode", "");
        versionPrefs = getSharedPreferences("VersionPrefs", MODE_PRIVATE);
        showcaseHelpPrefs = getSharedPreferences("ShowcaseHelp", MODE_PRIVATE);
        countryPrefs = getSharedPreferences("countryPref", MODE_PRIVATE);
        // The choice made here is what setupPager passes to the main pager as its first page.
        if(AppHelper.isAppReady)
        {
            startPage=5;
        }else
        {
            startPage=1;
        }
        this.findViews();
        // This runs after findViews because it needs homeMainLayout.
        applyTypeface(homeMainLayout);
        Typeface font = Typeface.createFromAsset(getAssets(), "Lobster1.3.ttf");
        // The header font is applied after applyTypeface, so this is the font the header keeps.
        headerTitle.setTypeface(font);
        // The queue is built once here and reused by sendRating.
        this.requestQueue = Volley.newRequestQueue(Home.instance);
        // The client is only built here; onStart connects it when a network is available.
        Home.googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(com.google.android.gms.plus.Plus.API)
                .addScope(com.google.android.gms.plus.Plus.SCOPE_PLUS_LOGIN).build();
        this.totalBalanceLayout.setOnClickListener(this);
        this.redeemIndiaLayout.setVisibility(View.VISIBLE);
        this.redeemUsLayout.setVisibility(View.GONE);
        // The India redeem layout is shown and the US one is hidden, with a rupee background
        // behind the balance area.
        this.totalBalanceLayout.setBackgroundResource(R.drawable.rupee);
        // The cached balance is shown until TotalBalanceFetcher, started in onResume, replaces it.
        if(emailPrefs.contains("Tbalance")) {
        this.totalBalanceText.setText(emailPrefs.getString("Tbalance", ""));
        }

        Resources resources = instance.getResources();
        menuTitles = getResources().getStringArray(R.array.menu_items_titles);
        // The icon array and the title array are read by index in the drawer adapter, so the two
        // resources must list items in the same order.
        TypedArray icons = resources.obtainTypedArray(R.array.menu_items_icons);
        this.menuListView =
                (ListView) findViewById(R.id.menu_listview);
        menuAdapter = new LeftPanelAdapter(instance, icons, menuTitles);
        this.menuListView.setAdapter(menuAdapter);
        this.rechargeLayout.setOnClickListener(this);
        this.supportLayout.setOnClickListener(this);
        this.couponCashButton.setOnClickListener(this);
        this.redeemButton.setOnClickListener(this);
        // Each user detail is copied into the header only when its key exists, so a missing key
        // leaves the layout's default text in place.
        if (emailPrefs.contains("login_UserName"))
            this.usernameText.setText(emailPrefs.getString("login_UserName", ""));
        if (emailPrefs.contains("emailId"))
            this.emailText.setText(emailPrefs.getString("emailId", ""));
        if (emailPrefs.contains("mobileno"))
            this.phoneText.setText(emailPrefs.getString("mobileno", ""));

        shareText = "SolviRo-amazing App that helps you Earn unlimited Money for Free. This is awesome try it now  , click here https://play.google.com/store/apps/details?id=org.jalvanor.solviro";
        // Must come after the preferences and startPage are set, because setupPager and
        // checkVersionNotice read them.
        this.showHomeItems();
        this.bindListeners();
        this.fragmentManager = this.getSupportFragmentManager();
        // The drawer fragment is taken from the layout and wired to the drawer layout and the
        // toolbar. This activity becomes its listener.
        this.drawerFragment = (FragmentDrawer)
                this.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        this.drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout)
                findViewById(R.id.drawer_layout), toolbar);
        this.drawerFragment.setDrawerListener(this);


    }

    @Override
    protected void onDestroy() {

        // App event logging is turned off before the activity is torn down.
        com.facebook.appevents.AppEventsLogger.deactivateApp(this);
        super.onDestroy();
        if (handler != null) {
            // Removing the pending reset keeps the delayed task from running after the activity is
            // gone.
            handler.removeCallbacks(exitResetTask);
        }
    }

    /**
     * Handles a new intent delivered to this activity: it refreshes the drawer menu, keeps the
     * "offerid" extra, and reads the JSON in the "com.parse.Data" extra. When that JSON has a
     * "url" field, the page is opened with a browsable VIEW intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String url = null;
        super.onNewIntent(intent);
        try {

            intent.getStringExtra("message");
            this.menuAdapter.notifyDataSetChanged();
            Bundle extras = intent.getExtras();

            offerId = extras.getString("offerid");
            String bundleString = extras.getString("com.parse.Data");
            JSONObject bundleJson = null;
            try {
                // If parsing fails, bundleJson stays null, the next getString throws a
                // NullPointerException, and the outer catch drops it, so no page is opened. An
                // intent with no extras ends the same way.
                bundleJson = new JSONObject(bundleString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                 url = bundleJson.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(url!=null)
            {
                Intent definitionIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                definitionIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and the selector means the URL is resolved only through
                // ordinary browsable intent matching.
                definitionIntent.setComponent(null);
                definitionIntent.setSelector(null);
                startActivity(definitionIntent);
            }

        } catch (Exception e) {

        }

    }


    @Override
    protected void onPause() {
        // App event logging is turned off on every pause and turned back on in onResume.
        com.facebook.appevents.AppEventsLogger.deactivateApp(this);
        if (AppHelper.getInstance().isNetworkConnected(this)) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppHelper.getInstance().isNetworkConnected(this)) {
        }



        // The main adapter, when it exists, is asked to refresh its pages each time the activity
        // resumes.
        if (mainAdapter != null) {
            mainAdapter.notifyDataSetChanged();
        }
        com.facebook.appevents.AppEventsLogger.activateApp(this);
        // The balance is refreshed on every resume, and the dialog appears on every resume while
        // offline. The fetcher is created with the progress bar and the balance text and is not
        // kept in a field.
        if (AppHelper.getInstance().isNetworkConnected(getApplicationContext())) {
            new TotalBalanceFetcher(Home.instance, balanceProgressBar, totalBalanceText);
        } else {
            AppHelper.showNoInternetDialog(Home.instance);
        }

    }

    @Override
    protected void onStart() {
        // The Google client connects only when a network is present; when offline, it stays
        // unconnected until a later start.
        if (AppHelper.getInstance().isNetworkConnected(this)) {
            Home.googleApiClient.connect();
        }

        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
