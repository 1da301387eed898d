package com.app.animation.table;

import com.app.sound.SoundResources;

public class AnimationSoundPlay extends AnimationBase {

	SoundResources sound;

	public AnimationSoundPlay(SoundResources sound) {
		super(AnimationType.SOUND_PLAY);
		this.sound = sound;
	}

	public SoundResources getSound() {
		return sound;
	}
}
