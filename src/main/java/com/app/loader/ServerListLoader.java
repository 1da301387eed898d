/*
 * Downloads the server list as plain text and replaces the global ServerInfo list with it. The
 * body is split into records by ';' and each record by ','. Fields 0 and 2 must parse as ints,
 * field 1 is passed as text, and field 3 is true only for the exact text "true". Status is 1 on
 * any download error and 6 when no record could be parsed; a malformed record is reported and
 * skipped, and the others are kept.
 */
package com.app.loader;

import com.app.main.sLog;
import com.app.server.ServerInfo;
import com.talbevan.bestpoker.MyApp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ServerListLoader {
	private int status = 0;
	
	public int getStatus() {
		return status;
	}
	
	protected Boolean loadServers(String... params) {
		sLog.logPair("MyLog","url to load server=" + params[0]+"|||");
		StringBuilder builder = new StringBuilder();
		// A default client, so unlike JsonLoader no timeouts are set here.
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(params[0]);
		try{
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(content));
				String line;
				while((line = reader.readLine()) != null) {
					builder.append(line);
				}
				reader.close();
			} else {
				sLog.logPair("Server or connection error", "Code: " + statusLine);
				status = 1;
				return false;
			}
		}catch (Exception ex){
			MyApp.reportException(ex);
			status = 1;
			return false;
		}finally{
			// Also runs after the returns above, so connections are released on every path.
			client.getConnectionManager().shutdown();
		}
		String data = builder.toString();
		sLog.logPair("MyLog", "loaded:"+data+"|||");
		ArrayList<ServerInfo> servers = new ArrayList<ServerInfo>();
        // Example: "1,a,80,true;2,b,81,false" gives two records. A trailing ';' adds none, because
        // split drops trailing empty strings. An empty body still counts 1, an empty record that
        // fails to parse, so the result is status 6.
        int count = data.split(";").length;
        for (int k = 0; k < count; k++) {
			try{
	            servers.add(new ServerInfo(data.split(";")[k].split(",")[1], Integer.parseInt(data.split(";")[k].split(",")[2]), Integer.parseInt(data.split(";")[k].split(",")[0]), data.split(";")[k].split(",")[3].equals("true")));
			} catch(Throwable ex) {
				Error er = new Error(" " + data, ex);
				er.printStackTrace();
				MyApp.reportException(er);
			}
        }
        Boolean ok;
        // setServers is called only when at least one record parsed; otherwise the list is left as
        // it was.
        if (servers.size() > 0) {
        	ServerInfo.setServers(servers);
        	ok = true;
        } else {
        	status = 6;
        	ok = false;
        }
		return ok;
	}
}
