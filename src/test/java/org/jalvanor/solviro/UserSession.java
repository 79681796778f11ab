package org.jalvanor.solviro;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Android system and a user for the app under Robolectric: starts the activities and
 * services that the app asks for, clicks, types, goes back, and reads what the screen shows.
 */
public class UserSession {

    static {
        // URL.getContent() of an image gives its stream, as on Android (the JVM would give an AWT
        // image); set before the app first asks, since the JVM keeps the first handler it finds.
        try {
            URLConnection.setContentHandlerFactory(type -> !type.startsWith("image/") ? null : new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set in an earlier sandbox of this JVM
        }
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Intents the app sent outside itself (browser, share, store, mail...). */
    public final List<Intent> outside = new ArrayList<>();
    public final List<String> toasts = new ArrayList<>();
    private int toastCount;
    /** The time up to which the main looper's clock has run. */
    private long clock = System.currentTimeMillis();
    private Canvas frame;
    /** The address each WebView has loaded so far. */
    private final Map<WebView, String> pages = new WeakHashMap<>();

    public static UserSession launch(Class<? extends Activity> activity) {
        UserSession session = new UserSession();
        Application app = RuntimeEnvironment.getApplication();
        // a phone has a device id, which the app sends with its requests
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                    Long.toHexString(Double.doubleToLongBits(Math.random())));
        }
        session.open(new Intent(app, activity));
        session.settle();
        return session;
    }

