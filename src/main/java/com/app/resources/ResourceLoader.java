/*
 * Loads image assets and per-screen style tables from the app's assets, putting a
 * resolution-specific folder from ScreenResolution in front of every asset path. The style tables,
 * which map String keys to ResourceEntry values for each ActivityID, are looked for in three
 * places in turn: an in-memory Hashtable, a Parcel file in app storage, and, failing both, a fresh
 * parse of every stylesheet in the screen's html asset folder. On each cached load a version check
 * clears both the memory cache and all parcel files when the stored app version is outdated or
 * missing. The drawable helpers either reuse DrawableCache or load a fresh drawable, then set the
 * view background with the call that suits the API level.
 */
package com.app.resources;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.util.Log;
import android.view.View;

import com.app.main.AppVersion;
import com.app.main.AppVersion.VersionCheckType;
import com.app.main.AssetLoader;
import com.app.main.ResourceType;
import com.app.main.ScreenResolution;
import com.app.main.sLog;
import com.app.settings.UserSettings;
import com.app.ui.Bounds;
import com.talbevan.bestpoker.DrawableIds;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import simple_client.models.TableSize;

public class ResourceLoader {
	/**
	 * In-memory cache of screen tables, keyed by screen. clearAllResources empties it, and
	 * loadScreenResources fills it only when caching is on.
	 */
	private static Hashtable<ActivityID, Hashtable<String,ResourceEntry>> cache = new Hashtable<ActivityID, Hashtable<String,ResourceEntry>>();
	
	/**
	 * Reads a public static int field of DrawableIds by reflection, then logs and returns -1 if
	 * that field is missing or can't be read.
	 */
	private static int getDrawableId(String nameInViewPane) {
		int id = -1;
		try {
			id = DrawableIds.class.getField(nameInViewPane).getInt(null);
		} catch (Exception e) {
			Log.e("MyTag", "Failure to get drawable id.", e);
		}
		return id;
	}
	
	/**
	 * On a miss, loads the drawable from the popup folder and stores it in DrawableCache by name,
	 * so later calls with the same name get the same Drawable instance for their views.
	 */
	public static void setBackgroundCached(View v, String name, Activity act) {
		Drawable d = DrawableCache.get(name);
		if (d == null) {
			d = loadPopupDrawable(act, name);
			DrawableCache.put(name, d);
		} else {
			Log.e("setBackgroundDrawableUseCache", "fromcache"+name);
		}
		applyBackground(v, d);
	}

    /**
     * Always loads a new popup drawable and never touches DrawableCache.
     */
    public static void setBackgroundUncached(View v, String name, Activity act) {
        Drawable background = loadPopupDrawable(act, name);
        applyBackground(v, background);
    }

