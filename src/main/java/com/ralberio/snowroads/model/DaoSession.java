/*
 * Gives one database session its own DAO instances. For each of the six entity types it copies the
 * master's DaoConfig, sets up an identity scope of the requested type on the copy, builds the DAO
 * on that copy and registers it under its entity class. clear empties all six scopes;
 * DaoManager.clearDao calls it after deleting rows so cached entities from before the delete are
 * not returned.
 */
package com.ralberio.snowroads.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies are kept so clear can reach each DAO's identity scope.
     */
    private final DaoConfig pointOfInterestDaoConfig;
    private final DaoConfig treasureDaoConfig;
    private final DaoConfig galleryItemDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig peekDaoConfig;
    private final DaoConfig audioGuideDaoConfig;

    private final PointOfInterestDao pointOfInterestDao;
    private final TreasureDao treasureDao;
    private final GalleryItemDao galleryItemDao;
    private final EventDao eventDao;
    private final PeekDao peekDao;
    private final AudioGuideDao audioGuideDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the master's shared config, so two
        // sessions do not share cached entities. A DAO class missing from the map makes get return
        // null and this line throw.
        pointOfInterestDaoConfig = daoConfigMap.get(PointOfInterestDao.class).clone();
        pointOfInterestDaoConfig.initIdentityScope(type);

        treasureDaoConfig = daoConfigMap.get(TreasureDao.class).clone();
        treasureDaoConfig.initIdentityScope(type);

        galleryItemDaoConfig = daoConfigMap.get(GalleryItemDao.class).clone();
        galleryItemDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        peekDaoConfig = daoConfigMap.get(PeekDao.class).clone();
        peekDaoConfig.initIdentityScope(type);

        audioGuideDaoConfig = daoConfigMap.get(AudioGuideDao.class).clone();
        audioGuideDaoConfig.initIdentityScope(type);

        pointOfInterestDao = new PointOfInterestDao(pointOfInterestDaoConfig, this);
        treasureDao = new TreasureDao(treasureDaoConfig, this);
        galleryItemDao = new GalleryItemDao(galleryItemDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        peekDao = new PeekDao(peekDaoConfig, this);
        audioGuideDao = new AudioGuideDao(audioGuideDaoConfig, this);

        // Each registration maps an entity class to its DAO; the inherited generic methods use
        // this map to find the DAO for an entity passed to them.
        registerDao(PointOfInterest.class, pointOfInterestDao);
        registerDao(Treasure.class, treasureDao);
        registerDao(GalleryItem.class, galleryItemDao);
        registerDao(Event.class, eventDao);
        registerDao(Peek.class, peekDao);
        registerDao(AudioGuide.class, audioGuideDao);
    }
    
    public void clear() {
        // Only cached objects are dropped and the database rows are untouched, so the next query
        // loads fresh entities.
        pointOfInterestDaoConfig.clearIdentityScope();
        treasureDaoConfig.clearIdentityScope();
        galleryItemDaoConfig.clearIdentityScope();
        eventDaoConfig.clearIdentityScope();
        peekDaoConfig.clearIdentityScope();
        audioGuideDaoConfig.clearIdentityScope();
    }

    public PointOfInterestDao getPointOfInterestDao() {
        return pointOfInterestDao;
    }

    public TreasureDao getTreasureDao() {
        return treasureDao;
    }

    public GalleryItemDao getGalleryItemDao() {
        return galleryItemDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public PeekDao getPeekDao() {
        return peekDao;
    }

    public AudioGuideDao getAudioGuideDao() {
        return audioGuideDao;
    }

}
