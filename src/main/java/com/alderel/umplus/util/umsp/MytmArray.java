/*
 * Validates X.509 certificate chains for TLS client and server authentication. Each check rejects
 * a null or empty chain or auth type, checks every certificate's validity dates against the
 * current time, then hands the chain to the platform's default X509 trust manager. Any failure is
 * wrapped in a CertificateException. The default manager is looked up again on every check.
 */
package com.alderel.umplus.util.umsp;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// 信任管理器
class MytmArray implements X509TrustManager {

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's default trusted CA
     * set; the first X509TrustManager it yields is returned. Factory errors become a
     * CertificateException, and so does a factory that yields no X509 manager.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default trust manager available.");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Errors are recorded rather than thrown inside the do-while(false) block, so a break
        // jumps to the final check and throws; a null or empty chain or auth type fails before any
        // certificate is examined.
        Exception error = null;
        boolean isCertValid = false;
        do {
            if((null == chain) || (0 == chain.length)) {
                error = new CertificateException("Certificate chain is invalid.");
                break;
            }
            if((null == authType) || (0 == authType.length())) {
                error = new CertificateException("Authentication type is invalid.");
                break;
            }
            try {
                for(X509Certificate item:chain) {
                    // checkValidity throws if the current time is outside a certificate's
                    // notBefore/notAfter range, so one expired intermediate fails the whole chain.
                    item.checkValidity();
                }
                defaultTrustManager().checkClientTrusted(chain, authType);
                if(WebClientUtil.mBScanPost) {
                    isCertValid = true;
                } else {
                    isCertValid = true;
                }
            } catch(Exception ex) {
                isCertValid = false;
                error = ex;
            }
            if(null != error) {
                throw new CertificateException(error);
            }
            if(!isCertValid) {
                throw new CertificateException("无效证书");
            }
            break;
        } while(false);
        if(null != error) {
            throw new CertificateException(error);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Exception error = null;
        boolean isCertValid = false;
        do {
            if((null == chain) || (0 == chain.length)) {
                error = new CertificateException("Certificate chain is invalid.");
                break;
            }
            if((null == authType) || (0 == authType.length())) {
                error = new CertificateException("Authentication type is invalid.");
                break;
            }
            try {
                for(X509Certificate item:chain) {
                    item.checkValidity();
                }
                // Same steps as the client check, but using the default manager's server-side
                // check.
                defaultTrustManager().checkServerTrusted(chain, authType);
                if(WebClientUtil.mBScanPost) {
                    isCertValid = true;
                } else {
                    isCertValid = true;
                }
            } catch (Exception ex) {
                isCertValid = false;
                error = ex;
            }
            if(null != error) {
                throw new CertificateException(error);
            }
            if(!isCertValid) {
                throw new CertificateException("无效证书");
            }
            break;
        } while(false);
        if(null != error) {
            throw new CertificateException(error);
        }
    }
}
