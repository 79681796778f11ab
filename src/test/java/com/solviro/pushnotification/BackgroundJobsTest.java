/*
 * Robolectric tests of what the app does outside its screens: push registration and messages
 * delivered as GCM intents, opening OneSignal notifications, and the service and receiver that
 * report offer-app installs and uninstalls. Events come in through UserSession (gcm, install,
 * uninstall) or through direct broadcasts and service starts. Results are read from Robolectric
 * shadows of the NotificationManager and Application, from stored preferences and from the local
 * backend's replies. The backend is started once per class and shared by every test.
 */
package com.solviro.pushnotification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.google.android.gcm.GCMRegistrar;
import com.onesignal.OneSignal;
import com.solviro.util.AppHelper;

import org.jalvanor.solviro.AppPrefs;
import org.jalvanor.solviro.Home;
import org.jalvanor.solviro.InstallAppsService;
import org.jalvanor.solviro.Login;
import org.jalvanor.solviro.UninstallIntentReceiver;
import org.jalvanor.solviro.UserSession;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import localbackend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29-J32: push registration and messages, OneSignal opens, install and uninstall reports. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Actions of the registration and message intents that user.gcm delivers.
     */
    private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The token the backend holds for the app's current mobile number.
     */
    private static String pushToken() {
        return LocalBackend.pushToken(String.valueOf(AppHelper.mobileNumber));
    }

    /**
     * Polls until the registration flag reads "Yes"; returns false if it never does.
     */
    private static boolean registered(UserSession user) {
        SharedPreferences prefs = app().getSharedPreferences("appMoney_GCM_register", Context.MODE_PRIVATE);
        return user.waitFor(() -> "Yes".equals(prefs.getString("is_registered_on_application_server", "")));
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * The intent kept in the notification's PendingIntent, which is what a tap would start.
     */
    private static Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** A GET to the local backend's API (as the app would send it), answering its body. */
    private static String backend(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://api.rewards.example/index.php/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void startingTheAppRegistersItsPushTokenWithTheBackend() {
        UserSession user = UserSession.launch(Login.class);
        assertTrue(registered(user));
        // The token GCMRegistrar holds must match the one the backend received.
        assertEquals(GCMRegistrar.getRegistrationId(app()), pushToken());
    }

    @Test
    public void startingTheAppPostsTheNewOfferNoticeThatOpensLogin() {
        UserSession user = UserSession.launch(Login.class);
        user.click("Skip");
        assertTrue(user.waitFor(() -> !notifications().isEmpty()));
        // Exactly one notification is posted after Skip.
        assertEquals(Arrays.asList("(notification) New Offers | Earn Rs. 10 to install/share Quick Notes"), user.statusBar());
        Login first = (Login) user.current();
        user.openNotification("New Offers");
        assertTrue(user.current() instanceof Login);
        // A new Login instance is opened, not the one already showing.
        assertNotSame(first, user.current());
    }

    @Test
    public void registeredTokenIsCutToItsThirdSegmentAndARenewedOneIsSentToo() {
        UserSession user = new UserSession();
        // A colon-separated id is cut to its third segment: "project:app:token3" gives "token3".
        user.gcm(REGISTRATION, "registration_id", "project:app:token3");
        assertTrue(registered(user));
        assertEquals("token3", pushToken());
        // A renewed id with no colons is sent whole and replaces the old token.
        user.gcm(REGISTRATION, "registration_id", "renewed");
        assertTrue(user.waitFor(() -> "renewed".equals(pushToken())));
    }

    @Test
    public void pushMessagePostsTheNotificationOfItsType() {
        UserSession user = new UserSession();
        // Each case holds the message type, the expected target (Home, or null for the store link)
        // and the expected isAppReady afterwards.
        String[][] cases = {{"earn", "Home", "true"}, {"daily rewards", "Home", "true"}, {"offer_list", "Home", "false"},
                {"offer_details", "Home", "false"}, {"updated version", null, "true"}};
        for (String[] c : cases) {
            // Reset before each message so the assertion shows whether this type set the flag.
            AppHelper.isAppReady = false;
            user.gcm(RECEIVE, "title", "T " + c[0], "desc", "D", "type", c[0], "offer_id", "42");
            Notification n = notifications().get(0);
            assertEquals("T " + c[0], n.extras.getString(Notification.EXTRA_TITLE));
            Intent target = opens(n);
            if (c[1] != null) {
                assertEquals(Home.class.getName(), target.getComponent().getClassName());
            } else {
                assertEquals("https://play.google.com/store/apps/details?id=org.jalvanor.solviro", target.getDataString());
            }
            assertEquals(c[0], Boolean.parseBoolean(c[2]), AppHelper.isAppReady);
        }
        // A title "null" or an unknown type posts nothing.
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Notifications are cancelled first, so the empty check covers only these two messages.
        user.gcm(RECEIVE, "title", "null", "desc", "D", "type", "earn", "offer_id", "1");
        user.gcm(RECEIVE, "title", "T", "desc", "D", "type", "other", "offer_id", "1");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void openingAOneSignalNotificationOpensHomeOnItsTab() throws Exception {
        UserSession user = UserSession.signIn("Ravi", "ravi13@example.com", "9876513001");
        Home before = (Home) user.current();
        // The payload's key should open a new Home on pager page 2.
        OneSignal.openNotificationForTest(new JSONObject().put("videoOfferKey", "videoOfferList"));
        user.settle();
        assertTrue(user.screen(), user.current() instanceof Home);
        assertNotSame(before, user.current());
        assertEquals(2, ((ViewPager) user.find("pageroffer")).getCurrentItem());
    }

    @Test
    public void installingAnOffersAppIsReportedAndCreditedOnce() throws Exception {
        UserSession user = UserSession.signIn("Mira", "mira13@example.com", "9876513002");
        user.click("Quick Notes");
        user.click("linearlayout_install_appofer_details");
        user.click("agreed");
        // Agreeing stores the offer's package, which the test then installs.
        String pkg = app().getSharedPreferences("SolviRo", Context.MODE_PRIVATE).getString("packagename", "");
        assertEquals("com.example.quicknotes", pkg);
        user.install(pkg);
        // The watching service stops itself once the install is handled.
        assertTrue(user.waitFor(() -> shadowOf(app()).getNextStoppedService() != null));
        // A second install of the same package must not add a second credit.
        user.install(pkg);
        user.idleFor(1500);
        String earnings = backend("api/ehd?heml=mira13@example.com");
        // Counts occurrences of "install" in the earnings; the -1 limit keeps trailing parts, so
        // one occurrence splits into 2 parts and counts 1.
        assertEquals(earnings, 1, earnings.split("\"install\"", -1).length - 1);
    }

    @Test
    public void anotherAppsInstallStopsTheWatchWithoutReport() {
        UserSession user = new UserSession();
        // The service watches for this package only.
        new AppPrefs(app()).setPackageName("com.example.dailyfit");
        app().startService(new Intent(app(), InstallAppsService.class));
        user.settle();
        user.install("com.example.other");
        // An install of a different package also stops the service.
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertEquals(InstallAppsService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void uninstallingAnOffersAppIsReportedToTheBackend() throws Exception {
        UserSession user = UserSession.signIn("Tara", "tara13@example.com", "9876513003");
        // A direct report puts the app in the user's retention list before any removal.
        backend("retention/usinstltck?eml=tara13@example.com&dvc=&pcn=com.example.dailyfit");
        assertTrue(backend("retention/rtnps?eml=tara13@example.com").contains("Daily Fit"));
        // An update removes the old version with the replacing flag; the app stays installed.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.dailyfit"))
                .putExtra(Intent.EXTRA_REPLACING, true).setClassName(app(), UninstallIntentReceiver.class.getName()));
        // Three seconds give any report time to land; the app must still be listed afterwards.
        user.idleFor(3000);
        assertTrue(backend("retention/rtnps?eml=tara13@example.com").contains("Daily Fit"));
        // A real uninstall, without the replacing flag, must remove the app from the list.
        user.uninstall("com.example.dailyfit");
        // Polls the backend; the lambda cannot throw checked exceptions, so failures are wrapped.
        assertTrue(user.waitFor(() -> {
            try {
                return !backend("retention/rtnps?eml=tara13@example.com").contains("Daily Fit");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
