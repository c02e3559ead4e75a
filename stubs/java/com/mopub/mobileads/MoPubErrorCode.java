// Stand-in for the MoPub SDK's MoPubErrorCode: only what the adapters and listeners call.
package com.mopub.mobileads;

/**
 * Why a stand-in load failed; the listeners only print it.
 */
public enum MoPubErrorCode {

    /** The ad unit id was blank when the load was asked for. */
    BLANK_AD_UNIT_ID
}
