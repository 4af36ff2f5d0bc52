/*
 * Sends a GET for treasures to the URL the base Request builds from the extension, and reports the
 * parsed items to a delegate. The body is read as a JSON array first. If that throws, it is read
 * again as a single JSON object and wrapped in a one-element list. When both reads fail, or Volley
 * reports an error, treasuresFailed is called with "failed". destroy clears the delegate, so a
 * late response is still parsed and saved but reported to no one.
 */
package com.ralberio.snowroads.comms.treasure;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralberio.snowroads.comms.Request;
import com.ralberio.snowroads.model.Treasure;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreasuresRequest extends Request {

	private TreasuresRequestDelegate delegate;
	private String urlExtension;

    public TreasuresRequest(Context context, String urlExtension, TreasuresRequestDelegate delegate) {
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
                    // TreasuresParser writes each treasure to the DAO, so storage happens whether
                    // or not a delegate is attached.
                    ArrayList<Treasure> items = TreasuresParser.parse(new JSONArray(response));
                    if (delegate != null) {
                        delegate.treasuresSuccess(items);
                    }
                }
                catch (JSONException e) {
                    try {
                        // Handles a body that is one object rather than an array, and still
                        // reports success.
                        Treasure item = TreasuresParser.parse(new JSONObject(response));
                        ArrayList<Treasure> items = new ArrayList<Treasure>();
                        items.add(item);
                        if (delegate != null) {
                            delegate.treasuresSuccess(items);
                        }
                    }
                    catch (JSONException e1) {
                        // Both reads failed, so the delegate gets the fixed failure message.
                        e1.printStackTrace();
                        if (delegate != null) {
                            delegate.treasuresFailed("failed");
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors are reported the same way as a body that cannot be parsed.
            public void onErrorResponse(VolleyError error) {
                if (delegate != null) {
                    delegate.treasuresFailed("failed");
                }
            }
        }));
    }
}
