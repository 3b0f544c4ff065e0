// Stand-in for the helper that tells whether the device's location service is on.
package androidx.datastore.preferences.protobuf;

import android.content.Context;
import android.location.LocationManager;

public final class f_2 {
    public static boolean a(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        return manager != null && manager.isLocationEnabled();
    }
}
