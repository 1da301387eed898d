/*
 * Runs one HTTP GET off the main thread and reports whether the server's reply means a bonus is
 * available. The first argument is the URL. A 200 response whose first line is "1", ignoring case,
 * gives true. Any other status, network error or exception gives false after logging. The client's
 * connection manager is shut down in every case.
 */
package com.app.notifications;

import android.os.AsyncTask;

import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;

class BonusCheckTask extends AsyncTask {
	final BonusManager owner;

	BonusCheckTask(BonusManager owner) {
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object[] args) {
		// The execute arguments must be a String array; the Object returned is a Boolean.
		return checkBonusRequest((String[]) args);
	}

	// Собираем результат
	protected Boolean checkBonusRequest(String... link) {
		StringBuilder builder = new StringBuilder();
		boolean result = false;
		HttpClient client = new DefaultHttpClient();

		try {


			// Only the first argument is used; any others are ignored.
			HttpGet request = new HttpGet(link[0]);
			// This is a synchronous call
			HttpResponse response = client.execute(request);
			final int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				// need to chek encoding
				InputStream stream = response.getEntity().getContent();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(stream));
				// Only the first line of the body is read. An empty body gives null here, and the
				// next call then throws, which the generic catch turns into false plus a report.
				String line = reader.readLine();
				reader.close();

				sLog.logPair("notification", "bonus res=" + line + " link=" + link[0]);

				result = line.equalsIgnoreCase("1");
			} else {
				sLog.logPair("MyLog", "Err code " + status
						+ " url=\"" + link[0] + "\"");
			}

		} catch (HttpHostConnectException e) {
			// Connection and host-lookup failures are only logged, not reported. These two catches
			// come before the IOException one because both are its subclasses.
			sLog.logPair("notification", "Err " + e + " url=\""
					+ link[0] + "\"");
		} catch (UnknownHostException e) {
			sLog.logPair("notification", "Err " + e + " url=\""
					+ link[0] + "\"");
		} catch (IOException e) {
			sLog.logPair("notification", "Err " + e + " url=\""
					+ link[0] + "\"");
			MyApp.reportException(e);
		} catch (Exception e) {
			sLog.logPair("notification", "Err " + e + " url=\""
					+ link[0] + "\"");
			MyApp.reportException(e);
		} finally {
			// Runs in finally so the connections are released even when execute throws.
			client.getConnectionManager().shutdown();
		}
		return result;
	}

}
