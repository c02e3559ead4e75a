/*
 * Keeps a map from download-manager ids to subId strings as a single JSON string in the private
 * "adclient" preferences. Each add or remove loads the whole map, changes it and writes the whole
 * map back, so two facades interleaving their calls could each save over the other's change. An
 * empty string stands for a missing subId, so a null from removeDownloadId always means the id was
 * not stored.
 */
package com.nordenor.android.sdk.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.nordenor.android.sdk.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesFacade {

  private static final String LOG_TAG = PreferencesFacade.class.getSimpleName();

  private static final String DOWNLOAD_JSON_STORE = "downloadJSONStore";

  private final SharedPreferences preferences;

  public PreferencesFacade(Context context) {
    preferences = context.getSharedPreferences("adclient", Context.MODE_PRIVATE);
  }

  public void addDownloadId(long downloadId, String installActionSubId) {
    Map<Long, String> downloadIdStore = loadDownloadIdStore();
    // Adding an id that is already stored replaces its subId.
    downloadIdStore.put(downloadId, installActionSubId == null ? "" : installActionSubId);
    saveDownloadIdStore(downloadIdStore);
    Log.d("AdClientSDK", "Added download with install action:" + installActionSubId);
  }

  public String removeDownloadId(long downloadId) {
    Map<Long, String> downloadIdStore = loadDownloadIdStore();
    Iterator<Map.Entry<Long, String>> downloadIdIterator = downloadIdStore.entrySet().iterator();
    while (downloadIdIterator.hasNext()) {
      Map.Entry<Long, String> downloadEntry = downloadIdIterator.next();
      // The Long key is unboxed here, so ids are compared by value.
      if (downloadEntry.getKey() == downloadId) {
        String subId = downloadEntry.getValue();
        downloadIdIterator.remove();
        // The map is saved only when a match is found; a miss writes nothing.
        saveDownloadIdStore(downloadIdStore);
        Log.d("AdClientSDK", "Removed download with install action:" + subId);
        return subId;
      }
    }
    return null;
  }

  private Map<Long, String> loadDownloadIdStore() {
    Map<Long, String> result;
    try {
      // A missing key reads as "{}", so the map starts empty. Malformed JSON also gives an empty
      // map, and the next save replaces the stored string.
      result = Util.toSubIdMap(new JSONObject(preferences.getString(DOWNLOAD_JSON_STORE, "{}")));
      Log.d("AdClientSDK", "Loaded install action store, size: " + result.size());
    } catch (JSONException e) {
      Log.w(LOG_TAG, e);
      result = new HashMap<Long, String>();
    }
    return result;
  }

  private void saveDownloadIdStore(Map<Long, String> store) {
    if (store == null) {
      return;
    }
    try {
      String jsonRaw = Util.mapToJSON(store).toString();
      // commit writes synchronously and returns false on failure, which is logged and leaves the
      // earlier string in place.
      if (preferences.edit().putString(DOWNLOAD_JSON_STORE, jsonRaw).commit()) {
        Log.d("AdClientSDK", "Saved install action store, size: " + store.size());
      } else {
        Log.w(LOG_TAG, "Cannot commit preferences.");
      }
    } catch (Exception e) {
      Log.w(LOG_TAG, e);
    }
  }

}
