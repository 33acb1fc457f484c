package com.neusoft.saca.cloudpush.sdk.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class TrustAnyTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
        // Do nothing
    }
    
    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) {
        // Do nothing
    }
    
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[] {};
    }
}
