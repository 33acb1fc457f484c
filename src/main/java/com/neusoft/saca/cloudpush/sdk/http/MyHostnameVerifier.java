/*
 * Adapts hostname checking to the Apache X509HostnameVerifier interface. Only the SSLSession
 * overload does any work. The socket, certificate and name-array overloads have empty bodies.
 */
package com.neusoft.saca.cloudpush.sdk.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

class MyHostnameVerifier implements X509HostnameVerifier {

    @Override
    public boolean verify(final String host, final SSLSession session) {
        // A new BrowserCompatHostnameVerifier is created on each call, and its answer for the
        // session's peer certificate is returned as is.
        return new BrowserCompatHostnameVerifier().verify(host, session);
    }

    @Override
    public void verify(final String host, final SSLSocket ssl) {
        // Do nothing
    }

    @Override
    public void verify(final String host, final X509Certificate cert) {
        // Do nothing
    }

    @Override
    public void verify(final String host, final String[] cns, final String[] subjectAlts) {
        // Do nothing
    }

}
