/*
 * Holds one point of interest as a mutable bean that PointOfInterestDao reads from and writes to a
 * row of the POINT_OF_INTEREST table. Every field except the key and the tags is kept as a String,
 * so coordinates, ids and the isPoi flag are stored and returned as text, with no parsing or
 * checking. The Dao fills an instance in one of two ways: through the full constructor, whose
 * parameter order matches the column order it reads, or through the no-argument constructor
 * followed by the setters.
 */
package com.ralberio.snowroads.model;

import java.util.List;

/**
 * A place from things_to_do.json, keyed by its server id.
 */
public class PointOfInterest {

    /**
     * Row key, stored in the _id column. A null value means the entity has no key yet:
     * PointOfInterestDao.hasKey then returns false, and after an insert the Dao writes the
     * assigned row id back here.
     */
    private Long poiId;
    private String title;
    private String shortDescription;
    private String longDescription;
    /**
     * Coordinates are kept as text. Nothing in this class checks that they parse as numbers, so
     * callers that need numbers must convert them themselves.
     */
    private String longitude;
    private String latitude;
    private String address;
    private String postcode;
    private String contactNumber;
    private String email;
    private String website;
    private String placeType;
    private String status;
    private String areaId;
    private String urlId;
    /**
     * This is a String rather than a boolean. It is persisted and returned exactly as given, so
     * any reading of its value is left to the caller.
     */
    private String isPoi;
    private String keyImageUrl;
    /**
     * Persisted through TagsConverter as one comma-joined TEXT column. A null list is stored as
     * SQL NULL and read back as null, while an empty list comes back as an empty list.
     */
    private List<String> tags;

    public PointOfInterest() {
    }

    /**
     * Parameters follow the column order 0 to 17 that PointOfInterestDao.readEntity passes
     * positionally. Since most of them are Strings, swapping two would still compile but would put
     * data into the wrong fields.
     */
    public PointOfInterest(Long poiId, String title, String shortDescription, String longDescription, String longitude, String latitude, String address, String postcode, String contactNumber, String email, String website, String placeType, String status, String areaId, String urlId, String isPoi, String keyImageUrl, List<String> tags) {
        this.poiId = poiId;
        this.title = title;
        this.shortDescription = shortDescription;
        this.longDescription = longDescription;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.postcode = postcode;
        this.contactNumber = contactNumber;
        this.email = email;
        this.website = website;
        this.placeType = placeType;
        this.status = status;
        this.areaId = areaId;
        this.urlId = urlId;
        this.isPoi = isPoi;
        this.keyImageUrl = keyImageUrl;
        this.tags = tags;
    }

    public Long getPoiId() {
        return poiId;
    }

    public void setPoiId(Long poiId) {
        this.poiId = poiId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getUrlId() {
        return urlId;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }

    public String getIsPoi() {
        return isPoi;
    }

    public void setIsPoi(String isPoi) {
        this.isPoi = isPoi;
    }

    public String getKeyImageUrl() {
        return keyImageUrl;
    }

    public void setKeyImageUrl(String keyImageUrl) {
        this.keyImageUrl = keyImageUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the given list itself, not a copy. Later changes to that list show up in this entity
     * and in whatever the Dao next writes for it.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
