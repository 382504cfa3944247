/*
 * Plays sound through a single MediaPlayer that each play call replaces. play builds the player
 * from a URL or an asset path, attaches the listener set earlier, prepares it asynchronously and
 * starts it once prepared. release frees the player and also runs in onDestroy. The listener and
 * looping flag must be set before play, because they are read only when the player is built.
 */
package com.draralor.ui;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.base.media.MediaPlayerCallback;
import com.base.util.Logger;
import com.base.util.media.PlaySoundListener;

/**
 * A screen that plays one sound at a time (ring tones, voice messages) through a MediaPlayer,
 * telling its listener when the sound ends or fails. "file:///android_asset/..." plays an asset.
 */
public class BaseMediaPlayerActivity extends HugBaseActivity {
    private static final String ASSET = "file:///android_asset/";
    /**
     * Null when nothing is loaded. release sets it back to null, and the other methods check it
     * first.
     */
    private MediaPlayer player;
    private PlaySoundListener listener;
    private boolean looping;

    /** Who hears the sound end or fail; looping repeats it by itself. */
    public void setPlaySoundListener(PlaySoundListener listener, boolean looping) {
        this.listener = listener;
        this.looping = looping;
    }

    public void play(String url) {
        release();
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            if (url.startsWith(ASSET)) {
                // The path after the prefix names the asset: ".../live_call_sound.mp3" opens
                // "live_call_sound.mp3". The offset and length locate it inside the package file.
                AssetFileDescriptor fd = getAssets().openFd(url.substring(ASSET.length()));
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // setDataSource takes what it needs, so the descriptor may be closed as soon as
                // the call returns.
                fd.close();
            } else {
                player.setDataSource(url);
            }
            player.setLooping(looping);
            if (listener != null) {
                player.setOnCompletionListener(listener);
                player.setOnErrorListener(listener);
                // Info and buffering updates reach the listener only when it is also a
                // MediaPlayerCallback.
                if (listener instanceof MediaPlayerCallback) {
                    player.setOnInfoListener((MediaPlayerCallback) listener);
                    player.setOnBufferingUpdateListener((MediaPlayerCallback) listener);
                }
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Prepares off the calling thread, and playback starts in onPrepared above.
            player.prepareAsync();
        } catch (Exception e) {
            Logger.error("can't play " + url + ": " + e);
            // A failed setup frees the half-built player and lets the listener reset its state.
            release();
            if (listener != null) {
                listener.rebackDefaultStatus();
            }
        }
    }

    public boolean isPlaying() {
        try {
            // isPlaying throws in some player states, and those count as not playing.
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Plays the current sound again from its start. */
    public void reStart() {
        if (player != null) {
            try {
                player.seekTo(0);
                player.start();
            } catch (IllegalStateException e) {
                // A player that can no longer seek or start is dropped.
                release();
            }
        }
    }

    public void stop() {
        if (isPlaying()) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
