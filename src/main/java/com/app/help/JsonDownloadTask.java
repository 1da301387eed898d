/*
 * Downloads a JSON document in the background and passes it to its ArticleDownloader. fetchJson
 * does a single HTTP/1.1 GET on the first URL argument and joins the response lines into one
 * string. It then parses that string as a JSONObject. onPostExecute runs on the UI thread and
 * calls saveJson on success or showConnectionError when the result is null.
 */
package com.app.help;

import android.os.AsyncTask;

import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

class JsonDownloadTask extends AsyncTask<String, Void, JSONObject>{
	final ArticleDownloader owner;
	JsonDownloadTask(ArticleDownloader articleDownloader) {
		owner=articleDownloader;
	}

	@Override
	protected JSONObject doInBackground(String... url) {
		return fetchJson(url);
	}

	/**
	 * Any failure ends with a null result. A non-200 status, or a network error, leaves the
	 * builder empty, so new JSONObject("") throws JSONException and json stays null. A body that
	 * is not a JSON object does the same.
	 */
	protected JSONObject fetchJson(String... url){
		JSONObject json=null;
		StringBuilder builder = new StringBuilder();
		HttpParams httpParams = new BasicHttpParams();
		httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpGet httpGet = new HttpGet(url[0]);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));
				String line;
				try {
					while ((line = reader.readLine()) != null) {
						// Line breaks are dropped when lines are appended; JSON does not depend on
						// them outside strings.
						builder.append(line);
					}
				} finally {
					reader.close();
				}
			} else {
				sLog.logPair("Server or connection error","Code: "+statusLine);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			sLog.logPair("DownloaderMyLog", "Err "+url[0]+e);
			MyApp.reportException(e);
		} catch (IOException e) {
			e.printStackTrace();
			sLog.logPair("DownloaderMyLog", "Err "+url[0]+e);
			MyApp.reportException(e);
		} finally {
			// Shuts down the client's connection manager on every path, success or error, since a
			// new client is created for each download.
			client.getConnectionManager().shutdown();
		}
        try {
            json = new JSONObject(builder.toString());
        } catch (JSONException e) {
            sLog.logPair("JSON read error","Err: "+e);
            sLog.logPair("DownloaderMyLog", "Err "+url[0]+e);
            MyApp.reportException(e);
        }
		return json;

	}

	/**
	 * The only branch point: a non-null object goes to saveJson, where ArticleParser decides
	 * whether it is an article or a list.
	 */
	protected void onJsonLoaded(JSONObject result){
		if(result!=null){
			owner.saveJson(result);

		}else{
			owner.showConnectionError();
		}
	}

	@Override
	protected void onProgressUpdate(Void... progress){
		handleProgress(progress);
	}


	/**
	 * Empty hook; no progress is published in the shown code.
	 */
	protected void handleProgress(Void... progress){
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		onJsonLoaded(result);
	}
}
