/*
 * Two kinds of resource, POPUP and ACTIVITY, with no attached data.
 */
package com.app.main;

public enum ResourceType {
	POPUP,
	ACTIVITY
}
