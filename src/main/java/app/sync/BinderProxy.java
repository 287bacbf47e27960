/*
 * Exposes a mutable IBinder field as the binder of an IInterface.
 */
package app.sync;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy implements IInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
