/*
 * Completes an OAuth sign-in on a background thread. It reads oauth_verifier from the callback
 * Uri, exchanges it with the provider for an access token, and stores the token and secret in the
 * given preferences. It then sets them on the consumer. The calling activity receives RESULT_OK
 * with token and secret extras, or RESULT_CANCELED if any step throws, and is finished in both
 * cases.
 */
package com.talbevan.bestpoker;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.app.main.sLog;

public class OAuthAccessTokenTask extends AsyncTask
{

    private Context context;
    private OAuthProvider provider;
    private OAuthConsumer consumer;
    final PrepareRequestTokenActivity activity;
    private SharedPreferences preferences;

    public OAuthAccessTokenTask(PrepareRequestTokenActivity activity, Context context, OAuthConsumer consumer, OAuthProvider provider, SharedPreferences preferences)
    {
        super();
        this.activity = activity;
        this.context = context;
        this.consumer = consumer;
        this.provider = provider;
        this.preferences = preferences;
    }

    protected Object doInBackground(Object params[])
    {
        // The cast needs a Uri[] at run time. Only the first Uri is read.
        return fetchAccessToken((Uri[])params);
    }

    protected Void fetchAccessToken(Uri uris[])
    {
        String verifier = uris[0].getQueryParameter("oauth_verifier");
        try
        {
            provider.retrieveAccessToken(consumer, verifier);
            android.content.SharedPreferences.Editor editor = preferences.edit();
            editor.putString("oauth_token", consumer.getToken());
            editor.putString("oauth_token_secret", consumer.getTokenSecret());
            // commit writes synchronously, so the reads below return the values just stored, and
            // the extras carry exactly what the preferences now hold.
            editor.commit();
            String token = preferences.getString("oauth_token", "");
            String secret = preferences.getString("oauth_token_secret", "");
            consumer.setTokenWithSecret(token, secret);
            Intent intent = new Intent();
            intent.putExtra("token", token);
            intent.putExtra("secret", secret);
            activity.setResult(android.app.Activity.RESULT_OK, intent);
            activity.finish();
            sLog.logPair(activity.logTag, "OAuth - Access Token Retrieved");
        }
        catch (Exception exception)
        {
            // Any exception from the exchange or the storing ends here, so the activity still gets
            // a result and is finished.
            sLog.logPair(activity.logTag, (new StringBuilder()).append("OAuth - Access Token Retrieval Error").append(exception).toString());
            activity.setResult(android.app.Activity.RESULT_CANCELED);
            activity.finish();
        }
        return null;
    }
}
