package com.nordenor.android.sdk.view.mraid;

/**
 * The MRAID states of the ad view. The state code is a JS string literal, ready to be written into
 * mraid.setState(...).
 */
public enum AdServerMRAIDViewState {
    LOADING("'loading'"),
    DEFAULT("'default'"),
    EXPANDED("'expanded'"),
    HIDDEN("'hidden'");

    private final String stateCode;

    AdServerMRAIDViewState(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateCode() {
        return stateCode;
    }
}
