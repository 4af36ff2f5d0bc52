/*
 * Data holder for an event with fifteen fields, read and written column by column by EventDao. The
 * full constructor takes them in the same order as the table columns. Dates are java.util.Date
 * objects kept alongside separate start and end time strings. No field is validated or computed
 * here.
 */
package com.ralberio.snowroads.model;

import java.util.Date;

/**
 * An event, keyed by its server id. Either date may be missing.
 */
public class Event {

    /**
     * Boxed, so null means no id yet; EventDao treats a null key as an entity without a key.
     */
    private Long eId;
    private String title;
    /**
     * EventDao stores this as epoch milliseconds, and null stays NULL in the database.
     */
    private Date startDate;
    private Date endDate;
    /**
     * The times are free text kept apart from the Date fields, and nothing here keeps the two in
     * step.
     */
    private String startTime;
    private String endTime;
    private String longDescription;
    private String shortDescription;
    /**
     * Primitive long, so it defaults to 0 and can never be null, which matches the NOT NULL
     * PLACE_ID column.
     */
    private long placeId;
    private String contactEmail;
    private String contactDescription;
    private String contactPhone;
    private String keyImageUrl;
    private String website;
    /**
     * A single String; any list format inside it is up to the code that writes and reads it.
     */
    private String dateList;

    public Event() {
    }

    /**
     * The parameter order matches the column offsets 0 to 14 that EventDao.readEntity passes in,
     * so reordering the parameters requires the same change there.
     */
    public Event(Long eId, String title, Date startDate, Date endDate, String startTime, String endTime, String longDescription, String shortDescription, long placeId, String contactEmail, String contactDescription, String contactPhone, String keyImageUrl, String website, String dateList) {
        this.eId = eId;
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.longDescription = longDescription;
        this.shortDescription = shortDescription;
        this.placeId = placeId;
        this.contactEmail = contactEmail;
        this.contactDescription = contactDescription;
        this.contactPhone = contactPhone;
        this.keyImageUrl = keyImageUrl;
        this.website = website;
        this.dateList = dateList;
    }

    public Long getEId() {
        return eId;
    }

    public void setEId(Long eId) {
        this.eId = eId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it changes this event.
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Keeps the caller's Date reference, so later changes to that object show up here.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(long placeId) {
        this.placeId = placeId;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactDescription() {
        return contactDescription;
    }

    public void setContactDescription(String contactDescription) {
        this.contactDescription = contactDescription;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getKeyImageUrl() {
        return keyImageUrl;
    }

    public void setKeyImageUrl(String keyImageUrl) {
        this.keyImageUrl = keyImageUrl;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getDateList() {
        return dateList;
    }

    public void setDateList(String dateList) {
        this.dateList = dateList;
    }
}
