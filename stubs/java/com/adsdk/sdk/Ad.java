// Stand-in for the MobFox SDK's Ad: only what the adapters and listeners call.
package com.adsdk.sdk;

/** The ad a callback is about; the stand-ins pass null, as nothing reads it. */
public class Ad {
}
