/*
 * Data holder for one gallery photo; GalleryParser fills it from JSON, GalleryItemDao stores it,
 * and the full constructor takes the fields in column order.
 */
package com.ralberio.snowroads.model;

/**
 * A gallery photo, keyed by its server id.
 */
public class GalleryItem {

    /**
     * Boxed id; GalleryItemDao treats null as having no key.
     */
    private Long gId;
    private String title;
    private String url;
    private String author;
    /**
     * Primitive int, 0 unless set, stored in a NOT NULL column.
     */
    private int likeCount;

    public GalleryItem() {
    }

    public GalleryItem(Long gId, String title, String url, String author, int likeCount) {
        this.gId = gId;
        this.title = title;
        this.url = url;
        this.author = author;
        this.likeCount = likeCount;
    }

    public Long getGId() {
        return gId;
    }

    public void setGId(Long gId) {
        this.gId = gId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