    public static void applyBackground(View v, Drawable d) {
        // setBackground exists only from API 16, so older releases need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            v.setBackgroundDrawable(d);
        } else {
            v.setBackground(d);
        }
    }
	
	/**
	 * Decodes a popup-folder asset into a Bitmap using the app-wide bitmap config. If the asset is
	 * missing, the method throws an unchecked Error instead of returning null.
	 */
	public static Bitmap loadBitmap(Activity act, String filename) {
		AssetManager assetManager = AssetLoader.getAssetManager(act);
		InputStream is;
		try {
			is = assetManager.open(ScreenResolution.getResourceSize(ResourceType.POPUP, act) + filename);
		} catch (IOException e) {
			e.printStackTrace();
			throw new Error(e);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = AssetLoader.getBitmapConfig();
        options.inJustDecodeBounds = false;
		Bitmap bm;
		// The finally block closes the stream even if decoding throws. BitmapFactory returns null
		// for data it cannot decode, and that null is passed back to the caller as is.
		try {
			bm = BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bm;
	}
	
	public static Drawable loadPopupDrawable(Activity act, String filename) {
		return loadDrawable(act, filename, ResourceType.POPUP);
	}
	
	/**
	 * Reads only the image bounds of a popup asset through AssetLoader.getImageBounds, using the
	 * same path prefix.
	 */
	public static Bounds loadPopupView(Activity act, String filename) {
		return AssetLoader.getImageBounds(act, ScreenResolution.getResourceSize(ResourceType.POPUP, act) + filename);
	}
	
	/**
	 * The filename is appended straight after the resolution folder with no separator, so callers
	 * pass names that start with '/', like those built by getTableImagePath.
	 */
	public static Drawable loadDrawable(Activity act, String filename, ResourceType type) {
		return AssetLoader.loadDrawable(act, ScreenResolution.getResourceSize(type, act) + filename);
	}
	
	public static InputStream openStream(Activity act, String filename, ResourceType type) {
		return AssetLoader.openAsset(act, ScreenResolution.getResourceSize(type, act) + filename);
	}
	
	/**
	 * Public entry point for screen tables, with both caches always enabled.
	 */
	public static Hashtable<String,ResourceEntry> getScreenResources(Activity act, ActivityID type){
		Hashtable<String,ResourceEntry> hTable = loadScreenResources(act, type, true);
		return hTable;
	}
	
	/**
	 * Empties the memory cache for every screen and deletes each screen's parcel file that exists,
	 * so the next load parses the stylesheets again.
	 */
	public static  void clearAllResources(Activity act) {
		sLog.logPair("ResourceLoader", "<> CLEAR ALL RESOURCES");
		cache.clear();
		ActivityID[] values = ActivityID.values();
		for (ActivityID aid : values) {
			String fileName = HtableNames.htableFileName(aid);
			if (!ParcelFileStorage.fileExists(act, fileName)) continue;
			ParcelFileStorage.deleteFile(act, fileName);
		}
	}
	
	private static Hashtable<String, ResourceEntry> loadScreenResources(Activity act, ActivityID type, boolean cache) {
		UserSettings us = null ;
		String file_path = ScreenResolution.getResourceSize(ResourceType.ACTIVITY, act);
		String popup_path = ScreenResolution.getResourceSize(ResourceType.POPUP, act);
		String[] file_list = null;
		String path = null;
		String imgPath = "";
		sLog.logPair("ResourceLoader", "<-> getScreen == "+type.name());
		
		if (cache) {
			// The check runs on every cached call, even when the memory cache already holds the
			// screen, so a version change is caught before any cached table is read.
			VersionCheckType isCurrentVersion = AppVersion.checkVersion(act);
			sLog.logPair("ResourceLoader", "<> appCheck == " + isCurrentVersion.name());
			// Invalidate the caches only when the check reports an outdated version or a missing version file;
			// other results keep using the current caches.
			if (!(isCurrentVersion == VersionCheckType.True)
					&& (isCurrentVersion == VersionCheckType.False || isCurrentVersion == VersionCheckType.FileNonExist)) {
				clearAllResources(act);
			}
		}
		
		Hashtable<String,ResourceEntry> hTable = null;
		// If cache enabled, and we have loaded htable, then use this htable
		if (cache && ResourceLoader.cache.containsKey(type)) {
			hTable = ResourceLoader.cache.get(type);
		} else {
			// UserSettings is needed only when the memory cache misses, for the needsRecache check
			// below.
			us = new UserSettings(act);
			String fileName = null;
			/// We  use cached file if it `cache` enabled
			if (cache) {
				fileName = HtableNames.htableFileName(type);
				sLog.logPair("ResourceLoader", ">>> Check "+fileName);
				// If file for parcel exist and no need to recache
				boolean cached = ParcelFileStorage.fileExists(act, fileName);
				// The parcel file is reused only while the settings don't ask for a recache.
				// Otherwise the stylesheets are parsed again and the file is overwritten further
				// down.
				if (cached && !us.needsRecache()) {
					sLog.logPair("ResourceLoader", "File Exist");

					Parcel in = ParcelFileStorage.readParcel(fileName, act, 4096);

					// Rebuilds the stored table through HashTableParcel.CREATOR, then puts it into
					// the memory cache before returning it.
					hTable = HashTableParcel.CREATOR.createFromParcel(in).getTable();

					sLog.logPair("ResourceLoader", "data size == " + hTable.size());
					for (String key: hTable.keySet()) {
					}
					
					// Save hTable in our hastable cache
					ResourceLoader.cache.put(type, hTable);
					
					return hTable;
				} else {
					sLog.logPair("ResourceLoader", "File No Exist");
				}
			}
			
			// For a fresh parse, each screen maps to an html folder of stylesheets and an images
			// prefix that is passed to the parser. The two game tables read from the ACTIVITY
			// resolution folder and all other screens read from the POPUP folder.
			hTable = new Hashtable<String, ResourceEntry>();
			// An ActivityID with no case here leaves file_list null. The table then stays empty,
			// and the size check below throws unless the screen is iPopup.
			switch (type) {
			case iGameTable: path = file_path+"/GameTableNew/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/GameTableNew/images"; break;
			case iGameTableX9: path = file_path+"/GameTableX9/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/GameTableX9/images"; break;			
			case iLobby: path = popup_path+"/Lobby/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Lobby/images"; break;
			case iPlayer: path = popup_path+"/PlayerMenu/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/PlayerMenu/images"; break;
			case iChoose: path = popup_path+"/Choose/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Choose/images"; break;
			case iTables : path = popup_path+"/Tables/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Tables/images"; break;
			case iCombinations : path = popup_path+"/Combinations/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Combinations/images"; break;
			case iStackControl: path = popup_path+"/StackControl/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/StackControl/images"; break;
			case iGiftSmileControl : path = popup_path+"/GiftAndSmile/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/GiftAndSmile/images"; break;
			case iUPopup : path = popup_path+"/UniPopup/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/UniPopup/images"; break;
			case iAuth : path = popup_path+"/Auth/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Auth/images"; break;
			case iRecover : path = popup_path+"/Recovery/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Recovery/images"; break;
			case iShop: path = popup_path+"/Shop/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Shop/images"; break;
			case iSettings: path = popup_path+"/Settings/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Settings/images"; break;
			case iRate: path = popup_path+"/StarRate/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/StarRate/images"; break;
			case iBonus: path = popup_path+"/Bonus/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Bonus/images"; break;
			case iChat: path = popup_path+"/GlobalChat/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/GlobalChat/images"; break;
			case iDataPicker: path = popup_path+"/DataPicker/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/DataPicker/images"; break;
			case iMessenger: path = popup_path+"/Messenger/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Messenger/images"; break;
			case iPopup: path = popup_path+"/Popup/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Popup/images"; break;
			case iRegistration: path = popup_path+"/Registration/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Registration/images"; break;
			case iTournamentResults: path = popup_path+"/SitnGoResults/html"; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/SitnGoResults/images"; break;
			case iMessage : path = popup_path+"/Message/html" ; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Message/images"; break;
			case iTableShootOut : path = popup_path+"/TableShootout/html" ; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/TableShootout/images"; break;
			case iMenu: path = popup_path+"/Menu/html" ; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Menu/images"; break;
			case iHelp: path = popup_path+"/Help/html" ; file_list = AssetLoader.listAssets(act, path) ; imgPath = "/Help/images"; break;			
			}
			if (file_list != null) {
				sLog.log(">>> file_path length == " + file_list.length);
				for (String filename : file_list) {
					// Every stylesheet in the folder is parsed into the same table.
					InputStream resource = AssetLoader.openAsset(act, path+"/"+filename); 
					StyleSheetParser.parseStyles(hTable, resource, imgPath);
				}
				for (String key : hTable.keySet()) {
				}
				// Only iGameTable gets angle overrides; iGameTableX9 does not.
				if (type == ActivityID.iGameTable) {
					applyAngles(hTable, act, popup_path);
				}
			} else {
				sLog.log("files != null");
			}
			// An empty table is fatal for every screen except iPopup. The Error message carries
			// the activity, the screen and the file count.
			if (hTable.size() == 0 && type != ActivityID.iPopup) {
				throw new Error("hTable.size()="+hTable.size() + " activity=" +act.getLocalClassName() + " " + act.toString() + " type="+type + " files =" + (file_list == null ? "null" : String.valueOf(file_list.length)));
			}
			// The new table goes into the memory cache and is also serialized to the screen's
			// parcel file. fileName is set only when cache is true, which matches these guards.
			if (cache) ResourceLoader.cache.put(type, hTable);
			if (cache) {			
				HashTableParcel parcel = new HashTableParcel(hTable);
				Parcel in = Parcel.obtain();
				parcel.writeToParcel(in, 0);
				ParcelFileStorage.writeParcel(in, fileName, act);
				sLog.logPair("ResourceLoader", "writeParcelToFile "+fileName);
			}
			return hTable;
		}
		return hTable;
	}

	/**
	 * Parses the angle stylesheets under the popup folder's GameTableNew/angle directory into a
	 * scratch table. It then copies only the angle value onto entries that already exist in
	 * hTable, so keys found only in the angle files are dropped.
	 */
	private static void applyAngles(Hashtable<String, ResourceEntry> hTable,
			Activity act, String popup_path) {
		Hashtable<String, ResourceEntry> angleTable = new Hashtable<String, ResourceEntry>();
		String path = popup_path+"/GameTableNew/angle";
		String[] file_list = AssetLoader.listAssets(act, path);
		for (String filename : file_list) {
			InputStream resource = AssetLoader.openAsset(act, path+"/"+filename); 
			StyleSheetParser.parseStyles(angleTable, resource, "");
		}
		for (String key : angleTable.keySet()) {
			if (hTable.containsKey(key)) {
				float angle = angleTable.get(key).angle;
				hTable.get(key).angle = angle;
			}
		}
	}
	
	/**
	 * Tables no larger than TableSize.FIVE use the GameTableNew image folder and larger ones use
	 * GameTableX9. For example, img "seat" at a larger size gives "/GameTableX9/images/seat.png".
	 */
	public static String getTableImagePath(String img, TableSize size){
		String path = "";
		if(size.getSize() <= TableSize.FIVE.getSize()){
			path = "/GameTableNew/images/" + img + ".png";
		} else {
			path = "/GameTableX9/images/" + img + ".png";
		}
		return path;
	}
}
