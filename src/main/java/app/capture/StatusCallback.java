/*
 * Binder interface that delivers a Status on failure or on success.
 */
package app.capture;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {
    void onFailure(Status status);

    void onSuccess(Status status);
}
