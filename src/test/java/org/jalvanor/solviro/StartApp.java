package org.jalvanor.solviro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localbackend.LocalBackend;

/**
 * README's start: the app's launcher under Robolectric, against the local backend. It prints what
 * the screen shows, then does each of -Dactions, separated by ';' ("click LABEL", "type LABEL=TEXT",
 * "choose SPINNER=ENTRY", "sms FIELD=MOBILE" (types the code texted to MOBILE), "back", "wait TEXT";
 * a label is a view's id name or its text), printing
 * the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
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
                switch (verb) {
                    case "click": user.click(arg); break;
                    case "type": user.type(pair[0], pair[1]); break;
                    case "choose": user.choose(pair[0], pair[1]); break;
                    case "sms": user.type(pair[0], LocalBackend.lastOtp(pair[1])); break;
                    case "back": user.back(); break;
                    case "wait": user.waitForText(arg); break;
                    default: throw new IllegalArgumentException("unknown action " + action);
                }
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
            System.out.println("(opens outside the app) " + intent);
        }
        user.outside.clear();
    }
}
