// Stands in for the app's backend (every host in stubs/localbackend/hosts): a small local server
// that answers each endpoint the app calls with the JSON (or text) its parsers read, computed
// from the request and its own in-memory state. Nothing here calls out to the network.
package localbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.solviro.util.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local replacement of the app's backend (contract: shared notes api.md). One server answers on
 * 127.0.0.1:80 (http) and 127.0.0.1:443 (https) for every backend host; requests are routed by
 * path (and by {@code hsrtp} for /index.php/api/rhst). Any path outside /index.php is an image and
 * gets one small placeholder PNG.
 * <p>
 * Clients reach it without changing the app's URLs through JVM settings (surefire's argLine):
 * {@code -Djdk.net.hosts.file=stubs/localbackend/hosts} (the backend hosts resolve to 127.0.0.1,
 * any other name does not resolve) and, for https,
 * {@code -Djavax.net.ssl.trustStore=stubs/localbackend/localbackend.p12
 * -Djavax.net.ssl.trustStorePassword=localbackend -Djavax.net.ssl.trustStoreType=PKCS12}. The same
 * PKCS12 file is the server's key (the app's own CertificateHurlStack is never handed to a queue,
 * so the default HTTPS stack and this trust store apply). It was made with
 * {@code keytool -genkeypair -alias localbackend -keyalg RSA -keysize 2048 -startdate "2020/01/01 00:00:00"
 * -validity 36500 -storetype PKCS12 -keystore localbackend.p12 -storepass localbackend
 * -dname "CN=localhost, O=SolviRo local backend" -ext SAN=dns:localhost,ip:127.0.0.1,dns:<each host>}.
 * The data files are read from {@code -Dlocalbackend.dir} (default stubs/localbackend). With
 * {@code --add-opens jdk.httpserver/sun.net.httpserver=ALL-UNNAMED} it also reads request lines
 * that carry raw spaces (see rawTarget).
 * <p>
 * Run it alone with {@code mvn -q compile exec:java -Dexec.mainClass=localbackend.LocalBackend
 * -Dexec.classpathScope=compile} (org.json comes from android-all, a provided dependency).
 */
public final class LocalBackend {

