// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (Facebook login). No network
// call, no Facebook screen, and no sign-in of its own: logInWithReadPermissions() reports onCancel()
// to the registered callback unless a test called signInForTest(id, name, email); then it makes
// that account's AccessToken the current one and reports onSuccess. Results come on the main looper.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;
    private static AccessToken testAccount;

    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (testAccount == null) {
                    callback.onCancel();
                } else {
                    AccessToken.setCurrentAccessToken(testAccount);
                    callback.onSuccess(new LoginResult(testAccount));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** Test hook: the Facebook account that the next logInWithReadPermissions() signs in. */
    public static void signInForTest(String id, String name, String email) {
        testAccount = new AccessToken(id, name, email);
    }

    /** Test hook: forgets the account set by signInForTest and the current access token. */
    public static void signOutForTest() {
        testAccount = null;
        AccessToken.setCurrentAccessToken(null);
    }
}
