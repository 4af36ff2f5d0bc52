/*
 * A title and long name pair with no persistence or logic; both fields start as null.
 */
package com.ralberio.snowroads.model;

public class Panorama {

    private String title;
    private String longName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }
}
