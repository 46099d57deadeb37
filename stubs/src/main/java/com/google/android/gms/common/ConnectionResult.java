// Stand-in for Google Play services (client of the Play services app): the outcome of a failed connection.
package com.google.android.gms.common;

public class ConnectionResult {
}
