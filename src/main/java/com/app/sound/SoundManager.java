/*
 * Plays short sound effects through one process-wide SoundPool that allows only one stream at a
 * time. The constructor loads every SoundResources entry from the assets folder, maps each file
 * name to the sample id the pool returns, and then reads the user's sound preference. playSound
 * looks up the sample, reloads it if needed, and plays it once. A static flag set through
 * setCanPlay gates playback for all instances, and turning it off stops the most recently started
 * stream.
 */
package com.app.sound;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.app.main.sLog;
import com.app.main.sLog.Tag;
import com.app.server.ServerContext;
import com.app.settings.UserSettings;
import com.talbevan.bestpoker.MyApp;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SoundManager {
	/**
	 * Shared by all instances; while false, playSound returns -1 without playing anything.
	 */
	private static AtomicBoolean canPlay = new AtomicBoolean(true);
	/**
	 * Holds the stream id from the last successful play, so the static setCanPlay(false) can stop
	 * it without an instance.
	 */
	private static AtomicInteger lastStreamId = new AtomicInteger(0);
	private static SoundPool soundPool;
	private static boolean playing = true;
	private final String soundDir = "MP3/";
	/**
	 * Maps an asset file name (the SoundResources id) to the sample id from SoundPool.load; an
	 * entry is added only when the asset opened.
	 */
	private HashMap<String, Integer> soundIds = new HashMap<String, Integer>();
	private boolean soundEnabled = true;

	static {
		// A maximum of one stream means at most one effect sounds at once.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	}

	public SoundManager(Activity activity) {
		sLog.logPair("smanager","create");
		SoundResources res[] = SoundResources.values();
		for (SoundResources soundRes : res) {
			loadSound(soundRes);
		}
		UserSettings set = new UserSettings(activity);
		soundEnabled = set.getSound();
	}

	private Integer getSoundId(SoundResources soundRes) {
		sLog.logPair("smanager", "setsoundid");
		// Returns null for a resource that never loaded, which tells playSound to try loading it
		// again.
		return soundIds.containsKey(soundRes.getId()) ? soundIds.get(soundRes.getId()) : null;
	}

	private void loadSound(SoundResources soundRes) {
		sLog.logPair("smanager","addmusic");
		AssetManager manager = ServerContext.getContext().getAssets();

		try {
			// For example "MP3/check.mp3"; a missing asset throws IOException and leaves no map
			// entry.
			AssetFileDescriptor afd = manager.openFd(soundDir + soundRes.getId());
			int id = soundPool.load(afd, 1);

			soundIds.put(soundRes.getId(), id);
			afd.close();
		} catch (IOException e) {
			e.printStackTrace();
			MyApp.reportException(e);
		}
	}

	public int playSound(SoundResources soundRes) {
		sLog.logPair("smanager","playsound");
		int streamId;
		// Both the global gate and this instance's preference must be on.
		if (canPlay.get() && soundEnabled) {

			Integer soundId = getSoundId(soundRes);
			if (soundId == null) {
				loadSound(soundRes);
				soundId = getSoundId(soundRes);
			}
			// Still null means the reload failed as well, so the caller gets -1, the same as when
			// sound is off.
			if (soundId == null) {
				return -1;
			}

			sLog.logTagged(Tag.playSound, soundRes.name());

			// Full volume on both channels, priority 0, no loop, normal rate.
			streamId = soundPool.play(soundId, 1, 1, 0, 0, 1f);

			lastStreamId.set(streamId);
		} else {
			streamId = -1;
		}

		return streamId;
	}

	public static void setCanPlay(boolean canPlay) {
		sLog.logPair("smanager", "setcanplay..."+canPlay);
		SoundManager.canPlay.set(canPlay);
		if (!canPlay) {
			soundPool.stop(lastStreamId.get());
		}
	}

	public void stopSound(int streamId) {
		sLog.logPair("smanager", "stopsound");
		if (soundEnabled) {
			soundPool.stop(streamId);
		}
	}

	public void stopAll() {
		sLog.logPair("smanager", "stopall");
		if (soundEnabled) {
			playing = false;
			soundPool.autoPause();
		}
	}

	public void resumeAll() {
		sLog.logPair("smanager", "resumeall");
		if (soundEnabled) {
			playing = true;
			soundPool.autoResume();
		}
	}

}
