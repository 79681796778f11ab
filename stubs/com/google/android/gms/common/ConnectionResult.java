// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult
// (play-services-basement). It only says that a connection failed; nothing more is carried.
package com.google.android.gms.common;

public final class ConnectionResult {

    public ConnectionResult() {
    }
}
