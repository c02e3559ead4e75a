/*
 * Builds the install popup's views in code rather than from XML. Sizes come from
 * AdClientPopupMetrics, built from the display metrics, and texts come from
 * AdClientPopupLocalization. The constructor creates the layouts in a fixed order because some of
 * them embed others. The helpers give every text view and button dp text sizes and pixel paddings
 * from the same metrics object, so the whole popup scales with screen density.
 */
package com.nordenor.android.sdk.install;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the popup views. The subclass fills mainLayout, which sits in the white dialog box
 * contentLayout, and adds securityLayout, the steps to allow installs from unknown sources, where
 * it wants them; the activity shows or hides those steps.
 */
public class AdClientPopupView {

    /**
     * Colors are ARGB ints with a full alpha byte, so they are opaque.
     */
    protected static final int COLOR_DIALOG_BLUE = 0xFF1976D2;
    protected static final int COLOR_DIALOG_GREY = 0xFFDDDDDD;
    protected static final int COLOR_DIALOG_BLUE_BUTTON = 0xFF1976D2;
    /**
     * Together with the normal and pressed shades, this gives the three state colors of the blue
     * button built by createButtonBackground.
     */
    protected static final int COLOR_DIALOG_BLUE_BUTTON_HOVER = 0xFF1E88E5;
    protected static final int COLOR_DIALOG_BLUE_BUTTON_PRESSED = 0xFF0D47A1;
    /**
     * This hover shade and the pressed shade below are for buttons drawn on the white box.
     */
    protected static final int COLOR_DIALOG_WHITE_BUTTON_HOVER = 0xFFF0F0F0;
    protected static final int COLOR_DIALOG_WHITE_BUTTON_PRESSED = 0xFFDDDDDD;

    protected final Activity activity;
    /**
     * Every create helper reads this object, so it must be assigned before any of them runs.
     */
    protected final AdClientPopupMetrics metrics;
    protected final AdClientPopupLocalization localization;
    /**
     * The white box that holds mainLayout; it is public so the activity can place it.
     */
    public final LinearLayout contentLayout;
    protected final LinearLayout mainLayout;
    /**
     * Public so the activity can show or hide the unknown-sources steps.
     */
    public final LinearLayout securityLayout;
    public final Button bottomFixButton;

    public AdClientPopupView(Activity activity) {
        this.activity = activity;
        // This line runs first because mainLayout, contentLayout and the button all read pixel and
        // dp sizes from metrics.
        metrics = new AdClientPopupMetrics(activity.getResources().getDisplayMetrics());
        localization = new AdClientPopupLocalization();
        // mainLayout must exist before createContentLayout, which adds it to the white box.
        mainLayout = createVerticalLayout();
        contentLayout = createContentLayout();
        // The button must exist before createSecurityLayout, which adds it as its last child.
        bottomFixButton = createBottomFixButton();
        securityLayout = createSecurityLayout();
    }

