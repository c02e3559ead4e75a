/*
 * Builds the popup body that shows download progress: a title, a message, a row with the byte
 * count and the percentage, a horizontal bar, and divider lines above and below. The view does not
 * read the download state itself; its owner pushes values through setProgress.
 */
package com.nordenor.android.sdk.install;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.format.Formatter;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadProgressView extends AdClientPopupView {

  public final DownloadProgressAction action;
  private final TextView byteProgressView;
  private final TextView percentProgressView;
  private final ProgressBar progressBar;

  public DownloadProgressView(Activity activity, DownloadProgressAction action) {
    super(activity);
    this.action = action;
    byteProgressView = createByteProgressView();
    percentProgressView = createPercentProgressView();
    progressBar = createProgressBar();
    mainLayout.addView(createTitle(localization.getMessage("thank_you_msg")));
    mainLayout.addView(createMessage(localization.getMessage("please_wait_msg")));
    mainLayout.addView(createProgressViewWithDividerLines());
    mainLayout.addView(securityLayout);
  }

  /**
   * total must not be 0, because the long division below would throw ArithmeticException. Example:
   * progress 512000 and total 2048000 give a percentage of 51200000 / 2048000, which is 25%. The
   * 100L keeps progress times 100 from overflowing int.
   */
  public void setProgress(int progress, int total) {
    progressBar.setMax(total);
    progressBar.setProgress(progress);
    // Formatter.formatFileSize turns byte counts into short, locale-aware sizes in units such as
    // KB or MB.
    byteProgressView.setText(formatSize(progress) + " of " + formatSize(total));
    percentProgressView.setText(100L * progress / total + "%");
  }

  private String formatSize(long amount) {
    return Formatter.formatFileSize(activity, amount);
  }

  private LinearLayout createProgressViewWithDividerLines() {
    LinearLayout layout = createVerticalLayout();
    layout.setPadding(0, 0, 0, 0);
    layout.addView(createDividerLine());
    layout.addView(createByteAndPercentProgressView());
    // The bar goes after the text row so the numbers appear above it.
    layout.addView(progressBar);
    layout.addView(createDividerLine());
    layout.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
    return layout;
  }

  private LinearLayout createByteAndPercentProgressView() {
    LinearLayout layout = createHorizontalLayout();
    layout.addView(byteProgressView);
    layout.addView(percentProgressView);
    layout.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
    return layout;
  }

  private TextView createByteProgressView() {
    TextView textView = createTextView(metrics.textSizeMessageDp, Color.GRAY, Gravity.START, " ");
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    // Both text views have weight 1 and MATCH_PARENT width, so they share the row equally: the
    // bytes are aligned to the start and the percentage to the end.
    layoutParams.weight = 1;
    textView.setLayoutParams(layoutParams);
    return textView;
  }

  private TextView createPercentProgressView() {
    TextView textView = createTextView(metrics.textSizeMessageDp, Color.GRAY, Gravity.END, " ");
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.weight = 1;
    // Only the percentage view gets a left margin, which keeps the two texts apart when both are
    // long.
    layoutParams.leftMargin = metrics.horizontalMarginBasePx;
    textView.setLayoutParams(layoutParams);
    return textView;
  }

  private ProgressBar createProgressBar() {
    // The horizontal style together with a non-indeterminate bar lets setMax and setProgress drive
    // the drawable.
    ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setIndeterminate(false);
    progressBar.setProgressDrawable(createProgressDrawable());
    LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            metrics.progressBarHeightPx);
    // The side margins match those of the divider lines, and the bottom margin separates the bar
    // from the lower divider.
    progressLayoutParams.setMargins(
            metrics.horizontalMarginDividerLinePx, 0,
            metrics.horizontalMarginDividerLinePx, metrics.verticalMarginBasePx);
    progressBar.setLayoutParams(progressLayoutParams);
    return progressBar;
  }

  /**
   * The grey background layer always fills the bar. The ClipDrawable shows a start-anchored slice
   * of the blue fill whose width follows its level, which the progress bar sets from progress and
   * max.
   */
  private static Drawable createProgressDrawable() {
    ShapeDrawable backgroundDrawable = new ShapeDrawable(new RectShape());
    backgroundDrawable.getPaint().setStyle(Paint.Style.FILL);
    backgroundDrawable.getPaint().setColor(COLOR_DIALOG_GREY);
    ShapeDrawable progressDrawable = new ShapeDrawable();
    progressDrawable.getPaint().setStyle(Paint.Style.FILL);
    progressDrawable.getPaint().setColor(COLOR_DIALOG_BLUE);
    return new LayerDrawable(new Drawable[]{
            backgroundDrawable,
            new ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL)});
  }

}
