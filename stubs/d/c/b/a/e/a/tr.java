/*
 * Stand-in for Google Mobile Ads (an ad service, not served), under the shrunk name the app calls: the ad loader builder, which is also its
 * loader. With an ad unit id a load hands a plain native ad to the loaded listener; without one it
 * calls the ad listener's onAdFailedToLoad with an error.
 */
package d.c.b.a.e.a;

import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

public class tr extends bu {
    public final String adUnitId;
    public x80 loadedListener;
    public rp adListener;

    public tr(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void T3(x80 listener) throws RemoteException {
        loadedListener = listener;
    }

    public void Y0(rp listener) throws RemoteException {
        adListener = listener;
    }

    public au b() throws RemoteException {
        return new au(this);
    }

    @Override
    public void Z(ot request) throws RemoteException {
        if (adUnitId != null && !adUnitId.isEmpty()) {
            loadedListener.listener.onNativeAdLoaded(new NativeAd());
        } else {
            adListener.listener.onAdFailedToLoad(new LoadAdError("No ad unit id"));
        }
    }
}
