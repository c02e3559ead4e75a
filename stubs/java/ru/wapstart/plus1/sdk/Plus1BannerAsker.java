// Stand-in for the WapStart SDK's Plus1BannerAsker: only what the adapters and listeners call.
package ru.wapstart.plus1.sdk;

import standin.StandIn;

/**
 * Loads banners into a view. startOnce succeeds when the request's application id is set
 * (positive), and fails otherwise.
 */
public class Plus1BannerAsker {

    private final Plus1BannerRequest request;
    private final Plus1BannerView view;
    private Plus1BannerDownloadListener downloadListener;

    public Plus1BannerAsker(Plus1BannerRequest request, Plus1BannerView view) {
        this.request = request;
        this.view = view;
    }

    public void setDownloadListener(Plus1BannerDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setViewStateListener(Plus1BannerViewStateListener viewStateListener) {
        view.viewStateListener = viewStateListener;
    }

    public void startOnce() {
        StandIn.load(request.applicationId > 0 ? String.valueOf(request.applicationId) : null, new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onBannerLoaded();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (downloadListener != null) {
                    downloadListener.onBannerLoadFailed("No application id");
                }
            }
        });
    }
}
