/*
 * Follows an APK download from a creative through to the install reminders. AdClientWebViewClient
 * hands a direct file download to DownloadManager and starts a floating AdClientPopupActivity that
 * polls the download's progress. Once DownloadManager broadcasts completion, an alarm brings a
 * check popup that offers to open the APK, and the next check is scheduled. The other tests build
 * CheckInstallAction popups directly through checkPopup to cover opt-out, an installed package,
 * blocked installs, a deleted APK and several APKs at once. setUp gives each test an empty APK
 * file that the shadow package manager reports as version 3 of com.example.game.
 */
package com.nordenor.android.sdk.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordenor.android.sdk.view.AdClientView;
import com.nordenor.android.sdk.view.AdClientWebViewClient;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class InstallReminderTest {

    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static final String URL = "http://ads.example/game.apk";

    private Context context;
    private DownloadManager downloadManager;
    private ShadowAlarmManager alarms;
    private PackageInfo game;
    private File apk;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        game = new PackageInfo();
        game.packageName = "com.example.game";
        game.versionCode = 3;
        apk = new File(context.getCacheDir(), "game.apk");
        // The file is empty; setPackageArchiveInfo makes the package manager read it as game all
        // the same.
        assertTrue(apk.createNewFile());
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(apk.getPath(), game);
    }

    @Test
    public void creativeDownloadShowsProgressThenRemindsToInstall() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        AdClientWebViewClient client = new AdClientWebViewClient(new AdClientView(host));
        // Turns on direct file download, so onDownloadStart below enqueues the request that is
        // read back as request 0.
        client.setDirectFileDownload(true, "sub1");
        client.onDownloadStart(URL, "UA", null, APK_MIME, 0);

        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloadManager).getRequest(0));
        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setTotalSize(2000000);
        // 500000 of 2000000 bytes is 25%, shown as 500 kB of 2.00 MB; the dot is escaped because
        // find takes a regular expression.
        request.setBytesSoFar(500000);
        final AdClientPopupActivity progress = popup(shadowOf(host).getNextStartedActivity());
        assertTrue(progress.getWindow().isFloating());
        waitFor(() -> find(progress, "25%") != null);
        assertNotNull(find(progress, "500 kB of 2\\.00 MB"));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitFor(progress::isFinishing);

        // DownloadManager has written the APK and tells the app.
        File downloaded = new File(request.getDestination().getPath());
        assertTrue(downloaded.createNewFile());
        shadowOf(context.getPackageManager()).setPackageArchiveInfo(downloaded.getPath(), game);
        // Download id 0 is the request enqueued above; idling the main looper lets the completion
        // receiver run.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();

        // The first check is due at once: Robolectric's clock has not moved, so its trigger time
        // is the current elapsed time.
        AdClientPopupActivity check = popup(nextAlarmIntent(SystemClock.elapsedRealtime()));
        assertNotNull(find(check, "Download is ready"));
        assertTrue(check.getWindow().isFloating());
        find(check, "OPEN").performClick();
        Intent install = shadowOf(check).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(downloaded), install.getData());
        // The next check, number 1, is due 600000 ms (ten minutes) after now.
        assertEquals(1, CheckInstallAction.parse(nextAlarmIntent(SystemClock.elapsedRealtime() + 600000)).checkNumber);
    }

    @Test
    public void noPopupNorReminderWhenPopupActivityIsNotDeclared() {
        // Without the popup activity declared, the download still goes to DownloadManager, but
        // neither the progress popup nor a reminder alarm is started.
        shadowOf(context.getPackageManager()).removeActivity(new ComponentName(context, AdClientPopupActivity.class));
        Activity host = Robolectric.setupActivity(Activity.class);
        new DownloadFacade(host).downloadAndInstall(URL, "UA", null, null, "");
        assertEquals(1, shadowOf(downloadManager).getRequestCount());
        assertNull(shadowOf(host).getNextStartedActivity());
        new DownloadFacade(context).setCheckInstallAlarm(0, apk, 0, game);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void remindersStopAtOptOutOrOnceInstalled() {
        // Check 2 hides the opt-out box, and NO THANKS schedules check 3 ten minutes on; check 3
        // offers the box, and declining with it ticked closes the popup without another alarm.
        AdClientPopupActivity second = checkPopup(2);
        assertEquals(View.GONE, find(second, "Never show this window again").getVisibility());
        find(second, "NO THANKS").performClick();
        assertEquals(3, CheckInstallAction.parse(nextAlarmIntent(SystemClock.elapsedRealtime() + 600000)).checkNumber);

        AdClientPopupActivity third = checkPopup(3);
        assertNotNull(find(third, "Installation required"));
        CheckBox optOut = (CheckBox) find(third, "Never show this window again");
        assertTrue(optOut.isShown());
        optOut.setChecked(true);
        find(third, "NO THANKS").performClick();
        assertTrue(third.isFinishing());
        assertNull(alarms.peekNextScheduledAlarm());

        // Once the package is installed, asking for a further check schedules nothing.
        shadowOf(context.getPackageManager()).installPackage(game);
        new DownloadFacade(context).setCheckInstallAlarm(4, apk, 0, game);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void eachApkKeepsItsReminderAndAnInstalledAppsPopupClosesAtOnce() throws Exception {
        File otherApk = new File(context.getCacheDir(), "other.apk");
        assertTrue(otherApk.createNewFile());
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        new DownloadFacade(context).setCheckInstallAlarm(0, apk, 0, game);
        new DownloadFacade(context).setCheckInstallAlarm(0, otherApk, 0, other);
        // Each APK gets an alarm of its own, and the installed game's popup closes without
        // touching either alarm.
        assertEquals(2, alarms.getScheduledAlarms().size());

        shadowOf(context.getPackageManager()).installPackage(game);
        assertTrue(checkPopup(1).isFinishing());
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    @Test
    public void blockedInstallsOfferFixItWhichOpensSecuritySettings() {
        // With the secure setting at its default, OPEN is shown; setting INSTALL_NON_MARKET_APPS
        // to 0 swaps it for the blocked notice and FIX IT.
        assertTrue(find(checkPopup(0), "OPEN").isShown());
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        AdClientPopupActivity popup = checkPopup(0);
        assertFalse(find(popup, "OPEN").isShown());
        assertTrue(find(popup, "Installation is blocked").isShown());
        find(popup, "FIX IT").performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(popup).getNextStartedActivity().getAction());
    }

    @Test
    public void checkPopupClosesWhenTheApkIsGone() {
        assertTrue(apk.delete());
        assertTrue(checkPopup(1).isFinishing());
    }

    @Test
    public void progressSkipsUnknownOrOverrunSizesAndClosesWhenTheDownloadIsGone() throws Exception {
        long id = downloadManager.enqueue(new DownloadManager.Request(Uri.parse(URL)));
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloadManager).getRequest(id));
        request.setStatus(DownloadManager.STATUS_RUNNING);
        // Opens the progress popup for a request enqueued here. The sleeps give its polling thread
        // time to read the running download, first with no total size, then with 10 bytes reported
        // of a total of 5.
        final AdClientPopupActivity popup = popup(new DownloadProgressAction(id).getPopupActivityIntent(context));
        Thread.sleep(300);
        request.setBytesSoFar(10);
        request.setTotalSize(5);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither state produced a percentage; removing the download then closes the popup.
        assertNull(find(popup, ".*%"));
        downloadManager.remove(id);
        waitFor(popup::isFinishing);
    }

    /**
     * Opens the popup that CheckInstallAction's service pending intent would start, for the APK
     * and game from setUp.
     */
    private AdClientPopupActivity checkPopup(int checkNumber) {
        CheckInstallAction action = new CheckInstallAction(checkNumber, apk, 0, game.packageName, game.versionCode);
        return popup(shadowOf(action.getServicePendingIntent(context)).getSavedIntent());
    }

    private static AdClientPopupActivity popup(Intent intent) {
        // Fails first if the intent targets anything but AdClientPopupActivity.
        assertEquals(AdClientPopupActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdClientPopupActivity.class, intent).setup().get();
    }

    private Intent nextAlarmIntent(long triggerAtTime) {
        // getNextScheduledAlarm removes the alarm it returns, so a later peekNextScheduledAlarm
        // sees only alarms scheduled after it. remindersStopAtOptOutOrOnceInstalled relies on this
        // to see that no check 4 follows.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(triggerAtTime, alarm.triggerAtTime);
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** The first text view, in layout order, whose whole text matches the pattern. */
    private static View find(Activity activity, String regex) {
        return find(activity.getWindow().getDecorView(), regex);
    }

    /**
     * Searches depth first, each view before its children; matches needs the whole text to fit,
     * and null means no text view matched.
     */
    private static View find(View view, String regex) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(regex)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), regex);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The popup polls DownloadManager on its own thread and posts to the main looper. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 100 tries 20 ms apart, about 2 s in all, idling the main looper after each sleep
        // so the popup's posted updates run; the final assert fails if the condition never held.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

}
