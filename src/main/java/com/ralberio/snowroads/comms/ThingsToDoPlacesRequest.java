/*
 * Fetches points of interest by place id and reports the outcome to a ThingsToDoRequestDelegate.
 * send rewrites the query, issues a GET through the base class queue, and parses the body first as
 * a JSON array and then, if that fails, as a single object, so both response shapes reach the
 * delegate as a list. Parsing also saves the points through ThingsToDoParser. After destroy the
 * delegate is cleared, so any response that still arrives later is parsed but not reported.
 */
package com.ralberio.snowroads.comms;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralberio.snowroads.model.PointOfInterest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThingsToDoPlacesRequest extends Request {

    private ThingsToDoRequestDelegate delegate;

    public ThingsToDoPlacesRequest(Context context, String urlExtension, ThingsToDoRequestDelegate delegate) {
        super(context, urlExtension);
        this.delegate = delegate;
    }

    @Override
    public void destroy() {
        super.destroy();
        delegate = null;
    }

    /**
     * The query is appended as given, without encoding; a null query requests the bare URL.
     */
    public void send(String query) {
        String url = getUrl();
        if (query != null) {
            // Every occurrence is renamed, e.g. "?place_id=4&place_id=9" becomes
            // "?place_ids[]=4&place_ids[]=9", the array form of the parameter.
            url = url + query.replace("place_id=", "place_ids[]=");

        }
        final StringRequest request = new StringRequest(
                Method.GET,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String responseString) {
                        try {
                            ArrayList<PointOfInterest> pois = ThingsToDoParser.parse(new JSONArray(responseString));
                            if (delegate != null) {
                                delegate.thingsToDoRequestSuccess(pois);
                            }
                        } catch (JSONException e1) {
                            // The response may be a single object instead of an array
                            try {
                                PointOfInterest poi = ThingsToDoParser.parse(new JSONObject(responseString));
                                ArrayList<PointOfInterest> pois = new ArrayList<>();
                                pois.add(poi);
                                if (delegate != null) {
                                    delegate.thingsToDoRequestSuccess(pois);
                                }
                            } catch (JSONException e2) {
                                // Reached when the body is neither a valid array nor a valid
                                // object, and also when an array element lacks a field, since that
                                // array text fails as an object too.
                                e2.printStackTrace();
                                if (delegate != null) {
                                    delegate.thingsToDoRequestFailed("failed");
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (delegate != null) {
                            delegate.thingsToDoRequestFailed("failed");
                        }
                    }
                });
        setupAndTry(request);
    }

    private String addTags(ArrayList<String> tags) {
        String query = "?";
        int count = 0;
        for (String tag : tags) {
            query += "sub_categories[]=" + Uri.encode(tag);
            if (count < tags.size() - 1) {
                query += "&";
            }
            count += 1;
        }
        return query;
    }

}
