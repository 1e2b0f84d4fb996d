/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: an ad loader; this one loads nothing.
 */
package d.c.b.a.e.a;

import android.os.RemoteException;

public class bu {
    public void Z(ot request) throws RemoteException {
    }
}
