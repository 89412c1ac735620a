/*
 * Defines a Binder IPC contract for an in-app-purchase connector and both sides of it. On the
 * service side, ConnectorStub.onTransact unpacks each transaction code, calls the matching
 * abstract method and writes a reply. On the client side, ConnectorProxy packs arguments into a
 * Parcel, sends them through the remote binder and reads the reply back. asInterface chooses
 * between the two: a same-process object is returned as is, and anything else is wrapped in a
 * proxy. Both sides must agree on the descriptor string, the transaction codes and the field
 * order, which is package name, extra string, then the ints.
 */
package com.samsung.android.iap;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IapConnector extends IInterface {
    Bundle queryBundle();

    boolean isAvailable();

    Bundle sendRequest(int apiVersion, int type, String packageName, String data) throws RemoteException;

    Bundle requestStatus(int apiVersion, String packageName, String data) throws RemoteException;

    Bundle requestItems(int apiVersion, int type, String packageName, String data) throws RemoteException;

    boolean isSupported();

    class BundleWriter {
        /**
         * Writes a presence flag before the Bundle so the reader can tell null apart from a real
         * Bundle: 1 followed by the Bundle's contents, or a lone 0 for null. The proxy methods
         * check readInt() != 0 before calling Bundle.CREATOR.createFromParcel.
         */
        public static void writeBundle(Parcel reply, Bundle data) {
            if (data != null) {
                reply.writeInt(1);
                data.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
        }
    }

    abstract class ConnectorStub extends Binder implements IapConnector{
        public ConnectorStub(){
            // Registers this object under the descriptor so queryLocalInterface on its binder
            // returns it, which lets asInterface skip the proxy for in-process callers.
            this.attachInterface(this, "com.samsung.android.iap.IAPConnector");
        }

        /**
         * get connector
         * @param binder the local connector's binder, or a remote binder to be wrapped by ConnectorProxy
         * @return connector, or null if binder is null
         */
        public static IapConnector asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A local match means the caller shares this process and gets the object itself, so
            // its calls are plain method calls with no Parcel.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.samsung.android.iap.IAPConnector");
            return queryLocalInterface != null && queryLocalInterface instanceof IapConnector
                    ? (IapConnector)queryLocalInterface : new ConnectorProxy(binder);
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            // Codes 1 to 0xffffff start with the interface token the proxy writes with
            // writeInterfaceToken. enforceInterface consumes that token and rejects a different
            // descriptor, so it must run before any field is read.
            if (code >= 1 && code <= 0xffffff) {
                data.enforceInterface("com.samsung.android.iap.IAPConnector");
            }
            // This code is answered with the descriptor alone and gets no token check, since it
            // lies above the checked range.
            if (code == 1598968902) {
                reply.writeString("com.samsung.android.iap.IAPConnector");
                return true;
            }

            boolean isAvailable = false;
            // Every handled case writes writeNoException before its result, which is what lets the
            // proxy call readException first.
            switch (code) {
                case 1:
                    IBinder readStrongBinder = data.readStrongBinder();
                    IInterface iInterface;
                    if (readStrongBinder == null) {
                        iInterface = null;
                    } else {
                        iInterface = readStrongBinder.queryLocalInterface("com.samsung.android.iap.IAPServiceCallback");
                        if (iInterface != null && iInterface instanceof ServiceCallback) {
                            ServiceCallback callback = (ServiceCallback)iInterface;
                        } else {
                            new CallbackProxy(readStrongBinder);
                        }
                    }
                    // Uses the same 1/0 presence-flag layout that BundleWriter writes.
                    Bundle bundle = data.readInt() != 0 ? (Bundle)Bundle.CREATOR.createFromParcel(data) : null;
                    isAvailable = this.isAvailable();
                    reply.writeNoException();
                    reply.writeInt(isAvailable ? 1 : 0);
                    return true;
                case 2:
                    readStrongBinder = data.readStrongBinder();
                    if (readStrongBinder == null) {
                        iInterface = null;
                    } else {
                        iInterface = readStrongBinder.queryLocalInterface("com.samsung.android.iap.IAPServiceCallback");
                        if (iInterface != null && iInterface instanceof ServiceCallback) {
                            ServiceCallback callback2 = (ServiceCallback)iInterface;
                        } else {
                            new CallbackProxy(readStrongBinder);
                        }
                    }
                    isAvailable = this.isSupported();
                    reply.writeNoException();
                    reply.writeInt(isAvailable ? 1 : 0);
                    return true;
                case 3:
                    // Fields must be read in exactly the order the proxy wrote them: package name,
                    // extra, then the ints.
                    String packageName = data.readString();
                    String extra = data.readString();
                    // Java evaluates arguments left to right, so the first readInt becomes
                    // apiVersion and the second becomes type. For example, a proxy that writes
                    // isTest=1 and mode=2 arrives here as apiVersion=1 and type=2.
                    Bundle bundle2 = this.requestItems(data.readInt(),data.readInt(),packageName,extra);
                    reply.writeNoException();
                    BundleWriter.writeBundle(reply, bundle2);
                    return true;
                case 4:
                    String packageName2 = data.readString();
                    String extra2 = data.readString();
                    Bundle bundle3 = this.sendRequest(data.readInt(),data.readInt(),packageName2,extra2);
                    reply.writeNoException();
                    BundleWriter.writeBundle(reply, bundle3);
                    return true;
                case 5:
                    String packageName3 = data.readString();
                    String extra3 = data.readString();
                    Bundle bundle4 = this.requestStatus(data.readInt(), packageName3, extra3);
                    reply.writeNoException();
                    BundleWriter.writeBundle(reply, bundle4);
                    return true;
                case 6:
                    // the three strings are read but not used
                    String packageName4 = data.readString();
                    String extra4 = data.readString();
                    String extra5 = data.readString();
                    Bundle bundle5 = this.queryBundle();
                    reply.writeNoException();
                    BundleWriter.writeBundle(reply, bundle5);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flag);

            }
        }

        public static class ConnectorProxy implements IapConnector{
            /**
             * The remote binder that every call is sent through; asBinder hands it back.
             */
            public final IBinder binder;
            public ConnectorProxy(final IBinder iBinder) {
                super();
                this.binder = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.binder;
            }

            @Override
            public final Bundle queryBundle() {
                return null;
            }

            @Override
            public final boolean isAvailable() {
                return false;
            }

            @Override
            public final Bundle sendRequest(int isTest, int mode, String packageName, String extra) throws RemoteException {
                // obtain holds the request and obtain2 the reply. Both come from Parcel's pool and
                // go back to it in the finally block, even when transact or readException throws.
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.samsung.android.iap.IAPConnector");
                    obtain.writeString(packageName);
                    obtain.writeString(extra);
                    obtain.writeInt(isTest);
                    obtain.writeInt(mode);
                    // Flag 0 makes this a two-way call that blocks until the remote stub has
                    // written its reply.
                    this.binder.transact(4, obtain, obtain2, 0);
                    // Rethrows an exception reported by the remote side. It must come before
                    // readInt because the stub writes the exception header first.
                    obtain2.readException();
                    // A 0 flag means the service returned null; otherwise the Bundle follows
                    // directly.
                    return obtain2.readInt() != 0 ? (Bundle)Bundle.CREATOR.createFromParcel(obtain2) : null;
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final Bundle requestStatus(int isTest, String packageName, String extra) throws RemoteException {

                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.samsung.android.iap.IAPConnector");
                    obtain.writeString(packageName);
                    obtain.writeString(extra);
                    obtain.writeInt(isTest);
                    // Code 5 carries only one int, so the stub reads just one int after the two
                    // strings.
                    this.binder.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0 ? (Bundle)Bundle.CREATOR.createFromParcel(obtain2) : null;
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final Bundle requestItems(int isTest, int mode, String packageName, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try{
                    data.writeInterfaceToken("com.samsung.android.iap.IAPConnector");
                    data.writeString(packageName);
                    data.writeString(extra);
                    data.writeInt(isTest);
                    data.writeInt(mode);
                    // Code 3 is handled by the stub's requestItems branch and uses the same layout
                    // as sendRequest.
                    binder.transact(3,data,reply,0);
                    reply.readException();
                    return reply.readInt() !=0 ? (Bundle)Bundle.CREATOR.createFromParcel(reply) : null;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isSupported() {
                return false;
            }
        }
    }
}
