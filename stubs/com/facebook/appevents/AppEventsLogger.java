// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (app-event analytics).
// Both calls do nothing: no event is recorded or sent anywhere.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
