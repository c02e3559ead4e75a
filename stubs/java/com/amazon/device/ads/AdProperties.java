// Stand-in for the Amazon SDK's AdProperties: only what the adapters and listeners call.
package com.amazon.device.ads;

public class AdProperties {

    AdProperties() {
    }
}
