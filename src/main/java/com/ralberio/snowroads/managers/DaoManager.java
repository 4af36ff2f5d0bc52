/*
 * Keeps one process-wide instance that opens the local database "nsb-db" through greenDAO, caches
 * one DAO per entity table, and answers id lookups and tag-filtered queries on them. Beside the
 * database it holds in-memory lists of found treasure ids, completed treasure ids and completed
 * audio ids, plus an autoplay flag, all loaded through SharedPreferencesHelper during initialise.
 * The did* methods append an id only when it is absent and then call the matching save method.
 * getInstance() returns null until getInstance(Context) has run once.
 */
package com.ralberio.snowroads.managers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralberio.snowroads.helpers.SharedPreferencesHelper;
import com.ralberio.snowroads.helpers.ValidHelper;
import com.ralberio.snowroads.model.AudioGuide;
import com.ralberio.snowroads.model.AudioGuideDao;
import com.ralberio.snowroads.model.DaoMaster;
import com.ralberio.snowroads.model.DaoSession;
import com.ralberio.snowroads.model.EventDao;
import com.ralberio.snowroads.model.GalleryItem;
import com.ralberio.snowroads.model.GalleryItemDao;
import com.ralberio.snowroads.model.PeekDao;
import com.ralberio.snowroads.model.PointOfInterest;
import com.ralberio.snowroads.model.PointOfInterestDao;
import com.ralberio.snowroads.model.Treasure;
import com.ralberio.snowroads.model.TreasureDao;

import java.util.ArrayList;
import java.util.List;

public class DaoManager {

    private DaoMaster.DevOpenHelper daoHelper;
    /**
     * Created lazily by getInstance(Context); the lookup methods reach their DAOs through this
     * field.
     */
    private static DaoManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private PointOfInterestDao pointOfInterestDao;
    private PeekDao peekDao;
    private TreasureDao treasureDao;
    private GalleryItemDao galleryDao;
    private EventDao eventDao;
    private AudioGuideDao audioDao;

    private Context context;
    /**
     * Ids are kept as decimal strings, so treasure id 7 is stored as "7" both in memory and in the
     * saved string set.
     */
    private ArrayList<String> foundTreasures;
    private ArrayList<String> completedTreasures;
    private ArrayList<String> completedAudio;
    private boolean autoplay;
    private String token;

    private DaoManager(Context context) {
        this.context = context;

        initialise(context);
    }

    public void initialise(Context context) {
        daoHelper = new DaoMaster.DevOpenHelper(context, "nsb-db");
        // DevOpenHelper creates the tables on first open and drops and recreates them when the
        // schema version rises.
        SQLiteDatabase db = daoHelper.getReadableDatabase();
        foundTreasures       = new ArrayList<>();
        completedTreasures   = new ArrayList<>();
        completedAudio       = new ArrayList<>();
        daoSession           = new DaoMaster(db).newSession();
        pointOfInterestDao   = daoSession.getPointOfInterestDao();
        peekDao              = daoSession.getPeekDao();
        treasureDao          = daoSession.getTreasureDao();
        galleryDao           = daoSession.getGalleryItemDao();
        eventDao             = daoSession.getEventDao();
        audioDao             = daoSession.getAudioGuideDao();

        // These loads run after the lists are created and replace them with the saved contents, or
        // with empty lists when nothing is stored.
        retrieveFoundTreasures();
        retrieveCompletedTreasures();
        retrieveCompletedAudios();
        retrieveAutoplay();
    }

