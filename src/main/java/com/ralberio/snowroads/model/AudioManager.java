/*
 * Keeps one app-wide MediaPlayer and plays one audio resource at a time. playAudio stops and
 * releases the current player, then creates a new one from the resource id, using the context from
 * the most recent getInstance call.
 */
package com.ralberio.snowroads.model;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioManager {

    private static AudioManager instance;
    private MediaPlayer mediaPlayer;
    private Context context;

    private AudioManager(Context context) {
        this.context = context;

        initialise(context);
    }

    public void initialise(Context context) {
        mediaPlayer = new MediaPlayer();
    }

    public static AudioManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioManager(context);
        }

        instance.context = context;
        return instance;
    }

    public void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void playAudio(int resource) {

        stopAudio();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        try {
            // MediaPlayer.create returns null when the resource cannot be prepared. The next call
            // then throws, the catch logs it, and mediaPlayer stays null, which stopAudio and the
            // next playAudio skip.
            mediaPlayer = MediaPlayer.create(context, resource);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
