/*
 * Persists GalleryItem in the GALLERY_ITEM table through greenDAO, using five columns. Their order
 * must agree across the Properties ordinals, CREATE TABLE, the bind indexes (ordinal + 1) and the
 * cursor offsets. Null text fields are left unbound and so store NULL, while likeCount is always
 * bound. GalleryParser sets gId from the JSON id before calling insertOrReplace, so a repeated id
 * replaces the earlier row rather than adding one.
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
 * Maps GalleryItem to the GALLERY_ITEM table.
 */
public class GalleryItemDao extends AbstractDao<GalleryItem, Long> {

    public static final String TABLENAME = "GALLERY_ITEM";

    public static class Properties {
        public final static Property GId = new Property(0, Long.class, "gId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Author = new Property(3, String.class, "author", false, "AUTHOR");
        /**
         * An int property whose column is NOT NULL, since the field cannot be null.
         */
        public final static Property LikeCount = new Property(4, int.class, "likeCount", false, "LIKE_COUNT");
    }

    public GalleryItemDao(DaoConfig config) {
        super(config);
    }

    public GalleryItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, IF NOT EXISTS is added so that calling this on an existing table does
     * not fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GALLERY_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE," + // 0: gId
                "\"TITLE\" TEXT," + // 1: title
                "\"URL\" TEXT," + // 2: url
                "\"AUTHOR\" TEXT," + // 3: author
                "\"LIKE_COUNT\" INTEGER NOT NULL);"); // 4: likeCount
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GALLERY_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings resets every parameter, so a null title, url or author stores NULL instead of
     * a previous row's value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GalleryItem entity) {
        stmt.clearBindings();

        Long gId = entity.getGId();
        if (gId != null) {
            stmt.bindLong(1, gId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
        // The int is widened to long for binding and read back with getInt, so a count of 12
        // round-trips as 12.
        stmt.bindLong(5, entity.getLikeCount());
    }

    /**
     * Mirror of the overload above for SQLiteStatement; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GalleryItem entity) {
        stmt.clearBindings();

        Long gId = entity.getGId();
        if (gId != null) {
            stmt.bindLong(1, gId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
        stmt.bindLong(5, entity.getLikeCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads columns offset to offset+4 in ordinal order. likeCount is read with getInt and no null
     * check, which the NOT NULL column allows.
     */
    @Override
    public GalleryItem readEntity(Cursor cursor, int offset) {
        GalleryItem entity = new GalleryItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // gId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // author
            cursor.getInt(offset + 4) // likeCount
        );
        return entity;
    }

    /**
     * Overwrites every field of the given item, including setting null where a column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, GalleryItem entity, int offset) {
        entity.setGId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLikeCount(cursor.getInt(offset + 4));
    }

    /**
     * Copies the inserted rowid back into gId. With _id as the rowid alias, this is the bound id,
     * or a newly assigned one when gId was null.
     */
    @Override
    protected final Long updateKeyAfterInsert(GalleryItem entity, long rowId) {
        entity.setGId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GalleryItem entity) {
        // A null entity returns null instead of throwing.
        if (entity != null) {
            return entity.getGId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GalleryItem entity) {
        // Dereferences the entity, so a null argument throws NullPointerException.
        return entity.getGId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
