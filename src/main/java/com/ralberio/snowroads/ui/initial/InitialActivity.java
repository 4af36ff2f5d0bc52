/*
 * Work in onCreate runs in a fixed order. The database is initialised before any guide row is
 * written, and the treasures request is sent only after all guides are stored. The request reports
 * back through the two TreasuresRequestDelegate methods, and both end in the same navigation step,
 * so this screen never waits for user input.
 */
package com.ralberio.snowroads.ui.initial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralberio.snowroads.MainActivity;
import com.ralberio.snowroads.R;
import com.ralberio.snowroads.comms.treasure.TreasuresRequest;
import com.ralberio.snowroads.comms.treasure.TreasuresRequestDelegate;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.AudioGuide;
import com.ralberio.snowroads.model.Treasure;

import java.util.ArrayList;

/**
 * Launch screen that seeds the audio guide table, fetches treasures, then opens MainActivity
 * whether or not the fetch succeeds, and closes.
 */
public class InitialActivity extends Activity implements TreasuresRequestDelegate {

    /**
     * Kept in a field so the request object stays referenced after onCreate returns, while its
     * callback is still pending.
     */
    private TreasuresRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_initial);

        //initialise db
        DaoManager.getInstance(this).initialise(this);
        // Must follow initialise, since each guide is written through DaoManager's audio DAO.
        createAudioGuides();

        // This activity is passed both as the context and as the delegate that later receives
        // treasuresSuccess or treasuresFailed.
        request = new TreasuresRequest(this, "moments.json", this);
        request.send();
    }

    /**
     * The ids 0 to 11 are fixed, so running this on every launch replaces the same twelve rows
     * instead of adding new ones. Each id also selects the drawable named photo_audio_<id> that
     * the journey screens show.
     */
    private void createAudioGuides()
    {
        createAudioGuide(0L, "Blairgowrie and Rattray The Land of the Cateran", R.raw.audio_1, 56.59328F, -3.3320847F);
        createAudioGuide(1L, "Glenshee - The Glen of the Fairies", R.raw.audio_2, 56.810066F, -3.453622F);
        createAudioGuide(2L, "Fee-fi-fo Fionn mac Cumhaill", R.raw.audio_3, 56.842773F, -3.437467F);
        createAudioGuide(3L, "The Devil's Elbow", R.raw.audio_4, 56.869297F, -3.4092648F);
        createAudioGuide(4L, "Landscape carved by granite and ice", R.raw.audio_5, 56.932014F, -3.4161944F);
        createAudioGuide(5L, "Braemar - A world of History and Adventure", R.raw.audio_6, 57.006382F, -3.398085F);
        createAudioGuide(6L, "A Curious Glimpse of Snow All Year Round", R.raw.audio_7, 57.163754F, -3.2263665F);
        createAudioGuide(7L, "Ballater - A Village Fit for a Queen", R.raw.audio_8, 57.052082F, -3.0544467F);
        createAudioGuide(8L, "An Abundance of Flora, Fauna and wildlife", R.raw.audio_9, 57.16408F, -3.208234F);
        createAudioGuide(9L, "Tomintoul and the Water of Life", R.raw.audio_10, 57.2535F, -3.38168F);
        createAudioGuide(10L, "Murder and Pursuit", R.raw.audio_11, 57.21998F, -3.284486F);
        createAudioGuide(11L, "Grantown-on-Spey - A Historical Heart", R.raw.audio_12, 57.32918F, -3.6100626F);
    }

    /**
     * Fills every field of a new AudioGuide and writes it with insertOrReplace, so an existing row
     * with the same id is overwritten. Coordinates are float degrees; the first guide, for
     * example, is at 56.59328, -3.3320847.
     */
    private AudioGuide createAudioGuide(long id, String title, int resource, float latitude, float longitude)
    {
        AudioGuide audioGuide = new AudioGuide();
        audioGuide.setAId(id);
        audioGuide.setResource(resource);
        audioGuide.setLatitude(latitude);
        audioGuide.setLongitude(longitude);
        audioGuide.setTitle(title);

        DaoManager.getInstance().getAudioDao().insertOrReplace(audioGuide);

        return audioGuide;
    }

    @Override
    public void treasuresSuccess(ArrayList<Treasure> treasures) {
        goToMain();
    }

    @Override
    public void treasuresFailed(String error) {
        goToMain();
    }

    /**
     * CLEAR_TOP removes any activities above an existing MainActivity in the task, and NEW_TASK
     * lets the start proceed from this launch screen. finish() then takes this screen off the back
     * stack, so Back does not return to it.
     */
    private void goToMain()
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
