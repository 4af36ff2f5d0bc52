/*
 * Maps AudioGuide entities to the AUDIO_GUIDE table for greenDAO. It creates and drops the table,
 * binds an entity's fields to a prepared statement for insert and update, and builds or refreshes
 * entities from cursor rows. Three numberings must stay in step: the Properties ordinals, the
 * 1-based bind indexes (ordinal plus one) and the cursor positions (offset plus ordinal). The key
 * is the nullable aId, stored in the _id column.
 */
package com.ralberio.snowroads.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AudioGuideDao extends AbstractDao<AudioGuide, Long> {

    public static final String TABLENAME = "AUDIO_GUIDE";

    /**
     * Properties of entity AudioGuide.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes aId the entity key; the other ordinals
         * give each column's place in statements and cursors.
         */
        public final static Property AId = new Property(0, Long.class, "aId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Latitude = new Property(2, float.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, float.class, "longitude", false, "LONGITUDE");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property Resource = new Property(5, int.class, "resource", false, "RESOURCE");
    }


    public AudioGuideDao(DaoConfig config) {
        super(config);
    }

    public AudioGuideDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields CREATE TABLE IF NOT EXISTS, so creating a table that already exists
        // does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_GUIDE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: aId
                "\"TITLE\" TEXT," + // 1: title
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 3: longitude
                "\"IMAGE\" TEXT," + // 4: image
                "\"RESOURCE\" INTEGER NOT NULL );"); // 5: resource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_GUIDE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioGuide entity) {
        stmt.clearBindings();
 
        Long aId = entity.getAId();
        if (aId != null) {
            stmt.bindLong(1, aId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // Latitude and longitude are floats widened to double for binding and read back with
        // getFloat.
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        stmt.bindLong(6, entity.getResource());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioGuide entity) {
        stmt.clearBindings();
 
        Long aId = entity.getAId();
        if (aId != null) {
            stmt.bindLong(1, aId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
        stmt.bindLong(6, entity.getResource());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor, so the key is read
        // at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AudioGuide readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals. Latitude, longitude and resource are NOT NULL
        // columns, so only aId, title and image need an isNull check.
        AudioGuide entity = new AudioGuide( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // aId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getFloat(offset + 2), // latitude
            cursor.getFloat(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.getInt(offset + 5) // resource
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AudioGuide entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets as the constructor path
        // above.
        entity.setAId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.getFloat(offset + 2));
        entity.setLongitude(cursor.getFloat(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setResource(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AudioGuide entity, long rowId) {
        // After an insert, the row id SQLite assigned is copied into aId, so an entity inserted
        // with a null key then carries its new id.
        entity.setAId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AudioGuide entity) {
        if(entity != null) {
            return entity.getAId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AudioGuide entity) {
        // greenDAO's save inserts an entity for which this returns false and updates one for which
        // it returns true.
        return entity.getAId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
