// Stand-in for the ad service's banner: a plain empty view; nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The request is kept as the view's tag, so that it can be seen that the banner was asked for. */
    public void loadAd(AdRequest request) {
        setTag(request);
    }

    /** Nothing is held here, so there is nothing to release. */
    public void destroy() {
    }
}
