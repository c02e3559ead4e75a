/*
 * Runs the package download pipeline. downloadAndInstall enqueues a download into the public
 * Downloads folder, records its id and subId through PreferencesFacade, and opens the progress
 * popup. When the completion broadcast arrives, onDownloadComplete takes the id's entry out of the
 * store, checks status and file, and writes the subId into a folder named after the archive's
 * package. It then schedules the first install check, after which setCheckInstallAlarm reschedules
 * checks and installApk starts the installer. Each instance holds only a Context, so state passes
 * between calls only through preferences, files and alarms.
 */
package com.nordenor.android.sdk.install;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.nordenor.android.sdk.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadFacade {

  private static final String LOG_TAG = DownloadFacade.class.getSimpleName();

  private static final String PACKAGE_MIME_TYPE = "application/vnd.android.package-archive";
  private static final String SUB_ID_STORAGE_TEMPLATE = "Android/data/%s/files/com.nordenor/";

  private final Context context;

  public DownloadFacade(Context context) {
    this.context = context;
  }

  public boolean isExternalStorageWritable() {
    // Without the write permission in the list Util.getOwnPermissions returns, storage counts as
    // not writable, whatever the folder's state.
    if (!Util.getOwnPermissions(context).contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
      return false;
    }
    // Getting /Environment.DIRECTORY_DOWNLOADS folder:
    File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    // mkdirs creates a missing Downloads folder; the result is false when the path cannot be
    // created as a directory.
    return downloadFolder.isDirectory() || downloadFolder.mkdirs();
  }

  /**
   * Every failure in the body is logged and swallowed. If enqueue throws, no id is stored and no
   * popup opens.
   */
  public void downloadAndInstall(String url, String userAgent, String contentDisposition, String previousUrl, String subId) {
    try {
      String fileName = URLUtil.guessFileName(url, contentDisposition, DownloadFacade.PACKAGE_MIME_TYPE);
      File downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      // An existing file is not overwritten; getDestinationFile picks a numbered name instead.
      File destinationFile = getDestinationFile(downloadFolder, fileName);
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
              .setDestinationUri(Uri.fromFile(destinationFile))
              .setMimeType(DownloadFacade.PACKAGE_MIME_TYPE)
              .addRequestHeader("User-Agent", userAgent)
              .addRequestHeader("Referer", previousUrl)
              .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
      setVisibleNotifyCompleted(request);
      DownloadManager downloadManager = getDownloadManager();
      long downloadId = downloadManager.enqueue(request);
      // Saving download ID and subId for onDownloadComplete case:
      PreferencesFacade preferencesFacade = new PreferencesFacade(context);
      // The record must be stored, because onDownloadComplete ignores any id that is not in the
      // store.
      preferencesFacade.addDownloadId(downloadId, subId);
      // Preparing progress activity:
      if (AdClientPopupActivity.isInstalled(context)) {
        DownloadProgressAction progressAction = new DownloadProgressAction(downloadId);
        context.startActivity(progressAction.getPopupActivityIntent(context));
      }
    } catch (Exception e) {
      Log.e(LOG_TAG, "Cannot download", e);
    }
  }

  public void onDownloadComplete(long downloadId) {
    PreferencesFacade preferencesFacade = new PreferencesFacade(context);
    // Removing the entry first means a repeated broadcast for the same id finds nothing and stops.
    // A stored empty subId is not null, so processing goes on, but saveSubId then writes nothing.
    String subId = preferencesFacade.removeDownloadId(downloadId);
    if (subId == null) {
      return;
    }
    Cursor cursor = null;
    try {
      DownloadManager downloadManager = getDownloadManager();
      DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
      try {
        // A failing query is only logged; the cursor stays null and the check below returns.
        cursor = downloadManager.query(query);
      } catch (Exception e) {
        Log.e("AdClientSDK", e.getMessage(), e);
      }
      if (cursor == null || !cursor.moveToFirst()) {
        return;
      }
      int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
      // Failed or unfinished downloads stop here with no retry, and their store entry is already
      // gone.
      if (status != DownloadManager.STATUS_SUCCESSFUL) {
        return;
      }
      // getApkFile closes the cursor itself, so the finally block checks isClosed to avoid a
      // second close.
      File apkFile = getApkFile(cursor);
      if (!apkFile.isFile()) {
        return;
      }
      PackageManager pm = context.getPackageManager();
      // getPackageArchiveInfo returns null for an archive it cannot parse; saveSubId and
      // setCheckInstallAlarm both do nothing on null.
      PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile.getPath(), 0);
      saveSubId(packageInfo, subId);
      long downloadTime = System.currentTimeMillis();
      // Check number 0 makes the alarm fire with no delay.
      setCheckInstallAlarm(0, apkFile, downloadTime, packageInfo);
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
  }

  /**
   * Returns true when startActivity did not throw, which shows only that the installer was
   * launched, not that the package was installed.
   */
  public boolean installApk(File apkFile) {
    Intent installIntent = new Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(apkFile), PACKAGE_MIME_TYPE)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // When some activity matches, the intent is pinned to the first one; otherwise it stays
    // implicit.
    setExplicitComponent(installIntent);
    boolean result;
    try {
      context.startActivity(installIntent);
      result = true;
    } catch (Exception e) {
      result = false;
      Log.w(LOG_TAG, "Cannot install: " + apkFile, e);
    }
    return result;
  }

  public void setCheckInstallAlarm(int checkNumber, File apkFile, long downloadTime, PackageInfo packageInfo) {
    // No alarm is set when the archive info is missing, when the popup activity is not declared,
    // or when Util.isPackageInstalled reports the package and version code as already installed.
    if (packageInfo == null ||
            !AdClientPopupActivity.isInstalled(context) ||
            Util.isPackageInstalled(context, packageInfo.packageName, packageInfo.versionCode)) {
      return;
    }
    CheckInstallAction checkInstallAction = new CheckInstallAction(checkNumber, apkFile, downloadTime, packageInfo.packageName, packageInfo.versionCode);
    // A deleted or moved archive ends the chain of checks.
    if (!checkInstallAction.apkFile.isFile()) {
      return;
    }
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // Check 0 fires at once and every later check fires ten minutes on; for example, check 1 is
    // set 600000 ms after now. ELAPSED_REALTIME alarms do not wake a sleeping device.
    long millisToAlarm = checkNumber == 0 ? 0 : TimeUnit.MINUTES.toMillis(10);
    am.set(AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + millisToAlarm,
            checkInstallAction.getServicePendingIntent(context));
  }

  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  private static void setVisibleNotifyCompleted(DownloadManager.Request request) {
    // On older platforms the request keeps the download manager's default notification behaviour.
    if (Util.isIceCreamSandwichPlus()) {
      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }
  }

  /**
   * The cursor is always closed here, even when reading the column throws.
   */
  private static File getApkFile(Cursor cursor) {
    File file;
    try {
      // COLUMN_LOCAL_FILENAME throws for apps targeting Nougat and later, the local URI works on all.
      Uri fileUri = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
      file = new File(fileUri.getPath());
    } finally {
      if (!cursor.isClosed()) {
        cursor.close();
      }
    }
    return file;
  }

  private DownloadManager getDownloadManager() {
    return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
  }

  /**
   * Example: if "game.apk" exists, the names "game-1.apk" up to "game-99.apk" are tried in turn; a
   * name with no dot, such as "game", becomes "game-1" and so on.
   */
  private static File getDestinationFile(File downloadFolder, String fileName) {
    File baseFile = new File(downloadFolder, fileName);
    if (!baseFile.exists()) {
      return baseFile;
    }
    String namePrefix;
    String extension;
    int dotIndex = fileName.lastIndexOf('.');
    if (dotIndex < 0) {
      extension = "";
      namePrefix = fileName;
    } else {
      extension = fileName.substring(dotIndex);
      namePrefix = fileName.substring(0, dotIndex);
    }
    namePrefix += '-';
    int i = 1;
    while (true) {
      File result = new File(downloadFolder, namePrefix + i + extension);
      if (!result.exists()) {
        return result;
      }
      i++;
      // After "-99" has been checked without success, the base file is returned even though it
      // already exists.
      if (i >= 100) {
        return baseFile;
      }
    }
  }

  private void saveSubId(PackageInfo packageInfo, String subId) {
    if (packageInfo == null || subId.length() == 0) {
      return;
    }
    File externalStorageDirectory = Environment.getExternalStorageDirectory();
    // For a package "com.example.game" the file ends up at
    // Android/data/com.example.game/files/com.nordenor/subId.txt on external storage.
    File subIdFolder = new File(externalStorageDirectory, String.format(SUB_ID_STORAGE_TEMPLATE, packageInfo.packageName));
    // A folder that cannot be created is only logged; opening the stream then fails, and that
    // failure is logged below.
    if (!subIdFolder.isDirectory() && !subIdFolder.mkdirs()) {
      Log.w(LOG_TAG, "Cannot create folder: " + subIdFolder);
    }
    File subIdFile = new File(subIdFolder, "subId.txt");
    try {
      FileOutputStream fileOutputStream = new FileOutputStream(subIdFile);
      try {
        // Any earlier subId file is overwritten, and the bytes use the platform's default charset.
        fileOutputStream.write(subId.getBytes());
      } finally {
        fileOutputStream.close();
      }
    } catch (IOException e) {
      Log.w(LOG_TAG, "Cannot write to file: " + subIdFile);
    }
  }

  private void setExplicitComponent(Intent intent) {
    PackageManager pm = context.getPackageManager();
    if (pm == null) {
      return;
    }
    List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (resolveInfoList.isEmpty()) {
      return;
    }
    ActivityInfo activityInfo = resolveInfoList.get(0).activityInfo;
    if (activityInfo == null || activityInfo.applicationInfo == null) {
      return;
    }
    ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
    intent.setComponent(componentName);
  }

}
