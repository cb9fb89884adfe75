// Stand-in for Google Play services (play-services-base ConnectionResult): only the statuses the app checks.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
