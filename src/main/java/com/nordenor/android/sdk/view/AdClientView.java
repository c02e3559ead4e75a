/*
 * Hosts an MRAID ad in a WebView subclass. loadHtmlData wraps the ad markup in an HTML page, adds
 * the mraid.js bridge script to it and loads it. The page-finished callback then moves the MRAID
 * state from LOADING to DEFAULT, which also fires the ready event. resize lifts the view out of
 * its parent into a full-screen overlay in the activity content frame, leaves a placeholder at its
 * old index and switches to EXPANDED; close reverses this using the saved parent and index. Each
 * state change goes through setState, which pushes the new state to the page's mraid object, and
 * caught failures are reported to the page as an MRAID error event.
 */
package com.nordenor.android.sdk.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.nordenor.android.sdk.Util;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.view.mraid.AdServerMRAIDEvent;
import com.nordenor.android.sdk.view.mraid.AdServerMRAIDEventManager;
import com.nordenor.android.sdk.view.mraid.AdServerMRAIDPlacementType;
import com.nordenor.android.sdk.view.mraid.AdServerMRAIDViewState;
import com.nordenor.android.sdk.view.mraid.AdServerMraidBridge;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdClientView extends AbstractAdClientView {

    /**
     * Set just before HTML data is loaded and cleared by the next page-finished callback, so only
     * that finish can promote the state to DEFAULT.
     */
    private boolean loading;
    //MRAID properties
    private AdServerMRAIDPlacementType placementType;
    /**
     * Starts at LOADING and changes only through setState, which stores the new state after the
     * page has been told of it.
     */
    private volatile AdServerMRAIDViewState currentViewStateAdServer = AdServerMRAIDViewState.LOADING;
    private AdServerMRAIDEventManager eventManager;
    private AdServerMraidBridge mraidBridge;
    /**
     * Created by resize to hold this view while expanded; close detaches it from whatever parent
     * it was added to.
     */
    private FrameLayout mraidOverlayScreen;
    /**
     * The view's parent at resize time and its index there; close uses both to swap the view back
     * in for the placeholder.
     */
    private ViewGroup parentElement;
    private int originalElementIndex;
    /**
     * Created by resize unless the ad asks for a custom close, and stays null otherwise.
     */
    private ImageButton closeButton;

    /**
     * When true, attaching to a window plays a short vertical grow animation.
     */
    private boolean animated = true;

    //Configuration
    private static final double CLOSE_BUTTON_TO_SCREEN_RATIO = .1;

    /**
     * The mraid.js source, read from the classpath on the first loadHtmlData and shared by all
     * instances afterwards.
     */
    private static String JS_BRIDGE;

    public AdClientView(Context context, AttributeSet attrs, boolean animated) {
        // The three-argument constructor runs first, so the flag is set only after all WebView
        // setup has finished.
        this(context, attrs);
        this.animated = animated;
    }

    public AdClientView(Context context) {
        this(context, null);
    }

    public AdClientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdClientView(Context context, AttributeSet attrs, int defStyle) {
        // Configures a transparent WebView without scrollbars, with JavaScript on, and exposes the
        // MRAID bridge to page scripts under the name adServerMRAIDbridge.
        super(context, attrs, defStyle);
        try {
            setVerticalScrollBarEnabled(false);
            setHorizontalScrollBarEnabled(false);
            setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            this.setBackgroundColor(Color.TRANSPARENT);

            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);

            eventManager = new AdServerMRAIDEventManager(this);
            mraidBridge = new AdServerMraidBridge(this);
            this.addJavascriptInterface(mraidBridge, "adServerMRAIDbridge");
        } catch (Exception ex) {
            // If setup fails before the event manager exists, there is nothing to report the error
            // through, so it is dropped.
            if (eventManager != null) {
                eventManager.fireJSEvent(AdServerMRAIDEvent.ERROR);
            }
        }
    }

    public AdServerMRAIDPlacementType getPlacementType() {
        return placementType;
    }

    public void setPlacementType(AdServerMRAIDPlacementType placementType) {
        this.placementType = placementType;
    }

    public AdServerMRAIDViewState getState() {
        return currentViewStateAdServer;
    }

    public void setState(AdServerMRAIDViewState newState) {
        // Does nothing when the state is unchanged. Because the field is written only after the
        // script calls, a throwing call keeps the old state and sends an error event instead.
        if (currentViewStateAdServer != newState) {
            Log.d("AdClientSDK", "State transition: " + currentViewStateAdServer + " ---> " + newState);
            try {

                // the first transition from loading to default also fires the ready event
                if (currentViewStateAdServer == AdServerMRAIDViewState.LOADING &&
                        newState == AdServerMRAIDViewState.DEFAULT) {
                    // Example: LOADING to DEFAULT fires READY, sets the state code and marks the
                    // ad viewable, while DEFAULT to EXPANDED only sets the state code.
                    eventManager.fireJSEvent(AdServerMRAIDEvent.READY);
                    Util.evalJsCode("mraid.setState(" + newState.getStateCode() + ");", this);
                    Util.evalJsCode("mraid.setViewable(true);", this);
                } else {
                    Util.evalJsCode("mraid.setState(" + newState.getStateCode() + ");", this);
                }

                currentViewStateAdServer = newState;
            } catch (Exception e) {
                eventManager.fireJSEvent(AdServerMRAIDEvent.ERROR);
            }
        }
    }

    //==============================================================================================
    //Resize
    //==============================================================================================
    public void resize(String adTag) {
        // Expands the ad: an empty placeholder carrying the old layout params takes the view's
        // place, while the view, now MATCH_PARENT, moves into a new overlay placed at the offsets
        // from the bridge's expansion metrics. An ad tag, when given, is loaded after the move.
        try {

            // android.R.id.content is the activity's content frame, so the overlay added there
            // covers the app's layout.
            FrameLayout rootContainer = getRootView().findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            View emptyView = new View(getContext());
            // make the view take the same amount of screen real estate with same proportions
            emptyView.setLayoutParams(this.getLayoutParams());

            mraidOverlayScreen = new FrameLayout(this.getContext());
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            viewParams.gravity = Gravity.CENTER;
            mraidOverlayScreen.setLayoutParams(viewParams);

            // get background color parameter
            Object colorObj = this.getParamParser().getParamsMap().get(ParamsType.VIEW_BACKGROUND);
            // The parameter may be a packed color int or a string that Color.parseColor accepts,
            // such as "#FF0000"; any other type throws here and ends in an error event.
            if (colorObj != null) {
                int color;
                if (colorObj instanceof Integer) {
                    color = ((Integer) colorObj).intValue();
                } else {
                    color = Color.parseColor((String) colorObj);
                }
                mraidOverlayScreen.setBackgroundColor(color);

            }

            parentElement = (ViewGroup) this.getParent();
            // Without a parent nothing is moved and the state is left as it was.
            if (this.parentElement != null) {
                // Get the index of this element in order to replace it later
                int viewCount = parentElement.getChildCount();
                // The loop leaves originalElementIndex at this view's position, and since the view
                // is a child of this parent it breaks before reaching the count.
                for (originalElementIndex = 0; originalElementIndex < viewCount; originalElementIndex++) {
                    View v = parentElement.getChildAt(originalElementIndex);
                    if (v == this) {
                        break;
                    }
                }

                // Remove this from the layout and add itself to the full screen
                parentElement.removeView(this);
                this.setLayoutParams(params);

                mraidOverlayScreen.addView(this);
                if (adTag!=null) {
                    Log.d("AdClientSDK", "Fetching ad from :" + adTag);
                    this.loadUrl(adTag);
                }
                this.setState(AdServerMRAIDViewState.EXPANDED);
                if (!this.mraidBridge.getAdServerExpansionMetrics().isUseCustomClose()) {
                    // set up the close button
                    int buttonWidth = getCloseButtonWidth();
                    int buttonHeight = buttonWidth;

                    // The button goes inside this view, so it moves with the ad and close removes
                    // it from here.
                    closeButton = addCloseButtonToViewGroup(this, buttonWidth);
                    InputStream is = getClass().getResourceAsStream("/com/nordenor/android/sdk/view/mraid/resources/adserver_btn-close_01-1.png");
                    Drawable drawable = Drawable.createFromStream(is, "adserver_btn-close_01-1.png");
                    is.close();
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    // The bundled close image is scaled to the square side, for example 108 by 108
                    // px on a 1080x1920 screen.
                    Drawable scaledDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, buttonWidth, buttonHeight, true));
                    closeButton.setImageDrawable(scaledDrawable);
                }

                Log.d("AdClientSDK", "Setting position of new view....");
                //Use position specified by ad unit
                viewParams.topMargin = this.mraidBridge.getAdServerExpansionMetrics().y;
                viewParams.leftMargin = this.mraidBridge.getAdServerExpansionMetrics().x;

                // Add the view to screen
                rootContainer.addView(mraidOverlayScreen, viewParams);

                // Put the placeholder into the original place of this view
                parentElement.addView(emptyView, originalElementIndex);

                // A modal expansion hides the whole original parent, placeholder included, until
                // close makes it visible again.
                if (this.mraidBridge.getAdServerExpansionMetrics().isModal) {
                    parentElement.setVisibility(View.INVISIBLE);
                }

                //Make sure adclient has finished redrawing
                getRedrawHandler().flush();

                // setState ignores this when the state is already EXPANDED.
                this.setState(AdServerMRAIDViewState.EXPANDED);
            }
        } catch (Exception ex) {
            eventManager.fireJSEvent(AdServerMRAIDEvent.ERROR);
        }
    }

    /**
     * The close button is a square whose side is a fixed share of the screen's shorter side.
     */
    private int getCloseButtonWidth() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For a 1080x1920 screen the shorter side is 1080, so the button side is floor(1080 * 0.1)
        // = 108 px.
        double resolution = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        return (int) Math.floor(resolution * CLOSE_BUTTON_TO_SCREEN_RATIO);
    }

    public ImageButton getCloseButton() {
        return closeButton;
    }

    private ImageButton addCloseButtonToViewGroup(ViewGroup view, int buttonWidth) {
        ImageButton closeButton = null;
        try {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Left padding pushes the image against the right edge with a 5 px gap, for example
            // 1080 - 108 - 5 = 967 px on a 1080 px wide screen; the top padding is also 5 px.
            int pixelsFromRightEdge = displayMetrics.widthPixels - buttonWidth - 5;
            closeButton = new ImageButton(getContext());
            closeButton.setPadding(pixelsFromRightEdge, 5, 0, 0);
            closeButton.setBackgroundColor(Color.TRANSPARENT);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });

            view.addView(closeButton);
        } catch (Exception ex) {
            eventManager.fireJSEvent(AdServerMRAIDEvent.ERROR);
            // Callers get null when the button could not be created or added.
            return null;
        }
        return closeButton;
    }

    public void resize() {
        // Expands without loading a new ad tag.
        resize(null);
    }

    //==============================================================================================
    //Close
    //==============================================================================================
    public void close() {

        // Reverses resize from EXPANDED, and from DEFAULT, or from an expanded interstitial, hides
        // the view and moves it to HIDDEN. In other states only the close button is removed.
        Log.d("AdClientSDK", "Closing view....(state:" + getState() + ")");
        try {
            // Remove the close button from the list of views
            if (getCloseButton() != null) {
                this.removeView(getCloseButton());
            }

            switch (currentViewStateAdServer) {
                case EXPANDED:
                    if (mraidOverlayScreen != null && parentElement != null) {
                        // remove the overlay from the screen
                        ViewGroup rootView = (ViewGroup) mraidOverlayScreen.getParent();
                        rootView.removeView(mraidOverlayScreen);
                        // put this view back in its original place
                        mraidOverlayScreen.removeView(this);
                        // The view takes back the placeholder's layout params, which resize copied
                        // from its own, before the placeholder at the saved index is swapped out
                        // for it.
                        this.setLayoutParams(parentElement.getChildAt(originalElementIndex).getLayoutParams());
                        parentElement.removeViewAt(originalElementIndex);
                        parentElement.addView(this, originalElementIndex);

                        // Make sure we set the visibility of the parent view group back to visible
                        parentElement.setVisibility(View.VISIBLE);

                        // Update the state of the ad server view
                        setState(AdServerMRAIDViewState.DEFAULT);
                        // Now reset whatever the ad server wanted displayed in this view
                        launch();

                    }
                    // interstitials are hidden as well
                    if (!isInterstitial()) {
                        break;
                    }
                // Reached directly from DEFAULT, or by falling through from EXPANDED when the view
                // is an interstitial.
                case DEFAULT:
                    this.setVisibility(View.GONE);
                    this.setState(AdServerMRAIDViewState.HIDDEN);
                    break;
                // LOADING, HIDDEN and any other state leave the view as it is.
                default:
            }
            Log.d("AdClientSDK", "Closed view....");
        } catch (Exception ex) {
            eventManager.fireJSEvent(AdServerMRAIDEvent.ERROR);
        }
    }

    //==============================================================================================
    //Html loading
    //==============================================================================================
    @Override
    public void loadHtmlData(String htmlData) {

        // Resets the state to LOADING and sets the placement type from the interstitial flag
        // before the markup is prepared.
        try {

            Log.d("AdClientSDK", "Received html --->" + htmlData);
            setState(AdServerMRAIDViewState.LOADING);
            setPlacementType(isInterstitial() ? AdServerMRAIDPlacementType.INTERSTITIAL : AdServerMRAIDPlacementType.INLINE);

            // The test looks for the exact string "<html>", so markup such as "<HTML>" or "<html
            // lang='en'>" is wrapped as well.
            if (!htmlData.contains("<html>")) {
                StringBuilder html = new StringBuilder();
                html.append("<html><head></head>");
                html.append("<body style='margin:0;padding:0;align:center;'>");
                html.append(htmlData);
                html.append("</body></html>");
                htmlData = html.toString();
            }

            // Read once per process, after which later calls reuse the cached text.
            if (JS_BRIDGE == null) {
                InputStream openRawResource = getClass().getResourceAsStream("/com/nordenor/android/sdk/view/mraid/js/mraid.js");
                try {
                    JS_BRIDGE = Util.inputStreamToString(openRawResource);
                } finally {
                    openRawResource.close();
                }
            }

            // Skipped when the page already holds the exact bridge source, so the script is not
            // added twice.
            if (!htmlData.contains(JS_BRIDGE)) {
                StringBuilder scriptTag = new StringBuilder();
                scriptTag.append("<script>");
                scriptTag.append(JS_BRIDGE);
                scriptTag.append("</script>");
                // The script opens the head, whatever its attributes, or a new head after the
                // html tag when there is none.
                Matcher head = Pattern.compile("(?i)<head(\\s[^>]*)?>").matcher(htmlData);
                // Example: in "<html><HEAD id='x'><title>" the script goes right after "<HEAD
                // id='x'>"; with no head, "<html>" becomes
                // "<html><head><script>...</script></head>".
                if (head.find()) {
                    htmlData = new StringBuilder(htmlData).insert(head.end(), scriptTag).toString();
                } else {
                    // quoteReplacement stops any $ or backslash in the script text from being read
                    // as a group reference.
                    htmlData = htmlData.replaceFirst("(?i)<html[^>]*>",
                            "$0<head>" + Matcher.quoteReplacement(scriptTag.toString()) + "</head>");
                }
            }

            Log.d("AdClientSDK", "Starting to load data into view --->" + htmlData);
            // Ties the next page-finished callback to this load.
            loading = true;
            this.loadDataWithBaseURL(Util.getBaseUrl(null, false), htmlData, "text/html", "UTF-8", null);
            Log.d("AdClientSDK", "Ended loading data into view --->");

        } catch (Exception ex) {
            Log.e("AdClientSDK", "Error loading HTML", ex);
            eventManager.fireJSEvent(AdServerMRAIDEvent.ERROR);
        }
    }

    //==============================================================================================
    //Misc
    //==============================================================================================

    @Override
    protected void onPageFinished() {
        // Called from the web view client. Only the finish that follows loadHtmlData, and only
        // while still LOADING, moves the ad to DEFAULT and fires ready.
        super.onPageFinished();
        if (loading) {
            loading = false;
            if (currentViewStateAdServer == AdServerMRAIDViewState.LOADING) {
               setState(AdServerMRAIDViewState.DEFAULT);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animated) {
            // Grows from zero to full height with the width unchanged, pivoting at the top-left
            // corner, over 50 ms; the end state is not held afterwards.
            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, .00f, 1.0f);
            animation.setDuration(50);
            animation.setFillAfter(false);
            startAnimation(animation);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // While expanded, a configuration change such as a rotation refills the overlay and
        // recomputes the close button's padding from the new screen width and shorter side.
        if (getState() == AdServerMRAIDViewState.EXPANDED) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            this.setLayoutParams(params);

            if (closeButton != null) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int pixelsFromRightEdge = displayMetrics.widthPixels - getCloseButtonWidth() - 5;
                closeButton.setPadding(pixelsFromRightEdge, 5, 0, 0);
            }
        }
    }
}
