/*
 * Shows a popup for a downloaded app package in one of two modes, chosen from the launching
 * intent: live download progress, or a prompt to open or postpone a finished download. In progress
 * mode, onResume starts a thread that polls the system DownloadManager every 100 ms and posts the
 * progress to the view on the UI thread, and onPause interrupts that thread. The popup closes once
 * the download leaves the pending or running state. In check mode, Cancel and Open schedule a
 * further reminder through DownloadFacade unless the opt-out box is ticked, and the box state
 * survives recreation through the saved bundle. In both modes a fix button opens system settings
 * when installs from outside the store are not allowed.
 */
package com.nordenor.android.sdk.install;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.nordenor.android.sdk.Util;

import java.io.File;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class AdClientPopupActivity extends Activity {

    private static final String BUNDLE_KEY_OPT_OUT_CHECKBOX_CHECKED = "bundle_key_opt_out_checkbox_checked";
    private static final String LOG_TAG = AdClientPopupActivity.class.getSimpleName();

    /**
     * Polling thread from the latest resume. It stays set after it ends, and onPause interrupts it
     * whether or not it is still running.
     */
    private Thread thread;
    private DownloadProgressView downloadProgressView;
    private CheckInstallView checkInstallView;

    /**
     * An explicit intent to this activity resolves only if the activity is declared. An empty
     * query result, or no package manager, gives false.
     */
    public static boolean isInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null && !packageManager.queryIntentActivities(
                new Intent(context, AdClientPopupActivity.class), 0).isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This has to be requested before any content view is set, so it comes before the views
        // below are built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Together with the empty onBackPressed, this keeps the popup open until a button or the
        // activity's own checks finish it.
        disableFinishOnTouchOutside();

        // The intent picks the mode. A download-progress action wins, a check-install action is
        // tried next, and an intent with neither closes the activity at once.
        DownloadProgressAction downloadProgressAction = DownloadProgressAction.parse(getIntent());
        if (downloadProgressAction != null) {

            downloadProgressView = createDownloadProgressView(downloadProgressAction);
            setContentView(downloadProgressView);

        } else {

            CheckInstallAction checkInstallAction = CheckInstallAction.parse(getIntent());
            if (checkInstallAction != null) {

                checkInstallView = createCheckInstallView(checkInstallAction, savedInstanceState);
                setContentView(checkInstallView);

            } else {
                finish();
            }
        }
    }

    private DownloadProgressView createDownloadProgressView(DownloadProgressAction action) {
        DownloadProgressView view = new DownloadProgressView(this, action);
        view.bottomFixButton.setOnClickListener(createFixListener());
        return view;
    }

    private CheckInstallView createCheckInstallView(CheckInstallAction action,
                                                    Bundle savedInstanceState) {
        CheckInstallView view = new CheckInstallView(this, action);
        view.topCancelButton.setOnClickListener(createCancelListener());
        view.topOpenButton.setOnClickListener(createOpenListener());
        view.topFixButton.setOnClickListener(createFixListener());
        // The check view uses its top fix button instead, so the bottom one stays hidden in this
        // mode.
        view.bottomFixButton.setVisibility(View.GONE);
        // Restores the value written by onSaveInstanceState. A fresh launch starts unchecked.
        view.optOutCheckBox.setChecked(savedInstanceState != null &&
                savedInstanceState.getBoolean(BUNDLE_KEY_OPT_OUT_CHECKBOX_CHECKED));
        return view;
    }

    /**
     * Only the view's content layout is attached, sized to wrap its content in both directions.
     */
    private void setContentView(AdClientPopupView view) {
        setContentView(view.contentLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private View.OnClickListener createCancelListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel still schedules the next reminder, unless the user opted out, before it
                // closes the popup.
                setCheckInstallAlarm();
                finish();
            }
        };
    }

    private View.OnClickListener createOpenListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reminder is scheduled only when installApk reports success. The popup closes
                // either way.
                boolean hasInstalled = new DownloadFacade(AdClientPopupActivity.this)
                        .installApk(checkInstallView.action.apkFile);
                if (hasInstalled) {
                    setCheckInstallAlarm();
                }
                finish();
            }
        };
    }

    private View.OnClickListener createFixListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // On Ice Cream Sandwich and later the security settings screen opens, before
                    // that the application settings screen. If the screen fails to start, the
                    // error is only logged.
                    String action = Util.isIceCreamSandwichPlus()
                            ? Settings.ACTION_SECURITY_SETTINGS
                            : Settings.ACTION_APPLICATION_SETTINGS;
                    startActivity(new Intent(action));
                } catch (Exception e) {
                    Log.w(LOG_TAG, e);
                }
            }
        };
    }

    /**
     * onCreate sets at most one of the two views. This returns whichever one it built.
     */
    private AdClientPopupView getAdClientPopupView() {
        return downloadProgressView != null ?
                downloadProgressView : checkInstallView;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The setting is read again on every resume, so coming back from the settings screen
        // updates the warning and the buttons.
        boolean canInstallApps = canInstallNonMarketApps();

        getAdClientPopupView().securityLayout.setVisibility(
                canInstallApps ? View.GONE : View.VISIBLE);

        if (downloadProgressView != null) {
            // A new polling thread is created on each resume, because onPause interrupts the
            // previous one.
            thread = createDownloadProgressThread();
            thread.start();
        } else {
            // If the downloaded file is gone there is nothing to open, and if its app is installed
            // nothing to remind of, so the popup closes.
            CheckInstallAction action = checkInstallView.action;
            if (action.apkFile.isFile() && !Util.isPackageInstalled(this, action.packageName, action.versionCode)) {
                // Open and Fix are never shown together. Open appears only when installs are
                // allowed.
                checkInstallView.topOpenButton.setVisibility(
                        canInstallApps ? View.VISIBLE : View.GONE);
                checkInstallView.topFixButton.setVisibility(
                        canInstallApps ? View.GONE : View.VISIBLE);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        if (thread != null) {
            // The interrupt makes the loop exit at its next sleep. Without it, polling would go on
            // in the background.
            thread.interrupt();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the check-install view has the box, so progress mode always stores false.
        outState.putBoolean(BUNDLE_KEY_OPT_OUT_CHECKBOX_CHECKED, checkInstallView != null &&
                checkInstallView.optOutCheckBox.isChecked());
    }

    @Override
    public void onBackPressed() {
        // No op.
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void disableFinishOnTouchOutside() {
        if (Util.isHoneycombPlus()) {
            setFinishOnTouchOutside(false);
        }
    }

    private void setCheckInstallAlarm() {

        // A ticked opt-out box suppresses any further reminder.
        if (checkInstallView.optOutCheckBox.isChecked()) {
            return;
        }

        File apkFile = checkInstallView.action.apkFile;
        // Reads package details from the archive itself. The result is null for an unparsable file
        // and is passed on unchanged.
        PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);

        // The check count goes up by one while the original download time is kept. For example, a
        // popup shown for check 2 schedules check 3.
        new DownloadFacade(this).setCheckInstallAlarm(
                checkInstallView.action.checkNumber + 1,
                apkFile,
                checkInstallView.action.downloadTime,
                packageInfo);
    }

    /**
     * A setting value of 1 means installs are allowed. A missing setting also counts as allowed,
     * which keeps the warning hidden.
     */
    private boolean canInstallNonMarketApps() {
        try {
            return Settings.Secure.getInt(
                    getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS ) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return true;
        }
    }

    private Thread createDownloadProgressThread() {

        final DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);

        return new Thread() {
            @Override
            public void run() {
                // Runs until the download leaves pending or running, the row disappears, or an
                // interrupt arrives during the sleep.
                while (true) {

                    // If the query fails, cursor stays null, and the next block treats that as a
                    // vanished download and closes the popup.
                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(
                                new DownloadManager.Query().setFilterById(
                                        downloadProgressView.action.downloadId));
                    } catch (Exception e) {
                        Log.e("AdClientSDK", e.getMessage(), e);
                    }

                    try {

                        // No row means the download id is no longer known, for example because the
                        // download was removed. finish has to run on the UI thread.
                        if (cursor == null || !cursor.moveToFirst()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                            return;
                        }

                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        // Any other status, such as successful, failed or paused, ends polling and
                        // closes the popup.
                        if (status != DownloadManager.STATUS_PENDING &&
                            status != DownloadManager.STATUS_RUNNING) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                            return;
                        }

                        showProgress(status, cursor);

                    } finally {
                        // This runs on every path, including the early returns above.
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        };
    }

    private void showProgress(int status, Cursor cursor) {
        // A pending download leaves the bar as it is.
        if (status != DownloadManager.STATUS_RUNNING) {
            return;
        }

        final long currentSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        final long totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

        // Skips zero or negative totals, totals that would not fit an int, and inconsistent
        // counts. For example, 3,000,000 of 6,000,000 bytes passes and becomes
        // setProgress(3000000, 6000000).
        if (totalSize <= 0 ||
                totalSize > Integer.MAX_VALUE ||
                currentSize < 0 ||
                currentSize > totalSize) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The checks above keep both values within int range, so these casts cannot
                // overflow.
                downloadProgressView.setProgress((int)currentSize, (int)totalSize);
            }
        });
    }

}
