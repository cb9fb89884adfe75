// Stand-in for Google Play services (play-services-base Api): the token that names an API given to GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api {
}
