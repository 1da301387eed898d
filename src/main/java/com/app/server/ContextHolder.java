/*
 * Empty class with no members; ServerContext keeps a static field of it.
 */
package com.app.server;

public class ContextHolder {

}
