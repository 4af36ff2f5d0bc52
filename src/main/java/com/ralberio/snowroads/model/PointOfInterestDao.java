/*
 * Translates PointOfInterest objects to and from rows of the POINT_OF_INTEREST table through the
 * hooks that greenDAO's AbstractDao calls for inserts, updates, loads and key handling. On the
 * write side, bindValues binds each non-null field to the statement parameter one above its
 * Properties ordinal. On the read side, readEntity takes each field from cursor column offset plus
 * that ordinal. Tags are the only converted field: the shared tagsConverter turns the List into
 * one comma-joined string and back. Column order in createTable, Properties, both bindValues
 * methods and both readEntity methods must stay identical, because they are matched only by
 * position.
 */
package com.ralberio.snowroads.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * Maps PointOfInterest to the POINT_OF_INTEREST table.
 */
public class PointOfInterestDao extends AbstractDao<PointOfInterest, Long> {

    public static final String TABLENAME = "POINT_OF_INTEREST";

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name.
     * The ordinal is the column index readEntity uses, and the bind index is the ordinal plus one.
     * Tags is declared as String because its column holds the converted text, not the List.
     */
    public static class Properties {
        public final static Property PoiId = new Property(0, Long.class, "poiId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ShortDescription = new Property(2, String.class, "shortDescription", false, "SHORT_DESCRIPTION");
        public final static Property LongDescription = new Property(3, String.class, "longDescription", false, "LONG_DESCRIPTION");
        public final static Property Longitude = new Property(4, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(5, String.class, "latitude", false, "LATITUDE");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property Postcode = new Property(7, String.class, "postcode", false, "POSTCODE");
        public final static Property ContactNumber = new Property(8, String.class, "contactNumber", false, "CONTACT_NUMBER");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property Website = new Property(10, String.class, "website", false, "WEBSITE");
        public final static Property PlaceType = new Property(11, String.class, "placeType", false, "PLACE_TYPE");
        public final static Property Status = new Property(12, String.class, "status", false, "STATUS");
        public final static Property AreaId = new Property(13, String.class, "areaId", false, "AREA_ID");
        public final static Property UrlId = new Property(14, String.class, "urlId", false, "URL_ID");
        public final static Property IsPoi = new Property(15, String.class, "isPoi", false, "IS_POI");
        public final static Property KeyImageUrl = new Property(16, String.class, "keyImageUrl", false, "KEY_IMAGE_URL");
        public final static Property Tags = new Property(17, String.class, "tags", false, "TAGS");
    }

    /**
     * TagsConverter has no fields, so this one instance serves every bind and every read on this
     * Dao.
     */
    private final TagsConverter tagsConverter = new TagsConverter();

    public PointOfInterestDao(DaoConfig config) {
        super(config);
    }

    public PointOfInterestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement includes IF NOT EXISTS, so running it against an
     * existing table does nothing instead of failing. Every column is TEXT except _id, which as
     * INTEGER PRIMARY KEY is SQLite's row id; an insert that leaves it NULL therefore gets a new
     * id assigned.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"POINT_OF_INTEREST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE," + // 0: poiId
                "\"TITLE\" TEXT," + // 1: title
                "\"SHORT_DESCRIPTION\" TEXT," + // 2: shortDescription
                "\"LONG_DESCRIPTION\" TEXT," + // 3: longDescription
                "\"LONGITUDE\" TEXT," + // 4: longitude
                "\"LATITUDE\" TEXT," + // 5: latitude
                "\"ADDRESS\" TEXT," + // 6: address
                "\"POSTCODE\" TEXT," + // 7: postcode
                "\"CONTACT_NUMBER\" TEXT," + // 8: contactNumber
                "\"EMAIL\" TEXT," + // 9: email
                "\"WEBSITE\" TEXT," + // 10: website
                "\"PLACE_TYPE\" TEXT," + // 11: placeType
                "\"STATUS\" TEXT," + // 12: status
                "\"AREA_ID\" TEXT," + // 13: areaId
                "\"URL_ID\" TEXT," + // 14: urlId
                "\"IS_POI\" TEXT," + // 15: isPoi
                "\"KEY_IMAGE_URL\" TEXT," + // 16: keyImageUrl
                "\"TAGS\" TEXT);"); // 17: tags
    }

