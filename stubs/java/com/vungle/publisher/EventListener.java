// Stand-in for the Vungle SDK's EventListener: only what the adapters and listeners call.
package com.vungle.publisher;

public interface EventListener {

    void onAdStart();

    void onAdUnavailable(String reason);
}