    /**
     * Signs a new user in with the email form and verifies the mobile number with the code that the
     * local backend sent, as a user would; the session ends on Home.
     */
    public static UserSession signIn(String name, String email, String mobile) {
        UserSession user = launch(Login.class);
        if (user.current() instanceof com.solviro.tutorial.SlideBanner) {
            user.click("Skip");
        }
        user.type("login_name", name);
        user.type("login_email", email);
        user.click("button_login");
        user.waitFor(() -> !(user.current() instanceof Login));
        if (user.current() instanceof MobileVerificationForm) {
            user.type("edittext_mobile_no", mobile);
            user.click("button_send_verify");
            user.click("confirm_mobile_number");
            user.waitFor(() -> user.find("button_ok") != null);
            user.click("button_ok");
            user.type("editText_verificationcode", localbackend.LocalBackend.lastOtp(mobile));
            user.click("button_send_verify");
            user.waitFor(() -> user.find("button_ok") != null);
            user.click("button_ok");
        }
        if (!user.waitFor(() -> user.current() instanceof Home)) {
            throw new AssertionError("sign-in did not reach Home:\n" + user.screen());
        }
        return user;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void runService(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        if (IntentService.class.isAssignableFrom(cls)) {
            Robolectric.buildIntentService(cls.asSubclass(IntentService.class), intent).create().handleIntent();
        } else {
            Robolectric.buildService(cls.asSubclass(Service.class), intent).create().startCommand(0, 1);
        }
    }

    /**
     * Runs the main thread's clock on by the time that has really passed and draws a frame, so that
     * what is due runs and animations move, and does what the system would do with the app's requests.
     */
    public void settle() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        for (int round = 0; round < 20; round++) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
            clock = now;
            drawFrame();
            boolean changed = current() != null && loadPages(current().getWindow().getDecorView());
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                changed = true;
                if (started.getComponent() != null && pkg.equals(started.getComponent().getPackageName())) {
                    open(started);
                } else {
                    outside.add(started);
                }
            }
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                changed = true;
                try {
                    runService(started);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                changed = true;
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().start().resume();
                }
            }
            if (ShadowToast.shownToastCount() > toastCount) {
                toastCount = ShadowToast.shownToastCount();
                toasts.add(ShadowToast.getTextOfLatestToast());
            }
            if (!changed) {
                return;
            }
        }
    }

    private void drawFrame() {
        if (current() == null) {
            return;
        }
        View root = current().getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
            }
            root.draw(frame);
        }
    }

    /**
     * Plays the web for the app's WebViews: a web address that a view is asked to load is offered to
     * its client, as the page's redirect would be, and the page finishes loading unless the client
     * takes it over; a page that the app ships (file:) just loads.
     */
    private boolean loadPages(View v) {
        boolean loaded = false;
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (url != null && client != null && !url.equals(pages.put(web, url))) {
                if (url.startsWith("file:") || !client.shouldOverrideUrlLoading(web, url)) {
                    client.onPageFinished(web, url);
                }
                loaded = true;
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                loaded |= loadPages(((ViewGroup) v).getChildAt(i));
            }
        }
        return loaded;
    }

    /** Settles until the condition holds; false after 15 seconds. */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Lets the app run (network answers, timers) for the given time. */
    public void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    public boolean waitForText(String text) {
        return waitFor(() -> screen().contains(text));
    }

    public boolean waitForToast(String text) {
        return waitFor(() -> toasts.contains(text));
    }

    /** The dialog on top, if one is showing. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View top() {
        settle();
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void collect(View v, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * A shown view whose id name, else text or content description, is the given label: one that lies
     * on the screen (not on a pager's other page), else one that scrolls into view as a finger would
     * scroll it, else the first.
     */
    public View find(String label) {
        List<View> views = new ArrayList<>();
        collect(top(), views);
        List<View> found = new ArrayList<>();
        for (View v : views) {
            if (label.equals(idName(v))) {
                found.add(v);
            }
        }
        if (found.isEmpty()) {
            for (View v : views) {
                CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
                if (text != null && label.equalsIgnoreCase(text.toString().trim())) {
                    found.add(v);
                }
            }
        }
        for (View v : found) {
            if (v.getGlobalVisibleRect(new Rect())) {
                return v;
            }
        }
        for (View v : found) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            if (v.getGlobalVisibleRect(new Rect())) {
                return v;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    /** Clicks a view by id name or text; a list row gets an item click; a page title selects its page. */
    public void click(String label) {
        View v = find(label);
        if (v == null) {
            if (selectPage(top(), label)) {
                settle();
                return;
            }
            v = scrollListsTo(label);
        }
        if (v == null) {
            throw new AssertionError("nothing to click called '" + label + "' on:\n" + screen());
        }
        View target = v;
        while (target != null && !target.hasOnClickListeners()) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target != null ? target : v).performClick();
        settle();
    }

    /**
     * Scrolls each list on the screen through its rows, as a finger would, until one shows the label;
     * a list that does not hold it goes back to where it was.
     */
    private View scrollListsTo(String label) {
        List<View> views = new ArrayList<>();
        collect(top(), views);
        for (View v : views) {
            if (v instanceof AbsListView && v.getGlobalVisibleRect(new Rect())) {
                AbsListView list = (AbsListView) v;
                int first = list.getFirstVisiblePosition();
                for (int i = 0; i < list.getCount(); i++) {
                    list.setSelection(i);
                    View found = find(label);
                    if (found != null) {
                        return found;
                    }
                }
                list.setSelection(first);
                settle();
            }
        }
        return null;
    }

    private boolean selectPage(View v, String title) {
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            ViewPager pager = (ViewPager) v;
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                CharSequence t = pager.getAdapter().getPageTitle(i);
                if (t != null && title.equalsIgnoreCase(t.toString())) {
                    pager.setCurrentItem(i, false);
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i).isShown() && selectPage(g.getChildAt(i), title)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void type(String label, String text) {
        View v = find(label);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no field '" + label + "' on:\n" + screen());
        }
        ((EditText) v).setText(text);
        settle();
    }

    /** Chooses the entry of a spinner (by id name) whose text is given. */
    public void choose(String label, String entry) {
        Spinner spinner = (Spinner) find(label);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (entry.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no entry '" + entry + "' in " + label);
    }

    /**
     * The phone's place: its last known network fix (none, and location off, when fix is null), and
     * the city that CityGeocoder gives for it.
     */
    public void location(Location fix, String city) {
        ShadowLocationManager location = shadowOf((LocationManager) current().getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(fix != null);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, fix != null);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        CityGeocoder.fix = fix;
        CityGeocoder.city = city;
    }

    /** The phone's geocoder (set as a shadow with @Config): the city set by location() for its fix, none elsewhere. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        static Location fix;
        static String city;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            List<Address> found = new ArrayList<>();
            if (fix != null && lat == fix.getLatitude() && lon == fix.getLongitude()) {
                found.add(new Address(Locale.ENGLISH));
                found.get(0).setLocality(city);
            }
            return found;
        }
    }

    public void back() {
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    /** The texts that the shown views hold, top to bottom, a dialog's first. */
    public String screen() {
        return screen(false);
    }

    /** The same; with onScreenOnly, leaving out what lies off the screen (a pager's other pages). */
    public String screen(boolean onScreenOnly) {
        StringBuilder out = new StringBuilder();
        Dialog d = dialog();
        if (d != null) {
            out.append("[dialog]\n");
            texts(d.getWindow().getDecorView(), out, onScreenOnly);
            out.append("[under it]\n");
        }
        if (current() != null) {
            texts(current().getWindow().getDecorView(), out, onScreenOnly);
        }
        return out.toString();
    }

    private static void texts(View root, StringBuilder out, boolean onScreenOnly) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<int[]> order = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        for (View v : views) {
            String line = null;
            if (v instanceof EditText) {
                EditText e = (EditText) v;
                line = e.getText().length() > 0 ? "[" + e.getText() + "]" : "[" + (e.getHint() == null ? "" : e.getHint()) + "]";
            } else if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
                line = ((TextView) v).getText().toString().trim();
            } else if (v instanceof WebView && ((WebView) v).getUrl() != null) {
                line = "(page " + ((WebView) v).getUrl() + ")";
            }
            // Robolectric's WebView measures nothing: its page lies where its parent does
            View place = v instanceof WebView ? (View) v.getParent() : v;
            if (line != null && !(onScreenOnly && !place.getGlobalVisibleRect(new Rect()))) {
                int[] at = new int[2];
                v.getLocationOnScreen(at);
                order.add(new int[] {at[1], at[0], lines.size()});
                lines.add(line);
            }
        }
        order.sort((a, b) -> a[0] != b[0] ? Integer.compare(a[0], b[0]) : Integer.compare(a[1], b[1]));
        for (int[] o : order) {
            out.append(lines.get(o[2])).append('\n');
        }
    }
}
