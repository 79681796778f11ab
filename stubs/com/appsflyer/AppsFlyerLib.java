// Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerLib (install/event attribution).
// trackEvent() does nothing: no event is recorded or sent anywhere.
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
