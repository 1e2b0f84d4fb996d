/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: a wrapper that hands a load on to its loader.
 */
package d.c.b.a.e.a;

import android.os.RemoteException;

public class au {
    public final bu loader;

    public au(bu loader) {
        this.loader = loader;
    }

    public void Z(ot request) throws RemoteException {
        loader.Z(request);
    }
}
