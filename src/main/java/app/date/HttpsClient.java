package app.date;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Owner of ValidityTrustManager: hands out TLS sockets whose server certificates must be in their
 * validity period and trusted by the platform.
 */
public class HttpsClient {

    public SSLSocketFactory getSocketFactory() throws GeneralSecurityException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{new ValidityTrustManager(this)}, null);
        return sslContext.getSocketFactory();
    }
}
