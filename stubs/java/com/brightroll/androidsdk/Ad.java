// Stand-in for the BrightRoll SDK's Ad: only what the adapters and listeners call.
package com.brightroll.androidsdk;

import standin.StandIn;

/**
 * An interstitial. fetch() succeeds when the site placement id is positive; on failure the
 * private field request holds the answer text. show() after a successful fetch answers with
 * adDidImpression.
 */
public class Ad {

    private int sitePlacementId;

    private AdDelegate delegate;

    private AsyncHttpRequest request;

    private boolean fetched;

    public Ad() {
    }

    public void setDelegate(AdDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSitePlacementId(int sitePlacementId) {
        this.sitePlacementId = sitePlacementId;
    }

    public void fetch() {
        final AdDelegate delegate = this.delegate;
        final int id = sitePlacementId;
        StandIn.load(id > 0 ? String.valueOf(id) : null, new Runnable() {
            @Override
            public void run() {
                fetched = true;
                request = new AsyncHttpRequest("");
                if (delegate != null) {
                    delegate.adFetched(Ad.this);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                fetched = false;
                request = new AsyncHttpRequest("No ad for site placement id " + id);
                if (delegate != null) {
                    delegate.adFetchFailed(Ad.this);
                }
            }
        });
    }

    public void show() {
        final AdDelegate delegate = this.delegate;
        if (!fetched || delegate == null) {
            return;
        }
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                delegate.adDidImpression();
            }
        });
    }
}
