/*
 * Binder interface with one call sending an event name and a flag.
 */
package app.tagmanager;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
  void notifyEvent(String name, boolean flag) throws RemoteException;
}
