/*
 * Data holder for a place entry, persisted by PeekDao, with its own row id separate from the POI
 * id it refers to. The two flags are independent booleans, so one object can be both, either or
 * neither.
 */
package com.ralberio.snowroads.model;

/**
 * A recent or favourite place; one row per POI holds both flags.
 */
public class Peek {

    /**
     * Row key, null until an insert, after which PeekDao writes the assigned rowid back.
     */
    private Long id;
    /**
     * The place this row refers to, boxed and therefore nullable.
     */
    private Long poiId;
    private String title;
    private String keyImageUrl;
    /**
     * The getters are named getFavourite and getHistory rather than is..., and PeekDao calls them
     * by those names.
     */
    private boolean favourite;
    private boolean history;

    public Peek() {
    }

    public Peek(Long id, Long poiId, String title, String keyImageUrl, boolean favourite, boolean history) {
        this.id = id;
        this.poiId = poiId;
        this.title = title;
        this.keyImageUrl = keyImageUrl;
        this.favourite = favourite;
        this.history = history;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getKeyImageUrl() {
        return keyImageUrl;
    }

    public void setKeyImageUrl(String keyImageUrl) {
        this.keyImageUrl = keyImageUrl;
    }

    public boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean getHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }
}
