// Stand-in for the WapStart SDK's Plus1BannerDownloadListener: only what the adapters and listeners call.
package ru.wapstart.plus1.sdk;

/**
 * Download events of a banner asker.
 */
public interface Plus1BannerDownloadListener {

    void onBannerLoaded();

    void onBannerLoadFailed(String error);
}
