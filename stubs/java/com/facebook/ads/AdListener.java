// Stand-in for the Facebook SDK's AdListener: only what the adapters and listeners call.
package com.facebook.ads;

public interface AdListener {

    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);
}
