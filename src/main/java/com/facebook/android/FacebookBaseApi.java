/*
 * Keeps one Facebook Session and one GraphUser in static fields shared by the whole process.
 * Callers store them through the setters, and the session helpers return false or null instead of
 * failing while no session is set. getUserAvatar is independent of that state: it fetches a user's
 * large profile picture over the network and decodes it as a Bitmap.
 */
package com.facebook.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FacebookBaseApi {
    private static GraphUser user = null;
    private static Session session = null;
    public static GraphUser getUser() {
        return user;
    }

    public static void setUser(GraphUser user) {
        FacebookBaseApi.user = user;
    }

    public static Session getSession() {
        return session;
    }

    public static void setSession(Session session) {
        FacebookBaseApi.session = session;
    }
    public static boolean isOpenedSession(){
        // With no session set, reports false instead of calling into a null session.
        return session!=null ? session.isOpened() : false;
    }
    public static String getAccessToken(){
        return session!=null? session.getAccessToken() : null;
    }

    public static Bitmap getUserAvatar(String uid){
        Bitmap avatar = null;

        URL img_value = null;
        try {
            // The picture URL is built by placing uid between the Graph host and the /picture
            // path, asking for the large size.
            img_value = new URL("http://graph.facebook.com/" + uid + "/picture?type=large");
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The stream is opened and read on the calling thread, so this blocks; try-with-resources
        // closes it after decoding. On an I/O error null is returned, as it is when decodeStream
        // cannot decode the data.
        try (InputStream in = img_value.openConnection()
                .getInputStream()) {
            avatar = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return avatar;
    }
}
