/*
 * Trust manager that passes each of its three checks straight to the X509TrustManager it wraps, so
 * every accept or reject decision comes from that manager. SupportRequestSender.wrapTrustManagers
 * builds it from the first manager of a factory initialised with a keystore that holds one bundled
 * certificate. It keeps the sender reference, but no method reads it.
 */
package com.solviro.screens;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class CertValidityTrustManager implements X509TrustManager {
    final X509TrustManager origKeystoreTrustManager;
    final SupportRequestSender sender;

    CertValidityTrustManager(SupportRequestSender supportrequestsender, X509TrustManager x509trustmanager) {
        super();
        sender = supportrequestsender;
        origKeystoreTrustManager = x509trustmanager;
    }

    @Override
    public void checkClientTrusted(X509Certificate chain[], String authType)
            throws CertificateException {
        origKeystoreTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate chain[], String authType)
            throws CertificateException {
        // The whole chain must be trusted by the keystore holding the bundled certificate
        origKeystoreTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Reports exactly the issuers the wrapped keystore manager accepts.
        return origKeystoreTrustManager.getAcceptedIssuers();
    }
}
