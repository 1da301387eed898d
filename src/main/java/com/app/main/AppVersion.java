/*
 * Detects whether the app's versionName changed since the last run by comparing it with a copy
 * kept in a private file named app.version.file. checkVersion reads the current name, consults the
 * file, and rewrites it whenever it is missing or differs. A change is therefore reported once,
 * and the next call sees a match.
 */
package com.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.resources.ParcelFileStorage;
import com.talbevan.bestpoker.MyApp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppVersion {

	public static VersionCheckType checkVersion(Activity context) {
		String newAppVersion = getVersionName(context);

		final VersionCheckType versionType;
		// First run, or the file is absent: the version is recorded and FileNonExist is reported
		// instead of comparing.
		if (!ParcelFileStorage.fileExists(context, "app.version.file")) {
			saveVersion(context, newAppVersion);
			versionType = VersionCheckType.FileNonExist;
		} else if (newAppVersion.equals(readSavedVersion(context))) {
			versionType = VersionCheckType.True;
		} else {
			// Overwriting here means a mismatch is reported as False only once; the following call
			// returns True.
			saveVersion(context, newAppVersion);
			versionType = VersionCheckType.False;
		}
		return versionType;
	}

	private static String getVersionName(Activity context) {
		String version = null;
		try {
			PackageInfo pInfo = context
					.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			MyApp.reportException(e);
		}

		return version;
	}

	private static void saveVersion(Activity context, String version) {
		try {
			FileOutputStream fos = context.openFileOutput(
					"app.version.file", Context.MODE_PRIVATE);
			fos.write(version.getBytes());
			fos.close();
		} catch (FileNotFoundException exc) {
			exc.printStackTrace();
			MyApp.reportException(exc);
		} catch (IOException exc) {
			exc.printStackTrace();
			MyApp.reportException(exc);
		}
	}

	private static String readSavedVersion(Activity context) {
		String savedVersion = null;
		try {
			FileInputStream fis = context.openFileInput(
					"app.version.file");
			StringBuffer version = new StringBuffer("");
			// Reads one byte per loop and converts each byte to a string on its own before
			// appending it.
			byte[] buffer = new byte[1];

			while (fis.read(buffer) != -1) {
				version.append(new String(buffer));
			}
			fis.close();
			savedVersion = version.toString();
		} catch (FileNotFoundException exc) {
			exc.printStackTrace();
			MyApp.reportException(exc);
		} catch (IOException exc) {
			exc.printStackTrace();
			MyApp.reportException(exc);
		}
		return savedVersion;
	}
	
	/**
	 * Each id is set explicitly, from 1 to 3, and does not follow ordinal(), which starts at 0.
	 */
	public static enum VersionCheckType {
		FileNonExist(1),
		True(2),
		False(3);
		
		private final int id;
		
		private VersionCheckType(int id) {
			this.id = id;
		}
		
		public final int getId() {
			return id;
		}
	}
}
