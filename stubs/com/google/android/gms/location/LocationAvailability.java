// Stand-in for the Play services location availability: e below 1000 means available.
package com.google.android.gms.location;

public final class LocationAvailability {
    public int e;
}
