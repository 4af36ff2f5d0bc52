/*
 * Describes the greenDAO schema at version 1. It registers the six entity DAOs, creates or drops
 * all their tables in one pass, and hands out DaoSession objects built from the registered
 * configurations. DaoManager opens it through DevOpenHelper, whose upgrade path drops every table
 * and recreates them empty.
 */
package com.ralberio.snowroads.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it sends an existing database through onUpgrade the next
     * time it is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO registered in the constructor needs a create call here and a drop call below,
        // or it gets a config but no table.
        PointOfInterestDao.createTable(db, ifNotExists);
        TreasureDao.createTable(db, ifNotExists);
        GalleryItemDao.createTable(db, ifNotExists);
        EventDao.createTable(db, ifNotExists);
        PeekDao.createTable(db, ifNotExists);
        AudioGuideDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PointOfInterestDao.dropTable(db, ifExists);
        TreasureDao.dropTable(db, ifExists);
        GalleryItemDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        PeekDao.dropTable(db, ifExists);
        AudioGuideDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false omits IF NOT EXISTS, because onCreate runs only for a database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost. With ifExists true, dropping a table that was never
            // created does not fail.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens the database writable and returns a session with the default session identity
        // scope.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap; DaoSession looks these up by DAO
        // class, so any DAO it builds must be registered here.
        registerDaoClass(PointOfInterestDao.class);
        registerDaoClass(TreasureDao.class);
        registerDaoClass(GalleryItemDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(PeekDao.class);
        registerDaoClass(AudioGuideDao.class);
    }
    
    public DaoSession newSession() {
        // IdentityScopeType.Session makes each DAO of the new session return the same object for
        // the same key until the scope is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
