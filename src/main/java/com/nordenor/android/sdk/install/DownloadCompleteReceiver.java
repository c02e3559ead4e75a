/*
 * Receives the download manager's completion broadcast and hands the finished download's id to a
 * new DownloadFacade, which decides whether that download is one of its own. isInstalled asks the
 * package manager whether this receiver is registered for that action.
 */
package com.nordenor.android.sdk.install;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * DownloadManager.ACTION_DOWNLOAD_COMPLETE broadcast receiver.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadCompleteReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Other broadcasts that reach this receiver are ignored, and so is every broadcast on
    // platforms older than Gingerbread.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
      // The id defaults to 0 when the extra is missing; onDownloadComplete then returns early
      // unless the store holds an entry for 0.
      long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
      DownloadFacade downloadFacade = new DownloadFacade(context);
      downloadFacade.onDownloadComplete(downloadId);
    }
  }

  public static boolean isInstalled(Context context) {
    PackageManager pm = context.getPackageManager();
    if (pm == null) {
      return false;
    }
    // Because the component is explicit, a non-empty result means this exact class is declared for
    // the completion action.
    Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            .setComponent(new ComponentName(context, DownloadCompleteReceiver.class));
    return !pm.queryBroadcastReceivers(intent, 0).isEmpty();
  }

}
