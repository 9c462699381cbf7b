/*
 * A contract for a remote connection that exposes its session, takes a listener and a callback,
 * sends path requests and reports its state.
 */
package unnamed;

import android.os.RemoteException;

import org.json.JSONException;

public interface RemoteService
{

   ServiceSession getSession();

   void setListener(ServiceListener listener);

   void setCallback(ServiceCallback callback);

   void request(String[] path, RequestParameters requestParameters) throws RemoteException, JSONException;

   boolean isConnected();

   boolean isReady();

}
