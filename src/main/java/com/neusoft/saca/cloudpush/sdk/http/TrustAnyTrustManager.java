/*
 * Implements X509TrustManager by passing every check to the platform's default trust manager, so
 * certificate chains are judged against the system CA store. The delegate is built once per
 * instance when the field initializer runs. Construction fails with IllegalStateException if the
 * default factory cannot be created or initialized.
 */
package com.neusoft.saca.cloudpush.sdk.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAnyTrustManager implements X509TrustManager {
    /** The platform's default trust manager, which checks chains against the system's CAs. */
    private final X509TrustManager system = systemTrustManager();

    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            // Takes the first trust manager the factory returns and casts it, relying on the
            // default algorithm producing an X509TrustManager first.
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        system.checkClientTrusted(chain, authType);
    }
    
    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        system.checkServerTrusted(chain, authType);
    }
    
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return system.getAcceptedIssuers();
    }
}
