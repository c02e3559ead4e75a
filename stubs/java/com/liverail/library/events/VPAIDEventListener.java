// Stand-in for the LiveRail SDK's VPAIDEventListener: only what the adapters and listeners call.
package com.liverail.library.events;

public interface VPAIDEventListener {

    void onEvent(VPAIDEvent event);
}
