package com.nordenor.android.sdk.view.mraid;

import com.nordenor.android.sdk.Util;
import com.nordenor.android.sdk.view.AdClientView;

/**
 * Tells the creative's script (mraid.js) of the events of the view.
 */
public class AdServerMRAIDEventManager {

    private final AdClientView adClientView;

    public AdServerMRAIDEventManager(AdClientView adClientView) {
        this.adClientView = adClientView;
    }

    public void fireJSEvent(AdServerMRAIDEvent event) {
        Util.evalJsCode("mraid.fireEvent('" + event.getEventName() + "');", adClientView);
    }
}
