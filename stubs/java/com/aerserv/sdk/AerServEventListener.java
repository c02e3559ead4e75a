// Stand-in for the AerServ SDK's AerServEventListener: only what the adapters and listeners call.
package com.aerserv.sdk;

import java.util.List;

public interface AerServEventListener {

    void onAerServEvent(AerServEvent event, List<Object> args);
}
