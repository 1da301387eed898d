/*
 * Immutable set of versions the server publishes: app, gifts, emotions, shop and the graphics
 * folder name. In JsonLoader only the app version is compared, with the installed versionCode.
 */
package com.app.loader;

public class VersionInfo {
	private int appVersion;
	private int giftsVersion;
	private int emotionsVersion;
	private String graphFolder;
	private int shopVersion;
	
	public VersionInfo(int appVersion, int giftsVersion, int emotionsVersion, String graphFolder, int shopVersion) {
		this.appVersion = appVersion;
		this.giftsVersion = giftsVersion;
		this.emotionsVersion = emotionsVersion;
		this.graphFolder = graphFolder;
		this.shopVersion = shopVersion;
	}

	public int getAppVersion() {
		return appVersion;
	}
	
	public int getGiftsVersion() {
		return giftsVersion;
	}

	public int getEmotionsVersion() {
		return emotionsVersion;
	}
	
	public int getShopVersion() {
		return shopVersion;
	}

	public String getGraphFolder() {
		return graphFolder;
	}

	/**
	 * Equal only when obj's class is exactly VersionInfo, so subclasses never match, all four ints
	 * match, and the folder names match ignoring case. A null folder in obj throws a
	 * NullPointerException here; a null folder in this object just makes the match fail.
	 */
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != VersionInfo.class) {
			return false;
		}
		if (((VersionInfo)obj).getAppVersion() != appVersion) {
			return false;
		}
		if (((VersionInfo)obj).getEmotionsVersion() != emotionsVersion) {
			return false;
		}
		if (((VersionInfo)obj).getGiftsVersion() != giftsVersion) {
			return false;
		}
		if (((VersionInfo)obj).getShopVersion() != shopVersion) {
			return false;
		}
		if (!((VersionInfo)obj).getGraphFolder().equalsIgnoreCase(graphFolder)) {
			return false;
		}
		return true;
	}
	
	public String toString() {
		return "Poker versions: app v" + appVersion + " graph " + graphFolder + " shop v" + shopVersion+ " emotions v" + emotionsVersion + " gifts v" + giftsVersion;
	}
}
