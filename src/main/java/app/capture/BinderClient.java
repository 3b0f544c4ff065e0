/*
 * Binder proxy that passes binder, str and i straight to BaseBinderProxy's constructor.
 */
package app.capture;

import android.os.IBinder;

import binder.BaseBinderProxy;

public final class BinderClient extends BaseBinderProxy {
    public BinderClient(IBinder binder, String str, int i) {
        super(binder, str, i);
    }
}
