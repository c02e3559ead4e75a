/*
 * Pairs each tracked event with the short code that sendRequest puts in the data parameter. It
 * also holds a description that sendEventRequestStatistic places in front of the ex text.
 */
package com.nordenor.android.sdk.statistics;

public enum TypeStatistic {

    /**
     * Its empty description suits sendAdRequestStatistic, which sends no ex text.
     */
    STATISTIC_AD_REQUEST("AR", ""),

    STATISTIC_ERROR_001("ER001",
            "Not found required library class for displaying ad response: check your libraries configuration and their respective versions."),
    STATISTIC_ERROR_002("ER002", "Error while preparing provided view."),
    STATISTIC_ERROR_003("ER003",
            "Error while displaying new ad with relayed content."),
    STATISTIC_ERROR_004("ER004", "Error while processing server response."),
    STATISTIC_ERROR_005("ER005", "Error while displaying new ad."),
    STATISTIC_ERROR_006("ER006", "Unknown error."),
    STATISTIC_ERROR_007("ER007", "Cannot perform get request."),
    STATISTIC_ERROR_008("ER008", "Error while switching ad."),

    /**
     * These codes go out with their description followed by any caller text.
     */
    STATISTIC_EVENT_AD_RECEIVED("AV", "AD Received."), STATISTIC_EVENT_AD_ERROR(
            "AE", "AD Error."), STATISTIC_EVENT_AD_CLICK("AC", "AD Click.");

    /**
     * Assigned only in the constructor, so each constant keeps its pair for the life of the
     * process.
     */
    private String code;
    private String description;

    TypeStatistic(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

}
