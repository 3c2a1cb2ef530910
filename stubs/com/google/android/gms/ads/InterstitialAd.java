// Stand-in for the ad service's interstitial: nothing is fetched or shown. loadAd makes an ad
// ready at once; show uses it up and tells the listener that it opened and, as a user closing it
// would, that it closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean listo;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listo = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return listo;
    }

    public void show() {
        if (!listo) {
            return;
        }
        listo = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
