/*
 * Performs one chat HTTP request off the UI thread. It executes the request with a fresh client,
 * appends the body of a 200 response to the shared StringBuilder, and then posts a
 * ChatResponseRunnable to the UI thread of the activity returned by ServerContext.
 */
package com.app.ui.chat;

import android.app.Activity;

import com.app.main.sLog;
import com.app.server.ServerContext;
import com.talbevan.bestpoker.MyApp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;

class ChatSendThread extends Thread {
	final ChatAdapter adapter;
	final HttpUriRequest request;
	final StringBuilder responseBuilder;

	ChatSendThread(ChatAdapter chatAdapter,
			HttpUriRequest request, StringBuilder builder) {
		this.adapter = chatAdapter;
		this.request = request;
		this.responseBuilder = builder;
	}

	@Override
	public void run() {
		setName("CHAT ADAPTER");
		sLog.logPair("chat", "send="+request.getURI().toString());
		try {
			HttpClient httpclient = new DefaultHttpClient();
			try {
				HttpResponse httpresponse = httpclient.execute(request);
				// Any other status leaves the builder empty. Lines are joined without their line
				// breaks, so "a" and "b" arrive as "ab".
				if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					InputStream is = httpresponse.getEntity().getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is));
					try {
						String line;
						while ((line = reader.readLine()) != null) {
							responseBuilder.append(line);
						}
					} finally {
						reader.close();
					}
				}
			} finally {
				// Shut down whether or not execution succeeded, so each thread's client releases
				// its connections.
				httpclient.getConnectionManager().shutdown();
			}
		} catch (HttpHostConnectException e1) {
			// Connection and unknown-host failures are only logged; every other error is also
			// reported.
			sLog.logPair("MyLog", "response error=" + e1.getLocalizedMessage());
		} catch (UnknownHostException e) {
			sLog.logPair("MyLog", "response error=" + e.getLocalizedMessage());
		} catch (Exception e) {
			sLog.logPair("MyLog", "response error=" + e.getLocalizedMessage());
			MyApp.reportException(e);
		}

		// run on gui thread
		Activity currentActivity = (Activity)ServerContext.getContext();
		currentActivity.runOnUiThread(new ChatResponseRunnable(this));

		return;
	}
}
