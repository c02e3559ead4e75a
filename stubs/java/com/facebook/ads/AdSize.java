// Stand-in for the Facebook SDK's AdSize: only what the adapters and listeners call.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50, BANNER_HEIGHT_50, BANNER_HEIGHT_90, RECTANGLE_HEIGHT_250
}
