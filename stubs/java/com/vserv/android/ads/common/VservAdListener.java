// Stand-in for the Vserv SDK's VservAdListener: only what the adapters and listeners call.
package com.vserv.android.ads.common;

import com.vserv.android.ads.api.VservAdView;

public abstract class VservAdListener {

    public abstract void adViewDidLoadAd(VservAdView v);

    public abstract void didInteractWithAd(VservAdView v);

    public abstract VservAdView didFailedToLoadAd(String reason);

    public abstract VservAdView didFailedToCacheAd(String reason);
}
