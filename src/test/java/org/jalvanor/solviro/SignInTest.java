package org.jalvanor.solviro;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localbackend.LocalBackend;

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
        assertTrue(user.screen(), user.current() instanceof Home);
    }
}
