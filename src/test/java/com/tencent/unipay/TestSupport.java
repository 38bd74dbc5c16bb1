/*
 * Static helpers that set up the Robolectric state the app's code reads: the active network, the
 * running tasks that name the foreground game, and singletons kept in static fields. waitUntil
 * lets a test wait for work that other threads post back to the main looper. None of the helpers
 * keeps state of its own; each writes straight into Robolectric's shadows or the classes' static
 * fields.
 */
package com.tencent.unipay;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** What Android's part sets up for the app's code: the game in the foreground. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The device's network, as Android reports it: "WIFI" or "MOBILE". */
    public static void setNetwork(Context context, String typeName) {
        // Any name other than "WIFI" maps to the mobile type.
        int type = "WIFI".equals(typeName) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the field is set by reflection; getTypeName then
        // returns exactly the string passed in.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Forgets the process-wide singletons that earlier tests filled, as a new process would. */
    public static void resetSingletons() {
        // Each listed class keeps its object in a static field named "instance". setStaticField
        // throws if a field is missing, so this list must match those classes.
        for (Class<?> type : new Class<?>[] {com.tencent.unipay.config.DownloadConfig.class,
                com.tencent.unipay.config.UpdateInfoStore.class, com.tencent.unipay.data.PayInfo.class,
                com.tencent.unipay.ui.login.LoginManager.class, com.tencent.unipay.storage.UpdateInfoStore.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // LoginManager also holds a second static, "tencent", which is cleared here as well.
        ReflectionHelpers.setStaticField(com.tencent.unipay.ui.login.LoginManager.class, "tencent", null);
        ReflectionHelpers.setStaticField(com.tencent.unipay.ui.MidasRequestBuilder.class, "instance", null);
    }

    /** Runs the main looper until the condition holds (work on other threads may post to it). */
    public static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds with an AssertionError, so a condition that never holds fails
        // the test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idle() runs the tasks already posted to the main looper, which delivers callbacks
            // from background threads; the 2 ms sleep gives those threads time to run between
            // checks.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        // One last idle after the condition holds runs anything posted together with the change
        // that satisfied it.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static void setForegroundGame(Context context, String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The single task's base activity carries the package. Calling this again, or replacing
        // the task list, changes which package the running-task query reports.
        task.baseActivity = new ComponentName(packageName, packageName + ".MainActivity");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Shadows.shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
