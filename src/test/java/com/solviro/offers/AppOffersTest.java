/*
 * Drives the App Offers page end to end under Robolectric, against a LocalBackend that is started
 * once for the whole class. Every test signs a user in through UserSession, waits for the offer
 * list to fill, and then taps views by id or visible text. It checks what the page produces:
 * screen text, toasts, shared preferences, registered receivers and the intents sent outside the
 * app. The private helpers wrap the recurring steps: firing the refresh listener, scrolling to a
 * row and tapping it, probing whether install is allowed, and unwrapping the last outgoing intent.
 */
package com.solviro.offers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.share.widget.ShareDialog;
import com.solviro.model.UserAccount;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.RegisterNewUser;
import org.jalvanor.solviro.UserSession;
import org.jalvanor.solviro.installDetectedBroadcast;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.net.URL;

import localbackend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, App Offers page: list (J8), details/install/share (J9, J10), share-the-app popup (J11). */
@RunWith(RobolectricTestRunner.class)
public class AppOffersTest {

    /**
     * The backend lives for the whole class, so data one test changes carries over to later tests;
     * the no-adverts test therefore stops and starts it again itself.
     */
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    /** Signs a new user in and waits for the App Offers list. */
    private static UserSession onAppOffers(String name, String email, String mobile) {
        // Waiting for a known offer title confirms that the list request has finished and the
        // adapter holds rows. The screen dump is passed as the failure message, so a timeout shows
        // what was on screen instead.
        UserSession user = UserSession.signIn(name, email, mobile);
        assertTrue(user.screen(), user.waitForText("Quick Notes"));
        return user;
    }

    /** Pulls the App Offers list down, as the refresh gesture does. */
    private static void pullToRefresh(UserSession user) throws Exception {
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read reflectively and called directly. This runs the page's own refresh handler
        // without faking a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(user.find("pull_to_refresh"))).onRefresh();
    }

