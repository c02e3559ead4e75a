/*
 * Forwards finger-lift events to the source ad view and consumes move events so the touched view
 * never sees them. All other actions pass through untouched. The same source view receives
 * onTouchUp for every view this listener is attached to.
 */
package com.nordenor.android.sdk.synchronization;

import android.view.MotionEvent;
import android.view.View;

import com.nordenor.android.sdk.view.AbstractAdClientView;

public class AdClientSynchronizationListener implements View.OnTouchListener {

    private AbstractAdClientView sourceView;

    public AdClientSynchronizationListener(AbstractAdClientView sourceView) {
        this.sourceView = sourceView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            sourceView.onTouchUp();
            return false; // not consumed, so the view still handles the click

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true; // move events are consumed

        } else {
            return false;
        }
    }
}
