/*
 * Binder proxy base that satisfies IInterface by handing back the stored remote binder.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A proxy for a remote binder: keeps the binder, its interface descriptor and the given int.
 */
public class BaseBinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int i;

    /**
     * Protected, so only subclasses and classes in this package construct it.
     */
    protected BaseBinderProxy(IBinder binder, String descriptor, int i) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.i = i;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
