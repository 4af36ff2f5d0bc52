/*
 * Turns JSON from the things-to-do service into PointOfInterest objects and saves each one through
 * DaoManager as it is parsed. The array form passes each element in order to the object form, so
 * the returned list keeps the response order.
 */
package com.ralberio.snowroads.comms;

import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.PointOfInterest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThingsToDoParser {

    protected static ArrayList<PointOfInterest> parse(JSONArray json) throws JSONException {
        ArrayList<PointOfInterest> data = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            JSONObject item = json.getJSONObject(i);
            data.add(parse(item));
        }
        return data;
    }

    /**
     * Every listed field is read with getString or getLong, so any missing key throws
     * JSONException; points inserted before a failing element of an array stay stored.
     */
    public static PointOfInterest parse(JSONObject item) throws JSONException {
        PointOfInterest point = new PointOfInterest();
        point.setPoiId(item.getLong("id"));
        point.setTitle(item.getString("title"));
        point.setShortDescription(item.getString("short_description"));
        point.setLongDescription(item.getString("long_description"));
        point.setLongitude(item.getString("longitude"));
        point.setLatitude(item.getString("latitude"));
        point.setAddress(item.getString("address"));
        point.setPostcode(item.getString("postcode"));
        point.setContactNumber(item.getString("contact_number"));
        point.setEmail(item.getString("email"));
        point.setWebsite(item.getString("website"));
        point.setPlaceType(item.getString("place_type_id"));
        point.setStatus(item.getString("status"));
        point.setAreaId(item.getString("area_id"));
        point.setUrlId(item.getString("url_id"));
        point.setIsPoi(item.getString("is_poi"));
        point.setKeyImageUrl(item.getString("api_image_url"));
        // Tags start as a fresh list filled from category_names, e.g. ["Skiing","Cafe"] gives two
        // tags in that order.
        point.setTags(new ArrayList<String>());
        JSONArray tagArray = item.getJSONArray("category_names");
        for (int x = 0; x < tagArray.length(); x++) {
            String categoryName = tagArray.getString(x);
            point.getTags().add(categoryName);
        }
        // insertOrReplace means a repeated id overwrites the stored point rather than adding a
        // copy.
        DaoManager.getInstance().getPointOfInterestDao().insertOrReplace(point);
        return point;
    }

}
