/*
 * Binder interface with two boolean calls, newSession and warmup, plus a Proxy that carries them
 * to another process over an IBinder. Each Proxy method fills a pooled Parcel with the interface
 * token and its argument and sends it with its own transaction code. It then rethrows any remote
 * exception and reads an int reply as the result.
 */
package h.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

public interface ICustomTabsService extends IInterface {

    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {

        public static final int b;

        static {
            b = 0;
        }

        public static class Proxy implements ICustomTabsService {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                boolean success = false;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // Only a callback that is an ICustomTabsCallback.Stub can be passed; any other
                    // implementation fails the cast before anything is sent.
                    _data.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    // Flags 0 makes this a blocking two-way call that waits for the reply.
                    remote.transact(3, _data, _reply, 0);
                    // readException has to come before readInt because the reply starts with the
                    // exception status; any nonzero int then counts as true.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        success = true;
                    }
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return success;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean warmup(long flagsArg) throws RemoteException {
                boolean success = false;

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flagsArg);
                    remote.transact(2, _data, _reply, 0);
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
