/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: ICloudPushService.aidl
 */
package com.neusoft.saca.cloudpush.sdk.service.aidl;

public interface ICloudPushService extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService {
        private static final java.lang.String DESCRIPTOR = "com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService interface,
         * generating a proxy if needed.
         */
        public static com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService))) {
                return ((com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService) iin);
            }
            return new com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    boolean _arg3;
                    _arg3 = (0 != data.readInt());
                    int _result = this.connect(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unregister: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _result = this.unregister(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getDeviceToken: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getDeviceToken();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setDebug: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.setDebug(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    this.disconnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_heartbeat: {
                    data.enforceInterface(DESCRIPTOR);
                    this.heartbeat();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isConnected();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_register: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _result = this.register(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.neusoft.saca.cloudpush.sdk.service.aidl.Message _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = com.neusoft.saca.cloudpush.sdk.service.aidl.Message.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _result = this.sendMessage(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.neusoft.saca.cloudpush.sdk.service.aidl.ICloudPushService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int connect(java.lang.String url, java.lang.String deviceToken, java.lang.String verificationCode, boolean isReConnection) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeString(deviceToken);
                    _data.writeString(verificationCode);
                    _data.writeInt(((isReConnection) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int unregister(java.lang.String url, com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo regInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    if ((regInfo != null)) {
                        _data.writeInt(1);
                        regInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_unregister, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getDeviceToken() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDeviceToken, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setDebug(boolean bDebug) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((bDebug) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setDebug, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnect() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void heartbeat() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_heartbeat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isConnected() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int register(java.lang.String url, com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo regInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    if ((regInfo != null)) {
                        _data.writeInt(1);
                        regInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int sendMessage(java.lang.String appKey, com.neusoft.saca.cloudpush.sdk.service.aidl.Message client) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appKey);
                    if ((client != null)) {
                        _data.writeInt(1);
                        client.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregister = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getDeviceToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setDebug = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_disconnect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_heartbeat = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_isConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_register = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_sendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    }

    public int connect(java.lang.String url, java.lang.String deviceToken, java.lang.String verificationCode, boolean isReConnection) throws android.os.RemoteException;

    public int unregister(java.lang.String url, com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo regInfo) throws android.os.RemoteException;

    public java.lang.String getDeviceToken() throws android.os.RemoteException;

    public void setDebug(boolean bDebug) throws android.os.RemoteException;

    public void disconnect() throws android.os.RemoteException;

    public void heartbeat() throws android.os.RemoteException;

    public boolean isConnected() throws android.os.RemoteException;

    public int register(java.lang.String url, com.neusoft.saca.cloudpush.sdk.service.aidl.RegInfo regInfo) throws android.os.RemoteException;

    public int sendMessage(java.lang.String appKey, com.neusoft.saca.cloudpush.sdk.service.aidl.Message client) throws android.os.RemoteException;
}
