/*
 * Client-side proxy that writes the flag as 1 or 0, then the name, into a parcel and sends it as
 * transaction code 1.
 */
package app.tagmanager;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy extends ProxyBase implements RemoteService {

  public RemoteServiceProxy(IBinder binder, String descriptor) {
    super(binder, descriptor);
  }

  @Override
  public final void notifyEvent(String name, boolean flag) throws RemoteException {
    Parcel parcel = obtainParcel();
    ClassLoader classLoader = ParcelConstants.classLoader;
    parcel.writeInt(flag ? 1 : 0);
    parcel.writeString(name);
    try {
      // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and no reply parcel is
      // needed.
      remote.transact(1, parcel, null, 1);
    } finally {
      // Recycled even when transact throws.
      parcel.recycle();
    }
  }

}