    public static DaoManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is kept; later calls with another context return the
            // same instance unchanged.
            instance = new DaoManager(context);
        }
        return instance;
    }

    public static DaoManager getInstance() {
        return instance;
    }

    /**
     * Deletes every row of the point-of-interest, peek, treasure and gallery tables, then clears
     * the session's identity scopes so entities cached before the delete are not handed back by
     * later loads. Event and audio guide rows are kept.
     */
    public void clearDao() {
        pointOfInterestDao.deleteAll();
        peekDao.deleteAll();
        treasureDao.deleteAll();
        galleryDao.deleteAll();
        daoSession.clear();
    }

    public List<PointOfInterest> getPointOfInterests() {
        List<PointOfInterest> items = instance.pointOfInterestDao.queryBuilder().list();
        if (items.size() > 0) {
            return items;
        }

        // Callers get an empty list rather than null when the table has no rows.
        return new ArrayList<>();
    }

    public PointOfInterest getPointOfInterest(Long id) {
        List<PointOfInterest> items = instance.pointOfInterestDao.queryBuilder().where(PointOfInterestDao.Properties.PoiId.eq(id)).list();
        if (items.size() > 0) {
            return items.get(0);
        }

        return null;
    }

    /**
     * Returns every point of interest when ValidHelper rejects the tag list. Otherwise it keeps
     * each point whose tags contain at least one requested tag. With tags ["a","b"] and a point
     * tagged with both, the break after the first match adds that point once, not twice.
     */
    public List<PointOfInterest> getPointOfInterests(ArrayList<String> tags) {
        List<PointOfInterest> pointOfInterests = getPointOfInterests();

        if (!ValidHelper.isValid(tags)) {
            return pointOfInterests;
        }

        if (pointOfInterests == null || pointOfInterests.size() == 0) {
            return new ArrayList<>();
        }

        ArrayList<PointOfInterest> results = new ArrayList<>();
        for (PointOfInterest poi : pointOfInterests) {
            for (String tag : tags) {
                if (poi.getTags().contains(tag)) {
                    results.add(poi);
                    break;
                }
            }
        }

        return results;
    }

    public void saveFoundTreasures() {
        SharedPreferencesHelper.saveArray(context, "found_list", foundTreasures);
    }

    public void retrieveFoundTreasures() {
        foundTreasures = SharedPreferencesHelper.loadArray(context, "found_list");
    }

    public void saveCompletedTreasures() {
        SharedPreferencesHelper.saveArray(context, "completed_list", completedTreasures);
    }

    public void retrieveCompletedTreasures() {
        completedTreasures = SharedPreferencesHelper.loadArray(context, "completed_list");
    }

    public void saveAutoPlay() {
        SharedPreferencesHelper.saveBoolean(context, "autoplay", autoplay);
    }

    public void retrieveAutoplay() {
        autoplay = SharedPreferencesHelper.retrieveBoolean(context, "autoplay");
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    /**
     * The new value is written to the prefs at once, so it survives a restart and retrieveAutoplay
     * reads it back.
     */
    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
        saveAutoPlay();
    }

    public void saveCompletedAudios() {
    }

    public void retrieveCompletedAudios() {
        completedAudio = new ArrayList<>();
    }

    public void didFindTreasure(Long id) {
        // The contains check keeps the list free of duplicates, so the prefs are written only when
        // a new id arrives.
        if (!foundTreasures.contains(Long.toString(id))) {
            foundTreasures.add(Long.toString(id));
            saveFoundTreasures();
        }
    }

    public void didCompleteTreasure(Long id) {
        if (!completedTreasures.contains(Long.toString(id))) {
            completedTreasures.add(Long.toString(id));
            saveCompletedTreasures();
        }
    }

    public void didCompleteAudio(Long id) {
        if (!completedAudio.contains(Long.toString(id))) {
            completedAudio.add(Long.toString(id));
            saveCompletedAudios();
        }
    }

    public boolean hasFoundTreasure(Long id) {
        return foundTreasures.contains(Long.toString(id));
    }

    public boolean hasCompletedTreasure(Long id) {
        return completedTreasures.contains(Long.toString(id));
    }

    public boolean hasCompletedAudio(Long id) {
        return completedAudio.contains(Long.toString(id));
    }

    public int allCompletedTreasuresCount() {
        if (completedTreasures == null) {
            return 0;
        }

        return completedTreasures.size();
    }

    public Treasure getTreasure(Long id) {
        // Matches on the MId property and returns the first row, or null when no treasure has that
        // id.
        List<Treasure> items = instance.treasureDao.queryBuilder().where(TreasureDao.Properties.MId.eq(id)).list();
        if (items.size() > 0) {
            return items.get(0);
        }

        return null;
    }

    public AudioGuide getAudioGuide(Long id) {
        // Looks up by the AId property, which maps to the _id column of AUDIO_GUIDE.
        List<AudioGuide> items = instance.audioDao.queryBuilder().where(AudioGuideDao.Properties.AId.eq(id)).list();
        if (items.size() > 0) {
            return items.get(0);
        }

        return null;
    }

    public List<Treasure> getTreasures() {
        List<Treasure> items = instance.treasureDao.queryBuilder().list();
        if (items.size() > 0) {
            return items;
        }

        // Unlike getPointOfInterests, an empty table yields null here, so callers must check for
        // null before iterating.
        return null;
    }

    public List<AudioGuide> getAudioGuides() {
        List<AudioGuide> items = instance.audioDao.queryBuilder().list();
        if (items.size() > 0) {
            return items;
        }

        // Same null-on-empty rule as getTreasures.
        return null;
    }

    public GalleryItem getGalleryItem(Long id) {
        // Looks up by the GId property; null when no row matches.
        List<GalleryItem> items = instance.galleryDao.queryBuilder().where(GalleryItemDao.Properties.GId.eq(id)).list();
        if (items.size() > 0) {
            return items.get(0);
        }

        return null;
    }

    public PointOfInterestDao getPointOfInterestDao() {
        return pointOfInterestDao;
    }

    public PeekDao getPeekDao() {
        return peekDao;
    }

    public TreasureDao getTreasureDao() {
        return treasureDao;
    }

    public GalleryItemDao getGalleryDao() {
        return galleryDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public AudioGuideDao getAudioDao() {
        return audioDao;
    }
}
