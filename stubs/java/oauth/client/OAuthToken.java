// Stand-in for the OAuth client library's token (oauth.client.OAuthToken): a token and its secret,
// as auth.client.OAuthToken holds them.
package oauth.client;

public class OAuthToken extends auth.client.OAuthToken {
}
