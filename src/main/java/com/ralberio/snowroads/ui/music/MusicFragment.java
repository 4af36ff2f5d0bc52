/*
 * Shows five play/pause buttons and an album cover, and keeps at most one track playing through
 * the shared AudioManager instance. Each button click first stops playback and puts every button
 * back to the play icon. It then either leaves everything stopped, if that button's track was the
 * one playing, or records its index in playing, shows the pause icon and starts its raw track.
 * Tapping the cover opens an album page through a view intent.
 */
package com.ralberio.snowroads.ui.music;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.model.AudioManager;

/**
 * <h1>MusicFragment</h1>
 * <p>
 * The Music Fragment presents a list of music tracks and a link to the album
 */

public class MusicFragment extends Fragment {

    private ImageButton music0;
    private ImageButton music1;
    private ImageButton music2;
    private ImageButton music3;
    private ImageButton music4;

    /**
     * Index 0 to 4 of the button whose track is playing, or -1 when nothing is. Example: with
     * playing at 2, a tap on button 2 sets -1 and stops, while a tap on button 4 sets 4 and starts
     * music_5.
     */
    private int playing = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_music, container, false);

        getActivity().setTitle("Music");

        ImageView albumCover = view.findViewById(R.id.album_cover);

        albumCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link goes to the system as an ACTION_VIEW intent, and startActivity throws
                // ActivityNotFoundException if no installed app can open it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://open.spotify.com/album/6mu8RGvNkVOpyLx7DRx08R?si=PBMWg3ZoQdqGh5eU48debQ#upsell"));
                startActivity(browserIntent);
            }
        });

        // All five fields must be set before any click runs, because resetAllIcons touches every
        // one of them.
        music0 = view.findViewById(R.id.button_0);
        music1 = view.findViewById(R.id.button_1);
        music2 = view.findViewById(R.id.button_2);
        music3 = view.findViewById(R.id.button_3);
        music4 = view.findViewById(R.id.button_4);

        music0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting first stops the current track and restores every play icon, so only
                // the button handled below can end up showing pause.
                resetAllIcons();
                //stop this audio
                if (playing == 0) {
                    // A second tap on the button that is already playing toggles it off and leaves
                    // no track running.
                    playing = -1;
                    music0.setBackgroundResource(R.drawable.play_green);
                    stopAudio();
                } else {
                    // Button indices start at 0 but the raw tracks are numbered from 1, so button
                    // 0 plays music_1.
                    playing = 0;
                    music0.setBackgroundResource(R.drawable.pause);
                    playAudio(R.raw.music_1);
                }
            }
        });

        music1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAllIcons();
                //stop this audio
                if (playing == 1) {
                    playing = -1;
                    music1.setBackgroundResource(R.drawable.play_green);
                    stopAudio();
                } else {
                    playing = 1;
                    music1.setBackgroundResource(R.drawable.pause);
                    playAudio(R.raw.music_2);
                }

            }
        });

        music2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAllIcons();
                //stop this audio
                if (playing == 2) {
                    playing = -1;
                    music2.setBackgroundResource(R.drawable.play_green);
                    stopAudio();
                } else {
                    playing = 2;
                    music2.setBackgroundResource(R.drawable.pause);
                    playAudio(R.raw.music_3);
                }

            }
        });
        music3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAllIcons();
                //stop this audio
                if (playing == 3) {
                    playing = -1;
                    music3.setBackgroundResource(R.drawable.play_green);
                    stopAudio();
                } else {
                    playing = 3;
                    music3.setBackgroundResource(R.drawable.pause);
                    playAudio(R.raw.music_4);
                }

            }
        });
        music4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAllIcons();
                //stop this audio
                if (playing == 4) {
                    playing = -1;
                    music4.setBackgroundResource(R.drawable.play_green);
                    stopAudio();
                } else {
                    playing = 4;
                    music4.setBackgroundResource(R.drawable.pause);
                    playAudio(R.raw.music_5);
                }

            }
        });

        return view;
    }

    /**
     * This method also stops playback, not just the icons, and each click handler relies on that
     * so a newly chosen track never overlaps the previous one.
     */
    public void resetAllIcons() {
        stopAudio();
        music0.setBackgroundResource(R.drawable.play_green);
        music1.setBackgroundResource(R.drawable.play_green);
        music2.setBackgroundResource(R.drawable.play_green);
        music3.setBackgroundResource(R.drawable.play_green);
        music4.setBackgroundResource(R.drawable.play_green);
    }

    /**
     * Passes the application context to AudioManager.getInstance. getActivity() returns null once
     * the fragment is detached, so this and playAudio must only run while the fragment is
     * attached.
     */
    public void stopAudio() {
        AudioManager.getInstance(getActivity().getApplicationContext()).stopAudio();
    }

    public void playAudio(int resource) {
        AudioManager.getInstance(getActivity().getApplicationContext()).playAudio(resource);
    }

}
