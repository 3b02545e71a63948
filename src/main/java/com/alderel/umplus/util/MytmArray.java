/*
 * Trusts a certificate chain only after two checks. First, the current time must fall inside every
 * certificate's validity dates. Second, the platform's default X509TrustManager, taken from a
 * TrustManagerFactory initialised with the default key store, must accept the chain. Client and
 * server checks share one structure and differ only in which default method they delegate to, and
 * a null or empty chain or auth type is rejected before either check runs.
 */
package com.alderel.umplus.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class MytmArray implements X509TrustManager {

    /**
     * Builds a fresh factory on each call and returns its first X509TrustManager; passing a null
     * KeyStore selects the system's default trust store. Lookup failures such as an unknown
     * algorithm are rethrown as CertificateException, so callers see a single exception type.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available.");
    }

    public X509Certificate[] getAcceptedIssuers() {
        // An empty array means no acceptable issuers are advertised to peers.
        return new X509Certificate[0];
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        Exception error = null;
        boolean isCertValid = false;
        if (null != chain && 0 != chain.length) {
            if (null != authType && 0 != authType.length()) {
                try {
                    // checkValidity throws when the current time lies outside a certificate's
                    // notBefore to notAfter range, and the first failure ends the loop.
                    for (X509Certificate cert : chain) {
                        cert.checkValidity();
                    }
                } catch (Exception exp) {
                    error = exp;
                    isCertValid = false;
                }
                if (null != error) {
                    // The date error is wrapped with the original exception as its cause, and the
                    // default trust manager is never consulted.
                    throw new CertificateException(error);
                }
                // Exceptions from the default trust manager propagate unwrapped.
                defaultTrustManager().checkClientTrusted(chain, authType);
                isCertValid = true;
                if (!isCertValid) {
                    throw new CertificateException("无效证书");
                }
            } else {
                error = new CertificateException("Authentication type is invalid.");
            }
        } else {
            error = new CertificateException("Certificate chain is invalid.");
        }
        // Example: with an empty chain, the error is set in the outer else branch, so the
        // CertificateException thrown here carries "Certificate chain is invalid." as its cause
        // rather than as its own message.
        if (null != error) {
            throw new CertificateException(error);
        }
    }

    /**
     * Same rules as checkClientTrusted, but the chain is finally passed to the default manager's
     * checkServerTrusted, which is the check applied to a server's chain during a TLS handshake.
     */
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {

        Exception error = null;
        boolean isCertValid = false;
        if (null != chain && 0 != chain.length) {
            if (null != authType && 0 != authType.length()) {
                try {
                    for (X509Certificate cert : chain) {
                        cert.checkValidity();
                    }
                } catch (Exception exp) {
                    error = exp;
                    isCertValid = false;
                }
                if (null != error) {
                    throw new CertificateException(error);
                }
                defaultTrustManager().checkServerTrusted(chain, authType);
                isCertValid = true;
                if (!isCertValid) {
                    throw new CertificateException("无效证书");
                }
            } else {
                error = new CertificateException("Authentication type is invalid.");
            }
        } else {
            error = new CertificateException("Certificate chain is invalid.");
        }
        if (null != error) {
            throw new CertificateException(error);
        }
    }
}
