/*
 * Keeps one process-wide SoundPool holding six prompt sounds, and plays or stops them by ID.
 * init() builds the pool on first use, with the AudioAttributes builder on API 21 and above or the
 * legacy constructor below that. It then queues the six raw resources for loading. play() relies
 * on init() having run first, and releaseAll() frees the pool so that a later init() rebuilds it.
 */
package com.brivilio.tozisdk.utils;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.app.ToziSDK;

public class SoundPlayUtils {
    // 声音ID按init()中load的顺序依次分配
    public static final int FINISH_TICK_SOUND_ID = 1;
    public static final int SIDE_CN_SOUND_ID = 2;
    public static final int KACHA_SOUND_ID = 3;
    public static final int SIDE_EN_SOUND_ID = 4;
    public static final int FRONT_CN_SOUND_ID = 5;
    public static final int FRONT_EN_SOUND_ID = 6;

    public static SoundPool mSoundPlayer;
    public static SoundPlayUtils soundPlayUtils;

    public static SoundPlayUtils init() {
        if ((soundPlayUtils == null)) {
            soundPlayUtils = new SoundPlayUtils();
        }
        if ((mSoundPlayer == null)) {
            if (Build.VERSION.SDK_INT >= 21) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(6);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attrBuilder.build());
                mSoundPlayer = builder.build();
            } else {
                mSoundPlayer = new SoundPool(6, AudioManager.STREAM_MUSIC, 5);
            }
        }
        // SoundPool loads asynchronously, so a play() issued before a sound has finished loading
        // may produce no sound.
        mSoundPlayer.load(ToziSDK.getInstance().getApplicationContext(), R.raw.tickfinishsound, 1);
        mSoundPlayer.load(ToziSDK.getInstance().getApplicationContext(), R.raw.side_tip_cn, 1);
        mSoundPlayer.load(ToziSDK.getInstance().getApplicationContext(), R.raw.kacha, 1);
        mSoundPlayer.load(ToziSDK.getInstance().getApplicationContext(), R.raw.side_tip_en, 1);
        mSoundPlayer.load(ToziSDK.getInstance().getApplicationContext(), R.raw.front_tip_cn, 1);
        mSoundPlayer.load(ToziSDK.getInstance().getApplicationContext(), R.raw.front_tip_en, 1);
        return soundPlayUtils;
    }

    public static int play(int soundID) {
        // Plays at full volume on both channels with priority 0, no loop and rate 1. It returns
        // the stream ID, or 0 on failure, and stop() ignores 0.
        return mSoundPlayer.play(soundID, 1, 1, 0, 0, 1);
    }

    public static void stop(int streamID) {
        if ((mSoundPlayer != null) && (streamID != 0))
            mSoundPlayer.stop(streamID);
    }

    public static void releaseAll() {
        if ((mSoundPlayer != null)) {
            mSoundPlayer.release();
            // The field is cleared so that the next init() builds a fresh pool.
            mSoundPlayer = null;
        }
    }
}
