/*
 * Static helpers that look up resource ids through MidasApplication.appContext, format a progress
 * percentage, hand an APK file to the system installer, and check whether the package of the top
 * running task differs from the one seen last time. The last-seen package name is kept in
 * MidasApplication and overwritten on every check.
 */
package com.tencent.unipay.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.midas.comm.APLog;
import com.tencent.unipay.data.MidasApplication;

import java.io.File;
import java.text.DecimalFormat;

public class AppUtil {
    /**
     * Looks up a layout resource by name in the app's own package; getIdentifier returns 0 when no
     * layout has that name.
     */
    public static int getLayoutId(String modifiedResName) {
        return MidasApplication.appContext.getResources()
                .getIdentifier(modifiedResName, "layout", MidasApplication.appContext.getPackageName());
    }

    /**
     * Divides as floats and keeps at most two decimals, e.g. total 3 and complete 1 give 33.333…
     * and return "33.33%"; a total of 0 throws nothing.
     */
    public static String formatPercent(long total, long complete) {
        DecimalFormat format = new DecimalFormat("###.##");
        float percent = (float) complete / (float) total * 100;
        return format.format(percent) + "%";
    }

    public static void installApk(Context context, String apkPath) {
        if (apkPath != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                new File(apkPath).delete();
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when a non-empty earlier name differs from the current one; the first call
     * just records it, e.g. last "" then "a" gives false, then "b" gives true.
     */
    public static boolean isForegroundPackageChanged(MidasApplication app) {
        boolean result = false;
        String CUR_GAME_PACKAGE_NAME = ((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningTasks(1).get(0).baseActivity.getPackageName();
        APLog.d("GamePackageName", "cur : " + CUR_GAME_PACKAGE_NAME + "\nlast : "
                + MidasApplication.getLastPackageName());
        if (MidasApplication.getLastPackageName().equals("")) {
            APLog.d("GamePackageName", "last is null");
            MidasApplication.setLastPackageName(CUR_GAME_PACKAGE_NAME);
        } else if (!MidasApplication.getLastPackageName().equals(CUR_GAME_PACKAGE_NAME)) {
            APLog.d("GamePackageName", " are !not! equal");
            MidasApplication.setLastPackageName(CUR_GAME_PACKAGE_NAME);
            result = true;
        } else {
            APLog.d("GamePackageName", " are equal");
            MidasApplication.setLastPackageName(CUR_GAME_PACKAGE_NAME);
        }
        return result;
    }

    public static int getIdId(String modifiedResName) {
        return MidasApplication.appContext.getResources()
                .getIdentifier(modifiedResName, "id", MidasApplication.appContext.getPackageName());
    }

}
