/*
 * Wraps the platform's default X509 trust manager, looked up once per instance from the default
 * TrustManagerFactory initialized with the system key store. Client and server checks go through
 * requireTrustManager, so when the lookup failed every check throws CertificateException rather
 * than passing. getAcceptedIssuers then answers with an empty array.
 */
package app.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Delegates every check to the platform default X509 trust manager.
 */
public final class PlatformTrustManager implements X509TrustManager {
	// Platform trust manager that performs the actual certificate checks
	private final X509TrustManager platformTrustManager = findPlatformTrustManager();

	/**
	 * Returns the first X509TrustManager the factory offers, or null when it offers none or when
	 * getInstance or init throws; the exception is only printed.
	 */
	private static X509TrustManager findPlatformTrustManager() {
		try {
			final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore loads the system's default trusted certificates.
			factory.init((KeyStore) null);
			for (final TrustManager trustManager : factory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					return (X509TrustManager) trustManager;
				}
			}
		} catch (final GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Without a platform manager, every client and server check throws instead of passing.
	 */
	private X509TrustManager requireTrustManager() throws CertificateException {
		if (platformTrustManager == null) {
			throw new CertificateException("No platform trust manager available");
		}
		return platformTrustManager;
	}

	@Override
	public final void checkClientTrusted(final X509Certificate[] x509Certificates, final String string) throws CertificateException {
		// Any CertificateException from the platform manager propagates unchanged to the caller.
		requireTrustManager().checkClientTrusted(x509Certificates, string);
	}

	@Override
	public final void checkServerTrusted(final X509Certificate[] x509Certificates, final String string) throws CertificateException {
		requireTrustManager().checkServerTrusted(x509Certificates, string);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		// Empty issuer list when no platform manager was found.
		return platformTrustManager != null ? platformTrustManager.getAcceptedIssuers() : new X509Certificate[0];
	}
}
