// Stand-in for Google Play services' com.google.android.gms.common.api.Scope: an OAuth scope
// handed to GoogleApiClient.Builder.addScope(). The stand-in client accepts any scope.
package com.google.android.gms.common.api;

public final class Scope {

    public Scope(String scopeUri) {
    }
}
