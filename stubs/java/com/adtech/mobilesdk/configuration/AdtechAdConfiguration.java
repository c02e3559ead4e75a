// Stand-in for the ADTECH SDK's AdtechAdConfiguration: only what the adapters and listeners call.
package com.adtech.mobilesdk.configuration;

/**
 * Where an ad is served from. Only the alias decides a stand-in load.
 */
public class AdtechAdConfiguration {

    private String alias;

    public AdtechAdConfiguration(String name) {
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDomain(String domain) {
    }

    public void setNetworkId(int networkId) {
    }

    public void setSubnetworkId(int subnetworkId) {
    }

    /** Read by the stand-in views, which live in another package. */
    public String getAlias() {
        return alias;
    }
}
