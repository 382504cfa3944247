package com.base.media;

import android.media.MediaPlayer;

import com.base.util.media.PlaySoundListener;

/**
 * Hears a media player: completion, errors, info and buffering, and the reset to the default state.
 */
public interface MediaPlayerCallback extends PlaySoundListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {
}
