/*
 * Binds to the advertising-id service, waits on a one-slot queue for the binder that the
 * connection callback hands over, then makes one binder call and reads the id string from the
 * reply. The caller's thread does the waiting while the main looper delivers onServiceConnected,
 * so a call from the main thread is refused: blocking there would keep the callback from ever
 * arriving. Both parcels are recycled and the service unbound in the finally block, whatever the
 * call throws.
 */
package com.talviria.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Reads the device's advertising id from Google Play services' advertising-id service, over its
 * binder. It blocks until the service answers, so it must not run on the main thread.
 */
public class AdvertisingIdClient {
    /**
     * Written as the interface token at the head of the request, so it has to match the service's
     * interface name.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static final class AdInfo {
        private final String m_Id;

        AdInfo(String in_Id) {
            m_Id = in_Id;
        }

        public String getId() {
            return m_Id;
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context in_Context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");
        // Capacity one, as a single binder is expected; offer() drops any further one rather than
        // blocking the callback.
        final LinkedBlockingQueue<IBinder> _binders = new LinkedBlockingQueue<>(1);
        ServiceConnection _connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                _binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent _intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        _intent.setPackage("com.google.android.gms");
        // False means nothing accepted the bind, so no callback will come and take() would wait
        // forever; the IOException ends the call first.
        if (!in_Context.bindService(_intent, _connection, Context.BIND_AUTO_CREATE))
            throw new IOException("Google Play services not available");
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            IBinder _binder = _binders.take();
            _data.writeInterfaceToken(DESCRIPTOR);
            // Transaction code 1 with only the token as input; readException rethrows an exception
            // the service wrote in the reply, and otherwise the id string follows.
            _binder.transact(1, _data, _reply, 0);
            _reply.readException();
            return new AdInfo(_reply.readString());
        } finally {
            _data.recycle();
            _reply.recycle();
            in_Context.unbindService(_connection);
        }
    }
}
