/*
 * Persists two boolean flags in one private preferences file, each read with a default of false,
 * so a flag that was never set reads as false.
 */
package com.meldevio.paintly3dnumber.color.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;

public class SPFUtils {
    public static final String SHOW_PERMISSION="show_permission";


    /**
     * Using the application context means every caller, whatever Context it passes, reaches the
     * same file.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences("USER_PROPERTY_FILE", Context.MODE_PRIVATE);
    }
    //是否第一次弹过权限
    public static boolean getShowPermission(Context context){
        return getSharedPreferences(context).getBoolean(SHOW_PERMISSION,false);
    }
    public static void setShowPermission(Context context,boolean value){
        // apply writes asynchronously, so a getter called right after sees the new value from
        // memory while the disk write may still be pending.
        getSharedPreferences(context).edit()
                .putBoolean(SHOW_PERMISSION,value)
                .apply();
    }

    public static boolean getOppoHasAdjust(Context context){
        return getSharedPreferences(context).getBoolean("OppoHasAdjust",false);
    }
    public static void setOppoHasAdjust(Context context,boolean value){
        getSharedPreferences(context).edit()
                .putBoolean("OppoHasAdjust",value)
                .apply();
    }
}
