/*
 * Robolectric tests of Home's Recharge mode: the mobile, DTH and data-card tabs, each reached
 * through a page root kept in a static rootView field. recharger signs a new user in, credits them
 * through direct backend requests, waits until Home shows the backend's balance and then opens
 * Recharge. Tests fill a tab's form with fill. They read the outcome through proceed, which gives
 * the backend's popup message or a toast, or through check, which gives the first toast from the
 * form's own validation. Balances are compared in three places: Home's balance text, the stored
 * Tbalance preference and the backend. Histories are read from the "View all" popup. The backend
 * is started once per class, and a test that stops it restarts it in finally.
 */
package com.solviro.offers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.UserSession;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import localbackend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20-J22: mobile, DTH and data-card recharges from Home's Recharge mode, and their histories. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    /**
     * Passing all four to recharger gives 10 + 10 + 8 + 6 = 34 from installs plus 7 from videos, a
     * balance of 41.
     */
    private static final String[] ALL = {"quicknotes", "dailyfit", "wordpuzzle", "budgetbook"};

    /**
     * Returns the reply body and wraps any failure in an unchecked exception, so lambdas and
     * callers need not declare one.
     */
    private static String get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's balance as the backend keeps it. */
    private static String backendBalance(String email) {
        // Keeps only the digit characters of the reply, so the result can be compared directly
        // with Home's balance text, such as "41".
        return get("http://api.service.example/index.php/tblnc/tb?eml=" + email).replaceAll("\\D", "");
    }

    /**
     * Signs a new user in and earns as a user would (three videos watched through A11: 7; app
     * installs reported through A28: quicknotes 10, dailyfit 10, wordpuzzle 8, budgetbook 6), then
     * opens Home's Recharge mode.
     */
    private static UserSession recharger(String name, String mobile, String... installs) {
        // The email comes from the lowercased name; tests later query the backend with that same
        // email.
        String email = name.toLowerCase() + "@example.com";
        UserSession user = UserSession.signIn(name, email, mobile);
        // The three video rewards add 7 to the balance.
        for (String vid : new String[] {"301", "302", "303"}) {
            get("http://api.service.example/index.php/test/vidpay?eml=" + email + "&vid=" + vid + "&did=&remark=no&subtp=default");
        }
        // Each package reported as installed adds its amount; with only quicknotes the user ends
        // at 7 + 10 = 17.
        for (String pkg : installs) {
            get("http://api.rewards.example/index.php/retention/usinstltck?eml=" + email + "&dvc=&pcn=com.example." + pkg);
        }
        // Read before the click so the lambda below compares against a fixed value.
        String earned = backendBalance(email);
        // Tapping the balance makes Home refresh it; waiting until it equals the backend ensures
        // the forms start from the credited balance.
        user.click("linearLayout_totalbalence");
        assertTrue(user.waitFor(() -> earned.equals(Home.totalBalanceText.getText().toString())));
        user.click("Recharge");
        return user;
    }

    /**
     * Resolves the id name at run time and searches only under the given root, because the three
     * tabs share ids and a search of the whole screen could hit another tab.
     */
    private static View view(View page, String id) {
        Context c = RuntimeEnvironment.getApplication();
        return page.findViewById(c.getResources().getIdentifier(id, "id", c.getPackageName()));
    }

    /** Taps a view of the given tab's page (the three pages share ids such as rl_proceed). */
    private static void tap(UserSession user, View page, String id) {
        view(page, id).performClick();
        // Settling runs the work queued by the click before the caller inspects the screen.
        user.settle();
    }

    /**
     * The DTH form names its number and amount fields differently; the mobile and data-card forms
     * share their ids.
     */
    private static void fill(UserSession user, View page, String number, String amount) {
        ((EditText) view(page, page == DthRechargeFragment.rootView ? "eidttext_subscriber_id" : "editText_mobileno")).setText(number);
        ((EditText) view(page, page == DthRechargeFragment.rootView ? "editText_amount_dth_recharg" : "editText_enteramount")).setText(amount);
        tap(user, page, "rl_proceed");
    }

    /** Proceeds and waits for the backend's answer: the popup's message, or a toast. */
    private static String proceed(UserSession user, View page, String number, String amount) {
        // Counts the toasts first, so only a toast raised by this proceed ends the wait.
        int toasts = user.toasts.size();
        fill(user, page, number, amount);
        assertTrue(user.waitFor(() -> user.find("textview_message") != null || user.toasts.size() > toasts));
        // Prefers the popup's message; otherwise returns the newest toast.
        return user.find("textview_message") != null ? ((TextView) user.find("textview_message")).getText().toString()
                : user.toasts.get(user.toasts.size() - 1);
    }

    /** Fills the form and proceeds; returns the toast that the form's own checks answer with. */
    private static String check(UserSession user, View page, String number, String amount) {
        // Clearing first makes index 0 this fill's first toast; "(no toast)" means the form raised
        // none, for example when it shows a dialog instead.
        user.toasts.clear();
        fill(user, page, number, amount);
        return user.toasts.isEmpty() ? "(no toast)" : user.toasts.get(0);
    }

    /** "View all": the history rows as "date|amount|status|number", top first. */
    private static String history(UserSession user, View page) {
        // Each row gives date, amount, status and number joined by "|" and ending in a newline; an
        // amount of 5 yields date|5|Success|9123456789.
        tap(user, page, "ll_viewall");
        // The popup loads asynchronously, so the test waits until at least one row is laid out.
        assertTrue(user.waitFor(() -> user.find("listview_popup") != null && ((ListView) user.find("listview_popup")).getChildCount() > 0));
        ListView list = (ListView) user.find("listview_popup");
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (String id : new String[] {"textView1_date", "textView_amount", "textView_staus", "mobile_no"}) {
                rows.append(((TextView) view(row, id)).getText()).append(id.equals("mobile_no") ? "\n" : "|");
            }
        }
        // Closes the popup so that later taps reach the page beneath it.
        user.click("img_popup_close");
        return rows.toString();
    }

    private static String storedBalance() {
        // Returns an empty string when no balance is stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("EmialPrefs", Context.MODE_PRIVATE).getString("Tbalance", "");
    }

    @Test
    public void mobileRechargeSpendsOnceUpdatesBalanceThenRatePromptOpensPlayStore() {
        UserSession user = recharger("Ravi", "9876500001", ALL);
        View page = MobileRechargeFragment.rootView;
        // Spending 10 of 41 should leave 31.
        assertEquals("Your recharge in process it will be update you soon !.", proceed(user, page, "9876512345", "10"));
        assertEquals("31", Home.totalBalanceText.getText().toString());
        assertEquals("31", storedBalance());
        // Idling lets any second or delayed spend reach the backend before the backend balance is
        // checked.
        user.idleFor(1500);
        assertEquals("one tap spends once", "31", backendBalance("ravi@example.com"));
        user.click("button_ok");
        assertTrue(user.screen(), user.waitForText("Rate this app"));
        // The positive answer on the rating prompt sends a view intent to the app's store page.
        user.click("Yeeha!");
        assertEquals(Intent.ACTION_VIEW, user.outside.get(0).getAction());
        assertEquals("https://play.google.com/store/apps/details?id=org.jalvanor.solviro", user.outside.get(0).getDataString());
    }

    @Test
    public void postpaidBillForPickedContactThenHistoryListsMobileRechargesNewestFirst() {
        UserSession user = recharger("Meena", "9876500002", ALL);
        View page = MobileRechargeFragment.rootView;
        tap(user, page, "imageView_postpaid");
        // Picking gallery entry "2" sets the operator label checked next.
        user.choose("gallery1", "2");
        assertEquals("Docomo CDMA", ((TextView) view(page, "choose_operator")).getText().toString());
        tap(user, page, "button_selecte_contactact");
        // The picked contact's number fills the field with a leading space left where its country
        // prefix was.
        user.contact("+91 98765 43210");
        EditText number = (EditText) view(page, "editText_mobileno");
        assertEquals(" 98765 43210", number.getText().toString());
        // Sent with its spaces; the history row below shows the number with no spaces.
        assertEquals("Your bill payment in process it will be update you soon !.", proceed(user, page, number.getText().toString(), "12"));
        user.click("img_popup_close");
        tap(user, page, "imageView_prepaid");
        assertEquals("Your recharge in process it will be update you soon !.", proceed(user, page, "9123456789", "5"));
        user.click("img_popup_close");
        String rows = history(user, page);
        // The two recharges are listed newest first: 5, then 12.
        assertTrue(rows, rows.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|5\\|Success\\|9123456789\n"
                + "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|12\\|Success\\|9876543210\n"));
    }

    @Test
    public void dthRechargeUpdatesBalanceAndHistory() {
        UserSession user = recharger("Kiran", "9876500003", ALL);
        user.click("DTH RECHARGE");
        View page = DthRechargeFragment.rootView;
        user.choose("gallery1", "4");
        // The selected logo's width is checked under Robolectric's display density.
        assertEquals("density 3's selected logo", 380, ((Gallery) user.find("gallery1")).getSelectedView().getLayoutParams().width);
        assertEquals("Your Recharge in process it will be update you soon !.", proceed(user, page, "1234567890", "15"));
        // 41 - 15 = 26.
        assertEquals("26", Home.totalBalanceText.getText().toString());
        assertEquals("26", storedBalance());
        user.idleFor(1500);
        assertEquals("one tap spends once", "26", backendBalance("kiran@example.com"));
        user.click("button_ok");
        assertTrue(history(user, page).matches("[-\\d: ]+\\|15\\|Success\\|1234567890\n"));
    }

    @Test
    public void dataCardRechargeUpdatesBalanceAndHistory() {
        UserSession user = recharger("Leela", "9876500004", ALL);
        // The data-card tab is reached through the DTH tab, as a user would switch to it.
        user.click("DTH RECHARGE");
        user.click("DATACARD RECHARGE");
        View page = DataCardFragment.rootView;
        user.choose("gallery1", "11");
        assertEquals("Your recharge in process it will be update you soon !.", proceed(user, page, "9988776655", "11"));
        // 41 - 11 = 30.
        assertEquals("30", Home.totalBalanceText.getText().toString());
        assertEquals("30", storedBalance());
        user.idleFor(1500);
        assertEquals("one tap spends once", "30", backendBalance("leela@example.com"));
        user.click("button_ok");
        assertTrue(history(user, page).matches("[-\\d: ]+\\|11\\|Success\\|9988776655\n"));
    }

    /** With the backend down, a recharge says it failed and closes its dialog, and a history shows its empty text. */
    @Test
    public void unreachableBackendFailsRechargesAndHistoriesOnEachTab() {
        UserSession user = recharger("Farah", "9876500007", ALL);
        // Stopped only after the user is credited, so only the recharge and history requests fail.
        LocalBackend.stop();
        try {
            for (String tab : new String[] {"MOBILE RECHARGE", "DTH RECHARGE", "DATACARD RECHARGE"}) {
                user.click(tab);
                View page = tab.startsWith("MOBILE") ? MobileRechargeFragment.rootView
                        : tab.startsWith("DTH") ? DthRechargeFragment.rootView : DataCardFragment.rootView;
                // The DTH form is given an operator first, as in the DTH success test.
                if (page == DthRechargeFragment.rootView) {
                    user.choose("gallery1", "4");
                }
                user.toasts.clear();
                fill(user, page, page == DthRechargeFragment.rootView ? "1234567890" : "9988776655", "10");
                // A failed recharge must both raise the toast and close its dialog.
                assertTrue(tab, user.waitFor(() -> user.toasts.contains("Failed !.") && user.dialog() == null));
                tap(user, page, "ll_viewall");
                // The history popup must reach its empty text and remove its progress bar.
                assertTrue(tab + user.screen(), user.waitFor(() -> user.find("No records found") != null && user.find("progress_popup") == null));
                user.click("img_popup_close");
            }
        } finally {
            LocalBackend.start();
        }
    }

    @Test
    public void mobileFormChecksNoNetworkAndBackendRefusal() {
        UserSession user = recharger("Arjun", "9876500005", ALL);
        View page = MobileRechargeFragment.rootView;
        // Each check changes one field from valid input, so the returned toast names the first
        // rule that fails.
        assertEquals("Please Enter Mobile Number.!", check(user, page, "", "10"));
        assertEquals("Mobile Number should be 10 digits.!", check(user, page, "987654321", "10"));
        assertEquals("Please Enter Valid Mobile Number", check(user, page, "5876543210", "10"));
        assertEquals("Please enter valid mobile number.!", check(user, page, "+9198765432", "10"));
        assertEquals("Please Enter Amount.!", check(user, page, "9876543210", ""));
        // A leading zero is refused even though the amount is small.
        assertEquals("Please enter a valid amount.!", check(user, page, "9876543210", "010"));
        // 42 is more than the balance of 41.
        assertEquals("Amount not more that total balance.!", check(user, page, "9876543210", "42"));
        // The number with a +91 prefix passes the number checks, so the balance rule is the one
        // that fails.
        assertEquals("Amount not more that total balance.!", check(user, page, "+919876543210", "42"));
        // A very large amount is answered with the minimum-amount toast, not the balance one.
        assertEquals("Minimum Amount should be 1 rupees", check(user, page, "9876543210", "99999999999"));
        // The active network is saved so it can be restored after the offline check.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the form raises no toast; it shows the message in a dialog instead.
        assertEquals("(no toast)", check(user, page, "9876543210", "25"));
        assertTrue(user.screen(), user.screen().contains("No internet connection. Please check your network and try again."));
        user.click("button_ok");
        // Nothing was spent while offline.
        assertEquals("41", backendBalance("arjun@example.com"));
        shadowOf(cm).setActiveNetworkInfo(network);
        // 41 - 25 = 16 on the backend.
        assertEquals("Your recharge in process it will be update you soon !.", proceed(user, page, "+919876543210", "25"));
        user.click("img_popup_close");
        // The form still reckons with the balance it was opened with (41); the backend refuses 16.
        assertEquals("Some thing went wrong!.", proceed(user, page, "9876543210", "10"));
        // The refused request left the balance unchanged at 16.
        assertEquals("16", backendBalance("arjun@example.com"));
    }

    @Test
    public void minimumsAndBalanceUnder20OnEachTab() {
        // Only one install is credited: 7 + 10 = 17.
        UserSession user = recharger("Divya", "9876500006", "quicknotes");
        View mobile = MobileRechargeFragment.rootView;
        // 18 is more than the balance of 17.
        assertEquals("Amount not more that total balance.!", check(user, mobile, "9876543210", "18"));
        // 5 is within the balance, but the balance itself is under 20.
        assertEquals("Sorry You can not withdraw.Minimum balance should be 20.", check(user, mobile, "9876543210", "5"));
        user.click("DTH RECHARGE");
        View dth = DthRechargeFragment.rootView;
        assertEquals("Please Enter Subscriber Id .!", check(user, dth, "", "12"));
        assertEquals("Subscriber Id should not less then 10 digit.!", check(user, dth, "123456789", "12"));
        assertEquals("Please Enter Amount.!", check(user, dth, "1234567890", ""));
        assertEquals("Please Enter Valid Amount.!", check(user, dth, "1234567890", "012"));
        assertEquals("Recharge amount should not be more that total balance.!", check(user, dth, "1234567890", "18"));
        assertEquals("Minimum Amount should be 10 rupees", check(user, dth, "1234567890", "5"));
        assertEquals("Minimum Amount should be 10 rupees", check(user, dth, "1234567890", "99999999999"));
        // 12 passes the minimum amount and the balance limit, then fails the 20 minimum balance.
        assertEquals("Sorry You can not withdraw.Minimum balance should be 20.", check(user, dth, "1234567890", "12"));
        user.click("DATACARD RECHARGE");
        View card = DataCardFragment.rootView;
        user.toasts.clear();
        tap(user, card, "imageView_postpaid");
        // Postpaid on the data-card tab only raises this toast.
        assertEquals("[Oops...We are working on it.!]", user.toasts.toString());
        assertEquals("Please Enter Data Card Number.!", check(user, card, "", "12"));
        assertEquals("Mobile Number should be 10 digits.!", check(user, card, "99887766", "12"));
        assertEquals("Please Enter Valid Number", check(user, card, "5988776655", "12"));
        assertEquals("Amount not more that total balance.!", check(user, card, "9988776655", "18"));
        assertEquals("Amount not more that total balance.!", check(user, card, "+919988776655", "18"));
        assertEquals("Minimum Amount should be 10 rupees", check(user, card, "9988776655", "99999999999"));
        assertEquals("Minimum Amount should be 10 rupees", check(user, card, "9988776655", "5"));
        // The data-card tab words this rule differently from the other two tabs.
        assertEquals("Sorry You can not withdraw.Total balance should be 20.", check(user, card, "9988776655", "12"));
        // No check spent anything, so the backend still holds 17.
        assertEquals("17", backendBalance("divya@example.com"));
    }
}
