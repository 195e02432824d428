// Stand-in for the attribution SDK that PddHelper finds by reflection: each call logs one line.
package com.meldevio.pinduoduo;

import android.app.Application;
import android.util.Log;

public class PddConfig {
    private static final String TAG = "PddConfig";

    public static void init(Application application, boolean isDebug) {
        Log.i(TAG, "init " + application.getPackageName() + " debug=" + isDebug);
    }

    public static void reportRegister(String registerMethod, boolean isNew) {
        Log.i(TAG, "reportRegister " + registerMethod + " isNew=" + isNew);
    }

    public static void reportPurchase(String orderId, long value, boolean isNew) {
        Log.i(TAG, "reportPurchase " + orderId + " value=" + value + " isNew=" + isNew);
    }
}
