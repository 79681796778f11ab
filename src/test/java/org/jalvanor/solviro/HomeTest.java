/*
 * Robolectric tests that drive the signed-in Home screen through a UserSession, against a
 * LocalBackend that is started once before the class and stopped after it. The private helpers do
 * the common steps. They open the drawer, pick a menu entry, and read the header title together
 * with the current tab title. They also find the fragment on the current pager page, read the
 * app's private preferences, and send requests to the backend as another client would. The tests
 * cover drawer, tab and bottom-button navigation, back and exit, sharing, balance refresh, the
 * profile picture, the rating dialog, local web pages, offer pushes, sign-out for each sign-in
 * kind, and the advertising id. socialSignIn needs the matching test account to be set with
 * signInForTest before it is called.
 */
package org.jalvanor.solviro;

import android.app.Activity;
import android.content.*;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.plus.Plus;
import com.solviro.offers.*;
import com.solviro.ui.adapter.*;
import com.solviro.util.AppHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import localbackend.LocalBackend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home (J5-J7, J24-J28).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs once for the class, so the sign-in inside each test and every send() call reach a
     * running backend.
     */
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    /**
     * Stops the backend only after every test in the class has finished.
     */
    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    /** Taps the toolbar's menu button and lets the drawer slide open. */
    private static void openDrawer(UserSession user) {
        // The 800 ms idle lets the drawer slide finish before the assertion reads the static
        // FragmentDrawer.drawerLayout.
        user.click("Open menu");
        user.idleFor(800);
        assertTrue(FragmentDrawer.drawerLayout.isDrawerOpen(Gravity.START));
    }

    /** Opens the drawer and taps the menu's title, as README's start does. */
    private static void pick(UserSession user, String title) {
        openDrawer(user);
        // The second 800 ms idle lets the drawer close and the chosen page settle, so callers can
        // read shown() right after this returns.
        user.click(title);
        user.idleFor(800);
    }

    private static ViewPager pager(UserSession user) {
        // Assumes the current activity has R.id.pager; the cast fails on any other view and the
        // result is null on screens without it.
        return (ViewPager) user.current().findViewById(R.id.pager);
    }

    private static String shown(UserSession user) {
        ViewPager pager = pager(user);
        // Joins the header title and the current tab title, e.g. "SolviRo" and "OFFERS" give
        // "SolviRo / OFFERS", which is the form the tests compare against.
        return text(user, "imageView_header_title") + " / " + pager.getAdapter().getPageTitle(pager.getCurrentItem());
    }

    private static Fragment page(UserSession user) {
        // The tag "android:switcher:<pager id>:<position>" is the one FragmentPagerAdapter gives
        // its fragments, so this finds the fragment of the visible page; findFragmentByTag returns
        // null if no fragment carries that tag.
        return ((FragmentActivity) user.current()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager(user).getCurrentItem());
    }

    private static String text(UserSession user, String label) {
        return ((TextView) user.find(label)).getText().toString();
    }

    private static SharedPreferences prefs(String name) {
        // Reads the same private store the app writes to, so tests can check what the app saved
        // under a given file name.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A request that another client of the backend sends. */
    private static void send(String url) throws Exception {
        // Opening the stream issues a GET request and the body is ignored; a failed request
        // throws, which fails the test.
        new URL(url).openStream().close();
    }

    /** Signs in with a social button and verifies the mobile number. */
    private static UserSession socialSignIn(String button, String mobile) {
        UserSession user = UserSession.launch(Login.class);
        // The tutorial is skipped only when it is shown, because it appears only on a first start.
        if (user.current() instanceof com.solviro.tutorial.SlideBanner) {
            user.click("Skip");
        }
        user.click(button);
        // The step order follows the verification form: send the number, confirm it, dismiss the
        // "sent" dialog, enter the code, send it, then dismiss the result dialog.
        user.waitFor(() -> user.current() instanceof MobileVerificationForm);
        user.type("edittext_mobile_no", mobile);
        user.click("button_send_verify");
        user.click("confirm_mobile_number");
        user.waitFor(() -> user.find("button_ok") != null);
        user.click("button_ok");
        // Uses the code that LocalBackend.lastOtp reports for this number, so the verification
        // succeeds.
        user.type("editText_verificationcode", LocalBackend.lastOtp(mobile));
        user.click("button_send_verify");
        user.waitFor(() -> user.find("button_ok") != null);
        user.click("button_ok");
        // The screen dump is the assertion message, so a failure shows where the flow stopped.
        assertTrue(user.screen(), user.waitFor(() -> user.current() instanceof Home));
        return user;
    }

    @Test
    public void drawerMenuOpensEachPageAndMode() {
        UserSession user = UserSession.signIn("Dev", "dev.drawer@example.com", "9876509001");
        // "Notification" follows a page whose NOTIFICATION tab title lies on the screen under the drawer
        String[][] pages = {{"Invitations", "FRIENDS"}, {"Earned History", "HISTORY"}, {"Profile", "PROFILE"},
                {"Rewards", "NOTIFICATION"}, {"Notification", "NOTIFICATION"}, {"Offers", "OFFERS"}};
        // Each entry must show the SolviRo header with the matching tab title and leave the drawer
        // closed.
        for (String[] p : pages) {
            pick(user, p[0]);
            assertEquals(p[0], "SolviRo / " + p[1], shown(user));
            assertFalse(FragmentDrawer.drawerLayout.isDrawerOpen(Gravity.START));
        }
        // Recharge and Help & Support switch the header and the pager to other modes rather than
        // to a tab of the main pager.
        pick(user, "Recharge");
        assertEquals("Recharge / MOBILE RECHARGE", shown(user));
        pick(user, "Help & Support");
        assertTrue(pager(user).getAdapter() instanceof SupportPagerAdapter);
        assertEquals("Help & Support", text(user, "imageView_header_title"));
        // Picking Offers afterwards must bring back the main pager with the SolviRo header.
        pick(user, "Offers");
        assertEquals("SolviRo / OFFERS", shown(user));
        openDrawer(user);
        // Tapping the profile view in the drawer goes to the PROFILE tab and closes the drawer,
        // just as a menu entry does.
        user.click("profile_view");
        user.idleFor(800);
        assertEquals("SolviRo / PROFILE", shown(user));
        assertFalse(FragmentDrawer.drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void tabsOpenTheirPagesAndBackLeavesAModeThenExits() {
        UserSession user = UserSession.signIn("Tara", "tara.tabs@example.com", "9876509002");
        // pages and titles are parallel arrays, so index i pairs a tab title with the fragment
        // class expected on that page.
        Class<?>[] pages = {ProfileFragment.class, OffersTabsFragment.class, InviteFragment.class, HistoryTabsFragment.class, NotificationFragment.class};
        String[] titles = {"PROFILE", "OFFERS", "FRIENDS", "HISTORY", "NOTIFICATION"};
        for (int i = 0; i < titles.length; i++) {
            user.click(titles[i]);
            user.idleFor(800);
            assertEquals(titles[i], pages[i], page(user).getClass());
        }

        // Back from the recharge mode returns to the main pager on OFFERS instead of leaving Home.
        user.click("linearlativeLayout_recharge");
        user.back();
        assertEquals("SolviRo / OFFERS", shown(user));
        // Holds the Home activity so its finishing state can be checked after the later back
        // presses.
        Activity home = user.current();
        user.back();
        assertTrue(user.toasts.contains("Press again to exit"));
        // Idling the main looper for 3 seconds lets the "press again" window lapse, so the next
        // back only shows the toast again instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        user.toasts.clear();
        user.back();
        assertEquals(Arrays.asList("Press again to exit"), user.toasts);
        assertFalse(home.isFinishing());
        // A second back inside the window finishes Home.
        user.back();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bottomButtonsSwitchThePagerAndRedeemShowsItsEmptyPage() {
        UserSession user = UserSession.signIn("Bela", "bela.buttons@example.com", "9876509003");
        user.click("linearlativeLayout_recharge");
        assertEquals("Recharge / MOBILE RECHARGE", shown(user));
        user.click("linearlativeLayout_support");
        assertEquals("Help & Support", text(user, "imageView_header_title"));
        assertTrue(pager(user).getAdapter() instanceof SupportPagerAdapter);
        // The support mode shows no tab strip.
        assertNull(user.find("tabstrip"));
        user.click("button_redeem");
        assertEquals("Reedem", text(user, "imageView_header_title"));
        assertTrue(pager(user).getAdapter() instanceof EmptyPagerAdapter);
        // The redeem page is a plain Fragment instance, so the loop ORs over every fragment and
        // looks for one whose class is exactly Fragment and that is resumed.
        boolean emptyPage = false;
        for (Fragment f : ((FragmentActivity) user.current()).getSupportFragmentManager().getFragments()) {
            emptyPage |= f.getClass() == Fragment.class && f.isResumed();
        }
        assertTrue(emptyPage);
        // Back leaves the redeem mode and returns to the main pager on OFFERS.
        user.back();
        assertEquals("SolviRo / OFFERS", shown(user));
    }

    @Test
    public void shareButtonSendsTheShareTextByEachWay() {
        UserSession user = UserSession.signIn("Sam", "sam.share@example.com", "9876509004");
        for (String way : new String[] {"SMS", "Email", "WhatsApp", "Other apps"}) {
            user.click("button_couponcash");
            user.click(way);
            assertNull(way, user.dialog());
            // Removing the last outside intent means each round checks only the intent sent by its
            // own way; a chooser intent is unwrapped to the ACTION_SEND it carries.
            Intent sent = user.outside.remove(user.outside.size() - 1);
            if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertTrue(way, String.valueOf(sent.getExtras().get(Intent.EXTRA_TEXT)).contains(
                    "https://play.google.com/store/apps/details?id=org.jalvanor.solviro"));
        }
        // With checkActivities(true), Robolectric makes startActivity fail for an intent that no
        // registered activity handles, so the WhatsApp share cannot start and the app shows its
        // install toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        user.click("button_couponcash");
        user.click("WhatsApp");
        assertTrue(user.toasts.contains("Please Install WhatsApp on your device.."));
        assertNull(user.dialog());
    }

    @Test
    public void balanceComesFromTheBackendOnTapAndOnResumeAndOfflineAsksForNetwork() throws Exception {
        UserSession user = UserSession.signIn("Bina", "bina.balance@example.com", "9876509005");
        assertEquals("0", text(user, "textView_total_balance"));
        // A request to the backend for this email changes the balance; tapping the total then
        // fetches it, and the value "2" is also stored under Tbalance.
        send("http://api.service.example/index.php/test/vidpay?eml=bina.balance@example.com&vid=301");
        user.click("linearLayout_totalbalence");
        assertTrue(user.waitFor(() -> text(user, "textView_total_balance").equals("2")));
        assertEquals("2", prefs("EmialPrefs").getString("Tbalance", ""));
        send("http://api.service.example/index.php/test/vidpay?eml=bina.balance@example.com&vid=302");
        // The second request is only picked up when Home resumes after the About Us page, which
        // must show "5" without another tap.
        pick(user, "About Us");
        user.back();
        user.back();
        assertTrue(user.waitFor(() -> text(user, "textView_total_balance").equals("5")));

        ConnectivityManager network = (ConnectivityManager) user.current().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so tapping the balance opens the
        // network dialog instead of a request.
        shadowOf(network).setActiveNetworkInfo(null);
        user.click("linearLayout_totalbalence");
        assertNotNull(user.dialog());
        assertEquals("No internet connection. Please check your network and try again.", text(user, "textview_message"));
    }

    @Test
    public void profileShowsTheStoredDetailsAndTakesAPictureFromCameraOrGallery() throws Exception {
        String email = "pia.profile@example.com";
        // Creates the account and its form answers on the backend before sign-in, so the profile
        // page shows the stored name, gender and location.
        send(AppHelper.socialLoginUrl + email + "&name=Pia");
        send("http://api.rewards.example/index.php/amu/formfill?ml=" + email + "&age=25-34&gnd=Female&lctn=Kerala");
        UserSession user = UserSession.signIn("Pia", email, "9876509006");
        user.click("PROFILE");
        assertEquals("Pia", text(user, "editText_fullname"));
        assertEquals(email, text(user, "textview_profile_emailid"));
        assertEquals("9876509006", text(user, "Textview_phone_no"));
        assertEquals("Female", text(user, "textView_gendar"));
        assertEquals("Kerala", text(user, "textViewlocation"));
        ImageView picture = (ImageView) user.find("imageView_profile");
        // The placeholder drawable is kept so a reference comparison can prove that a new image
        // was set.
        Drawable placeholder = picture.getDrawable();
        SharedPreferences imagePrefs = prefs("MyPREFERENCES_prof_image");

        user.click("relativeLayout_camera");
        // The screen is rotated before the camera returns, and the image view is looked up again
        // at 254 because the rotation can recreate the views.
        user.rotate();
        user.camera();
        // The expected path is taken from EXTRA_OUTPUT of the camera intent the app sent, and the
        // app must save that same path under img_path.
        String photo = ((Uri) user.outside.get(user.outside.size() - 1).getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        assertTrue(user.waitFor(() -> photo.equals(imagePrefs.getString("img_path", null))));
        picture = (ImageView) user.find("imageView_profile");
        Drawable photoShown = picture.getDrawable();
        assertTrue(photoShown != placeholder);

        // The gallery pick must replace the path with the provider's path and set yet another
        // drawable on the view found after the rotation.
        user.click("relativelayout_gallary");
        user.gallery();
        assertEquals(UserSession.MediaStoreProvider.path, imagePrefs.getString("img_path", null));
        assertTrue(picture.getDrawable() != photoShown);
    }

    private static RatingBar openRating(UserSession user) {
        // The rating dialog must open from the menu; the RatingBar found under "start1" is
        // returned so callers can set stars directly.
        pick(user, "Rate this App");
        assertNotNull(user.dialog());
        return (RatingBar) user.find("start1");
    }

    @Test
    public void ratingAboveThreeOpensTheStoreAndLowerSendsTheReportOnce() {
        UserSession user = UserSession.signIn("Rita", "rita.rate@example.com", "9876509007");
        openRating(user);
        // More than three stars sends the user to the store link and closes the dialog without
        // asking for a report.
        user.stars("start1", 4);
        user.click("Submit");
        assertNull(user.dialog());
        assertEquals("https://play.google.com/store/apps/details?id=org.jalvanor.solviro",
                user.outside.get(user.outside.size() - 1).getDataString());

        // The same low-rated report is sent twice, and the backend answers with success the first
        // time and with "already rated" the second time.
        for (String answer : new String[] {"You have rated successfully.!", "You have already rate this app."}) {
            openRating(user);
            user.stars("start1", 2);
            user.click("Submit");
            user.type("edt_name", "Rita");
            user.type("edt_email", "rita.rate@example.com");
            user.type("edt_description", "Slow offers");
            user.click("ok_btn");
            assertTrue(user.screen(), user.waitForText(answer));
            user.click("button_ok");
            assertNull(user.dialog());
        }
    }

    @Test
    public void ratingDialogButtonsAndReportFormChecks() {
        UserSession user = UserSession.signIn("Ravi", "ravi.rate@example.com", "9876509008");
        SharedPreferences appPrefs = prefs("SolviRo");
        openRating(user);
        // Later sets remindboolean, and reopening the dialog shows remindcounter at 1.
        user.click("Later");
        assertNull(user.dialog());
        assertTrue(appPrefs.getBoolean("remindboolean", false));
        openRating(user);
        assertEquals(1, appPrefs.getInt("remindcounter", 0));
        user.click("img_popup_close");
        assertNull(user.dialog());
        openRating(user);
        // Never closes the dialog and stores isLikePressed as the string "1".
        user.click("Never");
        assertNull(user.dialog());
        assertEquals("1", appPrefs.getString("isLikePressed", null));

        // Setting one star on the returned bar leads Submit to the report form rather than to the
        // store.
        openRating(user).setRating(1);
        user.click("Submit");
        // Each row holds the name, the email, the field expected to carry the error, and the
        // message. Description is never typed, so the last row with a valid name and email fails
        // on description. The rows follow the order in which the form checks its fields.
        String[][] checks = {{"", "", "edt_name", "Should not be empty"}, {"Ravi", "", "edt_email", "Should not be empty"},
                {"Ravi", "ravi@bad", "edt_email", "Invalid Email"}, {"Ravi", "ravi@example.com", "edt_description", "Should not be empty"}};
        for (String[] check : checks) {
            user.type("edt_name", check[0]);
            user.type("edt_email", check[1]);
            user.click("ok_btn");
            // String.valueOf turns a missing error into "null", so the assertion fails with a
            // readable value instead of throwing.
            assertEquals(check[2], check[3], String.valueOf(((EditText) user.find(check[2])).getError()));
        }
        user.click("cancel_btn");
        assertNull(user.dialog());
    }

    @Test
    public void termsPrivacyAndAboutShowTheirLocalPages() throws Exception {
        UserSession user = UserSession.signIn("Wes", "wes.web@example.com", "9876509009");
        // Each menu title is paired with the base name of its HTML file under the app's assets
        // site folder.
        String[][] pages = {{"Term & Conditions", "term"}, {"Privacy Policy", "policy"}, {"About Us", "about"}};
        for (String[] p : pages) {
            pick(user, p[0]);
            assertTrue(user.current() instanceof WebViewSiteBrowser);
            WebView web = (WebView) user.current().findViewById(R.id.webView);
            assertEquals("file:///android_asset/site/" + p[1] + ".html", web.getUrl());
            // Opening the asset throws if the file is missing from assets, so this proves that the
            // loaded page exists.
            user.current().getAssets().open("site/" + p[1] + ".html").close();
            assertNull(user.dialog());
            user.back();
            assertTrue(user.current() instanceof Home);
        }
    }

    @Test
    public void tappingTheLatestOfferPushHandsItsOfferToTheRunningHome() {
        UserSession user = UserSession.signIn("Pia", "pia.push@example.com", "9876509014");
        Home home = (Home) user.current();
        // Two offer pushes arrive with offer_id 41 and then 42.
        user.gcm("com.google.android.c2dm.intent.RECEIVE", "title", "Offer", "desc", "D", "type", "offer_details", "offer_id", "41");
        user.gcm("com.google.android.c2dm.intent.RECEIVE", "title", "Offer", "desc", "D", "type", "offer_details", "offer_id", "42");
        // The notification read at index 0 must carry offer 42, and its saved content intent is
        // handed to Home as the system would do on a tap.
        android.app.Notification tapped = shadowOf((android.app.NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Home is singleTop: the system hands the tapped intent to the Home on the screen.
        home.onNewIntent(shadowOf(tapped.contentIntent).getSavedIntent());
        assertEquals("42", home.offerId);
    }

    private static void signOut(UserSession user) {
        // Sign-out must land on Login and set emailId and login_status to empty strings rather
        // than remove them.
        pick(user, "Sign out");
        assertTrue(user.current() instanceof Login);
        assertEquals("", Home.emailPrefs.getString("emailId", null));
        assertEquals("", Home.emailPrefs.getString("login_status", null));
    }

    @Test
    public void signOutClearsTheUserForEachSignInKind() {
        signOut(UserSession.signIn("Sia", "sia.out@example.com", "9876509010"));

        // The Facebook test account must be set before socialSignIn taps the button; its id is
        // then stored under FBid_GooglePlus_url.
        LoginManager.signInForTest("fb9011", "Fay", "fay.out@example.com");
        UserSession facebook = socialSignIn("button_facebook_login", "9876509011");
        assertEquals("FacebookLogin", Home.emailPrefs.getString("login_status", null));
        assertEquals("fb9011", Home.emailPrefs.getString("FBid_GooglePlus_url", null));
        signOut(facebook);
        // After sign-out, no Facebook access token remains.
        assertNull(AccessToken.getCurrentAccessToken());

        // The Google Plus test account must be set before its button is tapped; after sign-out,
        // the account name is null.
        Plus.signInForTest("gus.out@example.com", "Gus", "http://api.rewards.example/gus.png");
        UserSession google = socialSignIn("button_googleplus_login", "9876509012");
        assertEquals("GooglePlusLogin", Home.emailPrefs.getString("login_status", null));
        signOut(google);
        assertNull(Plus.AccountApi.getAccountName(null));
    }

    @Test
    public void advertisingIdIsReadIntoAppHelper() throws Exception {
        UserSession.signIn("Ada", "ada.gaid@example.com", "9876509013");
        // The id in AppHelper.gaid must equal the advertising id that AdvertisingIdClient returns
        // for the application context.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(RuntimeEnvironment.getApplication()).getId(), AppHelper.gaid);
    }
}
