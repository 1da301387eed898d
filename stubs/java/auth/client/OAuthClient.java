// Stand-in for the OAuth client library (auth.client.OAuthClient). Signing in through an outside
// provider is not available here: the request refuses by throwing.
package auth.client;

public class OAuthClient {
	public String requestAuthorizeUrl(OAuthToken token, String callbackUrl) throws Exception {
		throw new Exception("OAuth sign-in is not available");
	}
}
