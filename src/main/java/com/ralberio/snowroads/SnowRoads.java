/*
 * Runs as the app's Application object and watches the device position to trigger content by
 * proximity. On creation it builds a high-accuracy LocationRequest and connects a GoogleApiClient
 * for the fused location API, and startLocationUpdates then registers mLocationListener with both.
 * On each fix the listener stores the position in DistanceHelper, picks the first nearby treasure
 * and the first nearby audio guide that DaoManager has not yet recorded, and hands them to
 * showFoundTreasure and showFoundAudio. Those two record progress in DaoManager before opening a
 * screen or playing audio.
 */
package com.ralberio.snowroads;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralberio.snowroads.helpers.DistanceHelper;
import com.ralberio.snowroads.helpers.ValidHelper;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.AudioGuide;
import com.ralberio.snowroads.model.AudioManager;
import com.ralberio.snowroads.model.Treasure;
import com.ralberio.snowroads.ui.journey.JourneyFoundActivity;
import com.ralberio.snowroads.ui.treasure.TreasureFoundActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;


public class SnowRoads extends Application implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Registered by startLocationUpdates and also reached through this class's own
     * onLocationChanged. Treasures and audio guides are searched separately, so one fix can
     * trigger both, and the treasure is shown first.
     */
    public LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stored before the searches, so DistanceHelper holds the newest position even when
            // nothing nearby is found.
            DistanceHelper.setCurrentLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            Treasure treasure = null;
            List<Treasure> treasures = DaoManager.getInstance().getTreasures();
            if (ValidHelper.isValid(treasures)) {
                // The search skips treasures that are already found or completed
                for (Treasure item : treasures) {
                    if (DaoManager.getInstance().hasFoundTreasure(item.getMId())) {
                        continue;
                    }
                    if (DaoManager.getInstance().hasCompletedTreasure(item.getMId())) {
                        continue;
                    }
                    // Only the first close treasure in list order is taken per fix; another close
                    // one waits for a later fix, when this one is skipped as found.
                    if (DistanceHelper.isClose(location, item.getLatitude(), item.getLongitude())) {
                        treasure = item;
                        break;
                    }
                }
            }
            AudioGuide audio = null;
            List<AudioGuide> audios = DaoManager.getInstance().getAudioGuides();
            if (ValidHelper.isValid(audios)) {
                // The search skips audio guides that are already completed
                for (AudioGuide item : audios) {
                    if (DaoManager.getInstance().hasCompletedAudio(item.getAId())) {
                        continue;
                    }
                    // Audio guides use DistanceHelper.isCloseD rather than isClose, and again only
                    // the first match in list order is taken.
                    if (DistanceHelper.isCloseD(location, item.getLatitude(), item.getLongitude())) {
                        audio = item;
                        break;
                    }
                }
            }
            if (treasure != null) {
                showFoundTreasure(treasure);
            }
            if (audio != null) {
                showFoundAudio(audio);
            }

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Obtains the AudioManager instance with the application context as soon as the app
        // starts.
        AudioManager.getInstance(this.getApplicationContext());
        // Must run before startLocationUpdates, which passes mLocationRequest to the fused
        // location API.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // connect() returns at once; the outcome arrives through onConnected or onConnectionFailed
        // below, which only log it.
        mGoogleApiClient.connect();

    }

    /**
     * Updates are requested every 10000 ms (10 s) and accepted no faster than every 5000 ms (5 s).
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    Location mCurrentLocation;

    /**
     * Needs mGoogleApiClient connected and mLocationRequest built, both of which onCreate sets up.
     */
    public void startLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, mLocationListener);
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * A treasure whose answer ValidHelper does not accept is marked completed at once, as well as
     * found.
     */
    private void showFoundTreasure(Treasure treasure) {
        if (!ValidHelper.isValid(treasure.getAnswer())) {
            DaoManager.getInstance().didCompleteTreasure(treasure.getMId());
        }
        // The find is recorded before the activity starts, so later fixes skip this treasure
        // instead of matching it again.
        DaoManager.getInstance().didFindTreasure(treasure.getMId());
        Intent found_treasure = new Intent(this.getApplicationContext(), TreasureFoundActivity.class);
        // The screen receives only the treasure's id, under the key "M_ID".
        found_treasure.putExtra("M_ID", treasure.getMId());
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
        // context, not from an Activity.
        found_treasure.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(found_treasure);
    }

    private void showFoundAudio(AudioGuide audioGuide) {
        // The guide is marked completed before it is played or shown, so later fixes skip it.
        DaoManager.getInstance().didCompleteAudio(audioGuide.getAId());
        // With autoplay on, the guide replaces any current audio and no screen opens; otherwise
        // JourneyFoundActivity opens with the guide id under "A_ID".
        if (DaoManager.getInstance().getAutoplay()) {
            stopAndPlayAudio(audioGuide);
        } else {
            Intent audio_found = new Intent(this.getApplicationContext(), JourneyFoundActivity.class);
            audio_found.putExtra("A_ID", audioGuide.getAId());
            audio_found.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(audio_found);
        }
    }

    private void stopAndPlayAudio(AudioGuide audioGuide) {
        // Stopping first keeps the new guide from starting over audio that is still playing.
        stopAudio();
        playAudio(audioGuide.getResource());
    }

    public void stopAudio() {
        AudioManager.getInstance(this.getApplicationContext()).stopAudio();
    }

    public void playAudio(int resource) {
        AudioManager.getInstance(this.getApplicationContext()).playAudio(resource);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Forwards to mLocationListener so fixes delivered to the Application itself take the same
        // path.
        mLocationListener.onLocationChanged(location);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        System.out.println("on connected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        System.out.println("on connection suspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        System.out.println("on connection failed");
    }
}
