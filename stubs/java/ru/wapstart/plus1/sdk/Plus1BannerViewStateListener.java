// Stand-in for the WapStart SDK's Plus1BannerViewStateListener: only what the adapters and listeners call.
package ru.wapstart.plus1.sdk;

/**
 * What happens to a shown banner view.
 */
public interface Plus1BannerViewStateListener {

    void onBannerClicked();
}
