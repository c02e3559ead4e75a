// Stand-in for the MAST SDK's MASTAdRequest: only what the adapters and listeners call.
package com.MASTAdView;

import java.util.HashMap;
import java.util.Map;

/** The request properties the adapters set on an ad view; nothing reads them back. */
public class MASTAdRequest {

    private final Map<String, Object> properties = new HashMap<String, Object>();

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}
