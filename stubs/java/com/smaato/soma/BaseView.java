// Stand-in for the Smaato SDK's BaseView: only what the adapters and listeners call.
package com.smaato.soma;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseView extends FrameLayout {

    protected BaseView(Context context) {
        super(context);
    }
}
