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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Fetches each port's image list in the background and turns it into download items. The framework
 * calls the Object-typed overrides, which forward to the typed methods below.
 */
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
        service.fullLoadingCount = 0;
    }

    protected Object doInBackground(Object aobj[])
    {
        return loadImageList((String[])aobj);
    }

    /**
     * Runs on the UI thread once every list is fetched. The status shows how many ports loaded,
     * then the count is reset so the file download counts files from zero.
     */
    protected void handleLoadedList(ArrayList<DownloadItem> arraylist)
    {
        for (int i = 0; i < arraylist.size(); i++)
        {
            sLog.logPair("LoadList", (new StringBuilder()).append("item").append(i).append("=").append(arraylist.get(i).getUrl()).append("|||").toString());
            sLog.logPair("SaveList", (new StringBuilder()).append("item").append(i).append("=").append(arraylist.get(i).getFileName()).append("|||").toString());
        }

        service.loader.setStatus((new StringBuilder()).append("fullloading ").append(service.fullLoadingCount).toString());
        service.fullLoadingCount = 0;
        // ports must be set before startUploading uses them.
        service.ports = arraylist;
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
        onProgressUpdate((Integer[])aobj);
    }

    protected ArrayList<DownloadItem> loadImageList(String as[])
    {
        ArrayList arraylist;
        arraylist = new ArrayList();
        new StringBuilder();
        HttpClient defaulthttpclient = new DefaultHttpClient();
        int k;
        // j continues from k, so each port is visited once. An empty array gives an empty list.
        for (int j = 0; j < as.length; j = k + 1)
        {
            Boolean boolean1 = Boolean.valueOf(true);
            StringBuilder stringbuilder = new StringBuilder();
            // the first pass starts from the first port
            if (j != 0)
                k = j;
            else
                k = 0;
            String s;
            try
            {
                s = (new StringBuilder()).append(ServerUrls.getCurrentUrl()).append("/download/ports/versions/v1/800x480/").append(as[k]).append("/images/images.list").toString();
                HttpResponse httpresponse = defaulthttpclient.execute(new HttpGet(s));
                int l = httpresponse.getStatusLine().getStatusCode();
                if (l == 200)
                {
                    InputStream inputstream = httpresponse.getEntity().getContent();
                    BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
                    try
                    {
                        // Lines are joined with no separator, so the list is read purely as
                        // comma-separated names.
                        for (String s1 = bufferedreader.readLine(); s1 != null; s1 = bufferedreader.readLine())
                            stringbuilder.append(s1);
                    }
                    finally
                    {
                        bufferedreader.close();
                    }

                } else
                {
                    sLog.logPair("MyLog", (new StringBuilder()).append("Err code ").append(l).append(" url=\"").append(s).append("\"").toString());
                    boolean1 = Boolean.valueOf(false);
                    if (httpresponse.getEntity() != null)
                        httpresponse.getEntity().consumeContent();
                }
            }
            catch (IOException ioexception)
            {
                boolean1 = Boolean.valueOf(false);
                sLog.logPair("MyLog", (new StringBuilder()).append("Err ").append(ioexception).append(" url=\"").append(as[k]).append("\"").toString());
                MyApp.reportException(ioexception);
            }
            // A failed port is skipped, not retried, and adds nothing to the list.
            if (boolean1.booleanValue())
            {
                // Only fetched ports are reported, so fullLoadingCount counts successes.
                publishProgress(new Integer[] {
                    Integer.valueOf(k), Integer.valueOf(as.length)
                });
                String obj = stringbuilder.toString();
                int i1 = 0;
                while (i1 < obj.split(",").length) 
                {
                    // Pieces of one character or less, such as the empty piece after a trailing
                    // comma, are skipped. For port p and list "a.png,b.png," the items are saved
                    // as p.a.png and p.b.png.
                    if (obj.split(",")[i1].length() > 1)
                        arraylist.add(new DownloadItem((new StringBuilder()).append(ServerUrls.getCurrentUrl()).append("/download/ports/versions/v1/800x480/").append(as[k]).append("/images/").append(obj.split(",")[i1]).toString(), (new StringBuilder()).append(as[k]).append(".").append(obj.split(",")[i1]).toString()));
                    i1++;
                }
                // Every fetched port also gets its hash table, saved as ip.resource.html.htable in
                // the example above, even when its list is empty.
                arraylist.add(new DownloadItem((new StringBuilder()).append(ServerUrls.getCurrentUrl()).append("/download/ports/versions/v1/800x480/").append(as[k]).append("/android_gen/hash_table.bin").toString(), (new StringBuilder()).append("i").append(as[k]).append(".resource.html.htable").toString()));
            }
        }

        defaulthttpclient.getConnectionManager().shutdown();
        return arraylist;
    }
}
