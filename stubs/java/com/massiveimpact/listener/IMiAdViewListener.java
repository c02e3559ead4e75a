// Stand-in for the Massive Impact SDK's IMiAdViewListener: only what the adapters and listeners call.
package com.massiveimpact.listener;

import massiveimpact.android.sdk.AdResponse;

public interface IMiAdViewListener {

    void OnAdLoad(AdResponse response);

    void OnAdLoadFailed(AdResponse response);

    void OnAdDownloaded(AdResponse response);

    void onAdClicked(AdResponse response);
}
