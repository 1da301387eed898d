/*
 * Saves help data to the app's private files. Article and ArticleList are flattened with
 * writeToParcel and their marshalled bytes are written raw. Bitmaps are compressed to PNG. Each
 * public method stores the given context first, then writes under a name ArticleReader uses to
 * find the data again.
 */
package com.app.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;

import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import java.io.FileOutputStream;
import java.io.IOException;

public class ArticleWriter {

    private Context context;

    public void setContext(Context context) {
        if(context != null){
            this.context = context;
        }
    }

    /**
     * Article 12 in language "en" is stored as "12-en", the name ArticleReader.readArticle(12,
     * "en", ...) opens.
     */
    public void writeArticle(Article article, Context context) {
        sLog.logPair("WriterMyLog", "start write article");
        this.setContext(context);
        Parcel data = Parcel.obtain();
        article.writeToParcel(data, 0);
        writeParcel(data, (new StringBuilder(String.valueOf(article.getId()))).append("-").append(article.getLang()).toString());
        sLog.logPair("WriterMyLog", "finish write article");
    }

    /**
     * A list in language "en" goes to "list-en"; a newer list overwrites the older one.
     */
    public void writeArticleList(ArticleList articleList, Context context) {
        sLog.logPair("WriterMyLog", "start write article list");
        this.setContext(context);
        Parcel data = Parcel.obtain();
        articleList.writeToParcel(data, 0);
        writeParcel(data, "list-" + articleList.getLang());
        sLog.logPair("WriterMyLog", "finish write article list");
    }

    /**
     * The caller chooses the file name; ArticleDownloader passes info.getFileName().
     */
    public void writeBitmap(BitmapInfo info, String fileName, Context context) {
        sLog.logPair("WriterMyLog", "start write bmp");
        this.setContext(context);
        writeBitmapFile(info.getBitmap(), fileName);
        sLog.logPair("WriterMyLog", "finish write bmp");
    }

    /**
     * MODE_PRIVATE replaces any existing file of that name. marshall is called three times, and
     * each call returns the same bytes of the unchanged parcel.
     */
    private void writeParcel(Parcel data, String file) {
        try (FileOutputStream fos = this.context.openFileOutput(file,Context.MODE_PRIVATE)) {
            sLog.logPair("WriterMyLog", "l1="+data.marshall().length);
            fos.write(data.marshall(),0,data.marshall().length);
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
            sLog.logPair("WriterMyLog", "write err: "+e);
            MyApp.reportException(e);
        }
    }
    private void writeBitmapFile(Bitmap bitmap, String fileName) {
        FileOutputStream fos;
        try {
            fos = this.context.openFileOutput(fileName,Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

        } catch (IOException e) {
            e.printStackTrace();
            sLog.logPair("WriterMyLog", "write err: "+e);
            MyApp.reportException(e);
        }
    	
    }
}