    // Paths agreed with the app: AppHelper's URLs are compile-time constants (inlined here, so the
    // server does not load the app class); the OTP URL is built in SendVerificationClickListener.
    static final String IP_PATH = URI.create(AppHelper.realIpUrl).getPath();
    static final String LOGIN_PATH = URI.create(AppHelper.socialLoginUrl).getPath();
    static final String OTP_PATH = "/index.php/sev/otp";
    static final String COUNTRY_CODE = "IN";
    static final String KEYSTORE_PASSWORD = "localbackend";
    static final int MIN_BALANCE_TO_REDEEM = 20;
    static final int REFERRAL_BONUS = 5;
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** Recharge kinds: reply root key, minimum amount (as the app's forms check it), number key. */
    enum Kind {
        PREPAID("recharge", 1, "mobile_no", "Mobile Recharge"),
        POSTPAID("billpay", 1, "mobile_no", "Bill Payment"),
        DTH("Dth_recharge", 10, "subscribe_id", "DTH Recharge"),
        DATACARD("recharge", 10, "mobile_no", "Data Card Recharge");

        final String root;
        final int minimum;
        final String numberKey;
        final String label;

        Kind(String root, int minimum, String numberKey, String label) {
            this.root = root;
            this.minimum = minimum;
            this.numberKey = numberKey;
            this.label = label;
        }
    }

    static final class User {
        String email, name, referralCode, phone = "";
        String gender = "", location = "", age = "", city = "";
        boolean verified, formFilled;
        String otp, otpMobile, referredBy;
        final List<String[]> earnings = new ArrayList<>();       // {earning, offer, type}, newest first
        final List<String[]> recharges = new ArrayList<>();      // {kind, time, amount, status, number}, newest first
        final List<String[]> notifications = new ArrayList<>();  // {ap_name, offer price, message}, newest first
        final List<String> invitees = new ArrayList<>();
        final Set<String> watchedVideos = new HashSet<>();
        final Map<String, Install> installs = new LinkedHashMap<>(); // by offer id
        int earned, spent;

        int balance() {
            return earned - spent;
        }
    }

    /** An installed app offer; tier 0 is paid at install, later tiers when their day comes. */
    static final class Install {
        final String offerId;
        final long time;
        int paidTiers = 1;
        boolean uninstalled;

        Install(String offerId, long time) {
            this.offerId = offerId;
            this.time = time;
        }
    }

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static JSONObject data;
    private static byte[] png;

    // State; reset by stop().
    private static final Map<String, User> users = new LinkedHashMap<>(); // by lower-case email
    private static final Map<String, String> deviceUsers = new HashMap<>(); // device id -> email key
    private static final Map<String, String> mobileUsers = new HashMap<>(); // bound mobile -> email key
    private static final Map<String, String> lastOtps = new HashMap<>();   // email key or mobile -> code
    private static final Map<String, String> pushTokens = new HashMap<>(); // device id -> token
    private static final Set<String> ratedEmails = new HashSet<>();
    private static final Set<String> ratedDevices = new HashSet<>();
    private static final SecureRandom random = new SecureRandom();
    private static int nextReferral = 1001;
    private static long clockOffset;

    private LocalBackend() {
    }

    /** Starts both listeners (idempotent); returns once they are bound. */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        String dir = System.getProperty("localbackend.dir", "stubs/localbackend");
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(dir, "offers.json")), StandardCharsets.UTF_8));
            png = placeholderPng();
            SSLContext ssl = sslContext(Paths.get(dir, "localbackend.p12").toString());
            // Loads the provider's TLS classes now: started in @BeforeClass, before Robolectric puts
            // Conscrypt first, they would otherwise load at the first HTTPS request and fail there.
            ssl.createSSLEngine();
            pool = Executors.newFixedThreadPool(4, runnable -> {
                Thread thread = new Thread(runnable, "localbackend");
                thread.setDaemon(true);
                return thread;
            });
            // It listens where the hosts file points the app's hosts (127.0.0.1 unless it says otherwise).
            String address = "127.0.0.1";
            try {
                address = InetAddress.getByName("api.rewards.example").getHostAddress();
            } catch (UnknownHostException e) {
                // run alone, without the hosts file
            }
            http = HttpServer.create(new InetSocketAddress(address, 80), 50);
            https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer server : new HttpServer[] {http, https}) {
                server.createContext("/", LocalBackend::serve);
                server.setExecutor(pool);
                server.start();
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("LocalBackend could not start (dir " + dir + ")", e);
        }
    }

    /** Stops both listeners and forgets all state. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        http = null;
        https = null;
        pool = null;
        users.clear();
        deviceUsers.clear();
        mobileUsers.clear();
        lastOtps.clear();
        pushTokens.clear();
        ratedEmails.clear();
        ratedDevices.clear();
        nextReferral = 1001;
        clockOffset = 0;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("LocalBackend listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https)");
        Thread.currentThread().join();
    }

    // ---- test accessors (values a test cannot get as a user would) ----

    /** The last OTP sent by "SMS" to this email or mobile number, or null. */
    public static synchronized String lastOtp(String emailOrMobile) {
        return emailOrMobile == null ? null : lastOtps.get(emailOrMobile.trim().toLowerCase());
    }

    /** Moves the server's clock forward, so that retention tiers fall due without waiting. */
    public static synchronized void advanceDays(int days) {
        clockOffset += days * DAY_MILLIS;
    }

    /** The push token registered (app_register) for this device id, or null. */
    public static synchronized String pushToken(String deviceId) {
        return pushTokens.get(deviceId);
    }

    // ---- transport ----

    private static SSLContext sslContext(String keystore) throws Exception {
        char[] password = KEYSTORE_PASSWORD.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, password);
        }
        // Default providers only: Robolectric puts Conscrypt first, and SunJSSE by name fails there.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        try {
            String target = rawTarget(exchange);
            int question = target.indexOf('?');
            String path = question < 0 ? target : target.substring(0, question);
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> params = parseQuery(question < 0 ? "" : target.substring(question + 1));
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                params.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (!path.startsWith("/index.php")) {
                reply(exchange, 200, "image/png", png);
                return;
            }
            Object answer;
            synchronized (LocalBackend.class) {
                settleRetention();
                answer = route(path, params, exchange.getRemoteAddress().getAddress().getHostAddress());
            }
            if (answer == null) {
                reply(exchange, 404, "application/json; charset=utf-8",
                        json("error", "unknown path " + path).toString().getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof JSONObject) {
                reply(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, "text/plain; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The request target as sent. Some app URLs carry raw spaces (a postpaid vendor_name such as
     * "Reliance CDMA"): Android's client would encode them, the JDK's sends them as they are, and
     * the JDK server then cuts the URI at the first space. So the whole request line is read from
     * the server's internals when they are open to us (surefire's argLine has
     * --add-opens jdk.httpserver/sun.net.httpserver=ALL-UNNAMED); otherwise the cut URI is used.
     */
    private static String rawTarget(HttpExchange exchange) {
        try {
            Object impl = field(exchange, "impl");
            Method requestLine = field(impl, "req").getClass().getDeclaredMethod("requestLine");
            requestLine.setAccessible(true);
            String line = (String) requestLine.invoke(field(impl, "req"));
            return line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
        } catch (ReflectiveOperationException | RuntimeException e) {
            String query = exchange.getRequestURI().getRawQuery();
            return exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query);
        }
    }

    private static Object field(Object object, String name) throws ReflectiveOperationException {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query or form text to a map of still-encoded keys and values; param/literal decode them. */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            map.put(key, equals < 0 ? null : pair.substring(equals + 1));
        }
        return map;
    }

    /** A decoded, trimmed parameter ("" when absent); '+' is a space. */
    private static String param(Map<String, String> q, String key) {
        String raw = q.get(key);
        return raw == null ? "" : decode(raw, true).trim();
    }

    /** Like param, but '+' stays '+': the app sends emails and "+91" numbers unencoded. */
    private static String literal(Map<String, String> q, String key) {
        String raw = q.get(key);
        return raw == null ? "" : decode(raw, false).trim();
    }

    /** Lenient percent-decoding: a '%' not followed by two hex digits is kept as it is. */
    private static String decode(String text, boolean plusIsSpace) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length() && Character.digit(text.charAt(i + 1), 16) >= 0
                    && Character.digit(text.charAt(i + 2), 16) >= 0) {
                bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                bytes.write(' ');
            } else {
                byte[] encoded = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                bytes.write(encoded, 0, encoded.length);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- routing ----

    private static Object route(String path, Map<String, String> q, String clientIp) {
        if (path.equals(IP_PATH)) {
            return realIp(clientIp);
        } else if (path.equals(LOGIN_PATH)) {
            return login(q);
        }
        switch (path) {
            case OTP_PATH: return sendOtp(q);
            case "/index.php/sev/pvc": return verifyOtp(q);
            case "/index.php/amu/formfill": return registrationForm(q);
            case "/index.php/tblnc/tb": return balance(q);
            case "/index.php/test/appofferad": return appOffers(q);
            case "/index.php/mdt": return deviceCheck(q);
            case "/index.php/listc/app_fp": return newOffers(q);
            case "/index.php/test/shopoffernew": return shoppingOffers();
            case "/index.php/test/vidlist": return videos(q);
            case "/index.php/test/vidpay": return videoPay(q);
            case "/index.php/retention/usinstltck": return installReport(q);
            case "/index.php/retention": return uninstallReport(q);
            case "/index.php/retention/rtnps": return pendingOffers(q);
            case "/index.php/retention/rtnsuc": return completedOffers(q);
            case "/index.php/api/arfc": return invitations(q);
            case "/index.php/api/ehd": return earnings(q);
            case "/index.php/listc/apptrc": return notifications(q);
            case "/index.php/api/mfrch": return recharge(q, Kind.PREPAID);
            case "/index.php/bpappm/pay": return recharge(q, Kind.POSTPAID);
            case "/index.php/api/dfrch": return recharge(q, Kind.DTH);
            case "/index.php/datacard/recharge": return recharge(q, Kind.DATACARD);
            case "/index.php/api/rhst": return "dtrht".equals(param(q, "hsrtp"))
                    ? rechargeHistory(q, "Dth Recharge History") : rechargeHistory(q, "Mobile Recharge History");
            case "/index.php/datacard/history": return rechargeHistory(q, "Data Card Recharge History");
            case "/index.php/api/support": return support(q);
            case "/index.php/rateus/getrate": return rating(q);
            case "/index.php/pusnotification/app_register": return pushRegister(q);
            case "/index.php/cmnapi/ptrc": return countryPing(q);
            default: return null;
        }
    }

    // ---- sign-in and onboarding ----

    private static JSONObject realIp(String clientIp) {
        return json("cip", array(json("ip", clientIp, "country_code", COUNTRY_CODE)));
    }

    /** socialLoginUrl ("...?eml=") + Login's id (email + "&name=" + name) + "&cip=" + country code. */
    private static JSONObject login(Map<String, String> q) {
        String email = literal(q, "eml");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return json("login", array(json("total_balance", "0", "name", "", "email", email, "rfl_code", "",
                    "s_phone", "", "type", "invalid email", "mvstatus", "", "rgister_form", "", "gender", "",
                    "location", "", "age", "", "city", "")));
        }
        String key = email.toLowerCase();
        User user = users.get(key);
        if (user == null) {
            user = new User();
            user.email = email;
            String name = param(q, "name");
            user.name = name.isEmpty() || name.equals("null") ? email.substring(0, email.indexOf('@')) : name;
            String letters = user.name.toUpperCase().replaceAll("[^A-Z]", "");
            user.referralCode = (letters.length() > 4 ? letters.substring(0, 4) : letters) + nextReferral++;
            users.put(key, user);
        }
        return json("login", array(json("total_balance", String.valueOf(user.balance()), "name", user.name,
                "email", user.email, "rfl_code", user.referralCode, "s_phone", user.phone, "type", "new",
                "mvstatus", user.verified ? "verified" : "unverified",
                "rgister_form", user.formFilled ? "filled" : "empty", "gender", user.gender,
                "location", user.location, "age", user.age, "city", user.city)));
    }

    /**
     * OTP send (mn, el, di as SendVerificationClickListener builds them): the code would go out by
     * SMS as "SolviRo code: 123456"; lastOtp(...) gives it to tests.
     */
    private static JSONObject sendOtp(Map<String, String> q) {
        User user = user(literal(q, "el"), param(q, "di"));
        String mobile = literal(q, "mn");
        String status;
        if (user == null || !mobile.matches("\\d{10}")) {
            status = "failed";
        } else if (mobileUsers.containsKey(mobile) && !mobileUsers.get(mobile).equals(user.email.toLowerCase())) {
            status = "already registered with another email address!";
        } else {
            user.otp = String.format("%06d", random.nextInt(1000000));
            user.otpMobile = mobile;
            lastOtps.put(user.email.toLowerCase(), user.otp);
            lastOtps.put(mobile, user.otp);
            status = "success";
        }
        return json("sms_status", array(json("status", status)));
    }

    private static JSONObject verifyOtp(Map<String, String> q) {
        User user = user(literal(q, "el"), param(q, "di"));
        String mobile = literal(q, "mn");
        String status;
        if (user == null || (mobileUsers.containsKey(mobile) && !mobileUsers.get(mobile).equals(user.email.toLowerCase()))) {
            status = "failed";
        } else if (user.otp == null || !user.otp.equals(param(q, "vc")) || !mobile.equals(user.otpMobile)) {
            status = "invalid";
        } else {
            user.otp = null;
            user.verified = true;
            if (!user.phone.isEmpty()) {
                mobileUsers.remove(user.phone);
            }
            user.phone = mobile;
            mobileUsers.put(mobile, user.email.toLowerCase());
            bindDevice(user, param(q, "di"));
            acceptInvitation(user, param(q, "rflc"));
            status = "success";
        }
        return json("submit_status", array(json("status", status)));
    }

    private static void acceptInvitation(User user, String code) {
        if (code.isEmpty() || user.referredBy != null) {
            return;
        }
        for (User referrer : users.values()) {
            if (referrer != user && referrer.referralCode.equalsIgnoreCase(code)) {
                user.referredBy = referrer.referralCode;
                referrer.invitees.add(0, user.name);
                credit(referrer, REFERRAL_BONUS, "Invitation: " + user.name, "referral");
                return;
            }
        }
    }

    private static JSONObject registrationForm(Map<String, String> q) {
        User user = user(literal(q, "ml"), param(q, "udvc"));
        String status = "failed";
        if (user != null && !param(q, "age").isEmpty() && !param(q, "gnd").isEmpty() && !param(q, "lctn").isEmpty()) {
            user.age = param(q, "age");
            user.gender = param(q, "gnd");
            user.location = param(q, "lctn");
            user.city = param(q, "citys");
            user.formFilled = true;
            bindDevice(user, param(q, "udvc"));
            status = "success";
        }
        return json("registration", array(json("status", status)));
    }

    private static JSONObject balance(Map<String, String> q) {
        User user = user(literal(q, "eml"), "");
        return json("total_balance", array(json("balance", String.valueOf(user == null ? 0 : user.balance()))));
    }

    // ---- offers ----

    private static JSONObject appOffers(Map<String, String> q) {
        User user = user(literal(q, "eml"), param(q, "mid"));
        JSONArray offers = new JSONArray();
        for (JSONObject offer : list("appoffer")) {
            Install install = user == null ? null : user.installs.get(str(offer, "ap_id"));
            if (install == null || install.paidTiers < tiers(offer)) {
                offers.put(offer);
            }
        }
        return json("applist", array(
                json("version", json("update", array(str(data, "version")))),
                json("advertise", data.optJSONArray("advertise")),
                json("appoffer", offers)));
    }

    /** Offer targeting check (form POST email, device, prc, mnum); text reply holding JSON. */
    private static String deviceCheck(Map<String, String> q) {
        User user = user(literal(q, "email"), param(q, "device"));
        return json("status", user != null ? "Yes" : "No").toString();
    }

    private static JSONObject newOffers(Map<String, String> q) {
        User user = user("", param(q, "sdc"));
        JSONArray offers = new JSONArray();
        for (JSONObject offer : list("appoffer")) {
            if (user == null || !user.installs.containsKey(str(offer, "ap_id"))) {
                offers.put(json("ap_name", str(offer, "ap_name"), "offer price", str(offer, "offer price"),
                        "package name", str(offer, "package name")));
            }
        }
        return json("appoffer", offers);
    }

    private static JSONObject shoppingOffers() {
        return json("shopoffer", data.optJSONArray("shopoffer"));
    }

    private static JSONObject videos(Map<String, String> q) {
        User user = user(literal(q, "eml"), "");
        JSONArray videos = new JSONArray();
        for (JSONObject video : user == null ? new ArrayList<JSONObject>() : list("video")) {
            JSONObject row = copy(video);
            put(row, "watchsts", user.watchedVideos.contains(str(video, "id")) ? "yes" : "no");
            videos.put(row);
        }
        return json("video", videos);
    }

    /** Credits a watched video once per user; vid may be the video's id or its video_id. */
    private static JSONObject videoPay(Map<String, String> q) {
        User user = user(literal(q, "eml"), param(q, "did"));
        String vid = param(q, "vid");
        JSONObject video = null;
        for (JSONObject candidate : list("video")) {
            if (str(candidate, "id").equals(vid) || str(candidate, "video_id").equals(vid)) {
                video = candidate;
            }
        }
        String status;
        if (user == null || video == null) {
            status = "failed";
        } else if (!user.watchedVideos.add(str(video, "id"))) {
            status = "already paid";
        } else {
            credit(user, Integer.parseInt(str(video, "price")), str(video, "title"), "video");
            status = "success";
        }
        return json("vpay", array(json("status", status, "total_balance", String.valueOf(user == null ? 0 : user.balance()))));
    }

    // ---- installs and retention ----

    /** Install report (eml, dvc, pcn = package name): credits the install tier once. */
    private static String installReport(Map<String, String> q) {
        User user = user(literal(q, "eml"), param(q, "dvc"));
        JSONObject offer = offerByPackage(param(q, "pcn"));
        if (user == null || offer == null) {
            return "failed";
        }
        if (user.installs.containsKey(str(offer, "ap_id"))) {
            return "already installed";
        }
        user.installs.put(str(offer, "ap_id"), new Install(str(offer, "ap_id"), now()));
        int[] amounts = ints(str(offer, "rtns_value"));
        credit(user, amounts.length > 0 ? amounts[0] : Integer.parseInt(str(offer, "offer price")),
                str(offer, "ap_name"), "install");
        return "success";
    }

    /** Uninstall report (eml, dvc, pcn): a pending retention offer stops earning. */
    private static String uninstallReport(Map<String, String> q) {
        User user = user(literal(q, "eml"), param(q, "dvc"));
        JSONObject offer = offerByPackage(param(q, "pcn"));
        Install install = user == null || offer == null ? null : user.installs.get(str(offer, "ap_id"));
        if (install == null || install.uninstalled) {
            return "failed";
        }
        install.uninstalled = true;
        return "success";
    }

    /**
     * Credits the retention tiers that have fallen due. rtns_type lists day counts after the
     * install tier (entry 0); each tier falls due when the counts up to it have passed, as the app
     * sums them ("0,3,7": tier 1 on day 3, tier 2 on day 10).
     */
    private static void settleRetention() {
        for (User user : users.values()) {
            for (Install install : user.installs.values()) {
                JSONObject offer = offerById(install.offerId);
                int[] days = ints(str(offer, "rtns_type"));
                int[] amounts = ints(str(offer, "rtns_value"));
                long elapsedDays = (now() - install.time) / DAY_MILLIS;
                while (!install.uninstalled && install.paidTiers < tiers(offer)
                        && elapsedDays >= dueDay(days, install.paidTiers)) {
                    credit(user, amounts[install.paidTiers], str(offer, "ap_name"), "retention");
                    install.paidTiers++;
                }
            }
        }
    }

    private static JSONObject pendingOffers(Map<String, String> q) {
        User user = user(literal(q, "eml"), "");
        JSONArray rows = new JSONArray();
        if (user != null) {
            for (Install install : user.installs.values()) {
                JSONObject offer = offerById(install.offerId);
                if (install.uninstalled || install.paidTiers >= tiers(offer)) {
                    continue;
                }
                String[] days = str(offer, "rtns_type").split(",");
                List<String> pending = new ArrayList<>();
                List<String> paid = new ArrayList<>();
                for (int i = 1; i < days.length; i++) {
                    (i < install.paidTiers ? paid : pending).add(days[i].trim());
                }
                JSONObject row = offerRow(offer);
                put(row, "rnt_pendin", String.join(",", pending));
                put(row, "rnt_succee", String.join(",", paid));
                rows.put(row);
            }
        }
        return json("retention_pending", rows);
    }

    private static JSONObject completedOffers(Map<String, String> q) {
        User user = user(literal(q, "eml"), "");
        JSONArray rows = new JSONArray();
        if (user != null) {
            for (Install install : user.installs.values()) {
                JSONObject offer = offerById(install.offerId);
                if (install.paidTiers >= tiers(offer)) {
                    JSONObject row = offerRow(offer);
                    put(row, "retention", tiers(offer) > 1 ? "retention" : "install");
                    rows.put(row);
                }
            }
        }
        return json("retention_success", rows);
    }

    /** The 12 offer keys shared by the pending and completed lists. */
    private static JSONObject offerRow(JSONObject offer) {
        JSONObject row = new JSONObject();
        for (String key : new String[] {"ap_id", "ap_name", "ap_img_url", "offer price", "description",
                "package name", "instruction", "banner1", "banner2", "tagline", "rtns_type", "rtns_value"}) {
            put(row, key, str(offer, key));
        }
        return row;
    }

    // ---- invitations, history, notifications ----

    private static JSONObject invitations(Map<String, String> q) {
        String code = param(q, "atc");
        JSONArray rows = new JSONArray();
        for (User user : users.values()) {
            if (!code.isEmpty() && user.referralCode.equalsIgnoreCase(code)) {
                for (String name : user.invitees) {
                    rows.put(json("name", name));
                }
            }
        }
        return json("accepted", rows);
    }

    private static JSONObject earnings(Map<String, String> q) {
        User user = user(literal(q, "heml"), "");
        JSONArray rows = new JSONArray();
        if (user != null) {
            for (String[] e : user.earnings) {
                rows.put(json("earning", e[0], "offer", e[1], "type", e[2]));
            }
        }
        return json("earning history", rows);
    }

    /** The user's own messages (credits, recharges), then a notice for each offer not yet installed. */
    private static JSONObject notifications(Map<String, String> q) {
        User user = user(literal(q, "eml"), "");
        JSONArray rows = new JSONArray();
        if (user != null) {
            for (String[] n : user.notifications) {
                rows.put(json("ap_name", n[0], "offer price", n[1], "message", n[2]));
            }
        }
        for (JSONObject offer : list("appoffer")) {
            if (user != null && !user.installs.containsKey(str(offer, "ap_id"))) {
                rows.put(json("ap_name", str(offer, "ap_name"), "offer price", str(offer, "offer price"),
                        "message", "New offer: install " + str(offer, "ap_name") + " and earn Rs "
                                + str(offer, "offer price") + "."));
            }
        }
        return json("app notification", rows);
    }

    // ---- recharges ----

    /** One request = one spend (no de-duplication). Status "P" is the app's only success path. */
    private static JSONObject recharge(Map<String, String> q, Kind kind) {
        User user = user(literal(q, "eml"), "");
        String amountText = param(q, "recharge_amount");
        String number = literal(q, kind.numberKey);
        String status;
        if (user == null) {
            status = "Invalid EmailId";
        } else if (!amountText.matches("[1-9]\\d{0,8}")) {
            status = "Invalid Amount";
        } else {
            int amount = Integer.parseInt(amountText);
            if (amount < kind.minimum || user.balance() < MIN_BALANCE_TO_REDEEM || amount > user.balance()) {
                status = "Invalid Amount";
            } else if (number.isEmpty()) {
                status = "Failed";
            } else {
                user.spent += amount;
                user.recharges.add(0, new String[] {kind.name(), timestamp(), amountText, "Success", number});
                user.notifications.add(0, new String[] {kind.label, amountText,
                        kind.label + " of Rs " + amountText + " for " + number + " is in process."});
                status = "P";
            }
        }
        JSONObject row = json("total_balance", String.valueOf(user == null ? 0 : user.balance()), "status", status);
        JSONObject reply = json(kind.root, array(row));
        if (kind == Kind.DATACARD) {
            // The app reads "billpay" when its postpaid flag is left over from the Mobile tab.
            put(reply, "billpay", array(row));
        }
        return reply;
    }

    private static JSONObject rechargeHistory(Map<String, String> q, String root) {
        User user = user(literal(q, "eml"), "");
        JSONArray rows = new JSONArray();
        if (user != null) {
            for (String[] r : user.recharges) {
                Kind kind = Kind.valueOf(r[0]);
                if (root.startsWith("Mobile") && (kind == Kind.PREPAID || kind == Kind.POSTPAID)) {
                    rows.put(json("req_date_time", r[1], "request_amount", r[2], "status", r[3], "mobile_no", r[4]));
                } else if (root.startsWith("Dth") && kind == Kind.DTH) {
                    rows.put(json("recharge datetime", r[1], "recharge amount", r[2], "Status", r[3], "subscribe_id", r[4]));
                } else if (root.startsWith("Data") && kind == Kind.DATACARD) {
                    rows.put(json("recharge datetime", r[1], "recharge amount", r[2], "Status", r[3], "mobile_no", r[4]));
                }
            }
        }
        return json(root, rows);
    }

    // ---- support, rating, push, country ----

    private static String support(Map<String, String> q) {
        User user = user(literal(q, "seml"), "");
        if (user == null || param(q, "msg").isEmpty()) {
            return "failed";
        }
        return "success";
    }

    /** A second rating from the same email or device answers "F". */
    private static JSONObject rating(Map<String, String> q) {
        String email = literal(q, "email").toLowerCase();
        String device = param(q, "device_id");
        if ((!email.isEmpty() && ratedEmails.contains(email)) || (!device.isEmpty() && ratedDevices.contains(device))) {
            return json("rate_pts", "F");
        }
        if (!email.isEmpty()) {
            ratedEmails.add(email);
        }
        if (!device.isEmpty()) {
            ratedDevices.add(device);
        }
        return json("rate_pts", param(q, "rate_pts"));
    }

    private static JSONObject pushRegister(Map<String, String> q) {
        String token = param(q, "token");
        String device = param(q, "device_id");
        if (token.isEmpty() || token.equals("null") || device.isEmpty()) {
            return json("status", "N", "message", "token or device missing", "responseType", "error");
        }
        String previous = pushTokens.put(device, token);
        return json("status", "Y", "message", previous == null ? "registered" : "token updated",
                "responseType", "register");
    }

    private static JSONObject countryPing(Map<String, String> q) {
        User user = user(literal(q, "email"), param(q, "dvc"));
        return json("status", user != null ? "success" : "failed", "country_code", COUNTRY_CODE);
    }

    // ---- state helpers ----

    /** The user with this email, else the one bound to this device, else null. */
    private static User user(String email, String device) {
        User user = email.isEmpty() ? null : users.get(email.toLowerCase());
        if (user == null && !device.isEmpty() && deviceUsers.containsKey(device)) {
            user = users.get(deviceUsers.get(device));
        }
        if (user != null) {
            bindDevice(user, device);
        }
        return user;
    }

    private static void bindDevice(User user, String device) {
        if (!device.isEmpty() && !device.equals("null")) {
            deviceUsers.put(device, user.email.toLowerCase());
        }
    }

    private static void credit(User user, int amount, String offer, String type) {
        user.earned += amount;
        user.earnings.add(0, new String[] {String.valueOf(amount), offer, type});
        user.notifications.add(0, new String[] {offer, String.valueOf(amount),
                "You earned Rs " + amount + " (" + type + ") for " + offer + "."});
    }

    private static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static String timestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now()));
    }

    // ---- offer data helpers ----

    private static List<JSONObject> list(String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = data.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.optJSONObject(i));
        }
        return items;
    }

    private static JSONObject offerById(String id) {
        for (JSONObject offer : list("appoffer")) {
            if (str(offer, "ap_id").equals(id)) {
                return offer;
            }
        }
        throw new IllegalStateException("no offer " + id);
    }

    private static JSONObject offerByPackage(String packageName) {
        for (JSONObject offer : list("appoffer")) {
            if (!packageName.isEmpty() && str(offer, "package name").equals(packageName)) {
                return offer;
            }
        }
        return null;
    }

    /** Number of reward tiers: the install tier plus one per retention day count. */
    private static int tiers(JSONObject offer) {
        return Math.max(1, ints(str(offer, "rtns_type")).length);
    }

    private static long dueDay(int[] days, int tier) {
        long sum = 0;
        for (int i = 1; i <= tier; i++) {
            sum += days[i];
        }
        return sum;
    }

    private static int[] ints(String commaList) {
        if (commaList.trim().isEmpty()) {
            return new int[0];
        }
        String[] parts = commaList.split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    // ---- JSON helpers (org.json; every value the app reads is a string) ----

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(object, (String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static JSONArray array(Object... values) {
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(value);
        }
        return array;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value == null ? "" : value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject copy(JSONObject object) {
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JSONObject object, String key) {
        return object.optString(key, "");
    }

    /** A 64x64 light grey PNG, built by hand (signature, IHDR, IDAT, IEND). */
    private static byte[] placeholderPng() throws IOException {
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int row = 0; row < size; row++) {
            int start = row * (1 + size * 3);
            raw[start] = 0; // filter: none
            for (int i = 1; i <= size * 3; i++) {
                raw[start + i] = (byte) 0xCC;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0}; // 8-bit RGB
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.write(intBytes(body.length));
        out.write(typeBytes);
        out.write(body);
        out.write(intBytes((int) crc.getValue()));
    }

    private static byte[] intBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
