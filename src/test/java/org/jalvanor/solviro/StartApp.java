package org.jalvanor.solviro;

import android.location.Location;
import android.location.LocationManager;

import com.facebook.login.LoginManager;
import com.google.android.gms.plus.Plus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localbackend.LocalBackend;

/**
 * README's start: the app's launcher under Robolectric, against the local backend. It prints what
 * the screen shows, then does each of -Dactions, separated by ';' ("click LABEL", "type LABEL=TEXT",
 * "choose SPINNER=ENTRY", "sms FIELD=MOBILE" (types the code texted to MOBILE), "back", "wait TEXT",
 * and the phone's accounts and place: "facebook ID,NAME,EMAIL", "googleplus EMAIL,NAME,PICTURE_URL",
 * "location LAT,LON,CITY"; a label is a view's id name, its text or its content description),
 * printing the screen after each, once what it set moving has had a moment to run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @Config(shadows = UserSession.CityGeocoder.class)
    public void start() {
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
                    default: throw new IllegalArgumentException("unknown action " + action);
                }
                user.idleFor(1000);
                show(user, action);
            }
        } finally {
            LocalBackend.stop();
        }
    }

    private static void show(UserSession user, String after) {
        if (user.current() == null) {
            System.out.println("=== " + after + " -> the app is closed");
            return;
        }
        System.out.println("=== " + after + " -> " + user.current().getClass().getSimpleName());
        System.out.print(user.screen(true));
        for (String toast : user.toasts) {
            System.out.println("(toast) " + toast);
        }
        user.toasts.clear();
        for (android.content.Intent intent : user.outside) {
            System.out.println("(opens outside the app) " + intent.toUri(0));
        }
        user.outside.clear();
    }
}
