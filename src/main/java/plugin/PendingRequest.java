/*
 * Pairs the Activity behind a plugin request with the Result used to report an error code, message
 * and details.
 */
package plugin;

import android.app.Activity;

public final class PendingRequest {
    public final Activity activity;
    public final Result result;

    public PendingRequest(Activity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    public interface Result {
        void error(String code, String message, Object details);
    }
}
