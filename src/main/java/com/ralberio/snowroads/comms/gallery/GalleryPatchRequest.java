/*
 * Sends a PATCH to the URL the base Request builds from the extension, and reports only whether it
 * succeeded. The response body is ignored. Success calls gallerySuccess with null rather than a
 * list, so delegates must accept a null argument. Any Volley error calls galleryFailed with
 * "failed". destroy drops the delegate, so responses that arrive later are ignored.
 */
package com.ralberio.snowroads.comms.gallery;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralberio.snowroads.comms.Request;

public class GalleryPatchRequest extends Request {

	private GalleryRequestDelegate delegate;
	private String urlExtension;

    public GalleryPatchRequest(Context context, String urlExtension, GalleryRequestDelegate delegate) {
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
        setupAndTry(new StringRequest(Method.PATCH, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (delegate != null) {
                            // Null, not an empty list, marks that this was a PATCH result.
                            delegate.gallerySuccess(null);
                        }
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        if (delegate != null) {
                            delegate.galleryFailed("failed");
                        }
                    }
                }));
    }
}
