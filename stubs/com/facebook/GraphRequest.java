// Stand-in for the Facebook SDK's com.facebook.GraphRequest ("/me" request only). No network
// call: executeAsync() answers, on the main looper, {"id", "name", "email"} of the account behind
// the access token (the one a test signed in with LoginManager.signInForTest), or null without one.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public final void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = null;
                if (accessToken != null) {
                    try {
                        me = new JSONObject();
                        me.put("id", accessToken.getUserId());
                        me.put("name", accessToken.name);
                        me.put("email", accessToken.email);
                    } catch (JSONException e) {
                        me = null;
                    }
                }
                if (callback != null) {
                    callback.onCompleted(me, new GraphResponse());
                }
            }
        });
    }
}
