/*
 * Builds the landing screen entirely in code: a black header with the host app's icon, its name
 * and a close button, a content area that stacks the WebView under a loading and error overlay,
 * and a black footer with the header's styling but no children. Sizes come from
 * AdClientAppLandingMetrics, made once in the constructor, and every create method reads them. The
 * activity moves between three states with showLoading, showError and showWebContent and installs
 * its handlers through setCloseListener and setReloadContentListener. These methods rely on fields
 * set while the layout is built. Button images are read from class resources and kept in a static
 * cache that every instance shares.
 */
package com.nordenor.android.sdk.inapp.landing;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordenor.android.sdk.Util;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AdClientInAppLandingView extends LinearLayout {

    /**
     * Keyed by resource path and never cleared, so a decoded image is reused for the life of the
     * class. Failed loads are not stored, so a missing image is tried again on each request.
     */
    private final static Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    private AdClientAppLandingMetrics metrics;

    private LinearLayout rootView;
    private LinearLayout headerView;
    private LinearLayout footerView;
    private FrameLayout contentView;

    /**
     * Public so the activity can attach its clients and load URLs; assigned in createWebView
     * during construction.
     */
    public WebView webView;

    private LinearLayout loadingView;
    private ProgressBar loadingProgressBar;
    private TextView errorTextView;

    private ImageView closeBtn;

    public AdClientInAppLandingView(Activity activity) {
        super(activity);
        // metrics has to be set first, because every create method called by createLandingPageView
        // reads it.
        metrics = new AdClientAppLandingMetrics(getDefaultDisplayMetrics(activity));
        addView(createLandingPageView(activity));
    }

    private static DisplayMetrics getDefaultDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public void setCloseListener(OnClickListener listener) {
        // closeBtn exists once the constructor has run; a second call replaces the earlier
        // listener.
        closeBtn.setOnClickListener(listener);
    }

    public void setReloadContentListener(OnClickListener listener) {
        // The retry handler sits on the error text, so only a tap on the message itself retries.
        errorTextView.setOnClickListener(listener);
    }

    /**
     * The children stack top to bottom in this order. The content area has weight 1, so it takes
     * whatever height the header and footer leave.
     */
    private View createLandingPageView(Context context) {
        rootView = createEmptyRootLayout(context);

        headerView = createHeader(context);
        rootView.addView(headerView);

        contentView = createContentView(context);
        rootView.addView(contentView);

        footerView = createFooter(context);
        rootView.addView(footerView);

        return rootView;
    }

    private LinearLayout createEmptyRootLayout(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setPadding(0, 0, 0, 0);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private LinearLayout createHeader(Context context) {
        LinearLayout view = createHeaderLayout(context);

        view.addView(createAppIconView(context));
        view.addView(createAppNameView(context));
        closeBtn = createCloseBtn(context);
        view.addView(closeBtn);

        return view;
    }

    private LinearLayout createHeaderLayout(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(Color.BLACK);
        view.setPadding(
                metrics.horizontalPaddingBasePx,
                metrics.verticalPaddingBasePx,
                metrics.horizontalPaddingBasePx,
                metrics.verticalPaddingBasePx);

        return view;
    }

    private ImageView createCloseBtn(Context context) {
        final ImageView icon = new ImageView(context);
        // Fixed width appIconPx with weight 0, and height filling the header, so the name view
        // gets the rest of the row.
        LayoutParams layoutParams = new LinearLayout.LayoutParams(metrics.appIconPx, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin = metrics.horizontalMarginBasePx;
        icon.setLayoutParams(layoutParams);
        setImageBitmap(icon, "btn_close.png");
        // The listener removes itself on its first call, so it runs once after the first layout.
        // It copies the measured width into the layout height to make the button square; with
        // appIconPx at 90, the height becomes 90.
        icon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                icon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = icon.getWidth();
                //noinspection SuspiciousNameCombination
                icon.getLayoutParams().height = width;
            }
        });
        return icon;
    }

    @SuppressWarnings("unused")
    private ImageView createBackArrow(Context context) {
        final ImageView backArrow = new ImageView(context);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        backArrow.setLayoutParams(layoutParams);
        backArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backArrow.setAdjustViewBounds(true);
        setImageBitmap(backArrow, "back_arrow.png");
        return backArrow;
    }

    private void setImageBitmap(ImageView imageView, String resourcePath) {

        // On a cache miss the image is loaded and cached only if decoding succeeded. On failure
        // the ImageView is left without an image but keeps its size and click handler.
        Bitmap bitmap = bitmapCache.get(resourcePath);

        if (bitmap != null) {
            // bitmap was loaded to cache, use it
            imageView.setImageBitmap(bitmap);
            return;
        }

        bitmap = loadBitmap(resourcePath);

        if (bitmap == null) {
            return;
        }

        bitmapCache.put(resourcePath, bitmap);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Helper method to load bitmap from class resources.
     *
     * @param resource Image file name.
     * @return Loaded image bitmap or {@code null} if an error occurs and can't be loaded.
     */
    private Bitmap loadBitmap(String resource) {
        try {
            // A name without a leading slash is looked up relative to this class's package, so
            // "btn_close.png" must sit next to this class.
            InputStream bitmapIS = Util.checkNotNull(getClass().getResourceAsStream(resource), "Cannot find resource %s", resource);
            try {
                // The finally block closes the stream even when decoding throws. Any Throwable
                // from opening, decoding or closing is logged and becomes null.
                return Util.checkNotNull(BitmapFactory.decodeStream(bitmapIS), "Cannot decode resource %s", resource);
            } finally {
                bitmapIS.close();
            }
        } catch (Throwable throwable) {
            Log.w(getClass().getSimpleName(), throwable);
            return null;
        }
    }

    private ImageView createAppIconView(Context context) {
        final ImageView appIconView = new ImageView(context);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(metrics.appIconPx, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.rightMargin = metrics.horizontalMarginBasePx;
        appIconView.setLayoutParams(layoutParams);
        appIconView.setImageResource(context.getApplicationInfo().icon);
        // Same one-time square sizing as the close button: the height is set to the width measured
        // in the first layout.
        appIconView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                appIconView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = appIconView.getWidth();
                //noinspection SuspiciousNameCombination
                appIconView.getLayoutParams().height = width;
            }
        });
        return appIconView;
    }

    private TextView createAppNameView(Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final PackageManager packageManager = context.getPackageManager();
        // loadLabel returns the app's label and falls back to the package name when the app has
        // none.
        final CharSequence charSequence = applicationInfo.loadLabel(packageManager);
        final TextView appNameView = createTextView(
                context,
                metrics.textSizeHeaderDp,
                Color.WHITE,
                Gravity.START,
                charSequence.toString());
        // Width MATCH_PARENT with weight 1 lets the name take the space between the icon and the
        // close button.
        appNameView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        return appNameView;
    }

    protected TextView createTextView(Context context, int textSizeDp, int textColor, int gravity, String text) {
        TextView view = new TextView(context);
        // Sizes in dip follow the display density but not the user's font scale, which an sp unit
        // would follow.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        view.setTextColor(textColor);
        view.setText(text);
        view.setGravity(gravity);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private LinearLayout createFooter(Context context) {
        // Same black padded bar as the header but empty, so its height comes only from the
        // vertical padding, for example 2 × 10 dp on the smallest tier.
        return createHeaderLayout(context);
    }

    private FrameLayout createContentView(Context context) {
        // In a FrameLayout later children draw on top, so the overlay added second covers the
        // WebView.
        FrameLayout view = createEmptyContentLayout(context);
        view.addView(createWebView(context));
        view.addView(createLoadingLayout(context));
        return view;
    }

    private FrameLayout createEmptyContentLayout(Context context) {
        FrameLayout view = new FrameLayout(context);
        view.setPadding(0, 0, 0, 0);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 1 lets this area absorb all vertical space left between the header and the
        // footer.
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        return view;
    }

    private WebView createWebView(Context context) {
        WebView view = new WebView(context);
        view.setPadding(0, 0, 0, 0);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.getSettings().setJavaScriptEnabled(true);
        // The cache is per application, so clearCache(true) also empties the cache of every other
        // WebView in the app, including its disk files.
        view.clearCache(true);
        view.clearFormData();
        view.clearHistory();
        view.clearMatches();
        view.clearSslPreferences();
        // Hidden until showWebContent; before the first onPageStarted, the content area shows
        // nothing.
        view.setVisibility(GONE);
        webView = view;
        return webView;
    }

    /**
     * Each of the three show methods sets all five views, so any call order leaves one coherent
     * state. The footer is visible only together with the page.
     */
    public void showLoading() {
        webView.setVisibility(GONE);
        footerView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        loadingProgressBar.setVisibility(VISIBLE);
        errorTextView.setVisibility(GONE);
    }

    public void showError() {
        webView.setVisibility(GONE);
        footerView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        // The error reuses the overlay container, with the spinner hidden and the message shown.
        loadingProgressBar.setVisibility(GONE);
        errorTextView.setVisibility(VISIBLE);
    }

    public void showWebContent() {
        webView.setVisibility(VISIBLE);
        footerView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
        errorTextView.setVisibility(GONE);
    }

    private LinearLayout createLoadingLayout(Context context) {
        loadingView = new LinearLayout(context);
        loadingView.setPadding(0, 0, 0, 0);
        loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setOrientation(LinearLayout.VERTICAL);
        loadingView.setGravity(Gravity.CENTER);

        loadingProgressBar = createProgressBar(context);
        loadingView.addView(loadingProgressBar);
        // The overlay starts hidden; showLoading or showError makes it visible.
        loadingView.setVisibility(GONE);

        errorTextView = createTextView(
                context,
                metrics.textSizeMessageDp,
                Color.WHITE,
                Gravity.CENTER,
                "Error occurred. \n Tap to retry.");
        errorTextView.setVisibility(GONE);
        loadingView.addView(errorTextView);

        // A clickable overlay consumes taps that land outside the error text.
        loadingView.setClickable(true);

        return loadingView;
    }

    private ProgressBar createProgressBar(Context context) {
        final ProgressBar progressBar = new ProgressBar(context);
        // Indeterminate, so the spinner only shows activity and never reports load progress.
        progressBar.setIndeterminate(true);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(layoutParams);
        return progressBar;
    }

}
