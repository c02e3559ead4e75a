// Stand-in for the AerServ SDK's AerServEvent: only what the adapters and listeners call.
package com.aerserv.sdk;

public enum AerServEvent {
    PRELOAD_READY,
    AD_LOADED,
    AD_COMPLETED,
    AD_CLICKED,
    AD_FAILED,
    AD_DISMISSED
}
