/*
 * Plain data holder for one video entry, carrying a title, an int resource and a URL, each written
 * and read through its own accessor with no checks.
 */
package com.ralberio.snowroads.model;

public class Video {

    private String title;
    private int resource;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
