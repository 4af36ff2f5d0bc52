/*
 * Sends a GET for gallery items to the URL the base Request builds from the extension, and reports
 * the parsed items to a delegate. The body is read as a JSON array first. If that throws, it is
 * read again as a single JSON object and wrapped in a one-element list. When both reads fail, or
 * Volley reports a network or HTTP error, galleryFailed is called with "failed". destroy clears
 * the delegate, so responses that arrive after it are handled without notifying anyone.
 */
package com.ralberio.snowroads.comms.gallery;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralberio.snowroads.comms.Request;
import com.ralberio.snowroads.model.GalleryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryRequest extends Request {

	private GalleryRequestDelegate delegate;
	private String urlExtension;

    public GalleryRequest(Context context, String urlExtension, GalleryRequestDelegate delegate) {
		super(context, urlExtension);
		this.delegate = delegate;
        this.urlExtension = urlExtension;
	}

	@Override
	public void destroy() {
		super.destroy();
		delegate = null;
	}

    public void send() {
        String url = getUrl();
        setupAndTry(new StringRequest(Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A JSONException here, whether from a non-array body or from one bad element,
                    // sends control to the single-object attempt below.
                    ArrayList<GalleryItem> items = GalleryParser.parse(new JSONArray(response));
                    if (delegate != null) {
                        delegate.gallerySuccess(items);
                    }
                }
                catch (JSONException e) {
                    try {
                        // A body holding one object still reaches gallerySuccess, as a list of
                        // size one.
                        GalleryItem item = GalleryParser.parse(new JSONObject(response));
                        ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
                        items.add(item);
                        if (delegate != null) {
                            delegate.gallerySuccess(items);
                        }
                    }
                    catch (JSONException e1) {
                        // Only reached after both the array and the object reads have failed.
                        e1.printStackTrace();
                        if (delegate != null) {
                            delegate.galleryFailed("failed");
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            // The VolleyError is discarded, so callers cannot tell a timeout from a server error.
            public void onErrorResponse(VolleyError error) {
                if (delegate != null) {
                    delegate.galleryFailed("failed");
                }
            }
        }));
    }
}
