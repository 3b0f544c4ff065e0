/*
 * Process-wide singleton over one private SharedPreferences file; prepare() opens it and must run
 * before restore(), which caches getAll() in values.
 */
package app.capture;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The process-wide preference store; restore() keeps the stored values in memory.
 */
final class PreferenceStore {
    private static PreferenceStore instance;
    final ReentrantLock lock = new ReentrantLock();
    final Context context;
    SharedPreferences prefs;
    Map<String, ?> values;

    private PreferenceStore(Context context) {
        this.context = context;
    }

    static synchronized PreferenceStore getInstance(Context context) {
        // Synchronized on the class, so racing first calls build one instance; the Context of
        // later calls is ignored.
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    void prepare() {
        prefs = context.getSharedPreferences("capture_prefs", Context.MODE_PRIVATE);
    }

    void restore() {
        values = prefs.getAll();
    }
}
