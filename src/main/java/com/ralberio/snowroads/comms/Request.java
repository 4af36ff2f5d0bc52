/*
 * Base for HTTP requests sent through Volley: each instance owns its own request queue, builds its
 * URL from a fixed base address plus the extension given at construction, and applies a 60-second
 * timeout before queuing.
 */
package com.ralberio.snowroads.comms;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class Request {

    protected RequestQueue queue;

    private String urlExtension;

    public Request(Context context, String urlExtension) {
        queue = Volley.newRequestQueue(context);
        this.urlExtension = urlExtension;
    }

    /**
     * After destroy the queue is null, so setupAndTry drops later requests without sending them.
     */
    public void destroy() {
        queue.stop();
        queue = null;
    }

    protected String getUrl() {
        return "https://www.winterpaths.example/" + urlExtension;
    }

    protected void setupAndTry(StringRequest request) {
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (queue != null) {
            queue.add(request);
        }
    }

}
