/*
 * Plain holder for one audio guide stop: an id, a title, a position, an image string and an int
 * resource. The full constructor and the setters store values as given, with no checks or derived
 * fields.
 */
package com.ralberio.snowroads.model;

/**
 * An audio guide stop with its track resource.
 */
public class AudioGuide {

    /**
     * Boxed, so it can be null until an id is assigned.
     */
    private Long aId;
    private String title;
    /**
     * Held as float, which keeps about seven significant digits, so a latitude such as 45.12345
     * keeps about five decimals.
     */
    private float latitude;
    private float longitude;
    private String image;
    /**
     * An int resource value, 0 when the empty constructor is used and nothing sets it.
     */
    private int resource;

    public AudioGuide() {
    }

    public AudioGuide(Long aId, String title, float latitude, float longitude, String image, int resource) {
        this.aId = aId;
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
        this.image = image;
        this.resource = resource;
    }

    public Long getAId() {
        return aId;
    }

    public void setAId(Long aId) {
        this.aId = aId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
