// Stand-in for OneSignal 3.x's com.onesignal.OSNotification (a received push).
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;
}
