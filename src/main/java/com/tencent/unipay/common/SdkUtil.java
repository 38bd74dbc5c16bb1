/*
 * Static device and app helpers: network classification, JSON merging, service and storage checks,
 * URL fragment tests, version lookups for a fixed package, first-launch tracking through
 * PreferenceStore, launcher shortcut creation and a shared stack of activities. pushActivity
 * creates that stack lazily, popAllActivities finishes every activity in it, and
 * clearActivityStack then discards it, so the next push starts a fresh stack. The version lookups
 * read MidasApplication.appContext and fall back to an empty name or 0 on any exception.
 */
package com.tencent.unipay.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.R;
import com.tencent.unipay.data.MidasApplication;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtil
{

    /**
     * Raw stack of activities in push order; it is null until the first push and again after
     * clearActivityStack.
     */
    private static Stack activityStack = null;

    // 0 = none, 1 = mobile via proxy, 2 = mobile, 3 = fast mobile, 4 = wifi
    public static int getNetworkType(Context context)
    {
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network, or one that is not connected, the result stays 0.
        if (networkInfo != null && networkInfo.isConnected())
        {
            String networkName = networkInfo.getTypeName();
            if (networkName.equalsIgnoreCase("WIFI"))
            {
                netType = 4;
            } else if (networkName.equalsIgnoreCase("MOBILE"))
            {
                // Any default proxy host on a mobile link yields 1 whatever the speed, and
                // connected types other than WIFI and MOBILE keep 0. Example: mobile without a
                // proxy on HSPA gives 3, and on EDGE gives 2.
                String proxyHost = Proxy.getDefaultHost();
                if (!TextUtils.isEmpty(proxyHost))
                {
                    netType = 1;
                } else
                {
                    netType = 2;
                    if (isFastNetwork(context))
                    {
                        netType = 3;
                    }
                }
            }
        }
        APLog.i("networktype",String.valueOf(netType));
        return netType;
    }

    /**
     * Copies every key of newJson into base, overwriting keys that clash, and returns base itself,
     * changed in place; e.g. {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}. A key whose
     * put fails is skipped.
     */
    public static JSONObject mergeJson(JSONObject base, JSONObject newJson)
    {
        Iterator iterator = newJson.keys();
        while (iterator.hasNext())
        {
            String key = (String) iterator.next();
		
            try
            {
                base.put(key, newJson.get(key));
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return base;
    }

    public static void pushActivity(Activity activity)
    {
        if (activityStack == null)
        {
            activityStack = new Stack();
        }
        activityStack.push(activity);
    }

    public static boolean isSdcardMounted()
    {
        boolean isMounted;
        String state = Environment.getExternalStorageState();
        // Only full read-write mounting counts, so a read-only card reports false.
        isMounted = state.equals(Environment.MEDIA_MOUNTED);
        return isMounted;
    }

    public static boolean isServiceRunning(Context context, String className)
    {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the exact fully qualified class name with every running service and stops at
        // the first match.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() > 0)
        {
            for (int i = 0; i < serviceList.size(); i++)
            {
                if (serviceList.get(i).service.getClassName().equals(className))
                {
                    isRunning = true;
                    break;
                }
            }
        }

        return isRunning;
    }

    public static boolean isMainPageUrl(String url)
    {
        boolean isMainPage = false;
        try
        {
            if (!TextUtils.isEmpty(url))
            {
                // Requires exactly one "#": "index.html#guide" gives true, while "a#b#mainpage"
                // splits into three parts and "page#" into one, so both give false; any exception
                // also leaves false.
                String[] split = url.split("#");
                if (split.length == 2)
                {
                    if (split[1].equals("mainpage"))
                    {
                        isMainPage = true;
                    } else if (split[1].equals("guide"))
                    {
                        isMainPage = true;
                    }
                }
            }
        } catch (Exception e)
        {

        }
        return isMainPage;
    }

    public static String getVersionName()
    {
        String versionName = "";
        try
        {
            PackageManager pm = MidasApplication.appContext.getPackageManager();
            // Reads versionName of a fixed package name; any failure, including an unset context,
            // is logged and leaves the empty string.
            PackageInfo packageInfo = pm.getPackageInfo(
                    "com.tencent.unipay", 0);
            versionName = packageInfo.versionName;
        } catch (Exception ex)
        {
            APLog.w("getVersionName", ex.toString());
        }
        return versionName;
    }

    public static void createShortcut(Activity activity)
    {
        if (!hasShortcut(activity))
        {
            Intent shortcutintent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            // The shortcut relaunches the calling activity's own class and is titled with the
            // app_name string and the logo icon; "duplicate" set to false asks the launcher not to
            // add a second copy.
            Intent shortcutIntent = new Intent(activity, activity.getClass());
            String title = null;
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(activity,
                    R.drawable.unipay_midas_logo);

            title = activity.getString(R.string.app_name);

            shortcutintent.putExtra("duplicate", false);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            activity.sendBroadcast(shortcutintent);
        }
    }

    public static boolean isFirstLaunch(Context context)
    {
        try
        {
            // The key is "isFirstOpen" plus the version code, e.g. "isFirstOpen5", and it becomes
            // "isFirstOpen0" when getVersionCode falls back. An empty value means first run, so
            // the marker is stored and true is returned once per version code.
            int versionCode = getVersionCode();
            PreferenceStore preferenceStore = new PreferenceStore();
            String value = preferenceStore.getValue(context, "isFirstOpen" + versionCode);
            if (TextUtils.isEmpty(value))
            {
                preferenceStore.putValue(context, "isFirstOpen" + versionCode,
                        "false");
                return true;
            }
        } catch (Exception ex)
        {
            // Any failure reports not-first.
            return false;
        }
        return false;
    }

    public static int getVersionCode()
    {
        int versionCode = 0;
        try
        {
            PackageManager pm = MidasApplication.appContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("com.tencent.unipay", 0);
            // Same fixed package as getVersionName; failures are logged and leave 0.
            versionCode = pi.versionCode;
        } catch (Exception ex)
        {
            APLog.w("getVersionCode", ex.toString());
        }
        return versionCode;
    }

    public static boolean hasShortcut(Context context)
    {
        // Starts true, so any exception below reports the shortcut as present, and createShortcut
        // then skips the broadcast.
        boolean isInstallShortcut = true;
        int sdkVersion = Build.VERSION.SDK_INT;
        PackageManager pm = context.getPackageManager();
        try
        {
            ApplicationInfo ai = pm.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String applicationName = pm.getApplicationLabel(ai).toString();
            String AUTHORITY = null;
            // Launcher favorites are queried by a title equal to the app label, and the settings
            // authority depends on whether the SDK level is below 8.
            if (sdkVersion < 8)
            {
                AUTHORITY = "com.android.launcher.settings";
            } else
            {
                AUTHORITY = "com.android.launcher2.settings";
            }
            final Uri CONTENT_URI = Uri
                    .parse("content://" + AUTHORITY + "/favorites?notify=true");
            Cursor c = context.getContentResolver().query(
                    CONTENT_URI, null, "title=?",
                    new String[]{applicationName}, null);
            // At least one matching row means a shortcut exists; a null cursor counts as none.
            if (c != null && c.getCount() > 0)
            {
                isInstallShortcut = true;
            } else
            {
                isInstallShortcut = false;
            }
            if (c != null)
                c.close();
            APLog.d("applicationName", applicationName);
        } catch (Exception ex)
        {
            return true;
        }
        return isInstallShortcut;
    }

    public static void popAllActivities()
    {
        try
        {
            APLog.i("popActivity", "activityStack");
            if (activityStack == null)
            {
                return;
            }
            APLog.i("popActivity activityStack 1", ""
                    + activityStack.size());
            // Finishes activities from the oldest pushed onward and skips nulls; any exception
            // ends the loop silently, but the stack is still cleared after the try.
            for (int i = 0; i < activityStack.size(); i++)
            {
                if (activityStack.get(i) != null)
                {
                    APLog.e("popActivity activityStack name==",
                            ((Activity) activityStack.get(i)).getClass()
                                    .getName());
                    ((Activity) activityStack.get(i)).finish();
                }
            }
            APLog.i("popActivity activityStack 2", ""
                    + activityStack.size());
        } catch (Exception e)
        {
        }
        clearActivityStack();
    }

    private static boolean isFastNetwork(Context context)
    {
        boolean isFast = false;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only EVDO_0, EVDO_A, HSDPA, HSPA, HSUPA and UMTS count as fast; every other type, listed
        // or not, returns false.
        switch (tm.getNetworkType())
        {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                isFast = false;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                isFast = true;
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                isFast = false;
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                isFast = false;
                break;
            default:
                isFast = false;
                break;
        }
        return isFast;
    }

    public static void clearActivityStack()
    {
        if (activityStack != null)
        {
            activityStack.clear();
            APLog.i("releaseActivityStack", ""
                    + activityStack.size());
        }
        // Setting the field to null makes the next pushActivity allocate a new stack.
        activityStack = null;
    }

}
