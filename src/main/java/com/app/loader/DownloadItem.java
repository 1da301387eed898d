package com.app.loader;

/**
 * One file to download: the remote url and the private file name it is saved under.
 */
public class DownloadItem {
	private final String url;
	private final String fileName;

	public DownloadItem(String url, String fileName) {
		this.url = url;
		this.fileName = fileName;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}
}
