/*
 * Downloads a list of files on a background thread and saves each one under its own name in the
 * owning service's private file storage. downloadFiles walks the first list passed in, in order,
 * starting at the service's fullLoadingCount, and fetches every URL through one shared HTTP
 * client. Each saved file triggers publishProgress, whose main-thread handler raises
 * fullLoadingCount and forwards it to sendProgress. A failed fetch or write waits in
 * pauseBeforeRetry and then tries the same item again. After the last item, onPostExecute calls
 * completeAndStop.
 */
package com.talbevan.bestpoker;

import android.content.Context;
import android.os.AsyncTask;

import com.app.loader.DownloadItem;
import com.app.main.sLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class ImageDownloader extends AsyncTask
{

    /**
     * The service's fullLoadingCount is both the resume index read in downloadFiles and the
     * progress counter raised in onProgressUpdate.
     */
    final LoadService service;

    ImageDownloader(LoadService loadservice)
    {
        super();
        service = loadservice;
    }

    protected Object doInBackground(Object aobj[])
    {
        // The cast needs the params array itself to be an ArrayList[] at run time. Only element 0
        // is read.
        return downloadFiles((ArrayList[])aobj);
    }

    protected void finishDownload(Void void1)
    {
        service.completeAndStop();
    }

    protected void onPostExecute(Object obj)
    {
        // The result is always null, because downloadFiles returns null, so this call only marks
        // completion.
        finishDownload((Void)obj);
    }

    protected void onProgressUpdate(Integer ainteger[])
    {
        sLog.logPair("MyLog", (new StringBuilder()).append("loaded ").append(ainteger[0]).append("of").append(ainteger[1]).append(" ").append(service.fullLoadingCount).toString());
        service.loader.setStatus((new StringBuilder()).append("fullloading ").append(service.fullLoadingCount).toString());
        // The count is raised after setStatus. So with a count of 2, the status shows 2 and
        // sendProgress receives (3, size).
        service.fullLoadingCount++;
        service.sendProgress(service.fullLoadingCount, ainteger[1].intValue());
    }

    protected void onProgressUpdate(Object aobj[])
    {
        // AsyncTask calls this raw form. The cast holds because publishProgress here is only ever
        // given an Integer array.
        onProgressUpdate((Integer[])aobj);
    }

    protected Void downloadFiles(ArrayList<DownloadItem> lists[])
    {
        HttpClient defaulthttpclient = new DefaultHttpClient();
        HttpResponse httpresponse = null;
        byte bytes[] = null;
        // Example: with 5 items and fullLoadingCount 2, the first pass jumps to index 2, items 2
        // to 4 are fetched, and the count ends at 5.
        int i = 0;
        while (i < lists[0].size()) 
        {
            // The flag is reset for each attempt, so one item's failure does not carry over to the
            // next.
            Boolean succeeded = Boolean.valueOf(true);
            // the first pass resumes from the file reached so far
            if (i == 0)
                i = service.fullLoadingCount;
            try
            {
                httpresponse = defaulthttpclient.execute(new HttpGet(lists[0].get(i).getUrl()));
                int statusCode = httpresponse.getStatusLine().getStatusCode();
                // Any status other than 200, including other 2xx codes, counts as a failure and
                // leads to a retry.
                if (statusCode == HttpStatus.SC_OK)
                {
                    bytes = EntityUtils.toByteArray(httpresponse.getEntity());
                } else
                {
                    sLog.logPair("MyLog", (new StringBuilder()).append("Err code ").append(statusCode).append(" url=\"").append(lists[0].get(i).getUrl()).append("\"").toString());
                    succeeded = Boolean.valueOf(false);
                }
            }
            catch (IOException ioexception1)
            {
                succeeded = Boolean.valueOf(false);
                sLog.logPair("MyLog", (new StringBuilder()).append("Err ").append(ioexception1).append(" url=\"").append(lists[0].get(i).getUrl()).append("\"").toString());
                MyApp.reportException(ioexception1);
                bytes = null;
            }
            if (succeeded.booleanValue())
            {
                // MODE_PRIVATE overwrites an existing file with the same name.
                try (FileOutputStream fileoutputstream = service.openFileOutput(lists[0].get(i).getFileName(), Context.MODE_PRIVATE))
                {
                    fileoutputstream.write(bytes);
                    fileoutputstream.close();
                    // Logs how many files the service's private directory now holds.
                    sLog.logPair("MyLog", (new StringBuilder()).append("is size=").append(service.fileList().length).toString());
                }
                catch (IOException ioexception)
                {
                    ioexception.printStackTrace();
                    succeeded = Boolean.valueOf(false);
                    sLog.logPair("MyLog", (new StringBuilder()).append("write err: ").append(ioexception).toString());
                    MyApp.reportException(ioexception);
                }
            }
            if (succeeded.booleanValue())
            {
                publishProgress(new Integer[] {
                    Integer.valueOf(i), Integer.valueOf(lists[0].size())
                });
            } else
            {
                // retry the same file after a pause
                sLog.logPair("MyLog", "err monoload. waiting");
                i--;
                // There is no attempt limit. The index moves past an item only after it is saved,
                // so a URL that keeps failing keeps this loop and the task running.
                pauseBeforeRetry();
            }
            i++;
        }
        defaulthttpclient.getConnectionManager().shutdown();
        return null;
    }

    /**
     * The pause before a failed item is fetched again, here and in ImageListLoader.
     */
    static void pauseBeforeRetry()
    {
        try
        {
            // Waits 30000 ms, which is 30 seconds, on the calling background thread.
            Thread.sleep(30000L);
        }
        catch (InterruptedException interruptedexception)
        {
            sLog.logPair("MyLog", "err waiting");
            interruptedexception.printStackTrace();
            // An interrupt ends the wait early. Catching it leaves the thread's interrupted status
            // cleared, and the caller retries at once.
            MyApp.reportException(interruptedexception);
        }
    }
}
