/*
 * Tracks favourite points of interest in the Peek table, whose rows also carry a history flag.
 * Lookups key on POI id and take the first matching row. setFavourite updates that row when one
 * exists. Otherwise it inserts a new row that copies the POI's title and image URL. Because
 * favourite and history share a row, changing one leaves the other as it was.
 */
package com.ralberio.snowroads.helpers;

import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.Peek;
import com.ralberio.snowroads.model.PeekDao;
import com.ralberio.snowroads.model.PointOfInterest;

import java.util.ArrayList;
import java.util.List;

public class FavouritesHelper {

    public static ArrayList<Peek> getFavourites() {
        return (ArrayList<Peek>)DaoManager.getInstance().getPeekDao().queryBuilder()
                .where(PeekDao.Properties.Favourite.eq(new Boolean(true))).list();
    }

    public static Peek getFavourite(Long poiId) {
        List<Peek> items = DaoManager.getInstance().getPeekDao().queryBuilder()
                .where(PeekDao.Properties.PoiId.eq(poiId), PeekDao.Properties.Favourite.eq(new Boolean(true))).list();
        if (ValidHelper.isValid(items)) {
            return items.get(0);
        }
        return null;
    }

    public static boolean hasFavourite(Long poiId) {
        Peek favourite = getFavourite(poiId);
        if (favourite == null) {
            return false;
        }
        return favourite.getFavourite();
    }

    public static Peek exists(Long poiId) {
        List<Peek> list = DaoManager.getInstance().getPeekDao().queryBuilder().where(PeekDao.Properties.PoiId.eq(poiId)).list();
        // If several rows share a POI id, only the first returned is used.
        if (ValidHelper.isValid(list)) {
            return list.get(0);
        }
        return null;
    }

    public static void setFavourite(PointOfInterest poi, boolean favourite) {
        Peek exists = exists(poi.getPoiId());
        if (exists == null) {
            // A new row sets only the favourite flag, and its other flags keep their default
            // values.
            Peek peek = new Peek();
            peek.setPoiId(poi.getPoiId());
            peek.setTitle(poi.getTitle());
            peek.setKeyImageUrl(poi.getKeyImageUrl());
            peek.setFavourite(favourite);
            DaoManager.getInstance().getPeekDao().insert(peek);
        }
        else {
            // The title and image are not refreshed for an existing row, only the flag.
            exists.setFavourite(favourite);
            DaoManager.getInstance().getPeekDao().update(exists);
        }
    }

    /**
     * Rows are kept and only the flag is cleared, so a history flag on the same row survives.
     */
    public static void clearAll() {
        ArrayList<Peek> peeks = getFavourites();
        for(Peek peek : peeks) {
            peek.setFavourite(false);
            DaoManager.getInstance().getPeekDao().insertOrReplace(peek);
        }
    }
}
