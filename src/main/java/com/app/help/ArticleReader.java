/*
 * Loads cached help data from the app's private files. Articles and lists are stored as raw Parcel
 * bytes by ArticleWriter, and images as PNG files. File names mirror the writer: "list-" plus the
 * language for the index, and id plus "-" plus the language for an article. The read methods store
 * the given context first; hasArticleFile and hasCachedFile rely on a context set by an earlier
 * call.
 */
package com.app.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;

import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ArticleReader {

    private Context context;

    /**
     * A null argument keeps the previously stored context instead of clearing it.
     */
    public void setContext(Context context) {
        if(context != null){
            this.context = context;
        }
    }

    /**
     * Reads "list-en" for lang "en", the name ArticleWriter.writeArticleList produces.
     */
    public ArticleList readArticleList(String lang, Context context) {
        sLog.logPair("WriterMyLog", "start read article list");
        this.setContext(context);
        Parcel data = readParcel("list-" + lang);
        ArticleList list = ArticleList.CREATOR.createFromParcel(data);
        sLog.logPair("WriterMyLog", "finish read article list");
        sLog.logPair("WriterMyLog", list.toString());
        return list;
    }

    public Article readArticle(int id, String lang, Context context) {
        sLog.logPair("WriterMyLog", "start read article");
        this.setContext(context);
        Parcel data = readParcel((new StringBuilder(String.valueOf(id))).append("-").append(lang).toString());
        Article article = Article.CREATOR.createFromParcel(data);
        sLog.logPair("WriterMyLog", article.toString());
        sLog.logPair("WriterMyLog", "finish read article");
        return article;
    }

    public Bitmap readBitmap(String fileName, Context context) {
        this.setContext(context);
        Bitmap bitmap = decodeBitmap(fileName);
        return bitmap;
    }
    /**
     * Uses the passed context, so it works before any other call has set one.
     */
    public boolean hasArticleListFile(String lang,Context con) {
    	File file=con.getFileStreamPath("list-" + lang);
        return file.exists();

    }
    /**
     * Needs a context from an earlier read call, since it uses the stored field.
     */
    public boolean hasArticleFile(int id,String lang) {
    	File file=context.getFileStreamPath(Integer.toString(id)+"-"+lang);
        return file.exists();

    }
    /**
     * Checks a file named by the number alone, the same form as the image names built in
     * ArticleParser.
     */
    public boolean hasCachedFile(int id) {
    	File file=context.getFileStreamPath(Integer.toString(id));
        return file.exists();

    }
    /**
     * Copies the whole file in 8192-byte chunks. If opening or reading fails, the error is logged
     * and the parcel holds only the bytes read so far, possibly none.
     */
    private Parcel readParcel(String file){
    	Parcel data = Parcel.obtain();
        ByteArrayOutputStream result;
        byte[] buffer;
        result = new ByteArrayOutputStream();
        buffer = new byte[8192];
        int length;
        try (FileInputStream fis = this.context.openFileInput(file)) {
            while( ( length = fis.read(buffer,0,buffer.length)) != -1){
                 result.write(buffer,0,length);
                 }
                                 result.flush();

        } catch (IOException e) {
            e.printStackTrace();
            sLog.logPair("WriterMyLog", "read err: "+e);
            MyApp.reportException(e);
        }
                 // Unmarshalling leaves the position away from the start; the Article and
                 // ArticleList Parcel constructors rewind before reading.
                 data.unmarshall(result.toByteArray(), 0, result.size());	
                 
                         
    	return data;
    }
    
    /**
     * Returns null if the file cannot be opened or BitmapFactory cannot decode it.
     */
    private Bitmap decodeBitmap(String fileName){
    	FileInputStream fis =null;
    	Bitmap bitmap=null;
        try {
        	fis=this.context.openFileInput(fileName);
        	bitmap = BitmapFactory.decodeStream(fis);
        	fis.close();

        } catch (IOException e) {
            e.printStackTrace();
            sLog.logPair("WriterMyLog", "read err: "+e);
            MyApp.reportException(e);
        }
    	return bitmap;
    }
}
