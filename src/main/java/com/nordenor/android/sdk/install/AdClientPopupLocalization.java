/*
 * Holds the English popup texts in one static map, keyed by message name, and returns them by key.
 * AdClientPopupView looks up its header and the unknown-sources steps here.
 */
package com.nordenor.android.sdk.install;

import java.util.HashMap;
import java.util.Map;

/**
 * The popup texts by key, in English.
 */
public class AdClientPopupLocalization {

    /**
     * Filled once by the static block when the class loads and never changed afterwards, so every
     * instance reads the same texts.
     */
    private static final Map<String, String> MESSAGES = new HashMap<String, String>();

    static {
        // Download progress view.
        MESSAGES.put("thank_you_msg", "Thank you!");
        // This message and the thank-you line form the download progress view's text.
        MESSAGES.put("please_wait_msg", "Please wait while the file downloads.");
        // Check-install view.
        MESSAGES.put("download_is_ready_msg", "Download is ready");
        MESSAGES.put("install_required_msg", "Installation required");
        // Of this message and the forgotten-install message below, the popup can pick one
        // depending on its situation.
        MESSAGES.put("file_have_been_downloaded_msg", "The file has been downloaded. Open it to install the app.");
        MESSAGES.put("you_have_forgotten_to_install_msg", "You have not installed the downloaded app yet. Open it to install.");
        MESSAGES.put("no_thanks_msg", "NO THANKS");
        MESSAGES.put("open_msg", "OPEN");
        MESSAGES.put("never_show_this_window_msg", "Never show this window again");
        // Steps to allow installs from unknown sources.
        MESSAGES.put("installation_blocked_msg", "Installation is blocked");
        MESSAGES.put("unknown_sources_msg", "Your device blocks apps from unknown sources. To install this app:");
        // This step's wording names the FIX IT label that AdClientPopupView gives its blue button.
        MESSAGES.put("security_step_1_msg", "1. Tap FIX IT to open the settings.");
        MESSAGES.put("security_step_2_msg", "2. Turn on Unknown sources.");
        MESSAGES.put("security_step_3_msg", "3. Come back to this window.");
    }

    public String getMessage(String key) {
        // An unknown key gives null, for example getMessage("missing") returns null, while
        // getMessage("open_msg") returns "OPEN".
        return MESSAGES.get(key);
    }

}
