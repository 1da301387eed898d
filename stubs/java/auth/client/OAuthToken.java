// Stand-in for the OAuth client library's token (auth.client.OAuthToken): a token and its secret.
package auth.client;

public class OAuthToken {
	private String token;
	private String tokenSecret;

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public void setTokenWithSecret(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}
}
