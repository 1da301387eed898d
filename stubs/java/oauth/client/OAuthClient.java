// Stand-in for the OAuth client library (oauth.client.OAuthClient). Signing in through an outside
// provider is not available here: the exchange refuses by throwing.
package oauth.client;

public class OAuthClient {
	public void retrieveAccessToken(OAuthToken token, String verifier) throws Exception {
		throw new Exception("OAuth sign-in is not available");
	}
}
