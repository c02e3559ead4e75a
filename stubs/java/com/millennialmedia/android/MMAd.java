// Stand-in for the Millennial Media SDK's MMAd: only what the adapters and listeners call.
package com.millennialmedia.android;

/**
 * The type every request callback names its ad by.
 */
public interface MMAd {
}
