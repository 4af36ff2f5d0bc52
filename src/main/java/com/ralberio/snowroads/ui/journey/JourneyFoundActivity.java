/*
 * Shows one audio guide chosen by the A_ID extra. It loads the guide from the DAO, fills in the
 * title and photo, and plays the pickup sound straight away. Tapping play stops that sound, starts
 * the guide's own audio and closes the screen, while the close button only closes it. All playback
 * goes through AudioManager.getInstance with the application context.
 */
package com.ralberio.snowroads.ui.journey;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.AudioGuide;
import com.ralberio.snowroads.model.AudioManager;

public class JourneyFoundActivity extends Activity{

    private TextView title;
    private RelativeLayout playButton;
    private ImageView icon;
    private ImageView image;
    /**
     * Stays null until getExtras finds extras; the play button reads its resource.
     */
    private AudioGuide audioGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_journey);

        title = findViewById(R.id.title);
        playButton = findViewById(R.id.play_button);
        image = findViewById(R.id.image);
        icon = findViewById(R.id.icon);

        ImageButton closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAndPlayAudio();
                finish();
            }
        });

        // getExtras must run after the views are found, because it writes into title and image.
        getExtras();
        playBring();
    }

    /**
     * stopAudio runs before playAudio, so the current track is ended before the pickup sound
     * starts.
     */
    private void playBring()
    {
        stopAudio();
        playAudio(R.raw.pickup);
    }

    private void stopAndPlayAudio()
    {
        stopAudio();
        playAudio(audioGuide.getResource());
    }

    public void stopAudio() {
        AudioManager.getInstance(getApplicationContext()).stopAudio();
    }

    public void playAudio(int resource) {
        AudioManager.getInstance(getApplicationContext()).playAudio(resource);
    }

    private void getExtras()
    {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Bundle.getLong returns 0 when the key is absent, so a missing A_ID looks up guide 0.
            Long aId = extras.getLong("A_ID");

            audioGuide = DaoManager.getInstance().getAudioGuide(aId);
            title.setText(audioGuide.getTitle());

            // The photo is found by name; guide id 3, for example, gives photo_audio_3.
            image.setImageResource(getImageId(this, "photo_audio_" + audioGuide.getAId()));
        }
    }

    /**
     * Resolves a name such as photo_audio_3 against this package's drawables. getIdentifier
     * returns 0 when no such resource exists.
     */
    private static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }
}
