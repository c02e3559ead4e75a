/*
 * Builds the popup body that reminds the user about a downloaded package. Check number 0 shows the
 * "download is ready" title and message, and any other number shows the "install required"
 * reminder. Below the text sit three buttons between divider lines, then the inherited security
 * layout, then an opt-out checkbox. The buttons and checkbox are public fields so the owner of
 * this view can attach listeners; no listener is set here. The constructor must create all four
 * widgets before the layouts that add them are built.
 */
package com.nordenor.android.sdk.install;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class CheckInstallView extends AdClientPopupView {

  public final CheckInstallAction action;
  public final Button topCancelButton;
  public final Button topOpenButton;
  public final Button topFixButton;
  public final CheckBox optOutCheckBox;

  public CheckInstallView(Activity activity,
                          CheckInstallAction action) {
    super(activity);
    this.action = action;
    topCancelButton = createTopCancelButton();
    topOpenButton = createTopOpenButton();
    topFixButton = createTopFixButton();
    optOutCheckBox = createOptOutCheckBox();
    // The text choice depends only on whether checkNumber is 0; 1, 2, 3 and later all get the same
    // reminder text.
    mainLayout.addView(createTitle(action.checkNumber == 0
            ? localization.getMessage("download_is_ready_msg")
            : localization.getMessage("install_required_msg")));
    mainLayout.addView(createMessage(action.checkNumber == 0
            ? localization.getMessage("file_have_been_downloaded_msg")
            : localization.getMessage("you_have_forgotten_to_install_msg")));
    mainLayout.addView(createTopButtonsWithDividerLines());
    // securityLayout is created by the parent view and only placed here, after the button block.
    mainLayout.addView(securityLayout);
    mainLayout.addView(optOutCheckBox);
  }

  /**
   * The cast below assumes createButton gives the button LinearLayout.LayoutParams; any other type
   * would throw ClassCastException.
   */
  private Button createTopCancelButton() {
    Button button = createButton(COLOR_DIALOG_BLUE,
        createButtonBackground(
            Color.WHITE,
            COLOR_DIALOG_WHITE_BUTTON_HOVER,
            COLOR_DIALOG_WHITE_BUTTON_PRESSED),
        localization.getMessage("no_thanks_msg"));
    ((LinearLayout.LayoutParams) button.getLayoutParams()).rightMargin = metrics.horizontalMarginBasePx;
    return button;
  }

  private Button createTopOpenButton() {
    Button button = createButton(Color.WHITE,
        createButtonBackground(
            COLOR_DIALOG_BLUE_BUTTON,
            COLOR_DIALOG_BLUE_BUTTON_HOVER,
            COLOR_DIALOG_BLUE_BUTTON_PRESSED),
        localization.getMessage("open_msg"));
    ((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin = metrics.horizontalMarginBasePx;
    return button;
  }

  private Button createTopFixButton() {
    Button button = createButton(Color.WHITE,
        createButtonBackground(
            COLOR_DIALOG_BLUE_BUTTON,
            COLOR_DIALOG_BLUE_BUTTON_HOVER,
            COLOR_DIALOG_BLUE_BUTTON_PRESSED),
        "FIX IT");
    ((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin = metrics.horizontalMarginBasePx;
    return button;
  }

  private CheckBox createOptOutCheckBox() {
    CheckBox checkBox = new CheckBox(activity);
    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, metrics.textSizeMessageDp);
    checkBox.setText(localization.getMessage("never_show_this_window_msg"));
    checkBox.setTextColor(Color.BLACK);
    // Checks 0, 1 and 2 hide the box with GONE so it takes no space; from check 3 on it is
    // visible.
    checkBox.setVisibility(action.checkNumber < 3 ? View.GONE : View.VISIBLE);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    checkBox.setLayoutParams(layoutParams);
    return checkBox;
  }

  private LinearLayout createTopButtonsWithDividerLines() {
    LinearLayout layout = createVerticalLayout();
    // Clearing the padding that createVerticalLayout sets lets the divider lines and the button
    // row sit flush with this block's edges.
    layout.setPadding(0, 0, 0, 0);
    layout.addView(createDividerLine());
    layout.addView(createTopButtons());
    layout.addView(createDividerLine());
    return layout;
  }

  private LinearLayout createTopButtons() {
    // A plain LinearLayout is horizontal by default, so the buttons appear side by side in the
    // order cancel, open, fix.
    LinearLayout layout = new LinearLayout(activity);
    layout.setPadding(metrics.horizontalPaddingBasePx,
        metrics.verticalPaddingBasePx,
        metrics.horizontalPaddingBasePx,
        metrics.verticalPaddingBasePx);
    layout.addView(topCancelButton);
    layout.addView(topOpenButton);
    layout.addView(topFixButton);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    layout.setLayoutParams(params);
    return layout;
  }

}
