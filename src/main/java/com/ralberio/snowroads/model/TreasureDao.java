/*
 * Translates Treasure objects to and from rows of the TREASURE table through greenDAO's
 * AbstractDao hooks. bindValues writes each non-null field to the statement parameter one above
 * its Properties ordinal. readEntity reads each field from cursor column offset plus that ordinal,
 * turning SQL NULL into null. No field needs conversion: every column except _id is TEXT and maps
 * straight to a String field. Column order must match across createTable, Properties, bindValues
 * and readEntity.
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
 * Maps Treasure to the TREASURE table.
 */
public class TreasureDao extends AbstractDao<Treasure, Long> {

    public static final String TABLENAME = "TREASURE";

    /**
     * Ordinals 0 to 6 are the cursor column indexes readEntity uses; the bind parameter for each
     * is the ordinal plus one.
     */
    public static class Properties {
        public final static Property MId = new Property(0, Long.class, "mId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Clue = new Property(2, String.class, "clue", false, "CLUE");
        public final static Property Answer = new Property(3, String.class, "answer", false, "ANSWER");
        public final static Property Latitude = new Property(4, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, String.class, "longitude", false, "LONGITUDE");
        public final static Property Comments = new Property(6, String.class, "comments", false, "COMMENTS");
    }

    public TreasureDao(DaoConfig config) {
        super(config);
    }

    public TreasureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS is added only when ifNotExists is true. _id, as INTEGER PRIMARY KEY, is
     * SQLite's row id, so an insert that leaves it NULL gets a fresh id.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TREASURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE," + // 0: mId
                "\"TITLE\" TEXT," + // 1: title
                "\"CLUE\" TEXT," + // 2: clue
                "\"ANSWER\" TEXT," + // 3: answer
                "\"LATITUDE\" TEXT," + // 4: latitude
                "\"LONGITUDE\" TEXT," + // 5: longitude
                "\"COMMENTS\" TEXT);"); // 6: comments
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TREASURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Treasure entity) {
        // Clearing resets every parameter to NULL, so a null field below is written as NULL rather
        // than keeping a value bound for an earlier entity.
        stmt.clearBindings();

        // A null mId leaves parameter 1 as NULL, which lets SQLite choose the row id on insert.
        Long mId = entity.getMId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String clue = entity.getClue();
        if (clue != null) {
            stmt.bindString(3, clue);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(4, answer);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(5, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }

        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(7, comments);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for Android's SQLiteStatement; both must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Treasure entity) {
        stmt.clearBindings();

        Long mId = entity.getMId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String clue = entity.getClue();
        if (clue != null) {
            stmt.bindString(3, clue);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(4, answer);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(5, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(6, longitude);
        }

        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(7, comments);
        }
    }

    /**
     * Reads only the key column at offset+0, returning null for SQL NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * With offset 0, the title comes from column 1 and the comments from column 6.
     */
    @Override
    public Treasure readEntity(Cursor cursor, int offset) {
        Treasure entity = new Treasure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // clue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // answer
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // comments
        );
        return entity;
    }

    /**
     * Sets every field, including null for NULL columns, so nothing from the entity's previous
     * state remains.
     */
    @Override
    public void readEntity(Cursor cursor, Treasure entity, int offset) {
        entity.setMId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComments(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * Stores the row id assigned by the insert as mId, so the entity is keyed from then on.
     */
    @Override
    protected final Long updateKeyAfterInsert(Treasure entity, long rowId) {
        entity.setMId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Treasure entity) {
        if (entity != null) {
            return entity.getMId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity directly, so a null argument throws NullPointerException, unlike getKey,
     * which returns null.
     */
    @Override
    public boolean hasKey(Treasure entity) {
        return entity.getMId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
