// Stand-in for OneSignal 3.x's com.onesignal.OSNotificationPayload (the content of a push).
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;
}
