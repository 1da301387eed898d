/*
 * Picks the server base URLs once, in the static initializer, and returns the one at the current
 * index. A poker.server.url system property overrides everything else. Otherwise the build's
 * server group selects one address, and groups that match no branch get two.
 */
package com.app.server;

import com.app.main.AppBuildConfig;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ServerUrls {
	private static ArrayList<String> urls = new ArrayList<String>();
	/**
	 * Starts at 0 and is private with no writer, so getCurrentUrl returns the first URL added.
	 */
	private static AtomicInteger currentIndex = new AtomicInteger(0);

	static void initUrls() {
		if (System.getProperty("poker.server.url") != null) {
			urls.add(System.getProperty("poker.server.url"));
		} else if (AppBuildConfig.getCurrentGroup() == ServerGroup.LOCAL_KRAVC) {
			urls.add("http://192.168.105.15:8084/poker_main");
		} else if (AppBuildConfig.getCurrentGroup() == ServerGroup.HOME_POLYAKOV) {
			urls.add("http://192.168.1.105:8084/poker_main");
		} else if (AppBuildConfig.getCurrentGroup() == ServerGroup.LOCAL_POLYAK) {
			urls.add("http://192.168.105.224:8084/poker_main");
		} else if (AppBuildConfig.getCurrentGroup() == ServerGroup.ALT_RLM
				|| AppBuildConfig.getCurrentGroup() == ServerGroup.ALT_CHIP) {
			urls.add("http://203.0.113.11:8080/77sdsa4gs4g");
		} else {
			urls.add("http://gametest.example:8080/poker");
			urls.add("http://gametemp.example/");
		}
	}

	static {
		initUrls();
	}

	public static String getCurrentUrl() {
		return urls.get(currentIndex.get());
	}
}
