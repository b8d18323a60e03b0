package h.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

/**
 * Client-side Binder calls; each writes the same interface token, which the remote side checks
 * before handling the call.
 */
public interface b extends IInterface {

    boolean a(ICustomTabsCallback callback) throws RemoteException;

    boolean c(long flags) throws RemoteException;

    abstract class a extends Binder implements b {

        public static final int b;

        static {
            b = 0;
        }

        public static class a_2 implements b {

            public IBinder b;

            public a_2(IBinder remote) {
                b = remote;
            }

            @Override
            public boolean a(ICustomTabsCallback callback) throws RemoteException {
                boolean success = false;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    // Code 3 must match the remote side's numbering; flag 0 makes the call block
                    // until the reply arrives.
                    b.transact(3, _data, _reply, 0);
                    // Rethrows any exception the remote side reported, before the result is read.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        success = true;
                    }
                } finally {
                    // Recycled in finally, so both parcels go back to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return success;
            }

            @Override
            public IBinder asBinder() {
                return b;
            }

            @Override
            public boolean c(long flagsArg) throws RemoteException {
                boolean success = false;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flagsArg);
                    b.transact(2, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        success = true;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return success;
            }
        }

    }
}
