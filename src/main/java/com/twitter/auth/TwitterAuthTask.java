/*
 * Starts the first step of an OAuth 1.0a sign-in off the main thread. It asks the provider for a
 * request token with a custom-scheme callback, then opens the returned authorize URL in a browser.
 * A failure is kept in a field and shown as a toast on the main thread once the background work
 * ends.
 */
package com.twitter.auth;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.app.main.sLog;
import com.talbevan.bestpoker.R;

public class TwitterAuthTask extends AsyncTask<Void,Void,Void>{
    private OAuthProvider provider;
    private OAuthConsumer consumer;
    private Context context;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask makes the write
     * visible there.
     */
    private Exception error;

    final String tag = getClass().getName();

    @Override
    protected Void doInBackground(Void... params) {
        return authorize(params);
    }

    public TwitterAuthTask(Context context,OAuthConsumer consumer, OAuthProvider provider){
        super();
        this.context=context;
        this.consumer=consumer;
        this.provider=provider;
    }

    protected Void authorize(Void... params) {
        try {
            sLog.logPair(tag,"Retrieving request token from Google servers");
            // retrieveRequestToken signs the request with the consumer, stores the request token
            // in it and returns the authorize URL; the callback URI is where the provider sends
            // the user back.
            final String url = provider.retrieveRequestToken(consumer, "x-oauthflow-twitter://callback");
            sLog.logPair(tag,"Popping a browser with the authorize URL : " + url);
            // NO_HISTORY keeps the browser page out of the back stack, and SINGLE_TOP reuses an
            // instance already on top.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_FROM_BACKGROUND);

            context.startActivity(intent);
        } catch (Exception e) {
            sLog.logPair(tag,"Error during OAUth retrieve request token "+e);
            error = e;
        }
        // The result is always null; success or failure is carried by error.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Only failures are shown, because on success the browser is already open.
        if (error != null) {
            Toast.makeText(context, R.string.errauth, Toast.LENGTH_LONG).show();
        }
    }

}
