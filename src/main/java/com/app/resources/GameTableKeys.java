/*
 * Three key constants, named for a table id, a server id and a watcher flag.
 */
package com.app.resources;

public enum GameTableKeys {
	TABLE_ID,
    SERVER_ID,
    IS_WATCHER
}