    protected Button createButton(int textColor, Drawable background, String text) {
        Button button = new Button(activity);
        button.setTextColor(textColor);
        setBackground(button, background);
        button.setText(text);
        // The size is applied in dp units, so the text scales with density like the other texts.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, metrics.textSizeMessageDp);
        button.setPadding(metrics.horizontalPaddingBasePx, metrics.dialogButtonPaddingVerticalPx,
                metrics.horizontalPaddingBasePx, metrics.dialogButtonPaddingVerticalPx);
        // The params are LinearLayout.LayoutParams so callers can cast them and set gravity, as
        // createBottomFixButton does.
        button.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * A StateListDrawable uses the first state set that matches, in the order added. Pressed is
     * therefore checked before focused and hovered, and the empty set goes last as the catch-all.
     * Added earlier, it would match every state and hide the others.
     */
    protected static Drawable createButtonBackground(int normal, int hover, int pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressed));
        drawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(hover));
        drawable.addState(new int[]{android.R.attr.state_hovered}, new ColorDrawable(hover));
        drawable.addState(new int[0], new ColorDrawable(normal));
        return drawable;
    }

    protected TextView createTitle(String text) {
        // A title is blue, uses the title size and is centred. createMessage differs only in its
        // black text and message size.
        TextView textView = createTextView(metrics.textSizeTitleDp, COLOR_DIALOG_BLUE, Gravity.CENTER_HORIZONTAL, text);
        textView.setLayoutParams(createTextLayoutParams());
        return textView;
    }

    protected TextView createMessage(String text) {
        TextView textView = createTextView(metrics.textSizeMessageDp, Color.BLACK, Gravity.CENTER_HORIZONTAL, text);
        textView.setLayoutParams(createTextLayoutParams());
        return textView;
    }

    protected TextView createTextView(int sizeDp, int color, int gravity, String text) {
        TextView textView = new TextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(color);
        textView.setGravity(gravity);
        textView.setText(text);
        return textView;
    }

    /**
     * The layout comes with the base padding, which callers clear where they need none.
     */
    protected LinearLayout createVerticalLayout() {
        // Building on the horizontal layout reuses its base padding on all four sides.
        LinearLayout layout = createHorizontalLayout();
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    protected LinearLayout createHorizontalLayout() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(metrics.horizontalPaddingBasePx,
                metrics.verticalPaddingBasePx,
                metrics.horizontalPaddingBasePx,
                metrics.verticalPaddingBasePx);
        return layout;
    }

    protected View createDividerLine() {
        View line = new View(activity);
        line.setBackgroundColor(COLOR_DIALOG_GREY);
        // The line spans the parent's width minus the side margins set below and is
        // dividerLineHeightPx tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                metrics.dividerLineHeightPx);
        layoutParams.setMargins(
                metrics.horizontalMarginDividerLinePx, 0,
                metrics.horizontalMarginDividerLinePx, 0);
        line.setLayoutParams(layoutParams);
        return line;
    }

    private LinearLayout.LayoutParams createTextLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin separates each stacked text from the next view.
        layoutParams.bottomMargin = metrics.verticalMarginBasePx;
        return layoutParams;
    }

    private LinearLayout createContentLayout() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.WHITE);
        // mainLayout gets the fixed dialogWidth in pixels and wraps its height, so the box's width
        // does not depend on its contents.
        layout.addView(mainLayout, new LinearLayout.LayoutParams(
                metrics.dialogWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private Button createBottomFixButton() {
        Button button = createButton(Color.WHITE,
                createButtonBackground(
                        COLOR_DIALOG_BLUE_BUTTON,
                        COLOR_DIALOG_BLUE_BUTTON_HOVER,
                        COLOR_DIALOG_BLUE_BUTTON_PRESSED),
                "FIX IT");
        ((LinearLayout.LayoutParams) button.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        return button;
    }

    private LinearLayout createSecurityLayout() {
        // From top to bottom: the blue header, the intro line, the three numbered steps and the
        // FIX IT button.
        LinearLayout layout = createVerticalLayout();
        layout.addView(createTextView(metrics.textSizeHeaderDp, COLOR_DIALOG_BLUE, Gravity.START,
                localization.getMessage("installation_blocked_msg")));
        layout.addView(createSecurityStep("unknown_sources_msg"));
        layout.addView(createSecurityStep("security_step_1_msg"));
        layout.addView(createSecurityStep("security_step_2_msg"));
        layout.addView(createSecurityStep("security_step_3_msg"));
        layout.addView(bottomFixButton);
        return layout;
    }

    private TextView createSecurityStep(String key) {
        TextView textView = createTextView(metrics.textSizeMessageDp, Color.BLACK, Gravity.START,
                localization.getMessage(key));
        // The steps use their own padding inside the base padding of securityLayout.
        textView.setPadding(metrics.cautionStepTitlePaddingHorizontalPx,
                metrics.cautionStepTitlePaddingVerticalPx,
                metrics.cautionStepTitlePaddingHorizontalPx,
                metrics.cautionStepTitlePaddingVerticalPx);
        return textView;
    }

    @SuppressWarnings("deprecation")
    private static void setBackground(View view, Drawable background) {
        // setBackground needs Jelly Bean, this works on every level.
        view.setBackgroundDrawable(background);
    }

}
