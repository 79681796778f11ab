// Stand-in for the Facebook SDK's com.facebook.AccessToken. It is made only by the stand-in
// LoginManager for the account a test signed in with LoginManager.signInForTest(id, name, email);
// it also keeps that account's name and email, which GraphRequest.newMeRequest answers with.
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String userId;
    final String name;
    final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
