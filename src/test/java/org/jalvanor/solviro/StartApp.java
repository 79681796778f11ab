package org.jalvanor.solviro;

import android.location.Location;
import android.location.LocationManager;

import com.facebook.login.LoginManager;
import com.google.android.gms.plus.Plus;
import com.onesignal.OneSignal;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localbackend.LocalBackend;

/**
 * README's start: the app's launcher under Robolectric, against the local backend. It prints what
 * the screen shows, then does each of -Dactions, separated by ';' ("click LABEL", "type LABEL=TEXT",
 * "choose SPINNER=ENTRY", "stars LABEL=N", "sms FIELD=MOBILE" (types the code texted to MOBILE), "back",
 * "wait TEXT", the phone's accounts and place: "facebook ID,NAME,EMAIL", "googleplus EMAIL,NAME,PICTURE_URL",
 * "location LAT,LON,CITY", its system and other apps: "install PACKAGE", "uninstall PACKAGE",
 * "push KEY=VALUE,...", "onesignal KEY=VALUE,...", "open TITLE" (a notification), "camera", "gallery",
 * "contact NUMBER"; a label is a view's id name, its text or its content description),
 * printing the screen and what the status bar gained after each, once what it set moving has had a
 * moment to run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @Config(shadows = UserSession.CityGeocoder.class)
    public void start() throws Exception {
        LocalBackend.start();
        try {
            UserSession user = UserSession.launch(Login.class);
            user.idleFor(2000);
            show(user, "start");
            String actions = System.getProperty("actions", "");
            for (String action : actions.split(";")) {
                action = action.trim();
                if (action.isEmpty()) {
                    continue;
                }
                String verb = action.split(" ", 2)[0];
                String arg = action.substring(verb.length()).trim();
                String[] pair = arg.split("=", 2);
                String[] list = arg.split(",");
                switch (verb) {
                    case "click": user.click(arg); break;
                    case "type": user.type(pair[0], pair[1]); break;
                    case "choose": user.choose(pair[0], pair[1]); break;
                    case "stars": user.stars(pair[0], Float.parseFloat(pair[1])); break;
                    case "sms": user.type(pair[0], LocalBackend.lastOtp(pair[1])); break;
                    case "back": user.back(); break;
                    case "wait": user.waitForText(arg); break;
                    case "facebook": LoginManager.signInForTest(list[0], list[1], list[2]); break;
                    case "googleplus": Plus.signInForTest(list[0], list[1], list[2]); break;
                    case "location":
                        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
                        fix.setLatitude(Double.parseDouble(list[0]));
                        fix.setLongitude(Double.parseDouble(list[1]));
                        user.location(fix, list[2]);
                        break;
                    case "install": user.install(arg); break;
                    case "uninstall": user.uninstall(arg); break;
                    case "push":
                        List<String> extras = new ArrayList<>();
                        for (String extra : list) {
                            extras.addAll(Arrays.asList(extra.split("=", 2)));
                        }
                        user.gcm("com.google.android.c2dm.intent.RECEIVE", extras.toArray(new String[0]));
                        break;
                    case "onesignal":
                        JSONObject data = new JSONObject();
                        for (String extra : list) {
                            data.put(extra.split("=", 2)[0], extra.split("=", 2)[1]);
                        }
                        OneSignal.openNotificationForTest(data);
                        break;
                    case "open": user.openNotification(arg); break;
                    case "camera": user.camera(); break;
                    case "gallery": user.gallery(); break;
                    case "contact": user.contact(arg); break;
                    default: throw new IllegalArgumentException("unknown action " + action);
                }
                user.idleFor(1000);
                show(user, action);
            }
        } finally {
            LocalBackend.stop();
        }
    }

    /** How many of the session's outside intents have been printed. */
    private static int shownOutside;

    private static void show(UserSession user, String after) {
        if (user.current() == null) {
            System.out.println("=== " + after + " -> the app is closed");
        } else {
            System.out.println("=== " + after + " -> " + user.current().getClass().getSimpleName());
            System.out.print(user.screen(true));
        }
        for (String toast : user.toasts) {
            System.out.println("(toast) " + toast);
        }
        user.toasts.clear();
        for (String line : user.statusBar()) {
            System.out.println(line);
        }
        for (; shownOutside < user.outside.size(); shownOutside++) {
            System.out.println("(opens outside the app) " + user.outside.get(shownOutside).toUri(0));
        }
    }
}
