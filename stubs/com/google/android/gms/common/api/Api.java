// Stand-in for Google Play services' com.google.android.gms.common.api.Api: a named API that is
// handed to GoogleApiClient.Builder.addApi(). The stand-in client accepts any API.
package com.google.android.gms.common.api;

public final class Api {

    public Api(String name) {
    }
}
