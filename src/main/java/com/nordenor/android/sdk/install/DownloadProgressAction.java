/*
 * Carries a download id to the popup activity inside an Intent with the action DOWNLOAD_PROGRESS
 * and reads it back out with parse.
 */
package com.nordenor.android.sdk.install;

import android.content.Context;
import android.content.Intent;

public class DownloadProgressAction {

  private static final String ACTION_DOWNLOAD_PROGRESS = "DOWNLOAD_PROGRESS";
  private static final String DOWNLOAD_ID = "downloadId";

  public final long downloadId;

  public DownloadProgressAction(long downloadId) {
    this.downloadId = downloadId;
  }

  public static DownloadProgressAction parse(Intent intent) {
    if (ACTION_DOWNLOAD_PROGRESS.equals(intent.getAction())) {
      // A missing extra reads as id 0.
      return new DownloadProgressAction(intent.getLongExtra(DOWNLOAD_ID, 0));
    } else {
      // Null tells the caller that the intent is not a progress request.
      return null;
    }
  }

  public Intent getPopupActivityIntent(Context context) {
    return new Intent(context, AdClientPopupActivity.class)
            .setAction(ACTION_DOWNLOAD_PROGRESS)
            .putExtra(DOWNLOAD_ID, downloadId);
  }

}
