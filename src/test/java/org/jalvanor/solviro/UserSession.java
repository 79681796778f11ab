package org.jalvanor.solviro;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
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
    /** The notifications and downloads that statusBar has told of. */
    private final Set<Notification> posted = Collections.newSetFromMap(new IdentityHashMap<>());
    private long downloads;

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
     * its client, as the page's redirect would be, and the page finishes loading (its progress at
     * 100) unless the client takes it over elsewhere than in the same view; a page that the app
     * ships (file:) just loads.
     */
    private boolean loadPages(View v) {
        boolean loaded = false;
        if (v instanceof WebView) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (url != null && client != null && !url.equals(pages.put(web, url))) {
                PageWebView page = Shadow.extract(web);
                int loads = page.loads;
                if (url.startsWith("file:") || !client.shouldOverrideUrlLoading(web, url) || page.loads > loads) {
                    page.progress = 100;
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
        View root = d != null ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
        View drawer = openDrawer(root);
        return drawer != null ? drawer : root;
    }

    /** The drawer that lies open over the page, covering it from a finger, if one does. */
    private static View openDrawer(View v) {
        if (v instanceof DrawerLayout) {
            DrawerLayout layout = (DrawerLayout) v;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                int gravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
                if ((Gravity.getAbsoluteGravity(gravity, child.getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT)) != 0
                        && layout.isDrawerOpen(child)) {
                    return child;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View open = openDrawer(((ViewGroup) v).getChildAt(i));
                if (open != null) {
                    return open;
                }
            }
        }
        return null;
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
     * A shown view that a finger reaches (only the drawer while one is open) whose id name, else text
     * or content description, is the given label: one that lies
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

    /**
     * Clicks the view that find gives, else a list's row that scrolls into view; a list row gets an
     * item click; a page title selects its page.
     */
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

    /** Chooses the entry of a spinner or gallery (by id name) whose text is given; a gallery of logos gives positions. */
    public void choose(String label, String entry) {
        AbsSpinner spinner = (AbsSpinner) find(label);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (entry.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no entry '" + entry + "' in " + label);
    }

    /** Sets a rating bar's stars, as a finger would. */
    public void stars(String label, float stars) {
        ((RatingBar) find(label)).setRating(stars);
        settle();
    }

    /** The phone's package manager installs the package and tells the apps of it. */
    public void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    /** The phone's package manager removes the package and tells the apps of it. */
    public void uninstall(String pkg) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(pkg);
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
    }

    /**
     * A system broadcast, to the receivers that the app registered and to each manifest receiver
     * whose filter takes it (Robolectric matches manifest filters by action only, so a filter with a
     * data scheme never takes a "package:" intent there).
     */
    private void broadcast(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent);
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            app.sendBroadcast(new Intent(intent).setClassName(app, receiver.activityInfo.name));
        }
        settle();
    }

    /** A GCM broadcast as the Play service delivers it to the app's package, with extras given as name, value, .... */
    public void gcm(String action, String... extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        settle();
    }

    private static List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * What the status bar gained since the last call: "(notification) TITLE | TEXT" for each
     * notification that the app posted, "(download) TITLE URL" for each download that it queued.
     */
    public List<String> statusBar() {
        List<String> lines = new ArrayList<>();
        for (Notification n : notifications()) {
            if (posted.add(n)) {
                lines.add("(notification) " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                        + n.extras.getCharSequence(Notification.EXTRA_TEXT, n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
            }
        }
        Context app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager queue = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request;
        while ((request = queue.getRequest(downloads)) != null) {
            downloads++;
            lines.add("(download) " + shadowOf(request).getTitle() + " " + shadowOf(request).getUri());
        }
        return lines;
    }

    /** Taps the latest posted notification with the given title: its content intent is sent as the system would. */
    public void openNotification(String title) {
        List<Notification> all = notifications();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (title.equals(String.valueOf(all.get(i).extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                try {
                    all.get(i).contentIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new IllegalStateException(e);
                }
                settle();
                return;
            }
        }
        throw new AssertionError("no notification '" + title + "'");
    }

    /** The app's last request to another app with the given action, or for a chooser of one. */
    private Intent request(String action) {
        for (int i = outside.size() - 1; i >= 0; i--) {
            Intent sent = outside.get(i);
            Intent asked = Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
            if (asked != null && action.equals(asked.getAction())) {
                return sent;
            }
        }
        throw new AssertionError("the app asked no other app for " + action);
    }

    private void answer(Intent request, Intent result) {
        shadowOf(current()).receiveResult(request, Activity.RESULT_OK, result);
        settle();
    }

    private static void writePicture(String path) {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The camera: saves a picture where the app's last capture request asked, and answers OK. */
    public void camera() {
        Intent request = request(MediaStore.ACTION_IMAGE_CAPTURE);
        writePicture(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        answer(request, null);
    }

    /** The gallery: answers the app's last request for content with the picture of the phone's media store. */
    public void gallery() {
        Intent request = request(Intent.ACTION_GET_CONTENT);
        MediaStoreProvider.path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "gallery.png").getPath();
        writePicture(MediaStoreProvider.path);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        answer(request, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    /** The contacts app: answers the app's last pick with a contact that has the given number. */
    public void contact(String number) {
        Intent request = request(Intent.ACTION_PICK);
        Contacts.numbers.add(number);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        answer(request, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(Contacts.numbers.size()))));
    }

    /** A provider of the phone's that the app only reads. */
    abstract static class ReadOnlyProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** The phone's media store: every image id is one file. */
    public static class MediaStoreProvider extends ReadOnlyProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
    }

    /** The phone's contacts, as their provider answers them: contact N has the N-th number given to contact(). */
    public static class Contacts extends ReadOnlyProvider {
        static final List<String> numbers = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String sort) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                for (int id = 1; id <= numbers.size(); id++) {
                    if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id).equals(where)) {
                        phones.addRow(new Object[] {numbers.get(id - 1)});
                    }
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contact.addRow(new Object[] {uri.getLastPathSegment(), "1"});
            return contact;
        }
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

    /**
     * The phone's WebView (set as a shadow in robolectric.properties): counts the loads asked of it,
     * and reports its page's progress, 100 once settle has finished loading it.
     */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        int loads;
        int progress;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            loads++;
            progress = 0;
            super.loadUrl(url, headers);
        }

        @Implementation
        protected int getProgress() {
            return progress;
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

    /** Turns the phone: the activity on top is recreated from its saved state. */
    public void rotate() {
        stack.peek().recreate();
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
