/*
 * Carries the data of one install-check reminder: a check number, the downloaded APK file, the
 * download time, the package name and the version code. getServicePendingIntent packs these into
 * extras of an intent that opens AdClientPopupActivity. parse reads them back under the same keys,
 * so the two methods must keep the key constants in step.
 */
package com.nordenor.android.sdk.install;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class CheckInstallAction {

    /**
     * Only intents with this action are turned back into an action by parse.
     */
    private static final String ACTION_CHECK_INSTALL = "CHECK_INSTALL";
    private static final String CHECK_NUMBER = "checkNumber";
    private static final String APK_FILE = "apkFile";
    private static final String DOWNLOAD_TIME = "downloadTime";
    private static final String PACKAGE_NAME = "packageName";
    private static final String VERSION_CODE = "versionCode";

    public final int checkNumber;
    public final File apkFile;
    public final long downloadTime;
    public final String packageName;
    public final int versionCode;

    public CheckInstallAction(int checkNumber, File apkFile, long downloadTime, String packageName, int versionCode) {
        this.checkNumber = checkNumber;
        this.apkFile = apkFile;
        this.downloadTime = downloadTime;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    public static CheckInstallAction parse(Intent intent) {
        // Any other action yields null, so callers must handle a null result.
        if (ACTION_CHECK_INSTALL.equals(intent.getAction())) {
            // Missing int and long extras default to 0. The APK path extra must be present, since
            // new File(null) throws NullPointerException.
            return new CheckInstallAction(
                    intent.getIntExtra(CHECK_NUMBER, 0),
                    new File(intent.getStringExtra(APK_FILE)),
                    intent.getLongExtra(DOWNLOAD_TIME, 0),
                    intent.getStringExtra(PACKAGE_NAME),
                    intent.getIntExtra(VERSION_CODE, 0));
        } else {
            return null;
        }
    }

    /**
     * The alarm fires outside any activity, so the popup starts in a new task. Android 12 and
     * later require the mutability flag. The request code, from the APK's path, keeps one reminder
     * per APK.
     */
    public PendingIntent getServicePendingIntent(Context context) {
        Intent intent = new Intent(context, AdClientPopupActivity.class)
                .setAction(ACTION_CHECK_INSTALL)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(CHECK_NUMBER, checkNumber)
                .putExtra(APK_FILE, apkFile.getPath())
                .putExtra(DOWNLOAD_TIME, downloadTime)
                .putExtra(PACKAGE_NAME, packageName)
                .putExtra(VERSION_CODE, versionCode);
        // With FLAG_UPDATE_CURRENT, a second reminder for the same path reuses the existing
        // PendingIntent and replaces its extras, for example with a newer checkNumber. Two
        // different paths whose hash codes happen to be equal also share one.
        return PendingIntent.getActivity(context, apkFile.getPath().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
