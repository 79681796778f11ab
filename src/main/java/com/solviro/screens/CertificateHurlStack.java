/*
 * Volley HTTP stack that opens every connection as HTTPS, using a socket factory whose trust comes
 * from a single certificate read from a file, plus a DelegatingHostnameVerifier built around this
 * stack. createConnection builds a new SSLContext for each request. It parses the certificate,
 * stores it in an empty keystore, derives trust managers from that keystore and passes them
 * through SupportRequestSender.wrapTrustManagers before installing the result on the connection.
 */
package com.solviro.screens;

import com.android.volley.toolbox.HurlStack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

class CertificateHurlStack extends HurlStack {
    final SupportRequestSender sender;

    CertificateHurlStack(SupportRequestSender supportrequestsender) {
        super();
        sender = supportrequestsender;
    }

    /**
     * Builds a new verifier for each connection, handing it this stack.
     */
    private HostnameVerifier createHostnameVerifier() {
        return new DelegatingHostnameVerifier(this);
    }

    /**
     * Any checked failure while reading the file or setting up the keystore, context or factory
     * escapes to createConnection.
     */
    private SSLSocketFactory createSslSocketFactory() throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException {

        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }


        // FileInputStream takes a filesystem path, not an asset name. If the file is missing it
        // throws FileNotFoundException, an IOException.
        InputStream caInput = new FileInputStream("my_cert");
        Certificate ca = null;
        try {
            ca = cf.generateCertificate(caInput);
            System.out.println("certificate  " + ca);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        caInput.close();


        String keyStoreType = "BKS";

        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        try {
            // A null stream and password give an empty keystore. The keystore must be loaded like
            // this before setCertificateEntry, or that call throws KeyStoreException.
            keyStore.load(null, null);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        // The only entry, under the alias "ca", so the trust managers built next accept only
        // chains that lead to this certificate.
        keyStore.setCertificateEntry("ca", ca);


        // Uses the platform's default trust algorithm, fed by the one-entry keystore rather than
        // the system CA store.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);

        // wrapTrustManagers keeps only the first manager and returns it inside a
        // CertValidityTrustManager.
        TrustManager[] wrappedTrustManagers = sender.wrapTrustManagers(tmf.getTrustManagers());

        // Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom selects
        // the default source.
        context.init(null, wrappedTrustManagers, null);

        return context.getSocketFactory();


    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {


        // Precondition: the URL must be https, because the cast throws ClassCastException for a
        // plain HttpURLConnection.
        HttpsURLConnection urlConnection = (HttpsURLConnection) super.createConnection(url);


        // If building the factory fails, the trace is printed and the connection is returned with
        // the platform's default TLS settings.
        try {
            urlConnection.setSSLSocketFactory(createSslSocketFactory());
            urlConnection.setHostnameVerifier(createHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return urlConnection;
    }
}
