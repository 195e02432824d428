/*
 * On process start, runs the parent's setup, then hands the app and whether its manifest is marked
 * debuggable to PddHelper's presence check.
 */
package com.meldevio.paintly3dnumber.color;

import android.content.pm.ApplicationInfo;

import com.meldevio.paintly3dnumber.color.thirdparty.PddHelper;
import com.tapque.ads.KKApplication;

public class ColorApplication extends KKApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        boolean isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        PddHelper.getInstance().checkPddExist(this, isDebug);
    }
}
