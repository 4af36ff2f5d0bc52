/*
 * Holds one treasure hunt entry as a mutable bean that TreasureDao stores in the TREASURE table.
 * The key is a Long, and every other field, coordinates included, is kept as text that is neither
 * parsed nor checked. TreasureDao fills it either through the full constructor, whose parameter
 * order matches columns 0 to 6, or through the setters.
 */
package com.ralberio.snowroads.model;

/**
 * A treasure hunt moment, keyed by its server id.
 */
public class Treasure {

    /**
     * Row key in the _id column. Null means the entry has not been inserted yet, and TreasureDao
     * writes the assigned row id back here after an insert.
     */
    private Long mId;
    private String title;
    private String clue;
    private String answer;
    private String latitude;
    private String longitude;
    private String comments;

    public Treasure() {
    }

    /**
     * Parameter order must match the positional reads in TreasureDao.readEntity. All but the first
     * parameter are Strings, so a swap would compile unnoticed.
     */
    public Treasure(Long mId, String title, String clue, String answer, String latitude, String longitude, String comments) {
        this.mId = mId;
        this.title = title;
        this.clue = clue;
        this.answer = answer;
        this.latitude = latitude;
        this.longitude = longitude;
        this.comments = comments;
    }

    public Long getMId() {
        return mId;
    }

    public void setMId(Long mId) {
        this.mId = mId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClue() {
        return clue;
    }

    public void setClue(String clue) {
        this.clue = clue;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
