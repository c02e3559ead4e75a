/*
 * Lets code that needs an Activity run against another, real Activity by forwarding resources,
 * theme, window, content views, system services, package and application info, preferences,
 * databases, service binding and permission checks to whatever getDelegate returns. Each
 * forwarding method calls getDelegate again on every call, so nothing from the delegate is cached
 * here. Any Activity or Context method that is not overridden here falls through to this object's
 * own inherited implementation, not to the delegate.
 */
package com.nordenor.android.sdk.managers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class PartialActivityWrapper extends Activity {

    protected PartialActivityWrapper() {
    }

    /**
     * Called on every forwarded call; it must return a non-null Activity, otherwise each
     * forwarding method throws NullPointerException.
     */
    protected abstract Activity getDelegate();

    @Override
    public Resources getResources() {
        return getDelegate().getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return getDelegate().getTheme();
    }

    @Override
    public Window getWindow() {
        // The delegate's Window is returned, so window flags, decor views and feature requests
        // made through this object act on the delegate's screen.
        return getDelegate().getWindow();
    }

    @Override
    public void startActivity(Intent i) {
        getDelegate().startActivity(i);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // The view is attached to the delegate's window, because this object has no window of its
        // own to hold it.
        getDelegate().addContentView(view, params);
    }

    @Override
    public Object getSystemService(String name) {
        return getDelegate().getSystemService(name);
    }

    /**
     * registerComponentCallbacks first appeared in API 14; the annotation only tells lint that
     * this override targets that level.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        getDelegate().registerComponentCallbacks(callback);
    }

    @Override
    public AssetManager getAssets() {
        return getDelegate().getAssets();
    }

    @Override
    public PackageManager getPackageManager() {
        return getDelegate().getPackageManager();
    }

    @Override
    public ContentResolver getContentResolver() {
        return getDelegate().getContentResolver();
    }

    @Override
    public Looper getMainLooper() {
        return getDelegate().getMainLooper();
    }

    @Override
    public Context getApplicationContext() {
        return getDelegate().getApplicationContext();
    }

    @Override
    public String getPackageName() {
        return getDelegate().getPackageName();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return getDelegate().getApplicationInfo();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Preferences and databases resolve against the delegate's application storage, so a name
        // opened through this object reaches the same file as one opened through the delegate.
        return getDelegate().getSharedPreferences(name, mode);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return getDelegate().openOrCreateDatabase(name, mode, factory);
    }

    @Override
    public boolean deleteDatabase(String name) {
        return getDelegate().deleteDatabase(name);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The binding is made on the delegate, so the same connection must be unbound through the
        // delegate (or this wrapper), and the binding follows the delegate's lifetime.
        return getDelegate().bindService(service, conn, flags);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        getDelegate().unbindService(conn);
    }

    @Override
    public int checkPermission(String permission, int pid, int uid) {
        return getDelegate().checkPermission(permission, pid, uid);
    }

    @Override
    public int checkCallingOrSelfPermission(String permission) {
        return getDelegate().checkCallingOrSelfPermission(permission);
    }
}
