// Stand-in for the Inneractive SDK's InneractiveGlobalConfig: only what the adapters and listeners call.
package com.inneractive.api.ads.sdk;

public class InneractiveGlobalConfig {

    private String appId;

    public InneractiveGlobalConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }
}
