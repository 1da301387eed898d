package com.talbevan.bestpoker;

import android.app.Activity;

/**
 * The screen an OAuth sign-in returns to: OAuthAccessTokenTask hands it the access token as its
 * result and closes it. logTag names it in the log.
 */
public class PrepareRequestTokenActivity extends Activity
{
    final String logTag = getClass().getName();
}
