/*
 * Three bare constants with no data, told apart only by identity, name or ordinal.
 */
package com.nordenor.android.sdk.type;

public enum SynchronizationType {
    CLICK_SYN,
    IMPRESSION_SYN,
    IMPRESSION_BEACONS_SYN;
}
