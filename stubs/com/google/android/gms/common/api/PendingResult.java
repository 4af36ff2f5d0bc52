// Stand-in for Google Play services' PendingResult: a call queued on a GoogleApiClient, which
// runs it with the client's Context; await() gives its answer.
package com.google.android.gms.common.api;

import android.content.Context;

public abstract class PendingResult<R extends Result> {

    public abstract R await();

    protected abstract void run(Context context);
}
