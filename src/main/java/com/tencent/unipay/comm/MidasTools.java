/*
 * Static helpers for device and network probes, version lookups for a fixed package, launcher
 * shortcuts, image download, first-open tracking, JSON merging and a process-wide activity stack.
 * The activity stack is the only shared state: pushActivity adds screens, popActivity finishes
 * them and then calls releaseActivityStack, so the next push starts a fresh stack. createShortcut
 * depends on hasShortcut, getNetWorkType on isFastMobileNetwork, and isFirstOpen pairs
 * getVersionCode with UnipayDataStorage.
 */
package com.tencent.unipay.comm;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class MidasTools {
    /**
     * Holds pushed activities in push order. It is null until the first pushActivity call and
     * again after releaseActivityStack, and entries are cast to Activity when read.
     */
    private static Stack activityStack;

    public MidasTools() {
    }

    public static boolean IsSDAvailable() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static void createShortcut(Activity ownerActivity) {
        // The broadcast is skipped when a matching shortcut is found, and also when the lookup
        // fails, because hasShortcut reports true on any exception.
        if(!hasShortcut(ownerActivity)) {
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            Intent launchIntent = new Intent(ownerActivity, ownerActivity.getClass());
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(ownerActivity, R.drawable.unipay_midas_logo);
            intent.putExtra("duplicate", false);
            intent.putExtra("android.intent.extra.shortcut.NAME", ownerActivity.getString(R.string.app_name));
            intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
            intent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            ownerActivity.sendBroadcast(intent);
        }
    }

    /**
     * Maps the active connection to a code: 0 for none, not connected or another type, and 4 for
     * Wi-Fi. Mobile gives 1 when a default proxy host is set, otherwise 3 on a fast radio and 2 on
     * a slow one. Example: mobile with no proxy on HSPA gives 3, and the same on EDGE gives 2.
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        byte networkType = 0;
        if(networkinfo != null) {
            if(networkinfo.isConnected()) {
                String typeName = networkinfo.getTypeName();
                if(typeName.equalsIgnoreCase("WIFI"))
                    networkType = 4;
                else
                if(typeName.equalsIgnoreCase("MOBILE")) {
                    // A non-empty proxy host wins over radio speed, so proxied mobile is always 1.
                    String proxyHost = Proxy.getDefaultHost();
                    if(!TextUtils.isEmpty(proxyHost))
                        networkType = 1;
                    else
                    if(isFastMobileNetwork(context))
                        networkType = 3;
                    else
                        networkType = 2;
                }
            }
        }
        APLog.i("networktype", String.valueOf(networkType));
        return networkType;
    }

    /**
     * Reads the fixed package "com.tencent.unipay" through MidasApplication.appContext, not the
     * caller's package. Any failure, including a null appContext, gives 0.
     */
    public static int getVersionCode() {
        int versionCode;
        try {
            versionCode = MidasApplication.appContext.getPackageManager().getPackageInfo("com.tencent.unipay", 0).versionCode;
        }
        catch(Exception exception) {
            versionCode = 0;
            APLog.w("getVersionCode", exception.toString());
        }
        return versionCode;
    }

    /**
     * Same lookup as getVersionCode, but it returns the empty string instead of 0 on any failure.
     */
    public static String getVersionName() {
        String versionName;
        try {
            versionName = MidasApplication.appContext.getPackageManager().getPackageInfo("com.tencent.unipay", 0).versionName;
        }
        catch(Exception exception) {
            versionName = "";
            APLog.w("getVersionName", exception.toString());
        }
        return versionName;
    }

    /**
     * Blocking download and decode, so it must run off the main thread. A malformed URL or an I/O
     * error gives null, and decodeStream also gives null when the bytes are not an image.
     */
    public static Bitmap getbitmap(String s) {
        Bitmap bitmap;
        try {
            URL url = new URL(s);
            HttpURLConnection httpurlconnection = (HttpURLConnection)url.openConnection();
            httpurlconnection.setDoInput(true);
            httpurlconnection.connect();
            InputStream inputstream = httpurlconnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputstream);
            inputstream.close();
        }
        catch(IOException ioexception) {
            ioexception.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Looks for a launcher favorites row whose title equals this app's label. A null cursor or
     * zero rows gives false, and any exception gives true.
     */
    public static boolean hasShortcut(Context context) {
        boolean present;
        String appLabel;
        PackageManager packagemanager;
        String favoritesUri;
        Uri uri;
        Cursor cursor;
        try {
            packagemanager = context.getPackageManager();
            appLabel = packagemanager.getApplicationLabel(packagemanager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).toString();
            // Below API 8 the launcher authority is queried, and on later releases the launcher2
            // authority.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                favoritesUri = "content://com.android.launcher.settings/favorites?notify=true";
            } else {
                favoritesUri = "content://com.android.launcher2.settings/favorites?notify=true";
            }
            uri = Uri.parse(favoritesUri);
            cursor = context.getContentResolver().query(uri, null, "title=?", new String[] {
               appLabel
            }, null);
            present = false;
            if(cursor != null) {
                int count = cursor.getCount();
                cursor.close();
                if(count > 0)
                    present = true;
            }
            APLog.d("applicationName", appLabel);
        }
        catch(Exception exception) {
            return true;
        }
        return present;
    }

    /**
     * Codes come from TelephonyManager.getNetworkType(). Only UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA
     * and HSPA count as fast. Every other value, including UNKNOWN and codes not listed, is slow.
     */
    private static boolean isFastMobileNetwork(Context context) {
        boolean isFast;
        TelephonyManager telephonymanager = (TelephonyManager)context.getSystemService("phone");
        switch(telephonymanager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
            isFast = false;
            break;

        case TelephonyManager.NETWORK_TYPE_CDMA:
            isFast = false;
            break;

        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
            isFast = true;
            break;

        case TelephonyManager.NETWORK_TYPE_1xRTT:
            isFast = false;
            break;

        case TelephonyManager.NETWORK_TYPE_UMTS:
            isFast = true;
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

    /**
     * Returns true once per version code. The first call finds nothing under FIRSTOPEN plus the
     * code (for example "isFirstOpen12"), stores "false" there and returns true, and later calls
     * return false. A failed version lookup makes the key "isFirstOpen0". Any exception gives
     * false.
     */
    public static boolean isFirstOpen(Context context) {
        int versionCode;
        UnipayDataStorage storage;
        try {
            versionCode = getVersionCode();
            storage = new UnipayDataStorage();
            if (TextUtils.isEmpty(storage.getData(context, UnipayDataStorage.FIRSTOPEN + versionCode))) {
                storage.storeData(context, UnipayDataStorage.FIRSTOPEN + versionCode, UnipayDataStorage.FALSE);
                return true;
            }
        }
        catch(Exception exception) {
            return false;
        }
        return false;
    }

    /**
     * Integer.MAX_VALUE lifts the cap on the list size. The method returns at the first service
     * whose class name equals className exactly, and the package is not compared.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean running;
        ActivityManager activitymanager;
        running = false;
        activitymanager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningServiceInfo> listRunningService = activitymanager.getRunningServices(Integer.MAX_VALUE);
        if(listRunningService.size() > 0) {
            for(int i = 0; i < listRunningService.size(); i++) {
                ComponentName componentname = listRunningService.get(i).service;
                if((componentname.getClassName()).equals(className)) {
                    running = true;
                    return running;
                }
            }

        }
        return running;
    }

    /**
     * True only when the URL has exactly one '#' and its fragment is "mainpage" or "guide".
     * Example: "a/b#guide" splits into two parts and gives true, while "a#x#guide" splits into
     * three and gives false.
     */
    public static boolean isWebViewHomePage(String url) {
        boolean flag = true;
        try {
            if(!TextUtils.isEmpty(url)) {
                String[] parts = url.split("#");
                if(parts.length == 2) {
                    String fragment = parts[1];
                    if(fragment.equals("mainpage"))
                        return flag;
                    if(fragment.equals("guide"))
                        return flag;
                }
            }
        }
        catch(Exception exception) {
        }
        return false;
    }

    /**
     * Copies every key of source into target, overwriting existing keys, and returns the same
     * target mutated in place. A put that throws is logged and only that key is skipped.
     */
    public static JSONObject jsMerge(JSONObject target, JSONObject source) {
        Iterator iterator = source.keys();
        do {
            if(!iterator.hasNext())
                return target;
            String key = (String)iterator.next();
            try {
                target.put(key, source.get(key));
            }
            catch(JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        } while(true);
    }

    /**
     * Finishes each non-null entry from index 0 upward, so the earliest pushed goes first. An
     * exception in the loop is swallowed and ends the loop, but releaseActivityStack still runs
     * because it sits after the try block.
     */
    public static void popActivity() {
        int i;
        try {
            APLog.i("popActivity", "activityStack");
            if(activityStack == null)
                return;
            APLog.i("popActivity activityStack 1", String.valueOf(activityStack.size()));
            for(i = 0; i < activityStack.size(); i++)
                if(activityStack.get(i) != null) {
                    APLog.e("popActivity activityStack name==", ((Activity)activityStack.get(i)).getClass().getName());
                    ((Activity)activityStack.get(i)).finish();
                }
            APLog.i("popActivity activityStack 2", String.valueOf(activityStack.size()));
        }
        catch(Exception exception) {
        }
        releaseActivityStack();
    }

    public static void pushActivity(Activity activity) {
        if(activityStack == null)
            activityStack = new Stack();
        activityStack.push(activity);
    }

    /**
     * Empties and drops the stack without finishing any activity.
     */
    public static void releaseActivityStack() {
        if(activityStack != null) {
            activityStack.clear();
            APLog.i("releaseActivityStack", String.valueOf(activityStack.size()));
        }
        activityStack = null;
    }

}
