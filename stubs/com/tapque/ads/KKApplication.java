// Stand-in for the ads SDK's Application class: only the member this app calls.
package com.tapque.ads;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class KKApplication extends Application {

    /**
     * The application's meta-data string under key, "" when it cannot be read.
     */
    public static String getChannelName(Context context, String key) {
        try {
            ApplicationInfo info = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData.getString(key);
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
