package com.nordenor.android.sdk.view.mraid;

/**
 * How the creative wants to be expanded: the position of the expanded view, whether the layout
 * it comes from is hidden meanwhile, and whether the creative draws its own close button.
 */
public class AdServerExpansionMetrics {

    public int x;
    public int y;
    public boolean isModal;
    boolean useCustomClose;

    public boolean isUseCustomClose() {
        return useCustomClose;
    }
}
