/*
 * Drives the Offers tab's pages under Robolectric against a LocalBackend started once for the
 * class: shopping cashback list and grid, the share-the-app popup, video offers, and pending and
 * completed offers. page selects a tab by its title and polls, through nested child fragment
 * managers, for the fragment of the given type. Views are then found by resource name inside that
 * page or inside the details dialog's pager. Installs are reported straight to the backend URL,
 * and LocalBackend.advanceDays moves the backend's clock so that retention tiers fall due. A test
 * must open a page before looking up its views, and must open a details dialog before calling
 * pageShowing.
 */
package com.solviro.offers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.solviro.model.PaymentDetails;
import com.solviro.ui.adapter.PendingOffersAdapter;
import com.solviro.ui.adapter.VideoOfferAdapter;

import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.UserSession;
import org.jalvanor.solviro.WebViewShoppingCashBack;
import org.jalvanor.solviro.WebviewVideoOffers;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import localbackend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offers tab, issue 10: share-the-app popup (J11), shopping cashback (J12, J13), video offers (J14),
 * pending (J15) and completed (J16) offers.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnOffersTest {

    /**
     * The backend is shared by all tests here, and each test signs in with its own email.
     */
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    // ---- small helpers ----

    /** The view of the Offers tab page of that title, once shown. */
    private static View page(UserSession user, String title, Class<? extends Fragment> type) {
        // The one-element array lets the polling lambda hand out the fragment it found, since a
        // lambda cannot assign a local variable. The current activity must be a FragmentActivity,
        // or the cast fails.
        user.click(title);
        Fragment[] found = new Fragment[1];
        assertTrue(user.waitFor(() -> (found[0] = search(((FragmentActivity) user.current())
                .getSupportFragmentManager().getFragments(), type)) != null));
        return found[0].getView();
    }

    private static Fragment search(List<Fragment> fragments, Class<?> type) {
        // The search is depth-first and visits fragments in list order. A fragment of the right
        // type counts only once it has a view; otherwise the search goes into that fragment's
        // children, but only if it is added.
        for (Fragment f : fragments) {
            Fragment inner = type.isInstance(f) && f.getView() != null ? f
                    : f.isAdded() ? search(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static View view(View root, String idName) {
        // The id name is resolved against the app's package at run time, so tests can name views
        // exactly as the layouts do.
        return root.findViewById(root.getResources().getIdentifier(idName, "id", "org.jalvanor.solviro"));
    }

    private static void tap(UserSession user, View v) {
        // performClick runs the click listener directly, so the view need not be laid out on
        // screen; settle then runs the work the click queued.
        v.performClick();
        user.settle();
    }

    /** Taps a row by position (rows below the small test screen are not laid out). */
    private static void tapRow(UserSession user, View list, int position) {
        AdapterView<?> rows = (AdapterView<?>) list;
        // A new row view from getView stands in for the clicked view, and the position is also
        // passed as the row id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        user.settle();
    }

    private static ListAdapter adapter(View list) {
        // The cast is unchecked. The result is null until the fragment sets an adapter, which the
        // tests poll for.
        return ((AdapterView<ListAdapter>) list).getAdapter();
    }

    private static String texts(View v) {
        // Collects every TextView's text depth-first, each followed by a newline; views that are
        // neither TextViews nor ViewGroups add nothing. A title view reading "Fresh Basket" gives
        // "Fresh Basket\n", which is why pageShowing compares against title + "\n".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The page of the details dialog's pager that shows this offer. */
    private static View pageShowing(UserSession user, String title) {
        // The pager holds only the pages it has created, for the tapped offer and its neighbours,
        // so the page is picked by its title. user.dialog() must be showing, or this throws a
        // NullPointerException.
        ViewPager pager = (ViewPager) view(user.dialog().getWindow().getDecorView(), "pager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(view(pager.getChildAt(i), "textView_title")).equals(title + "\n")) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + title + " in\n" + user.screen());
    }

    private static String backend(String url) throws Exception {
        // The whole response is read as UTF-8, and try-with-resources closes the stream even if
        // reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The offer's install, reported to the backend as RetentionInstallReporter sends it. */
    private static void reportInstall(String email, String packageName) throws Exception {
        // The device field is left empty. The backend must answer exactly "success", or the test
        // stops here.
        assertEquals("success", backend("http://api.rewards-portal.example/index.php/retention/usinstltck?eml="
                + email + "&dvc=&pcn=" + packageName));
    }

    private static String referralCode(UserSession user) {
        // The empty default lets the first share test detect a missing code with isEmpty.
        return user.current().getSharedPreferences("EmialPrefs", 0).getString("login_ReferralCode", "");
    }

    private static Intent lastOutside(UserSession user) {
        // Unlike AppOffersTest's helper, this returns the raw intent without unwrapping a chooser;
        // sentText and the email check unwrap it where needed.
        return user.outside.get(user.outside.size() - 1);
    }

    private static String sentText(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is taken from a wrapped EXTRA_INTENT when there is one, otherwise from the
        // intent itself. String.valueOf turns a missing text into "null", so comparisons fail
        // instead of throwing.
        return String.valueOf((inner != null ? inner : intent).getCharSequenceExtra(Intent.EXTRA_TEXT));
    }

    private static void installApp(String packageName, IntentFilter filter) {
        // Registering an activity with the given filter under the package lets intent resolution
        // find a handler there, for a targeted share or a launch intent.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
    }

    // ---- J11 share-the-app popup (Shopping page) ----

    @Test
    public void shareAppPopupSharesThroughFacebookWhatsAppGooglePlusAndEmail() throws Exception {
        UserSession user = UserSession.signIn("Ravi", "ravi@example.com", "9000000011");
        View share = view(page(user, "SHOPPING CASHBACKS", ShoppingCashbackFragment.class), "imageViewshare_app");
        String code = referralCode(user);
        assertFalse(code.isEmpty());

        tap(user, share);
        assertNotNull(user.find("imageview_adds_banner"));
        user.click("imageViewfacebook");
        ShareLinkContent fb = (ShareLinkContent) ShareDialog.getLastShownContentForTest();
        assertEquals("https://play.google.com/store/apps/details?id=org.jalvanor.solviro", fb.getContentUrl().toString());
        assertTrue(fb.getContentDescription().endsWith(code));
        assertNull(user.dialog());

        // WhatsApp missing: the code's toast; installed: the text goes to WhatsApp.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(user, share);
        user.click("imageView_whatsup");
        assertTrue(user.toasts.contains("Please Install WhatsApp on your device.."));
        // The filter matches a plain-text SEND in the default category, so the share aimed at
        // WhatsApp resolves once this activity is registered.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        installApp("com.whatsapp", send);
        tap(user, share);
        user.click("imageView_whatsup");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals("com.whatsapp", lastOutside(user).getPackage());
        assertTrue(sentText(lastOutside(user)).contains("details?id=org.jalvanor.solviro"));
        assertTrue(sentText(lastOutside(user)).endsWith(code));

        tap(user, share);
        user.click("imageView_gplus");
        assertEquals(Intent.ACTION_SEND, lastOutside(user).getAction());
        assertEquals("Free Recharge App", sentText(lastOutside(user)));

        tap(user, share);
        user.click("imageView_gmail");
        // The email share is wrapped in a chooser, so the mail intent is read from its
        // EXTRA_INTENT.
        Intent mail = lastOutside(user).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("SolviRo", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sentText(mail).endsWith(code));
        assertNull(user.dialog());

        tap(user, share);
        user.click("imageView3_close");
        assertNull(user.dialog());
    }

    // ---- J12 shopping list and grid ----

    @Test
    public void shoppingOffersFillListAndGridWithSwitchAndPullToRefresh() throws Exception {
        UserSession user = UserSession.signIn("Asha", "asha12@example.com", "9000000012");
        View root = page(user, "SHOPPING CASHBACKS", ShoppingCashbackFragment.class);
        View list = view(root, "listview_app_shoppingcash_offers");
        View grid = view(root, "gridview_app_offers");
        // The adapters are set only after the offers load, hence the poll. The default backend
        // data holds three shopping offers, and both list and grid must show them.
        assertTrue(user.waitFor(() -> adapter(list) != null));
        assertEquals(3, adapter(list).getCount());
        assertNotNull("the grid gets the offers too", adapter(grid));
        assertEquals(3, adapter(grid).getCount());
        assertTrue(texts(root).contains("Book Corner"));

        // swich_view shows the grid and stores view_select false; swich_view1 goes back to the
        // list and stores true. Each getBoolean default is the opposite of the expected value, so
        // a missing key fails.
        tap(user, view(root, "swich_view"));
        assertTrue(grid.isShown());
        assertFalse(list.isShown());
        assertFalse(user.current().getSharedPreferences("SolviRo", 0).getBoolean("view_select", true));
        tap(user, view(root, "swich_view1"));
        assertTrue(list.isShown());
        assertTrue(user.current().getSharedPreferences("SolviRo", 0).getBoolean("view_select", false));

        // A pull on the list loads the offers again.
        ListAdapter before = adapter(list);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view(root, "pull_to_refresh"))).onRefresh();
        // The refresh must install a new adapter rather than refill the old one, and the grid must
        // then share that same adapter.
        assertTrue(user.waitFor(() -> adapter(list) != before && adapter(grid) == adapter(list)));
        assertEquals(3, adapter(list).getCount());

        // A grid tap opens the details of that offer.
        tap(user, view(root, "swich_view"));
        // The grid is shown first so the row tap goes to it; position 2 is Travel Desk.
        tapRow(user, grid, 2);
        assertEquals("Travel Desk", ((TextView) user.find("textView_title")).getText().toString());
    }

    // ---- J13 shopping offer details: get and share ----

    @Test
    public void shoppingOfferDetailsOpenTheTrackedShopAndShareTheOffer() {
        UserSession user = UserSession.signIn("Kiran", "kiran@example.com", "9000000013");
        View list = view(page(user, "SHOPPING CASHBACKS", ShoppingCashbackFragment.class), "listview_app_shoppingcash_offers");
        assertTrue(user.waitFor(() -> adapter(list) != null));
        // Row 1 is Fresh Basket. Its details open in a pager next to other offers, so the page is
        // found by title.
        tapRow(user, list, 1);
        View fresh = pageShowing(user, "Fresh Basket");
        assertTrue(texts(fresh).contains("Buy groceries worth Rs 500 or more and get Rs 30 back."));

        // Get opens WebViewShoppingCashBack on the tracked shop address: offer id 202 as s2, and
        // the user's email wrapped in asterisks. The screen must show the page loaded with no
        // Loading text left.
        tap(user, view(fresh, "rl_footer_shop_get"));
        assertTrue(user.current() instanceof WebViewShoppingCashBack);
        String url = shadowOf((WebView) view(user.current().getWindow().getDecorView(), "webView")).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://shop.example/grocery?s1=esquare&s2=202&s3="));
        assertTrue(url, url.contains("*kiran@example.com*"));
        assertTrue(user.screen().contains("Fresh Basket"));
        assertTrue(user.screen(), user.screen().contains("(page " + url + ")") && !user.screen().contains("Loading"));
        user.back();
        assertTrue(user.current() instanceof Home);

        // The share text links the app's store page with the shop id 202 and the user's referral
        // code as rt.
        tap(user, view(fresh, "linearlayout_share"));
        assertEquals("Share this cachback offer and earn money via "
                + "https://play.google.com/store/apps/details?id=org.jalvanor.solviro&shop=202&rt=" + referralCode(user),
                sentText(lastOutside(user)));
    }

    // ---- J14 video offers ----

    @Test
    public void watchingAVideoPaysOnceAndAWatchedVideoSaysSo() throws Exception {
        UserSession user = UserSession.signIn("Mala", "mala@example.com", "9000000014");
        View list = view(page(user, "VIDEO OFFERS", VideoOffersFragment.class), "listview_video_offers");
        assertTrue(user.waitFor(() -> adapter(list) != null));
        // Row 1 opens the video player activity, which credits Rs 3 and shows it in a dialog
        // closed by button_ok.
        tapRow(user, list, 1);
        assertTrue(user.current() instanceof WebviewVideoOffers);
        assertTrue(user.waitForText("You have earned Rs 3 for watching this video."));
        user.click("button_ok");
        assertNull(user.dialog());

        // Back on Home the balance shows the credit, the earned history has it, and the list
        // knows the video is watched.
        user.back();
        // The balance reads "3" after the credit, which means this new user started from 0. The
        // backend's earned history must record the video earning.
        TextView balance = (TextView) view(user.current().getWindow().getDecorView(), "textView_total_balance");
        assertTrue(user.waitFor(() -> balance.getText().toString().equals("3")));
        assertTrue(backend("http://api.rewards.example/index.php/api/ehd?heml=mala@example.com")
                .contains("\"earning\":\"3\",\"offer\":\"Recharge with your balance\",\"type\":\"video\""));
        // VideoOfferAdapter keeps its rows in a static offers list; row 1's getMobileNumber value
        // turns "yes" once the list reloads after the watch.
        assertTrue(user.waitFor(() -> adapter(list) != null
                && ((PaymentDetails) VideoOfferAdapter.offers.get(1)).getMobileNumber().equals("yes")));
        // A second tap on the watched video must only toast and open no dialog.
        tapRow(user, list, 1);
        assertTrue(user.waitForToast("You have already watched this video.!"));
        assertNull(user.dialog());
    }

    // ---- offline: the shop and the video player refuse with the no-internet dialog ----

    @Test
    public void offlineTheShopAndTheVideoPlayerDoNotOpen() {
        UserSession user = UserSession.signIn("Omar", "omar@example.com", "9000000017");
        View list = view(page(user, "SHOPPING CASHBACKS", ShoppingCashbackFragment.class), "listview_app_shoppingcash_offers");
        // Both pages are visited and their lists loaded before going offline, so the taps below
        // reach the app's own connectivity checks.
        View videos = view(page(user, "VIDEO OFFERS", VideoOffersFragment.class), "listview_video_offers");
        assertTrue(user.waitFor(() -> adapter(list) != null && adapter(videos) != null));
        // A null active network makes the app see no connection. Each tap must leave Home as the
        // current activity and show the no-internet dialog; button_ok dismisses the first one
        // before the second tap.
        shadowOf((ConnectivityManager) user.current().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String offline = "No internet connection. Please check your network and try again.";

        tapRow(user, videos, 0);
        assertTrue(user.current() instanceof Home);
        assertTrue(user.screen().contains(offline));
        user.click("button_ok");

        tapRow(user, list, 0);
        tap(user, view(pageShowing(user, "Book Corner"), "rl_footer_shop_get"));
        assertTrue(user.current() instanceof Home);
        assertTrue(user.screen().contains(offline));
    }

    // ---- J15 pending offers ----

    @Test
    public void pendingOfferShowsPaidAndPendingTiersAndOpensTheApp() throws Exception {
        UserSession user = UserSession.signIn("Tara", "tara@example.com", "9000000015");
        View empty = view(page(user, "PENDING OFFERS", PendingOffersFragment.class), "textView_no_record");
        assertTrue(user.waitFor(empty::isShown));
        assertEquals("No pending offers found", ((TextView) empty).getText().toString());

        // Installed, then 3 days on: the day-3 tier is paid, the day-7 one pending.
        reportInstall("tara@example.com", "com.example.dailyfit");
        // Before any tier is paid, the first pending day's row is lit
        user.click("APP OFFERS");
        View fresh = view(page(user, "PENDING OFFERS", PendingOffersFragment.class), "listView_pendingoffers");
        assertTrue(user.waitFor(() -> adapter(fresh) != null && adapter(fresh).getCount() > 0));
        user.click("Daily Fit");
        // With no tier paid yet, the first day's marker is opaque white (0xFFFFFFFF).
        assertEquals(0xFFFFFFFF, ((ColorDrawable) view(pageShowing(user, "Daily Fit"), "view_first").getBackground()).getColor());
        user.back();
        // Three days on, the day-3 tier is due: view_first must turn 0xFF888888, and view_second
        // must not have that colour yet.
        LocalBackend.advanceDays(3);
        user.click("APP OFFERS");
        View list = view(page(user, "PENDING OFFERS", PendingOffersFragment.class), "listView_pendingoffers");
        // RetentionListLoader keeps its rows in a static list, so two loads in flight at once list the row twice
        assertTrue(user.waitFor(() -> adapter(list) != null && adapter(list).getCount() > 0));
        // another pending list (e.g. of a page built again) leaves this one its own rows
        int rows = adapter(list).getCount();
        // The new adapter is created only for its side effects on shared state; this list's row
        // count must not change.
        new PendingOffersAdapter(user.current(), new ArrayList());
        assertEquals(rows, adapter(list).getCount());
        user.click("Daily Fit");
        View details = pageShowing(user, "Daily Fit");
        assertEquals("density 3's banner height", 560, view(details, "imageView1").getLayoutParams().height);
        // Both tiers show their day count followed by a ₹5 price: 3 days, then 7 days.
        assertEquals("3\n5\n", texts(view(details, "textView_days1")) + texts(view(details, "price1")));
        assertEquals("7\n5\n", texts(view(details, "textView_days2")) + texts(view(details, "price2")));
        assertEquals(0xFF888888, ((ColorDrawable) view(details, "view_first").getBackground()).getColor());
        assertFalse(view(details, "view_second").getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view(details, "view_second").getBackground()).getColor() == 0xFF888888);

        // get_it launches the installed app. Without a launcher activity for the package, the app
        // toasts that it is uninstalled; after installApp registers MAIN/LAUNCHER, the launch
        // intent targets that package.
        tap(user, view(details, "get_it"));
        assertTrue(user.toasts.contains("Application can not be open because it has been uninstalled.!"));
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        installApp("com.example.dailyfit", launcher);
        tap(user, view(details, "get_it"));
        assertEquals("com.example.dailyfit", lastOutside(user).getComponent().getPackageName());
    }

    @Test
    public void pendingAndCompletedOffersStartNoRequestQueueOfTheirOwn() throws Exception {
        UserSession user = UserSession.signIn("Uma", "uma@example.com", "9000000018");
        reportInstall("uma@example.com", "com.example.quicknotes");
        reportInstall("uma@example.com", "com.example.dailyfit");
        // NetworkDispatcher is Volley's dispatcher thread, so counting them before and after
        // opening both pages shows whether the pages started a request queue of their own.
        int dispatchers = networkDispatchers();
        View completed = view(page(user, "COMPLETED OFFERS", CompletedOffersFragment.class), "listView_completed_offers");
        assertTrue(user.waitFor(() -> adapter(completed) != null));
        View pending = view(page(user, "PENDING OFFERS", PendingOffersFragment.class), "listView_pendingoffers");
        assertTrue(user.waitFor(() -> adapter(pending) != null && adapter(pending).getCount() > 0));
        assertEquals(dispatchers, networkDispatchers());
    }

    private static int networkDispatchers() {
        int count = 0;
        // getAllStackTraces gives the live threads at the moment of the call; each
        // NetworkDispatcher among them adds one.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread instanceof NetworkDispatcher ? 1 : 0;
        }
        return count;
    }

    // ---- J16 completed offers ----

    @Test
    public void completedOffersShowTheInstallAndRetentionRewards() throws Exception {
        UserSession user = UserSession.signIn("Neha", "neha@example.com", "9000000016");
        reportInstall("neha@example.com", "com.example.quicknotes");
        reportInstall("neha@example.com", "com.example.wordpuzzle");
        // Seven days on, both reported installs have paid all their tiers, so both appear as
        // completed.
        LocalBackend.advanceDays(7);
        View list = view(page(user, "COMPLETED OFFERS", CompletedOffersFragment.class), "listView_completed_offers");
        assertTrue(user.waitFor(() -> adapter(list) != null));
        assertEquals(2, adapter(list).getCount());

        tapRow(user, list, 1);
        // Row 1 is Word Puzzle, which earned ₹12 over 7 days; its details use the density-3 banner
        // height of 560.
        assertTrue(texts(pageShowing(user, "Word Puzzle")).contains("You had rewarded \u20B9 12 in 7 days"));
        assertEquals("density 3's banner height", 560, view(pageShowing(user, "Word Puzzle"), "imageView1").getLayoutParams().height);
        user.back();
        tapRow(user, list, 0);
        // Row 0 is Quick Notes, which shows a single ₹10 reward.
        assertTrue(texts(pageShowing(user, "Quick Notes")).contains("You have got \u20B9 10 reward"));
    }
}
