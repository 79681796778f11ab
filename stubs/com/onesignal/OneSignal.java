// Stand-in for OneSignal 3.x's com.onesignal.OneSignal (push notifications). No network call and
// no push of its own: init() only keeps the opened-notification handler; a test delivers an opened
// notification to it with openNotificationForTest(...).
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler notificationOpenedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        private NotificationOpenedHandler openedHandler;

        Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            notificationOpenedHandler = openedHandler;
        }
    }

    /** Test hook: the user opens a push with this additionalData (on the calling thread). */
    public static void openNotificationForTest(JSONObject additionalData) {
        if (notificationOpenedHandler == null) {
            return;
        }
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.additionalData = additionalData;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = payload;
        notificationOpenedHandler.notificationOpened(result);
    }
}
