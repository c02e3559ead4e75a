// Stand-in for the LiveRail SDK's VPAIDEvent: only what the adapters and listeners call.
package com.liverail.library.events;

/**
 * An ad event named by its type, such as "AdLoaded" or "AdStarted".
 */
public class VPAIDEvent {

    private final String type;

    public VPAIDEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