    /** Scrolls the list to the offer with this title and taps it. */
    private static void tapOffer(UserSession user, String title) {
        // Items are cast to UserAccount, so the adapter must hold UserAccount objects.
        // setSelection scrolls the matching row into view before the text click looks for it; if
        // several rows share the title, the last one is selected.
        ListView list = (ListView) user.find("listview_app_offers");
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((UserAccount) list.getItemAtPosition(i)).getTitle())) {
                list.setSelection(i);
            }
        }
        // settle lets the scroll lay out the newly visible rows before click searches the screen
        // for the title.
        user.settle();
        user.click(title);
    }

    /** Whether the offer's install opens its popup, and not the not-entitled toast; leaves the popup and details. */
    private static boolean entitled(UserSession user, String title) {
        tapOffer(user, title);
        user.click("linearlayout_install_appofer_details");
        // Whether the popup opened is read before backing out, because once the dialogs are closed
        // the "agreed" view is gone.
        boolean popup = user.find("agreed") != null;
        // Each back press closes the top dialog until none remains, so the next call starts again
        // from the list. A refused install shows only a toast and opens the details dialog alone,
        // so the loop closes just that one.
        while (user.dialog() != null) {
            user.back();
        }
        return popup;
    }

    private static String referralCode() {
        // The "?" default means a missing code makes the share-text comparisons fail, rather than
        // matching a text that simply ends with nothing.
        return RuntimeEnvironment.getApplication().getSharedPreferences("EmialPrefs", 0).getString("login_ReferralCode", "?");
    }

    private static Bitmap bitmapOf(View image) {
        // The result is null both when no drawable is set and when the drawable is not a
        // BitmapDrawable, so callers can poll it until a loaded image is in place.
        Drawable d = ((ImageView) image).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private static Intent lastOutside(UserSession user) {
        // Fails with an index error when nothing has been sent outside yet. Chooser intents are
        // unwrapped to their EXTRA_INTENT, so callers compare the real target, type and text
        // either way.
        Intent intent = user.outside.get(user.outside.size() - 1);
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    @Test
    public void offersAreListedWithRegisterBannerAndPullToRefreshReloadsThem() throws Exception {
        UserSession user = onAppOffers("Ravi", "ravi@example.com", "9876500001");
        String screen = user.screen();
        // These strings come from LocalBackend's default offer data: install rewards and retention
        // lines of the listed offers.
        assertTrue(screen, screen.contains("Install to get ₹ 10 free"));
        assertTrue(screen, screen.contains("Stay fit, get paid"));
        assertTrue(screen, screen.contains("Keep the app for 10 days"));
        // A freshly signed-in user has submitted no profile form, so the register banner is
        // expected on the page.
        assertNotNull("register banner for an empty form", user.find("relativeLayout_appmoney_register"));
        assertNull(user.find("No offers available"));

        // With the backend stopped, the refresh request fails and the list must give way to the
        // no-offers message. The finally block restarts the backend even if an assertion throws,
        // so later tests still have one.
        LocalBackend.stop();
        try {
            pullToRefresh(user);
            assertTrue(user.screen(), user.waitForText("No offers available"));
            assertNull(user.find("Quick Notes"));
        } finally {
            LocalBackend.start();
        }
        // A second pull, with the backend running again, must bring the rows back and remove the
        // message.
        pullToRefresh(user);
        assertTrue(user.screen(), user.waitForText("Quick Notes"));
        assertNull(user.find("No offers available"));
    }

    @Test
    public void offersAreAllListedWhenTheBackendHasNoAdverts() throws Exception {
        // LocalBackend keeps its canned responses in a private static JSONObject named data.
        // Replacing its "advertise" array with an empty one makes the adverts request return no
        // adverts.
        Field data = LocalBackend.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JSONObject) data.get(null)).put("advertise", new JSONArray());
        try {
            UserSession user = onAppOffers("Uma", "uma@example.com", "9876500007");
            // Reaching Style Shop's details shows that the list was still built in full when the
            // adverts response was empty.
            tapOffer(user, "Style Shop");
            assertTrue(user.screen(), user.screen().contains("Fashion deals for women. Offered to female users only."));
        } finally {
            // The backend is stopped and started whether or not the checks passed.
            LocalBackend.stop();
            LocalBackend.start();
        }
    }

    @Test
    public void targetedOffersAreOpenToTheUsersTheyListAndClosedToOthers() throws Exception {
        String email = "tara@example.com";
        // The social login and profile form are posted straight to the backend before sign-in, so
        // the account arrives with age band, gender, location and city already set. The offers'
        // targeting is compared with these values.
        new URL(AppHelper.socialLoginUrl + email + "&name=Tara").openStream().close();
        new URL("http://api.rewards.example/index.php/amu/formfill?ml=" + email + "&age=25-34&gnd=Female&lctn=Kerala&citys=Kochi")
                .openStream().close();
        // Robolectric's TelephonyManager shadow supplies the network operator name that the
        // offers' operator targeting is compared with.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkOperatorName("Jio 4G");
        UserSession user = onAppOffers("Tara", email, "9876500006");
        // second-listed gender, age, location and operator; no OS version to compare; the device check says yes
        assertTrue(entitled(user, "Metro Card"));
        // Each entitled call returns to the list, so the four offers are probed one after another,
        // each with the same profile.
        assertFalse(entitled(user, "Goa Ferry"));
        assertFalse(entitled(user, "Air Pass"));
        assertTrue(entitled(user, "Style Shop"));
    }

    @Test
    public void tappedOfferShowsItsDetailsAndInstallOpensItAndWatchesForItsPackage() {
        UserSession user = onAppOffers("Meena", "meena@example.com", "9876500002");
        // Daily Fit carries two retention tiers, 3 and 7 days. The wallet line shows the current
        // balance plus the offer's ₹20, and the next test's 125.05 to 145.05 confirms that amount;
        // ₹20 here means the new user's balance starts at 0.
        user.click("Daily Fit");
        String details = user.screen();
        assertTrue(details, details.contains("Workout plans for every day. Earn on install, then again for keeping it."));
        assertTrue(details, details.contains("Keep the app for 3 days"));
        assertTrue(details, details.contains("Keep the app for 7 days"));
        assertTrue(details, details.contains("* Your total money in the wallet will be ₹20 after performing this activity"));

        // The install button opens the terms popup, and "agreed" accepts it.
        user.click("linearlayout_install_appofer_details");
        assertTrue(user.screen(), user.screen().contains("Install the app, open it, and keep it installed for 10 days."));
        user.click("agreed");

        // the offer's tracking address opens in WebViewAppOffers, which sends the store page on to the store app
        String store = lastOutside(user).getDataString();
        // Only the prefix is compared: the offer id 102 travels as s2, and whatever follows s3= is
        // not checked.
        assertTrue(store, store.startsWith("market://details?id=com.example.dailyfit&referrer=esquare&s2=102&s3="));
        assertTrue(user.screen(), user.current() instanceof Home);
        // The offer's package is stored under "packagename" in the SolviRo preferences. A receiver
        // for ACTION_PACKAGE_ADDED must be registered, so the install can be noticed after the
        // user leaves for the store.
        assertEquals("com.example.dailyfit", RuntimeEnvironment.getApplication()
                .getSharedPreferences("SolviRo", Context.MODE_PRIVATE).getString("packagename", ""));
        boolean watching = false;
        // All receivers Robolectric recorded are scanned; the |= keeps the flag set once any one
        // matches.
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            watching |= w.broadcastReceiver instanceof installDetectedBroadcast && w.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED);
        }
        assertTrue("InstallAppsService listens for the install", watching);
    }

    @Test
    public void detailsAddTheOfferToABalanceWithPaise() {
        UserSession user = onAppOffers("Divya", "divya@example.com", "9876500006");
        // Setting the Home balance view directly gives a balance with paise. The details line must
        // read 125.05 + 20 = 145.05, so a whole-rupee sum showing 145 fails.
        Home.totalBalanceText.setText("125.05");
        user.click("Daily Fit");
        assertTrue(user.screen(), user.screen().contains("* Your total money in the wallet will be ₹145.05 after performing this activity"));
    }

    @Test
    public void aRecycledOfferRowShowsItsOwnOffersRetention() {
        UserSession user = onAppOffers("Gopal", "gopal@example.com", "9876500007");
        ListView list = (ListView) user.find("listview_app_offers");
        View row = null;
        for (int i = 0; i < list.getCount(); i++) {
            if ("Daily Fit".equals(((UserAccount) list.getItemAtPosition(i)).getTitle())) {
                // getView with a null convertView builds a new row for Daily Fit, filling its
                // retention-tier views just as drawing it would.
                row = list.getAdapter().getView(i, null, list);
            }
        }
        // an offer with only its install reward, drawn in the row that showed Daily Fit's tiers
        UserAccount notes = (UserAccount) list.getItemAtPosition(0);
        // The item at position 0 is changed in place and then redrawn with Daily Fit's row as
        // convertView, as ListView reuses a scrolled-off row. With ShareCount "0" and QuizCount
        // "7", the row must read "Keep the app for 0 days" and "₹ 7", so any value left over from
        // Daily Fit shows up as a mismatch.
        notes.setShareCount("0");
        notes.setQuizCount("7");
        list.getAdapter().getView(0, row, list);
        assertEquals("₹ 7", ((TextView) row.findViewById(org.jalvanor.solviro.R.id.install_and_try_amount)).getText().toString());
        assertEquals("Keep the app for 0 days", ((TextView) row.findViewById(org.jalvanor.solviro.R.id.keep_app_for_days_text)).getText().toString());
    }

    @Test
    public void installRefusesInstalledAndNotEntitledOffersAndDownloadsDirectOnes() {
        // Registering this package with Robolectric's package manager makes Quick Notes count as
        // installed, so install must stop at the toast and open no popup.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.quicknotes";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        UserSession user = onAppOffers("Kiran", "kiran@example.com", "9876500003");

        user.click("Quick Notes");
        user.click("linearlayout_install_appofer_details");
        assertEquals("This application already installed in your phone.!", user.toasts.get(user.toasts.size() - 1));
        assertNull(user.find("agreed"));
        user.back();

        // This user has filled in no profile, and Style Shop's targeting refuses them with the
        // not-entitled toast.
        tapOffer(user, "Style Shop");
        user.click("linearlayout_install_appofer_details");
        assertEquals("Sorry! you are not entitled to install this application! Please read the following instructions..",
                user.toasts.get(user.toasts.size() - 1));
        assertNull(user.find("agreed"));
        user.back();

        // Photo Frame downloads directly instead of opening the store. After agreeing, the app
        // toasts "Downloading" and records a downloadID in the "package" preferences. The status
        // bar then lists the tracked APK address, with the offer id 105 as s2.
        tapOffer(user, "Photo Frame");
        user.click("linearlayout_install_appofer_details");
        user.click("agreed");
        assertTrue(user.waitForToast("Downloading"));
        SharedPreferences downloads = RuntimeEnvironment.getApplication().getSharedPreferences("package", 0);
        // waitFor is needed because the download is enqueued in the background, after the toast.
        assertTrue(user.waitFor(() -> downloads.contains("downloadID")));
        String bar = user.statusBar().toString();
        assertTrue(bar, bar.contains("(download) PhotoFrame.apk http://api.rewards.example/apk/photoframe.apk?s1=esquare&s2=105&s3="));
    }

    @Test
    public void shareOnDetailsSendsTheOffersShareText() {
        UserSession user = onAppOffers("Leela", "leela@example.com", "9876500004");
        user.click("Quick Notes");
        user.click("linearlayout_share_appoffer_details");
        user.click("agreed");
        // The share text names the offer and links the app's own store page, with the offer id 101
        // and the user's referral code as srfc.
        assertEquals("Hey..Check this Quick Notes https://play.google.com/store/apps/details?id=org.jalvanor.solviro&offer=101&srfc="
                + referralCode(), lastOutside(user).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharePopupSharesTheAppThroughEachButton() {
        UserSession user = onAppOffers("Arun", "arun@example.com", "9876500005");
        // the adverts' images load when the page comes back, e.g. from the register form
        user.click("relativeLayout_appmoney_register");
        assertTrue(user.screen(), user.current() instanceof RegisterNewUser);
        user.back();
        // Volley's image loader hands its answers on after a short delay
        assertTrue(user.waitFor(() -> bitmapOf(user.find("imageViewshare_app")) != null));
        user.click("imageViewshare_app");
        assertNotNull(bitmapOf(user.find("imageview_adds_banner")));
        // The last shown ShareDialog content is captured before the tap, so a different reference
        // afterwards proves a new share was shown rather than one left over from earlier.
        Object before = ShareDialog.getLastShownContentForTest();
        user.click("imageViewfacebook");
        assertNull(user.dialog());
        assertNotSame(before, ShareDialog.getLastShownContentForTest());
        assertEquals("https://play.google.com/store/apps/details?id=org.jalvanor.solviro",
                ShareDialog.getLastShownContentForTest().getContentUrl().toString());

        // Each button closes the popup, so it is opened again before the next button is tried.
        user.click("imageViewshare_app");
        user.click("imageView_gplus");
        assertEquals("Free Recharge App", lastOutside(user).getStringExtra(Intent.EXTRA_TEXT));

        user.click("imageViewshare_app");
        user.click("imageView_whatsup");
        // The share is aimed at the WhatsApp package, and its text must end with the user's invite
        // code.
        assertEquals("com.whatsapp", lastOutside(user).getPackage());
        assertTrue(lastOutside(user).getStringExtra(Intent.EXTRA_TEXT).endsWith("invite code " + referralCode()));

        user.click("imageViewshare_app");
        user.click("imageView_gmail");
        // The message/rfc822 type is the standard MIME type for email, so the share is offered to
        // mail apps.
        assertEquals("message/rfc822", lastOutside(user).getType());

        user.click("imageViewshare_app");
        // The close button must dismiss the popup without sending anything.
        user.click("imageView3_close");
        assertNull(user.dialog());
        // with both adverts loaded, the list below them keeps its room
        assertTrue(user.screen(true), user.screen(true).contains("Daily Fit"));
    }
}
