package com.talviria.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class WarriorUtil {
    /**
     * The app's versionName from the manifest, or "" if the package can't be read.
     */
    public static String GetAppVersionName(Context in_Context) {
        try {
            return in_Context.getPackageManager().getPackageInfo(in_Context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException _ex) {
            return "";
        }
    }
}
