/*
 * Trust check for TLS server certificates. It first checks the validity period of the first
 * certificate in the chain, then passes the whole chain to the platform's default X509 trust
 * manager. Any failure on that path is rethrown as a CertificateException with a fixed message.
 */
package app.date;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ValidityTrustManager implements javax.net.ssl.X509TrustManager {
    public final HttpsClient callback;

    public ValidityTrustManager(HttpsClient callback) {
        this.callback = callback;
    }

    @Override
    public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(java.security.cert.X509Certificate[] x509Certificates, String authType)
            throws java.security.cert.CertificateException {
        // Checks the certificate's validity period and its chain against the platform's trusted authorities
        try {
            // The first entry is the server's own certificate. An empty array throws here and also
            // ends in the CertificateException below.
            x509Certificates[0].checkValidity();
            defaultTrustManager().checkServerTrusted(x509Certificates, authType);
        } catch (java.lang.Exception e) {
            throw new java.security.cert.CertificateException("Certificate not valid or trusted.");
        }
    }

    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        // A new factory is built on every check, and initializing it with a null KeyStore loads
        // the system's default trust store. The first X509TrustManager it offers is used, and a
        // KeyStoreException is thrown if there is none.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new KeyStoreException("No default X509TrustManager");
    }

    @Override
    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
