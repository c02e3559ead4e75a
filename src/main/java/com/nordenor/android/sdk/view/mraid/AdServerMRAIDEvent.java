package com.nordenor.android.sdk.view.mraid;

/**
 * Events the SDK reports to the creative's script, under the MRAID event names.
 */
public enum AdServerMRAIDEvent {
    READY("ready"),
    ERROR("error");

    private final String eventName;

    AdServerMRAIDEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
