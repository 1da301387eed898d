package com.talbevan.bestpoker;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;

import com.app.main.sLog;

/**
 * Exchanges the request token for an access token, stores it and returns it to the activity as the
 * result.
 */
public class OAuthAccessTokenTask extends AsyncTask
{

    private Context context;
    private OAuthProvider provider;
    private OAuthConsumer consumer;
    final PrepareRequestTokenActivity activity;
    private SharedPreferences preferences;

    public OAuthAccessTokenTask(PrepareRequestTokenActivity preparerequesttokenactivity, Context context1, OAuthConsumer oauthconsumer, OAuthProvider oauthprovider, SharedPreferences sharedpreferences)
    {
        super();
        activity = preparerequesttokenactivity;
        context = context1;
        consumer = oauthconsumer;
        provider = oauthprovider;
        preferences = sharedpreferences;
    }

    protected Object doInBackground(Object aobj[])
    {
        return fetchAccessToken((Uri[])aobj);
    }

    /**
     * The verifier comes from the callback URI's oauth_verifier query parameter.
     */
    protected Void fetchAccessToken(Uri auri[])
    {
        String s = auri[0].getQueryParameter("oauth_verifier");
        try
        {
            provider.retrieveAccessToken(consumer, s);
            android.content.SharedPreferences.Editor editor = preferences.edit();
            editor.putString("oauth_token", consumer.getToken());
            editor.putString("oauth_token_secret", consumer.getTokenSecret());
            // The pair is saved before being read back, so the result carries the stored values,
            // or "" for any missing key.
            editor.commit();
            String s1 = preferences.getString("oauth_token", "");
            String s2 = preferences.getString("oauth_token_secret", "");
            consumer.setTokenWithSecret(s1, s2);
            Intent intent = new Intent();
            intent.putExtra("token", s1);
            intent.putExtra("secret", s2);
            // -1 is RESULT_OK.
            activity.setResult(-1, intent);
            activity.finish();
            sLog.logPair(activity.logTag, "OAuth - Access Token Retrieved");
        }
        catch (Exception exception)
        {
            sLog.logPair(activity.logTag, (new StringBuilder()).append("OAuth - Access Token Retrieval Error").append(exception).toString());
            activity.setResult(android.app.Activity.RESULT_CANCELED);
            activity.finish();
        }
        return null;
    }
}