    /**
     * With ifExists false, dropping a table that does not exist makes execSQL fail; with true, the
     * call is a no-op.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POINT_OF_INTEREST\"";
        db.execSQL(sql);
    }

    /**
     * Fills one insert or update statement from the entity, field by field, in Properties order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PointOfInterest entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then written as NULL, rather than keeping the value bound for a previous entity when
        // the statement is reused.
        stmt.clearBindings();

        // Parameter 1 is _id. If poiId is null it stays NULL, and SQLite assigns a new row id on
        // insert.
        Long poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindLong(1, poiId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String shortDescription = entity.getShortDescription();
        if (shortDescription != null) {
            stmt.bindString(3, shortDescription);
        }

        String longDescription = entity.getLongDescription();
        if (longDescription != null) {
            stmt.bindString(4, longDescription);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(5, longitude);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(6, latitude);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }

        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(8, postcode);
        }

        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(9, contactNumber);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(11, website);
        }

        String placeType = entity.getPlaceType();
        if (placeType != null) {
            stmt.bindString(12, placeType);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }

        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(14, areaId);
        }

        String urlId = entity.getUrlId();
        if (urlId != null) {
            stmt.bindString(15, urlId);
        }

        String isPoi = entity.getIsPoi();
        if (isPoi != null) {
            stmt.bindString(16, isPoi);
        }

        String keyImageUrl = entity.getKeyImageUrl();
        if (keyImageUrl != null) {
            stmt.bindString(17, keyImageUrl);
        }

        // Tags are bound as converted text: for example, [ski, spa] becomes "ski,spa". An empty
        // list becomes the empty string, which is distinct from a null list, which is left as
        // NULL.
        List<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(18, tagsConverter.convertToDatabaseValue(tags));
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement version, but for Android's SQLiteStatement.
     * Both versions must be changed together whenever a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PointOfInterest entity) {
        stmt.clearBindings();

        Long poiId = entity.getPoiId();
        if (poiId != null) {
            stmt.bindLong(1, poiId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String shortDescription = entity.getShortDescription();
        if (shortDescription != null) {
            stmt.bindString(3, shortDescription);
        }

        String longDescription = entity.getLongDescription();
        if (longDescription != null) {
            stmt.bindString(4, longDescription);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(5, longitude);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(6, latitude);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }

        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(8, postcode);
        }

        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(9, contactNumber);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(11, website);
        }

        String placeType = entity.getPlaceType();
        if (placeType != null) {
            stmt.bindString(12, placeType);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }

        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(14, areaId);
        }

        String urlId = entity.getUrlId();
        if (urlId != null) {
            stmt.bindString(15, urlId);
        }

        String isPoi = entity.getIsPoi();
        if (isPoi != null) {
            stmt.bindString(16, isPoi);
        }

        String keyImageUrl = entity.getKeyImageUrl();
        if (keyImageUrl != null) {
            stmt.bindString(17, keyImageUrl);
        }

        List<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(18, tagsConverter.convertToDatabaseValue(tags));
        }
    }

    /**
     * Offset is the cursor index of this table's first column, so table column i is read at
     * offset+i. Here only the key at offset+0 is read, and SQL NULL becomes null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the cursor row, mapping each SQL NULL to a Java null. For example,
     * with offset 0 the title comes from column 1 and the tags from column 17.
     */
    @Override
    public PointOfInterest readEntity(Cursor cursor, int offset) {
        // Tags are converted only when their column is non-null, so TagsConverter never receives
        // null from this method.
        PointOfInterest entity = new PointOfInterest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // poiId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shortDescription
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // longDescription
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // longitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // latitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // postcode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // contactNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // website
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // placeType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // status
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // areaId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // urlId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // isPoi
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // keyImageUrl
            cursor.isNull(offset + 17) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 17)) // tags
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor row. A NULL column sets its
     * field to null, so no earlier value survives the refresh.
     */
    @Override
    public void readEntity(Cursor cursor, PointOfInterest entity, int offset) {
        entity.setPoiId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShortDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLongitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPostcode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContactNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWebsite(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlaceType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAreaId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUrlId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIsPoi(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setKeyImageUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Uses the same null check as the constructor path: a NULL column gives null tags, and an
        // empty string gives an empty list.
        entity.setTags(cursor.isNull(offset + 17) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 17)));
    }

    /**
     * Receives the row id SQLite assigned during the insert. Writing it into poiId means getKey
     * and hasKey report that id from then on.
     */
    @Override
    protected final Long updateKeyAfterInsert(PointOfInterest entity, long rowId) {
        entity.setPoiId(rowId);
        return rowId;
    }

    /**
     * Tolerates a null entity by returning null instead of dereferencing it.
     */
    @Override
    public Long getKey(PointOfInterest entity) {
        if (entity != null) {
            return entity.getPoiId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so passing null throws
     * NullPointerException.
     */
    @Override
    public boolean hasKey(PointOfInterest entity) {
        return entity.getPoiId() != null;
    }

    /**
     * Declares these entities updatable to AbstractDao. They have a setter for every field, which
     * updateKeyAfterInsert and the in-place readEntity use.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
