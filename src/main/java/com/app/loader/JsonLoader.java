/*
 * Downloads one JSON document over HTTP, parses it according to the JsonType given at
 * construction, and stores or applies the result. loadJson runs synchronously and is called from
 * background tasks. It resets a numeric status and then sets it, and callers read it through
 * getStatus after a false return: 1 for a download failure, 2 for bad JSON or an unknown type, 3
 * for a local write failure, 4 when the server's app version is newer than the installed one, and
 * 5 when the package is not found. These are the codes StartupLoader.handleError switches on.
 */
package com.app.loader;

import android.content.pm.PackageManager;

import com.app.main.sLog;
import com.app.server.PopupActivity;
import com.app.settings.UserSettings;
import com.talbevan.bestpoker.MyApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;
import simple_client.models.TableType;

public class JsonLoader {
	/**
	 * 0 means success; after loadJson returns false it keeps the last error code.
	 */
	private int status = 0;
	private final PopupActivity activity;
	private final JsonType type;

	public JsonLoader(PopupActivity acitividy, JsonType type) {
		this.activity = acitividy;
		this.type = type;
	}

	public int getStatus() {
		return status;
	}
	
	/**
	 * Only params[0], the url, is used. The method returns true only when status is still 0 after
	 * download, parse and store.
	 */
	protected Boolean loadJson(String... params) {
		// Reset so that a reused loader does not report a stale error.
		status = 0;
		
		sLog.logPair("JSON load task","start=" + params[0]);
		
		// downloading json file
		StringBuilder builder = new StringBuilder(512);
		HttpGet httpGet = new HttpGet(params[0]);
		// Each call gets a fresh client with 5 second connect and read timeouts; it is shut down
		// in the finally block.
		HttpClient client = createHttpClient();
		
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			// Any non-200 code, for example 404, counts as a connection error (status 1), not a
			// JSON error.
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));
				try {
					String line;
					// readLine drops line breaks, so the lines are joined without them, which JSON
					// text does not need.
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
				} finally {
					reader.close();
				}
			} else {
				sLog.logPair("JSON load task", "Server or connection error Code: " + statusLine + "\n" + params[0]);
				status = 1;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			status = 1;
			// Protocol errors are also reported, with the url and the last start setting attached;
			// the other failures are only printed.
			MyApp.reportException(new Error(params[0] + new UserSettings(activity).getLastStart(), e));
		} catch (org.apache.http.conn.HttpHostConnectException e) {
			e.printStackTrace();
			status = 1;
		} catch (IOException e) {
			e.printStackTrace();
			status = 1;
		} finally {
			// Releases the client's connections on every path, including after a non-200 response.
			client.getConnectionManager().shutdown();
		}
		if (status == 1) {
			return false;
		}
		
		// file downloaded
		JSONObject obj = null;
		ServerDataParser sdp;
		
		// parsing
		try {
			String json = builder.toString();
			sLog.logPair("JSON load task", "size " + json.length() + " stop=" + params[0]);
			obj = new JSONObject(json);
			// Requires a top-level "type" key; if it is missing, JSONException is thrown and
			// status becomes 2.
			obj.getString("type");
		} catch (JSONException e) {
			sLog.logPair("JSON load task", "Err: " + e);
			// Status 2 stays set while the switch below still runs, so the method returns false
			// whatever the parser does with obj. obj is null when the text was not JSON at all.
			status = 2;
		}
		
		// parsing and writing
		sdp = new ServerDataParser(activity);
        LocalDataStore ldc = new LocalDataStore(activity);
		// Each case parses obj into its own model. Versions are compared with the installed app,
		// emotions, gifts and the shop are saved locally, and table types replace the static table
		// list.
		switch(type) {
		case versions:
			VersionInfo vi = sdp.parseVersion(obj);
			// checkNotNull returns true on null and sets status 2 as a side effect, hence the
			// negation.
			if (!checkNotNull(vi)) {
				// The return value is ignored; a newer server version shows only as status 4.
				checkVersion(vi);
	    		sLog.logPair("JSON load task","ver pimp");
			}
			break;
		case emotions:
			ArrayList<EmotionItem> emotions = sdp.parseEmotions(obj);
			if (!checkNotNull(emotions)) {
				// A failed save sets status 3, but the log line below still runs.
				if (!ldc.saveEmotions(emotions)) {
		    		status = 3;
				}
				sLog.logPair("JSON load task","emo pimp");
			}
			break;
		case gifts:
			ArrayList<GiftItem> gifts = sdp.parseGifts(obj);
			if (!checkNotNull(gifts)) {
				if (!ldc.saveGifts(gifts)) {
		    		status = 3;
				}
				sLog.logPair("JSON load task","gifts pimp");
			}
			break;
		case tabletypes:
			ArrayList<TableType> ttypes = sdp.parseTableTypes(obj);
			if (!checkNotNull(ttypes)) {
				TableType.setTables(ttypes);
				sLog.logPair("JSON load task","table pimp");
			}
			break;
		case shopitems:
			ShopItemsHolder shopData = sdp.parseShop(obj);
			if (!checkNotNull(shopData)) {
				if (!ldc.saveShop(shopData)) {
		    		status = 3;
				}
				sLog.logPair("JSON load task","shop pimp");
			}
			break;
		// Not reached while JsonType has only these five values; a value without a case returns
		// false at once with status 2.
		default:
			sLog.logPair("JSON load task", "unknown type=" + type);
			status = 2;
			return false;
		}
		
		// Any code set during parse or store, 2 to 5, makes the result false.
		if (status == 0) {
			return true;
		}
		return false;
	}
	
	private HttpClient createHttpClient() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(httpParams, 5000);
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		httpParams.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		return new DefaultHttpClient(httpParams);
	}
	
	/**
	 * Returns true when obj is null, after setting status 2, and false otherwise.
	 */
	private boolean checkNotNull(Object obj) {
		if (obj == null) {
			status = 2;
			return true;
		}
		return false;
	}
	
	/**
	 * Compares the server's app version with the installed versionCode. Example: server 120 and
	 * installed 118 give status 4 and false; a server value of 118 or lower returns true and
	 * leaves status alone.
	 */
	private boolean checkVersion(VersionInfo vi) {
		int va;
		try { 
			va = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException nnfex){
			nnfex.printStackTrace();
			MyApp.reportException(nnfex);
			// handleError has no case for 5, so it shows its default message.
			status = 5;
			return false;
		}
		sLog.logPair("MyLog","vl=" + vi.getAppVersion() + " va=" + va);
		if (vi.getAppVersion() > va) {
			status = 4;
			return false;
		}
		return true;
	}
}
