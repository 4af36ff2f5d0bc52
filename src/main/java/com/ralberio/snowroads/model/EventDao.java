/*
 * Persists Event through greenDAO's AbstractDao. It defines the EVENT table, writes an entity's
 * fields into numbered statement parameters, and rebuilds entities from cursor columns. Column
 * positions are fixed in four places that must agree: the Properties ordinals, the CREATE TABLE
 * column order, the bind indexes and the cursor offsets. Bind parameter n holds ordinal n-1.
 * Nullable fields become SQL NULL by being left unbound after clearBindings, while placeId is
 * always bound. Dates are stored as epoch-millisecond INTEGERs.
 */
package com.ralberio.snowroads.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * Maps Event to the EVENT table.
 */
public class EventDao extends AbstractDao<Event, Long> {

    /**
     * Table name; it must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "EVENT";

    /**
     * Each Property pairs an ordinal with the field name, the key flag and the column name. The
     * ordinal is also the cursor offset that readEntity uses, and greenDAO query builders name
     * columns through these constants.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key, mapped to the _id column.
         */
        public final static Property EId = new Property(0, Long.class, "eId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property StartDate = new Property(2, Date.class, "startDate", false, "START_DATE");
        public final static Property EndDate = new Property(3, Date.class, "endDate", false, "END_DATE");
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, String.class, "endTime", false, "END_TIME");
        public final static Property LongDescription = new Property(6, String.class, "longDescription", false, "LONG_DESCRIPTION");
        public final static Property ShortDescription = new Property(7, String.class, "shortDescription", false, "SHORT_DESCRIPTION");
        /**
         * Typed long.class rather than Long, matching the primitive field and the NOT NULL column.
         */
        public final static Property PlaceId = new Property(8, long.class, "placeId", false, "PLACE_ID");
        public final static Property ContactEmail = new Property(9, String.class, "contactEmail", false, "CONTACT_EMAIL");
        public final static Property ContactDescription = new Property(10, String.class, "contactDescription", false, "CONTACT_DESCRIPTION");
        public final static Property ContactPhone = new Property(11, String.class, "contactPhone", false, "CONTACT_PHONE");
        public final static Property KeyImageUrl = new Property(12, String.class, "keyImageUrl", false, "KEY_IMAGE_URL");
        public final static Property Website = new Property(13, String.class, "website", false, "WEBSITE");
        public final static Property DateList = new Property(14, String.class, "dateList", false, "DATE_LIST");
    }

    public EventDao(DaoConfig config) {
        super(config);
    }

    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Builds the DDL. With ifNotExists true, IF NOT EXISTS is added so that a repeated call on an
     * existing table does not fail. _id is INTEGER PRIMARY KEY, SQLite's rowid alias, so an insert
     * without an id gets a new rowid, which updateKeyAfterInsert writes back.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE," + // 0: eId
                "\"TITLE\" TEXT," + // 1: title
                "\"START_DATE\" INTEGER," + // 2: startDate
                "\"END_DATE\" INTEGER," + // 3: endDate
                "\"START_TIME\" TEXT," + // 4: startTime
                "\"END_TIME\" TEXT," + // 5: endTime
                "\"LONG_DESCRIPTION\" TEXT," + // 6: longDescription
                "\"SHORT_DESCRIPTION\" TEXT," + // 7: shortDescription
                "\"PLACE_ID\" INTEGER NOT NULL," + // 8: placeId
                "\"CONTACT_EMAIL\" TEXT," + // 9: contactEmail
                "\"CONTACT_DESCRIPTION\" TEXT," + // 10: contactDescription
                "\"CONTACT_PHONE\" TEXT," + // 11: contactPhone
                "\"KEY_IMAGE_URL\" TEXT," + // 12: keyImageUrl
                "\"WEBSITE\" TEXT," + // 13: website
                "\"DATE_LIST\" TEXT);"); // 14: dateList
    }

    /**
     * With ifExists true, dropping a missing table does nothing instead of raising an error;
     * dropping an existing table discards all stored events.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into an insert or update statement. clearBindings comes first because a
     * statement may be reused: a field that is null here must not keep the previous entity's
     * value, and an unbound parameter is NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        stmt.clearBindings();

        // When eId is null, parameter 1 stays NULL and SQLite assigns a rowid to _id.
        Long eId = entity.getEId();
        if (eId != null) {
            stmt.bindLong(1, eId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        // A Date is written as getTime() milliseconds; for example, a Date 60 seconds after the
        // epoch binds 60000.
        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(3, startDate.getTime());
        }

        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(4, endDate.getTime());
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }

        String longDescription = entity.getLongDescription();
        if (longDescription != null) {
            stmt.bindString(7, longDescription);
        }

        String shortDescription = entity.getShortDescription();
        if (shortDescription != null) {
            stmt.bindString(8, shortDescription);
        }
        // Bound unconditionally, since placeId cannot be null and its column is NOT NULL.
        stmt.bindLong(9, entity.getPlaceId());

        String contactEmail = entity.getContactEmail();
        if (contactEmail != null) {
            stmt.bindString(10, contactEmail);
        }

        String contactDescription = entity.getContactDescription();
        if (contactDescription != null) {
            stmt.bindString(11, contactDescription);
        }

        String contactPhone = entity.getContactPhone();
        if (contactPhone != null) {
            stmt.bindString(12, contactPhone);
        }

        String keyImageUrl = entity.getKeyImageUrl();
        if (keyImageUrl != null) {
            stmt.bindString(13, keyImageUrl);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(14, website);
        }

        String dateList = entity.getDateList();
        if (dateList != null) {
            stmt.bindString(15, dateList);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; any
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        stmt.clearBindings();

        Long eId = entity.getEId();
        if (eId != null) {
            stmt.bindLong(1, eId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(3, startDate.getTime());
        }

        Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(4, endDate.getTime());
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }

        String longDescription = entity.getLongDescription();
        if (longDescription != null) {
            stmt.bindString(7, longDescription);
        }

        String shortDescription = entity.getShortDescription();
        if (shortDescription != null) {
            stmt.bindString(8, shortDescription);
        }
        stmt.bindLong(9, entity.getPlaceId());

        String contactEmail = entity.getContactEmail();
        if (contactEmail != null) {
            stmt.bindString(10, contactEmail);
        }

        String contactDescription = entity.getContactDescription();
        if (contactDescription != null) {
            stmt.bindString(11, contactDescription);
        }

        String contactPhone = entity.getContactPhone();
        if (contactPhone != null) {
            stmt.bindString(12, contactPhone);
        }

        String keyImageUrl = entity.getKeyImageUrl();
        if (keyImageUrl != null) {
            stmt.bindString(13, keyImageUrl);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(14, website);
        }

        String dateList = entity.getDateList();
        if (dateList != null) {
            stmt.bindString(15, dateList);
        }
    }

    /**
     * offset shifts every index, so an event's columns can start at any position in the cursor,
     * not only at 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new Event from columns offset to offset+14 in ordinal order, turning NULL columns
     * into null fields. A start or end column holding 60000 becomes a Date 60 seconds after the
     * epoch. placeId is read with no null check, which its NOT NULL column allows.
     */
    @Override
    public Event readEntity(Cursor cursor, int offset) {
        Event entity = new Event( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), // startDate
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // endDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // longDescription
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shortDescription
            cursor.getLong(offset + 8), // placeId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // contactEmail
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // contactDescription
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // contactPhone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // keyImageUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // website
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // dateList
        );
        return entity;
    }

    /**
     * Same mapping as above, but it refills an existing Event and overwrites every field, nulls
     * included.
     */
    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        entity.setEId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDate(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
        entity.setEndDate(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLongDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShortDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlaceId(cursor.getLong(offset + 8));
        entity.setContactEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContactDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContactPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setKeyImageUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWebsite(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDateList(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * After an insert, stores SQLite's rowid as the entity's id and returns it. Because _id is the
     * rowid alias, inserting with eId 42 returns 42, and inserting with a null eId returns the
     * newly assigned id.
     */
    @Override
    protected final Long updateKeyAfterInsert(Event entity, long rowId) {
        entity.setEId(rowId);
        return rowId;
    }

    /**
     * A null entity returns null rather than throwing.
     */
    @Override
    public Long getKey(Event entity) {
        if (entity != null) {
            return entity.getEId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so a null argument throws NullPointerException.
     */
    @Override
    public boolean hasKey(Event entity) {
        return entity.getEId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
