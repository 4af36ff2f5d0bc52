// Stand-in for Google Play services' ConnectionResult: the stand-in client never fails to
// connect, so no result is ever made; the type is here for the failure callback's signature.
package com.google.android.gms.common;

public final class ConnectionResult {
}
