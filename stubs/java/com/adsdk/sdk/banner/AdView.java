// Stand-in for the MobFox SDK's AdView: only what the adapters and listeners call.
package com.adsdk.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.adsdk.sdk.AdListener;

import standin.StandIn;

/**
 * A plain view showing the network's name. It starts loading when created: the load succeeds when
 * the publisher id is non-blank. A click on the view is reported as an ad click.
 */
public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, String requestUrl, String publisherId, boolean flag1, boolean flag2) {
        super(context);
        addView(StandIn.label(context, "MobFox", new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.adClicked();
                }
            }
        }));
        StandIn.load(publisherId, new Runnable() {
            @Override
            public void run() {
                // A loaded banner shows itself, whatever its visibility before.
                setVisibility(VISIBLE);
                if (adListener != null) {
                    adListener.adLoadSucceeded(null);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.noAdFound();
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
        removeAllViews();
    }
}
