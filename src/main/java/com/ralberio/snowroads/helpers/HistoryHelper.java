/*
 * Tracks viewed points of interest through the history flag on Peek rows, which they share with
 * the favourite flag. Lookups key on POI id and use the first matching row. setHistory updates
 * that row when one exists, or inserts a new row copying the POI's title and image. clearAll
 * unsets the flag but keeps the rows, so favourites on the same rows are kept.
 */
package com.ralberio.snowroads.helpers;

import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.Peek;
import com.ralberio.snowroads.model.PeekDao;
import com.ralberio.snowroads.model.PointOfInterest;

import java.util.ArrayList;
import java.util.List;

public class HistoryHelper {

    public static ArrayList<Peek> peekAll() {
        // Returns every Peek row, whatever its flags.
        return (ArrayList<Peek>)DaoManager.getInstance().getPeekDao().queryBuilder().list();
    }

    public static ArrayList<Peek> getHistories() {
        return (ArrayList<Peek>)DaoManager.getInstance().getPeekDao().queryBuilder()
                .where(PeekDao.Properties.History.eq(new Boolean(true))).list();
    }

    public static Peek exists(Long poiId) {
        // When several rows share a POI id, the first one returned wins.
        List<Peek> list = DaoManager.getInstance().getPeekDao().queryBuilder().where(PeekDao.Properties.PoiId.eq(poiId)).list();
        if (ValidHelper.isValid(list)) {
            return list.get(0);
        }
        return null;
    }

    public static Peek getHistory(Long poiId) {
        // Needs both a matching POI id and the flag set, so a favourite-only row gives null.
        List<Peek> items = DaoManager.getInstance().getPeekDao().queryBuilder()
                .where(PeekDao.Properties.PoiId.eq(poiId), PeekDao.Properties.History.eq(new Boolean(true))).list();
        if (ValidHelper.isValid(items)) {
            return items.get(0);
        }
        return null;
    }

    public static boolean hasHistory(Long poiId) {
        Peek history = getHistory(poiId);
        if (history == null) {
            return false;
        }
        return history.getHistory();
    }

    public static void setHistory(PointOfInterest poi, boolean history) {
        Peek exists = exists(poi.getPoiId());
        // A new row sets only the history flag, leaving the favourite flag at its default.
        if (exists == null) {
            Peek peek = new Peek();
            peek.setPoiId(poi.getPoiId());
            peek.setTitle(poi.getTitle());
            peek.setKeyImageUrl(poi.getKeyImageUrl());
            peek.setHistory(history);
            DaoManager.getInstance().getPeekDao().insert(peek);
        }
        else {
            // Only the flag changes on an existing row. Its stored title and image stay as they
            // were.
            exists.setHistory(history);
            DaoManager.getInstance().getPeekDao().update(exists);
        }
    }

    public static void clearAll() {
        ArrayList<Peek> peeks = getHistories();
        for(Peek peek : peeks) {
            // Rows are rewritten with the flag off rather than deleted, so favourite state on them
            // is kept.
            peek.setHistory(false);
            DaoManager.getInstance().getPeekDao().insertOrReplace(peek);
        }
    }
}
