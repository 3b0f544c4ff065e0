/*
 * Pairs a LocationManagerState with the Android Context it belongs to; both final fields are set
 * once, in the constructor.
 */
package locationservice;

import android.content.Context;

public final class LocationClientHolder {
    public final LocationManagerState manager;
    public final Context context;

    public LocationClientHolder(LocationManagerState manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
}
