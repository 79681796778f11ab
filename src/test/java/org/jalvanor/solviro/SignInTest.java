/*
 * Robolectric tests of the email sign-in, run against a local backend that is started once before
 * the class's tests and stopped after them.
 */
package org.jalvanor.solviro;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localbackend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        LocalBackend.stop();
    }

    @Test
    public void newUserSignsInVerifiesMobileAndReachesHome() {
        UserSession user = UserSession.signIn("Asha", "asha@example.com", "9876543210");
        // The screen's texts are the failure message, so a failed test shows where sign-in
        // stopped.
        assertTrue(user.screen(), user.current() instanceof Home);
    }

    @Test
    public void emailWithAHashSignsInAsTyped() {
        UserSession user = UserSession.launch(Login.class);
        // A tutorial banner may come first on launch, and skipping it reaches the login form.
        if (user.current() instanceof com.solviro.tutorial.SlideBanner) {
            user.click("Skip");
        }
        user.type("login_name", "Dev");
        user.type("login_email", "dev#1@example.com");
        user.click("button_login");
        assertTrue(user.screen(), user.waitFor(() -> user.current() instanceof MobileVerificationForm));
        // The stored email must equal the typed one exactly, '#' included.
        assertEquals("dev#1@example.com", user.current().getSharedPreferences("EmialPrefs", 0).getString("emailId", ""));
    }
}
