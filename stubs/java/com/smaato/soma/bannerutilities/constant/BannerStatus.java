// Stand-in for the Smaato SDK's BannerStatus: only what the adapters and listeners call.
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
    SUCCESS, ERROR
}
