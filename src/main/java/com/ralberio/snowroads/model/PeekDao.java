/*
 * Persists Peek in the PEEK table through greenDAO, with id as the key and POI_ID as a separate
 * nullable column. Nothing in the table makes POI_ID unique, so the one row per POI depends on the
 * callers. The booleans are stored as INTEGER 1 or 0 and read back with any nonzero value as true.
 * Column order must agree across the Properties ordinals, CREATE TABLE, the bind indexes (ordinal
 * + 1) and the cursor offsets.
 */
package com.ralberio.snowroads.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Peek to the PEEK table.
 */
public class PeekDao extends AbstractDao<Peek, Long> {

    public static final String TABLENAME = "PEEK";

    public static class Properties {
        /**
         * The only key property, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PoiId = new Property(1, Long.class, "poiId", false, "POI_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property KeyImageUrl = new Property(3, String.class, "keyImageUrl", false, "KEY_IMAGE_URL");
        /**
         * Typed boolean.class to match the primitive field; stored as an integer column.
         */
        public final static Property Favourite = new Property(4, boolean.class, "favourite", false, "FAVOURITE");
        public final static Property History = new Property(5, boolean.class, "history", false, "HISTORY");
    }

    public PeekDao(DaoConfig config) {
        super(config);
    }

    public PeekDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, the rowid alias, so inserting with a null id gets a fresh
        // rowid. POI_ID carries no constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"PEEK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"POI_ID\" INTEGER," + // 1: poiId
                "\"TITLE\" TEXT," + // 2: title
                "\"KEY_IMAGE_URL\" TEXT," + // 3: keyImageUrl
                "\"FAVOURITE\" INTEGER NOT NULL," + // 4: favourite
                "\"HISTORY\" INTEGER NOT NULL);"); // 5: history
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PEEK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Peek entity) {
        // clearBindings first, so a null id, poiId, title or image URL stores NULL instead of a
        // previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null poiId leaves POI_ID NULL.
        Long poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindLong(2, poiId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String keyImageUrl = entity.getKeyImageUrl();
        if (keyImageUrl != null) {
            stmt.bindString(4, keyImageUrl);
        }
        // true binds 1 and false binds 0; both flag columns are NOT NULL, so each is always bound.
        stmt.bindLong(5, entity.getFavourite() ? 1L : 0L);
        stmt.bindLong(6, entity.getHistory() ? 1L : 0L);
    }

    /**
     * Mirror of the overload above for SQLiteStatement; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Peek entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindLong(2, poiId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String keyImageUrl = entity.getKeyImageUrl();
        if (keyImageUrl != null) {
            stmt.bindString(4, keyImageUrl);
        }
        stmt.bindLong(5, entity.getFavourite() ? 1L : 0L);
        stmt.bindLong(6, entity.getHistory() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Peek readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean, so any nonzero value
        // reads as true. The flag columns are read with no null check, which NOT NULL allows.
        Peek entity = new Peek( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // poiId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // keyImageUrl
            cursor.getShort(offset + 4) != 0, // favourite
            cursor.getShort(offset + 5) != 0 // history
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Peek entity, int offset) {
        // Overwrites every field of the given Peek, setting nulls where columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoiId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeyImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFavourite(cursor.getShort(offset + 4) != 0);
        entity.setHistory(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Peek entity, long rowId) {
        // Stores the inserted rowid as the id; with _id as the rowid alias, this is the bound id,
        // or a new one when id was null.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Peek entity) {
        // A null entity returns null instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Peek entity) {
        // Dereferences the entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
