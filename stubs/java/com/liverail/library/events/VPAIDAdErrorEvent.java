// Stand-in for the LiveRail SDK's VPAIDAdErrorEvent: only what the adapters and listeners call.
package com.liverail.library.events;

/**
 * The "AdError" event, carrying why the ad failed.
 */
public class VPAIDAdErrorEvent extends VPAIDEvent {

    private final String message;

    public VPAIDAdErrorEvent(String message) {
        super("AdError");
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
