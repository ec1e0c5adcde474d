/*
 * A hostname verifier that adds no rule of its own: every verify call is answered by the default
 * verifier HttpsURLConnection had when this class was loaded.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PlatformHostnameVerifier implements HostnameVerifier
{
	// Captured before any instance exists, so it is never this verifier itself
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public final boolean verify(final String host, final SSLSession sslSession)
	{
		// The result is exactly the platform default verifier's answer for this host and session.
		return PLATFORM_VERIFIER.verify(host, sslSession);
	}
}
