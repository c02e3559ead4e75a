// Stand-in for the Amazon SDK's AdSize: only what the adapters and listeners call.
package com.amazon.device.ads;

public enum AdSize {
    SIZE_320x50, SIZE_300x250, SIZE_728x90, SIZE_AUTO
}
