// Stand-in for the BrightRoll SDK's AdDelegate: only what the adapters and listeners call.
package com.brightroll.androidsdk;

import android.app.Activity;

public interface AdDelegate {

    void adFetched(Ad ad);

    void adFetchFailed(Ad ad);

    void adDismissed(Ad ad);

    Activity getAdActivity();

    void adDidClick();

    void adDidCompletion();

    void adDidFirstQuartile();

    void adDidImpression();

    void adDidMidpoint();

    void adDidThirdQuartile();
}
