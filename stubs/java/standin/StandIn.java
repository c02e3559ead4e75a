// Stand-in helper: shared by the ad-network SDK stand-ins in stubs/java, not a vendor class.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * What every stand-in does: a load answers later on the main looper, success when the id or key
 * that the adapter gave is non-blank; a banner is a plain view with its network's name.
 */
public final class StandIn {

    private StandIn() {
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** Runs the answer later on the main looper, as a network's callbacks arrive. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Answers a load: onSuccess when the key is non-blank, onFailure otherwise. */
    public static void load(final String key, final Runnable onSuccess, final Runnable onFailure) {
        later(isBlank(key) ? onFailure : onSuccess);
    }

    /** A plain view that shows the network's name; a click on it runs onClick. */
    public static TextView label(Context context, String network, final Runnable onClick) {
        TextView label = new TextView(context);
        label.setText(network);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        return label;
    }
}
