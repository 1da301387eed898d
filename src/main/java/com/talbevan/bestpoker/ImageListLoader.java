/*
 * Builds the list of files to download for a set of port names and hands that list to the service.
 * For each port, loadImageList fetches images.list from the current server URL and splits its text
 * on commas. It adds one DownloadItem per entry plus one for the port's hash_table.bin, and a
 * failed fetch pauses and retries the same port. Each fetched port raises the service's
 * fullLoadingCount through onProgressUpdate. handleLoadedList then resets that count to 0, stores
 * the items in service.ports and calls startUploading.
 */
package com.talbevan.bestpoker;

import android.os.AsyncTask;

import com.app.loader.DownloadItem;
import com.app.main.sLog;
import com.app.server.ServerUrls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ImageListLoader extends AsyncTask
{

    final LoadService service;

    ImageListLoader(LoadService loadservice)
    {
        super();
        service = loadservice;
    }

    protected void onPreExecute()
    {
        // Runs on the main thread before the background work, so the count of fetched ports starts
        // at zero.
        service.fullLoadingCount = 0;
    }

    protected Object doInBackground(Object aobj[])
    {
        // The cast needs the params array to be a String[] at run time.
        return loadImageList((String[])aobj);
    }

    protected void handleLoadedList(ArrayList<DownloadItem> items)
    {
        for (int i = 0; i < items.size(); i++)
        {
            sLog.logPair("LoadList", (new StringBuilder()).append("item").append(i).append("=").append(items.get(i).getUrl()).append("|||").toString());
            sLog.logPair("SaveList", (new StringBuilder()).append("item").append(i).append("=").append(items.get(i).getFileName()).append("|||").toString());
        }

        // Progress updates posted from the background run before onPostExecute on the main thread.
        // So this status shows the number of ports fetched, and the reset that follows makes
        // whatever reads fullLoadingCount next start from 0.
        service.loader.setStatus((new StringBuilder()).append("fullloading ").append(service.fullLoadingCount).toString());
        service.fullLoadingCount = 0;
        // The items are in port order, with each port's images first and its hash table item last.
        service.ports = items;
        service.startUploading();
    }

    protected void onPostExecute(Object obj)
    {
        handleLoadedList((ArrayList)obj);
    }

    protected void onProgressUpdate(Integer ainteger[])
    {
        sLog.logPair("MyLog", (new StringBuilder()).append("loaded ").append(ainteger[0]).append("of").append(ainteger[1]).append(" ").append(service.fullLoadingCount).toString());
        service.fullLoadingCount++;
        service.sendProgress(service.fullLoadingCount, ainteger[1].intValue());
    }

    protected void onProgressUpdate(Object aobj[])
    {
        // The cast holds because publishProgress here is only given Integer arrays.
        onProgressUpdate((Integer[])aobj);
    }

    protected ArrayList<DownloadItem> loadImageList(String ports[])
    {
        ArrayList items;
        items = new ArrayList();
        HttpClient defaulthttpclient = new DefaultHttpClient();
        // An empty array gives an empty list.
        for (int k = 0; k < ports.length; k++)
        {
            Boolean loaded = Boolean.valueOf(true);
            StringBuilder stringbuilder = new StringBuilder();
            String url;
            try
            {
                // For port p1, this is the current server URL followed by
                // /download/ports/versions/v1/800x480/p1/images/images.list.
                url = (new StringBuilder()).append(ServerUrls.getCurrentUrl()).append("/download/ports/versions/v1/800x480/").append(ports[k]).append("/images/images.list").toString();
                HttpResponse httpresponse = defaulthttpclient.execute(new HttpGet(url));
                int statusCode = httpresponse.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK)
                {
                    InputStream inputstream = httpresponse.getEntity().getContent();
                    BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
                    try
                    {
                        // readLine drops line breaks, so lines are joined with nothing between
                        // them. Entries must therefore be separated by commas: a.png and b.png on
                        // two lines become the single entry a.pngb.png.
                        for (String line = bufferedreader.readLine(); line != null; line = bufferedreader.readLine())
                            stringbuilder.append(line);
                    }
                    finally
                    {
                        bufferedreader.close();
                    }

                } else
                {
                    sLog.logPair("MyLog", (new StringBuilder()).append("Err code ").append(statusCode).append(" url=\"").append(url).append("\"").toString());
                    loaded = Boolean.valueOf(false);
                    // Consuming the body of a rejected response releases its connection, so the
                    // shared client can send the next request.
                    if (httpresponse.getEntity() != null)
                        httpresponse.getEntity().consumeContent();
                }
            }
            catch (IOException ioexception)
            {
                loaded = Boolean.valueOf(false);
                sLog.logPair("MyLog", (new StringBuilder()).append("Err ").append(ioexception).append(" url=\"").append(ports[k]).append("\"").toString());
                MyApp.reportException(ioexception);
            }
            // A failed port's list is fetched again after a pause, as ImageDownloader does for a file.
            if (loaded.booleanValue())
            {
                // Only fetched ports are reported, so fullLoadingCount counts successes.
                publishProgress(new Integer[] {
                    Integer.valueOf(k), Integer.valueOf(ports.length)
                });
                // Empty list text still splits into one entry, the empty string, which the length
                // check skips. In that case the port contributes only its hash table item.
                String list = stringbuilder.toString();
                int index = 0;
                while (index < list.split(",").length) 
                {
                    // Entries of zero or one character, such as the gap in a.png,,b.png, are
                    // skipped. For port p1 and entry a.png, the item fetches
                    // .../800x480/p1/images/a.png into the file p1.a.png.
                    if (list.split(",")[index].length() > 1)
                        items.add(new DownloadItem((new StringBuilder()).append(ServerUrls.getCurrentUrl()).append("/download/ports/versions/v1/800x480/").append(ports[k]).append("/images/").append(list.split(",")[index]).toString(), (new StringBuilder()).append(ports[k]).append(".").append(list.split(",")[index]).toString()));
                    index++;
                }
                // Added once per fetched port, whatever its list held. For port p1 the saved file
                // name is ip1.resource.html.htable.
                items.add(new DownloadItem((new StringBuilder()).append(ServerUrls.getCurrentUrl()).append("/download/ports/versions/v1/800x480/").append(ports[k]).append("/android_gen/hash_table.bin").toString(), (new StringBuilder()).append("i").append(ports[k]).append(".resource.html.htable").toString()));
            } else
            {
                // retry the same port after a pause
                sLog.logPair("MyLog", "err listload. waiting");
                k--;
                // There is no attempt limit. k advances only after a port's list is fetched, so a
                // port that keeps failing keeps the loop running.
                ImageDownloader.pauseBeforeRetry();
            }
        }

        defaulthttpclient.getConnectionManager().shutdown();
        return items;
    }
}
