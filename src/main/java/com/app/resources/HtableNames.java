/*
 * Maps an ActivityID to a file name: iLobby gives iLobby.resource.html.htable.
 */
package com.app.resources;

public class HtableNames {

    public static String htableFileName(ActivityID id) {
        return id.name() + ".resource.html.htable";
    }

}
