/*
 * Saves and loads Android Parcels as raw byte files in the app's private file directory, with
 * helpers to check for and delete such files. writeParcel marshalls a parcel and writes its bytes.
 * readParcel reads the whole file into memory and unmarshalls it into a freshly obtained Parcel
 * positioned at its start. IO failures are logged and passed to MyApp.reportException instead of
 * being thrown.
 */
package com.app.resources;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;

import com.app.main.sLog;
import com.talbevan.bestpoker.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ParcelFileStorage {

	public static Parcel readParcel(String parcelFile, Activity activity, int buffer_size) {

		Parcel p = Parcel.obtain();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// buffer_size only sets the chunk size of each read; the whole file still accumulates in
		// bos.
		byte[] b = new byte[buffer_size];
		try (FileInputStream fis = activity.openFileInput(parcelFile)) {

			int read = 0;
			while ((read = fis.read(b, 0, b.length)) != -1)
				bos.write(b, 0, read);
			bos.flush();

		} catch (IOException e) {
			e.printStackTrace();
			MyApp.reportException(e);
		}

		// If opening or reading failed, bos holds only the bytes read before the failure, possibly
		// none, and the parcel is built from those.
		p.unmarshall(bos.toByteArray(), 0, bos.size());
		// unmarshall leaves the position at the end; the reader starts from the first byte.
		p.setDataPosition(0);
		return p;

	}

	public static void writeParcel(Parcel parcel, String parcelFile, Activity activity) {

		// MODE_PRIVATE replaces an existing file.
		try (FileOutputStream fos = activity.openFileOutput(parcelFile, Context.MODE_PRIVATE)) {
			fos.write(parcel.marshall(), 0, parcel.marshall().length);
			fos.close();
		} catch (IOException e) {
			sLog.logPair("ResourceLoader", "file " + parcelFile + " not wrote");
			e.printStackTrace();
			MyApp.reportException(e);
		}

	}

	public static boolean fileExists(Activity activity, String fileName) {

		sLog.logPair("ResourceLoader", "activity " + activity + " fileName" + fileName);

		// getFileStreamPath resolves the name in the same private directory that openFileInput and
		// openFileOutput use, so this check and deleteFile act on the files the read and write
		// methods handle.
		File file = activity.getFileStreamPath(fileName);
		return file.exists();
	}

	public static boolean deleteFile(Activity activity, String fileName) {
		File file = activity.getFileStreamPath(fileName);
		return file.delete();
	}

}
