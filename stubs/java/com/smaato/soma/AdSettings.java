// Stand-in for the Smaato SDK's AdSettings: only what the adapters and listeners call.
package com.smaato.soma;

import android.util.Log;

import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;

import java.util.List;

import standin.StandIn;

/**
 * The ad request settings of a banner or interstitial. A load succeeds when both the publisher id
 * and the adspace id are set (positive).
 */
public class AdSettings {

    private AdDimension adDimension;
    private int bannerHeight;
    private int bannerWidth;
    private int publisherId;
    private int adspaceId;
    private AdType adType;

    public void setAdDimension(AdDimension adDimension) {
        this.adDimension = adDimension;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public void setBannerWidth(int bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public void setAdspaceId(int adspaceId) {
        this.adspaceId = adspaceId;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    /**
     * Answers a load later: onSuccess when both ids are set, onFailure otherwise. Public only so
     * that the interstitial and video stand-ins, in other packages, can share it.
     */
    public void load(Runnable onSuccess, Runnable onFailure) {
        StandIn.load(publisherId > 0 && adspaceId > 0 ? publisherId + "/" + adspaceId : null, onSuccess, onFailure);
    }

    /** Answers a load later to every ad listener with a received banner, of ERROR status on failure. */
    void load(final List<AdListenerInterface> adListeners) {
        load(new Runnable() {
            @Override
            public void run() {
                receive(adListeners, BannerStatus.SUCCESS);
            }
        }, new Runnable() {
            @Override
            public void run() {
                receive(adListeners, BannerStatus.ERROR);
            }
        });
    }

    private static void receive(List<AdListenerInterface> adListeners, final BannerStatus status) {
        ReceivedBannerInterface banner = new ReceivedBannerInterface() {
            @Override
            public BannerStatus getStatus() {
                return status;
            }

            @Override
            public String getErrorCode() {
                return status == BannerStatus.ERROR ? "NO_ID" : null;
            }

            @Override
            public String getErrorMessage() {
                return status == BannerStatus.ERROR ? "publisher id or adspace id not set" : null;
            }
        };
        for (AdListenerInterface adListener : adListeners) {
            try {
                adListener.onReceiveAd(null, banner);
            } catch (AdReceiveFailed e) {
                Log.w("AdSettings", "listener failed", e);
            }
        }
    }
}
