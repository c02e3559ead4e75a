// Stand-in for the Massive Impact SDK's MiAdView: only what the adapters and listeners call.
package massiveimpact.android.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.massiveimpact.listener.IMiAdViewListener;

import standin.StandIn;

/**
 * A plain banner showing the network's name; a click is reported as onAdClicked. A load succeeds
 * when the zone id is non-blank and then answers OnAdLoad followed by OnAdDownloaded.
 */
public class MiAdView extends FrameLayout {

    private String zoneId;

    private IMiAdViewListener listener;

    public MiAdView(Context context) {
        super(context);
        addView(StandIn.label(context, "Massive Impact", new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked(new AdResponse());
                }
            }
        }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setListener(IMiAdViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.load(zoneId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    AdResponse response = new AdResponse();
                    listener.OnAdLoad(response);
                    listener.OnAdDownloaded(response);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnAdLoadFailed(new AdResponse());
                }
            }
        });
    }

    /**
     * Drops the listener, so answers still pending are not delivered.
     */
    public void destroy() {
        listener = null;
    }
}
