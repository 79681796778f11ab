/*
 * Robolectric tests of the path from first launch to a registered user: the tutorial, email and
 * social sign-in, mobile verification by code, and the registration form with its location and
 * city lookup. LocalBackend starts once before the class and stops after it. Tests that stop it
 * mid-test restart it in a finally block, so later tests still reach it. After each test, the
 * Facebook and Google Plus test accounts are signed out, so an account set by one test never
 * reaches the next. The helpers build on each other: signInForm reaches the verification form, and
 * codeSent continues from there to a sent code. registrationForm signs a user in fully before
 * opening the form, and the results are read back from the EmialPrefs preferences.
 */
package org.jalvanor.solviro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.facebook.login.LoginManager;
import com.google.android.gms.plus.Plus;
import com.solviro.tutorial.SlideBanner;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.nio.charset.StandardCharsets;

import localbackend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: launch and tutorial, sign-in, phone verification and the registration form. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    /**
     * Clears the test accounts set with signInForTest, so each test starts with no social account.
     */
    @After
    public void forgetAccounts() {
        LoginManager.signOutForTest();
        Plus.signOutForTest();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String login(String key) {
        // Returns null when the app has never written the key, which lets tests check that nothing
        // was stored.
        return prefs("EmialPrefs").getString(key, null);
    }

    /** Launches the app, skips the tutorial and signs in with the email form. */
    private static UserSession signInForm(String name, String email) {
        UserSession user = UserSession.launch(Login.class);
        // The tutorial is skipped only when it is shown.
        if (user.current() instanceof SlideBanner) {
            user.click("Skip");
        }
        user.type("login_name", name);
        user.type("login_email", email);
        user.click("button_login");
        return user;
    }

    @Test
    public void tutorialShowsOnFirstStartOnlyAndBackClosesTheApp() {
        UserSession first = UserSession.launch(Login.class);
        assertTrue(first.screen(), first.current() instanceof SlideBanner);
        // Back on the tutorial leaves no current activity, so the app closes.
        first.back();
        assertNull("back from the tutorial closes the app", first.current());

        // The tutorial shows again because only Finish clears the tutorial flag, which the check
        // of getTutorial() at 485 confirms.
        UserSession second = UserSession.launch(Login.class);
        assertTrue(second.current() instanceof SlideBanner);
        ViewPager pager = (ViewPager) second.find("pager");
        assertEquals(7, pager.getAdapter().getCount());
        assertNotNull(second.find("indicator"));
        // Page 6 is the last of the 7 pages, where the Finish button is.
        pager.setCurrentItem(6, false);
        second.click("Finish");
        assertTrue(second.screen(), second.current() instanceof Login);
        assertFalse(new AppPrefs(second.current()).getTutorial());

        UserSession third = UserSession.launch(Login.class);
        assertTrue("the next start goes straight to Login", third.current() instanceof Login);
    }

    @Test
    public void simpleSignInStoresTheAnswersAndOpensTheVerificationForm() {
        UserSession user = signInForm("Ravi Kumar", "ravi@example.com");
        assertTrue(user.waitFor(() -> user.current() instanceof MobileVerificationForm));
        assertEquals("ravi@example.com", login("emailId"));
        assertEquals("SimpleLogin", login("login_status"));
        assertEquals("Ravi Kumar", login("login_UserName"));
        // The referral code begins with the upper-cased start of the name, e.g. "Ravi Kumar" gives
        // "RAVI".
        assertTrue(login("login_ReferralCode").startsWith("RAVI"));
        assertEquals("unverified", login("mVerificationStatus"));
        assertEquals("empty", login("rgister_form_status"));
        assertEquals("IN", prefs("countryPref").getString("countryname", null));
        assertTrue(user.screen().contains("ravi@example.com"));
    }

    @Test
    public void signInRefusesEmptyFieldsAndInvalidEmail() {
        UserSession user = signInForm("", "");
        // The name is checked before the email, so empty fields report the name first.
        assertEquals("Please Enter Name.!", user.toasts.get(user.toasts.size() - 1));
        user.type("login_name", "Mina");
        user.click("button_login");
        assertEquals("Please Enter Email.!", user.toasts.get(user.toasts.size() - 1));
        // No loader is shown while a field is empty, so no request is sent.
        assertNull("no request is sent", user.find("include_loader"));
        user.type("login_email", "mina-at-example");
        user.click("button_login");
        // The malformed email is refused only after a wait, and nothing is stored under emailId.
        assertTrue(user.waitForToast("Invalid UserName or Password"));
        assertTrue(user.current() instanceof Login);
        assertNull(login("emailId"));
    }

    @Test
    public void verifiedUserSignsInToHomeAndAStartAgainGoesToHome() {
        UserSession.signIn("Lata", "lata@example.com", "9811111111");
        // Clearing the preferences after a full sign-in makes the next form sign-in look like a
        // new device for an account the backend already has verified.
        prefs("EmialPrefs").edit().clear().commit();
        UserSession again = signInForm("Lata", "lata@example.com");
        // The verified account skips the verification form and gets its mobile number back from
        // the sign-in.
        assertTrue(again.screen(), again.waitFor(() -> again.current() instanceof Home));
        assertEquals("9811111111", login("mobileno"));
        UserSession restart = UserSession.launch(Login.class);
        // With the preferences stored again, a new launch opens Home directly.
        assertTrue(restart.screen(), restart.current() instanceof Home);
    }

    @Test
    public void facebookAndGooglePlusSignInThroughTheirAccounts() {
        UserSession user = signInForm("", "");
        // With no test account set, the Facebook tap changes nothing and the Google Plus tap ends
        // in the failure toast.
        user.click("button_facebook_login");
        user.click("button_googleplus_login");
        assertTrue(user.waitForToast("Google+ Login Failed.!"));
        assertTrue(user.current() instanceof Login);
        assertNull(login("emailId"));

        LoginManager.signInForTest("4242", "Fay Book", "fay@example.com");
        user.click("button_facebook_login");
        assertTrue(user.waitFor(() -> user.current() instanceof MobileVerificationForm));
        assertEquals("fay@example.com", login("emailId"));
        assertEquals("FacebookLogin", login("login_status"));
        assertEquals("4242", login("FBid_GooglePlus_url"));
        // Back returns to Login so that the Google Plus button can be tried next.
        user.back();

        Plus.signInForTest("gus@example.com", "Gus Plus", "https://photos.example/gus.png");
        user.click("button_googleplus_login");
        assertTrue(user.waitFor(() -> user.current() instanceof MobileVerificationForm));
        assertEquals("gus@example.com", login("emailId"));
        assertEquals("GooglePlusLogin", login("login_status"));
        assertEquals("https://photos.example/gus.png", login("FBid_GooglePlus_url"));
    }

    /** An SMS-DELIVER PDU (no SMSC, UCS-2 text) as the radio hands it to SMS_RECEIVED. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        out.write(from.length());
        out.write(0x81);
        // An odd count of digits is padded with F so that the digits pair up; the length byte
        // written above counts the digits before padding.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written with its digits swapped as one hex byte, e.g. "5556" gives 0x55
            // and 0x65.
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0x00);
        out.write(0x08);
        byte[] time = {0x52, 0x10, 0x11, 0x21, 0x43, 0x65, 0x00};
        out.write(time, 0, time.length);
        // UTF-16BE takes two bytes per character, and the one length byte counts bytes, so 20
        // characters give 40; the text must encode to at most 255 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** A new user on the verification form who asked for the code and tapped OK on "OTP sent". */
    private static UserSession codeSent(String name, String email, String mobile) {
        UserSession user = signInForm(name, email);
        // Leaves the user on the verification form after the "OTP sent" dialog is dismissed, ready
        // for the code to be entered.
        user.waitFor(() -> user.current() instanceof MobileVerificationForm);
        user.type("edittext_mobile_no", mobile);
        user.click("button_send_verify");
        user.click("confirm_mobile_number");
        assertTrue(user.screen(), user.waitFor(() -> user.find("button_ok") != null));
        assertTrue(user.screen().contains("OTP sent successfully on your mobile number.!"));
        user.click("button_ok");
        return user;
    }

    @Test
    public void codeReadFromTheSmsVerifiesTheNumberAndKeepsTheUserSignedIn() {
        UserSession user = codeSent("Noor", "noor@example.com", "9822222222");
        String otp = LocalBackend.lastOtp("9822222222");
        // The broadcast carries one PDU under the "pdus" extra, sent from "5556", whose text
        // contains the code LocalBackend reports for the number.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu("5556", "SolviRo code: " + otp)});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // settle() lets the app's receiver handle the broadcast and fill in the code before the
        // screen is read.
        user.settle();
        assertTrue(user.screen(), user.screen().contains("[" + otp + "]"));
        user.click("button_send_verify");
        assertTrue(user.waitForText("Submitted Successfully.!"));
        user.click("button_ok");
        assertTrue(user.screen(), user.current() instanceof Home);
        assertEquals("9822222222", login("mobileno"));
        assertEquals("noor@example.com", login("emailId"));
        assertEquals("SimpleLogin", login("login_status"));
    }

    @Test
    public void unreachableBackendFailsTheCodeSendAndFreesTheNumber() {
        UserSession user = signInForm("Zara", "zara@example.com");
        assertTrue(user.waitFor(() -> user.current() instanceof MobileVerificationForm));
        user.type("edittext_mobile_no", "9866666666");
        // The backend is stopped after the number is typed, so the request to send the code fails;
        // the finally block restarts the backend for later tests.
        LocalBackend.stop();
        try {
            user.click("button_send_verify");
            user.click("confirm_mobile_number");
            assertTrue(user.screen(), user.waitFor(() -> user.toasts.contains("Failed") && user.dialog() == null));
            // After the failure, the number field is enabled again so that the user can retry.
            assertTrue(user.find("edittext_mobile_no").isEnabled());
        } finally {
            LocalBackend.start();
        }
    }

    @Test
    public void unreachableBackendFailsTheCodeCheck() {
        UserSession user = codeSent("Yusuf", "yusuf@example.com", "9877777777");
        user.type("editText_verificationcode", LocalBackend.lastOtp("9877777777"));
        // Stopping the backend after the code is typed makes only the code check fail, and the
        // user stays on the form.
        LocalBackend.stop();
        try {
            user.click("button_send_verify");
            assertTrue(user.screen(), user.waitFor(() -> user.toasts.contains("Failed") && user.dialog() == null));
            assertTrue(user.current() instanceof MobileVerificationForm);
        } finally {
            LocalBackend.start();
        }
    }

    @Test
    public void leavingTheFormForAMomentKeepsTheUserSignedIn() {
        UserSession user = codeSent("Ivy", "ivy@example.com", "9866600001");
        // A pause followed by a resume must not clear the sign-in that is stored while the code is
        // pending.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(user.current());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(user.current());
        assertEquals("ivy@example.com", login("emailId"));
        assertEquals("SimpleLogin", login("login_status"));
    }

    @Test
    public void verificationFormChecksAndLeavingUnverifiedSignsOut() {
        UserSession user = signInForm("Omar", "omar@example.com");
        assertTrue(user.waitFor(() -> user.current() instanceof MobileVerificationForm));
        user.click("button_send_verify");
        assertTrue(user.toasts.contains("Please Enter Mobile Number.!"));
        // A number with five digits is refused locally with the 10-digit toast, and no confirm
        // dialog opens.
        user.type("edittext_mobile_no", "98333");
        user.click("button_send_verify");
        assertTrue(user.toasts.contains("Please enter 10 digits mobile number.!"));
        assertNull(user.dialog());
        user.type("edittext_mobile_no", "9833333333");
        user.click("button_send_verify");
        user.click("confirm_mobile_number");
        assertTrue(user.waitFor(() -> user.find("button_ok") != null));
        user.click("button_ok");
        user.click("button_send_verify");
        assertTrue(user.toasts.contains("Please Enter Verification Code.!"));
        String otp = LocalBackend.lastOtp("9833333333");
        // The chosen code always differs from the real one: 111111 is used when the real code is
        // 000000, and 000000 otherwise.
        user.type("editText_verificationcode", otp.equals("000000") ? "111111" : "000000");
        user.click("button_send_verify");
        assertTrue(user.waitForText("Verification code is invalid.!"));
        user.click("button_ok");
        assertTrue(user.current() instanceof MobileVerificationForm);
        // Back from an unverified form signs out, which sets emailId and login_status to empty
        // strings.
        user.back();
        assertTrue(user.current() instanceof Login);
        assertEquals("", login("emailId"));
        assertEquals("", login("login_status"));
    }

    /** Signs a new user in, opens the form from the App Offers banner and sets the device's location. */
    private static UserSession registrationForm(String name, String email, String mobile, Location fix) {
        // A full sign-in reaches Home, and the App Offers banner under the Offers tab opens
        // RegisterNewUser.
        UserSession user = UserSession.signIn(name, email, mobile);
        user.click("Offers");
        user.click("App Offers");
        user.click("relativeLayout_appmoney_register");
        assertTrue(user.screen(), user.current() instanceof RegisterNewUser);
        // The fix is handed to the device with "Kochi" as its city; a null fix leaves the form
        // with no location.
        user.location(fix, "Kochi");
        return user;
    }

    private static Location fix(double latitude, double longitude) {
        // The fix is built as a network-provider location with only latitude and longitude set.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    @Test
    @Config(shadows = UserSession.CityGeocoder.class)
    public void registrationFormFromTheAppOffersBannerStoresTheFormAndHidesTheBanner() {
        UserSession user = registrationForm("Priya", "priya@example.com", "9844444444", fix(9.93, 76.26));
        LocationManager places = (LocationManager) user.current().getSystemService(Context.LOCATION_SERVICE);
        user.choose("epinner_state", "Kerala");
        user.choose("spinner_agegroup", "25-34");
        user.choose("Spinner_gendar", "Female");
        user.click("button_register_new_user");
        assertTrue(user.waitForToast("Your Registration has been done successfully.!"));
        assertTrue(user.screen(), user.current() instanceof Home);
        // Once the form closes, it must have removed its location listeners.
        assertEquals("the closed form asks no more fixes", 0, shadowOf(places).getLocationUpdateListeners().size());
        // After registration, the banner is no longer found on Home.
        assertNull("the banner is hidden", user.find("relativeLayout_appmoney_register"));
        assertEquals("filled", login("rgister_form_status"));
        assertEquals("Female", login("gender"));
        assertEquals("Kerala", login("location"));
        assertEquals("Kochi", new AppPrefs(user.current()).getCity());
    }

    @Test
    @Config(shadows = UserSession.CityGeocoder.class)
    public void registrationFormSaysFailedWhenTheBackendIsDown() {
        UserSession user = registrationForm("Lina", "lina@example.com", "9888888888", fix(9.93, 76.26));
        user.choose("epinner_state", "Kerala");
        user.choose("spinner_agegroup", "25-34");
        user.choose("Spinner_gendar", "Female");
        LocalBackend.stop();
        try {
            user.click("button_register_new_user");
            // Waits for the "Failed.!" toast with no dialog left open; the form stays open and its
            // status stays "empty".
            assertTrue(user.screen(), user.waitFor(() -> user.toasts.contains("Failed.!") && user.dialog() == null));
            assertTrue(user.current() instanceof RegisterNewUser);
        } finally {
            LocalBackend.start();
        }
        assertEquals("empty", login("rgister_form_status"));
    }

    @Test
    @Config(shadows = UserSession.CityGeocoder.class)
    public void registrationFormRefusesUnchosenEntriesAndAsksForLocation() {
        UserSession user = registrationForm("Ken", "ken@example.com", "9855555555", null);
        user.click("button_register_new_user");
        // The entries are checked in order: state, then age, then gender, so each toast shows only
        // after the previous entry is chosen.
        assertEquals("Please Select State.", user.toasts.get(user.toasts.size() - 1));
        user.choose("epinner_state", "Goa");
        user.click("button_register_new_user");
        assertEquals("Please Select Age.", user.toasts.get(user.toasts.size() - 1));
        user.choose("spinner_agegroup", "18-24");
        user.click("button_register_new_user");
        assertEquals("Please Select Gender.", user.toasts.get(user.toasts.size() - 1));
        user.choose("Spinner_gendar", "Male");
        user.click("button_register_new_user");
        // With every entry chosen but no location fix, the form asks to open the GPS settings
        // instead of registering.
        assertTrue(user.screen(), user.screen().contains("GPS is not enabled. Do you want to go to settings menu?"));
        assertEquals("empty", login("rgister_form_status"));
    }

    /** The phone's geocoder when its service cannot be reached. */
    @Implements(Geocoder.class)
    public static class UnreachableGeocoder {
        /**
         * Replaces Geocoder.getFromLocation so that every lookup throws IOException, which lets
         * the test check the form's answer when the city cannot be found.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) throws IOException {
            throw new IOException("Service not Available");
        }
    }

    @Test
    @Config(shadows = UnreachableGeocoder.class)
    public void registrationFormSaysSoWhenTheGeocoderCannotBeReached() {
        UserSession user = registrationForm("Dev", "dev@example.com", "9866600002", fix(9.93, 76.26));
        user.choose("epinner_state", "Kerala");
        user.choose("spinner_agegroup", "25-34");
        user.choose("Spinner_gendar", "Male");
        user.click("button_register_new_user");
        // The geocoder failure shows the retry toast and leaves the form status "empty".
        assertTrue(user.toasts.contains("Something went wrong please try again!"));
        assertEquals("empty", login("rgister_form_status"));
    }
}
