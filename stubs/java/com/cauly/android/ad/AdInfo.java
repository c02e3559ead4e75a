// Stand-in for the Cauly SDK's AdInfo: only what the adapters and listeners call.
package com.cauly.android.ad;

/**
 * The ad settings. initData makes them the ones every ad view created afterwards uses, since the
 * views are built without them.
 */
public class AdInfo {

    /** The settings given to the last initData call. */
    static volatile AdInfo current;

    String applicationId;

    public void initData(String applicationId, String option1, String option2, String option3, String option4,
            String option5, String option6, int interval, boolean flag) {
        this.applicationId = applicationId;
        current = this;
    }
}
