package com.base.util.media;

import android.media.MediaPlayer;

/**
 * Hears a played sound end or fail, and is told to put its screen back to its default state.
 */
public interface PlaySoundListener extends MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    void rebackDefaultStatus();
}
