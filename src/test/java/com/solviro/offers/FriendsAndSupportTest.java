package com.solviro.offers;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.jalvanor.solviro.Login;
import org.jalvanor.solviro.MobileVerificationForm;
import org.jalvanor.solviro.UserSession;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localbackend.LocalBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends (J17), earned history (J18), notifications (J19) and Help &amp; Support (J23).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsAndSupportTest {

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    @Test
    public void friendsPageSharesTheReferralCodeAndListsWhoSignedUpWithIt() {
        UserSession ravi = UserSession.signIn("Ravi", "ravi.j17@example.com", "9876500011");
        ravi.click("FRIENDS");
        String code = text(ravi.find("textView_Referralcode"));
        assertFalse(code.isEmpty());
        for (String way : new String[] {"LinearLayout_sms", "LinearLayout_whatsup", "LinearLayout_email", "LinearLayout_other"}) {
            ravi.click(way);
        }
        assertEquals(4, ravi.outside.size());
        for (Intent sent : ravi.outside) {
            Intent share = Intent.ACTION_CHOOSER.equals(sent.getAction()) ? (Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
            assertTrue(share.toString(), share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith("invite code " + code));
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ravi.click("LinearLayout_whatsup");
        assertTrue(ravi.toasts.toString(), ravi.toasts.contains("Please Install WhatsApp on your device.."));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        ravi.click("View all");
        assertTrue(ravi.screen(), ravi.waitFor(() -> ravi.find("No records found") != null));
        ravi.back();

        // A friend signs up on another phone with Ravi's code; then Ravi signs in there again.
        newPhone();
        signInWithReferral("Sita", "sita.j17@example.com", "9876500012", code);
        newPhone();
        UserSession again = UserSession.signIn("Ravi", "ravi.j17@example.com", "9876500011");
        again.click("FRIENDS");
        again.click("View all");
        assertTrue(again.screen(), again.waitFor(() -> again.find("textView_invitation_name") != null));
        assertEquals("Sita", text(again.find("textView_invitation_name")));
        assertTrue(again.find("No records found") == null);
    }

    @Test
    public void historyListsTheCreditsWithEarningOfferAndType() throws Exception {
        UserSession user = UserSession.signIn("Kiran", "kiran.j18@example.com", "9876500021");
        user.click("HISTORY");
        assertTrue(user.screen(), user.waitFor(() -> user.find("No history found") != null));

        pay("kiran.j18@example.com", "301");
        pay("kiran.j18@example.com", "302");
        user.click("PROFILE");
        user.click("HISTORY");
        assertTrue(user.screen(), user.waitFor(() -> rows(user, "transation_history_main").size() == 2));
        List<String[]> rows = rows(user, "transation_history_main");
        assertArrayEquals(new String[] {"Recharge with your balance", "video", "3"}, rows.get(0));
        assertArrayEquals(new String[] {"How SolviRo works", "video", "2"}, rows.get(1));
        assertTrue(user.find("No history found") == null);
    }

    @Test
    public void notificationPageListsTheUsersMessages() throws Exception {
        UserSession user = UserSession.signIn("Meena", "meena.j19@example.com", "9876500031");
        pay("meena.j19@example.com", "303");
        user.click("NOTIFICATION");
        assertTrue(user.screen(), user.waitFor(() -> !rows(user, "notification_main").isEmpty()));
        assertArrayEquals(new String[] {"Invite friends and earn", "You earned Rs 2 (video) for Invite friends and earn.", "₹", "2"},
                rows(user, "notification_main").get(0));
    }

    @Test
    public void supportReportPostsTheTicketAndEmailCopiesTheUser() {
        UserSession user = UserSession.signIn("Arun", "arun.j23@example.com", "9876500041");
        user.click("button_support");
        user.choose("spinner", "Payment");
        user.type("edittext_messsage", "My recharge is late");
        user.click("button_support_report");
        assertTrue(user.toasts.toString(), user.waitForToast("Request Posted Successfully.!"));

        user.click("button_support_email");
        Intent plain = (Intent) user.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {""}, plain.getStringArrayExtra(Intent.EXTRA_CC));

        user.choose("spinner", "Payment");
        user.type("edittext_messsage", "My recharge is late");
        user.click("checkBox_support");
        user.click("button_support_email");
        Intent mail = (Intent) user.outside.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[] {"arun.j23@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Payment"));
    }

    @Test
    public void supportRefusesAMissingCategoryOrMessageAndShowsTheBackendsError() {
        UserSession user = UserSession.signIn("Lata", "lata.j23@example.com", "9876500051");
        user.click("button_support");
        user.toasts.clear();
        user.type("edittext_messsage", "Hello");
        user.click("button_support_report");
        user.click("button_support_email");
        assertEquals(Arrays.asList("Please select atleast one option.", "Please select atleast one option."), user.toasts);
        user.choose("spinner", "Account");
        user.type("edittext_messsage", "   ");
        user.click("button_support_report");
        user.click("button_support_email");
        assertEquals("Message body should not be empty.!", user.toasts.get(3));
        assertEquals(4, user.toasts.size());
        assertTrue(user.outside.isEmpty());

        // Only the characters !@#$%^&* : the app sends an empty message, which the backend refuses.
        user.type("edittext_messsage", "!!!");
        user.click("button_support_report");
        assertTrue(user.toasts.toString(), user.waitForToast("Error.!"));
    }

    /** Another phone: nobody is signed in there. */
    private static void newPhone() {
        RuntimeEnvironment.getApplication().getSharedPreferences("EmialPrefs", 0).edit().clear().commit();
    }

    /** UserSession.signIn's steps, with a referral code typed in the OTP form. */
    private static void signInWithReferral(String name, String email, String mobile, String referral) {
        UserSession user = UserSession.launch(Login.class);
        if (user.find("Skip") != null) {
            user.click("Skip");
        }
        user.type("login_name", name);
        user.type("login_email", email);
        user.click("button_login");
        assertTrue(user.waitFor(() -> user.current() instanceof MobileVerificationForm));
        user.type("edittext_mobile_no", mobile);
        user.click("button_send_verify");
        user.click("confirm_mobile_number");
        user.waitFor(() -> user.find("button_ok") != null);
        user.click("button_ok");
        user.type("editText_verificationcode", LocalBackend.lastOtp(mobile));
        user.type("editText_referral", referral);
        user.click("button_send_verify");
        user.waitFor(() -> user.find("button_ok") != null);
        user.click("button_ok");
        assertTrue(user.screen(), user.waitFor(() -> user.current() instanceof org.jalvanor.solviro.Home));
    }

    /** The video reward (A11) as the app requests it. */
    private static void pay(String email, String video) throws Exception {
        URL url = new URL("http://api.service.example/index.php/test/vidpay?eml=" + email + "&vid=" + video
                + "&did=&remark=no&subtp=default");
        try (InputStream in = url.openStream()) {
            String reply = new String(in.readAllBytes(), "UTF-8");
            assertTrue(reply, reply.contains("success"));
        }
    }

    /** The texts of each row of the list shown on the page whose root has the given id. */
    private static List<String[]> rows(UserSession user, String page) {
        List<String[]> rows = new ArrayList<>();
        View root = user.find(page);
        ListView list = root == null ? null : findList(root);
        if (list == null || list.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
            return rows;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            rows.add(texts.toArray(new String[0]));
        }
        return rows;
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView && v.getId() != View.NO_ID && v.getVisibility() == View.VISIBLE) {
            out.add(text(v));
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString().trim();
    }
}
