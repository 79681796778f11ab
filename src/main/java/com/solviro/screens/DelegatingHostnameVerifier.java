/*
 * Decides hostname matches for HTTPS connections by passing every check to the platform's default
 * verifier. The CertificateHurlStack it is built with is stored but never consulted.
 */
package com.solviro.screens;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DelegatingHostnameVerifier implements HostnameVerifier {
    final CertificateHurlStack hurlStack;

    DelegatingHostnameVerifier(CertificateHurlStack certificatehurlstack) {
        super();
        hurlStack = certificatehurlstack;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The default is fetched on each call, so a later change to the default verifier applies
        // here too.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
