/*
 * Handles the single runtime permission READ_PHONE_STATE, keeping what to request in a shared
 * static list and building the user-facing message for it.
 */
package com.meldevio.paintly3dnumber.color.utility;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    public static final int PERMISSIONS_REQUEST_CODE = 101;
    private static final String PERMISSION_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static List<String> permissionList =new ArrayList<>();

    public static boolean isHaveDeniedPermissions(Activity context){
        // The list is cleared and rebuilt on every call, so it reflects only the latest check, and
        // every caller shares it.
        permissionList.clear();
        if (ContextCompat.checkSelfPermission(context,PERMISSION_PHONE_STATE)
                == PermissionChecker.PERMISSION_DENIED){
            permissionList.add(PERMISSION_PHONE_STATE);
        }
        return permissionList.size() > 0;
    }

    public static void requestPermissions(Activity context){
        permissionList.clear();
        // Requests the permission even if it is already granted; the result arrives in the
        // Activity's permission callback under PERMISSIONS_REQUEST_CODE.
        permissionList.add(PERMISSION_PHONE_STATE);
        if (permissionList.size() > 0){
            ActivityCompat.requestPermissions(context
                    ,permissionList.toArray(new String[]{}),PERMISSIONS_REQUEST_CODE);
        }

    }

    public static String getMappingText(String permission){
        String rst = "";
        // An unmapped permission leaves rst empty, so the formatted message has nothing in its
        // placeholder.
        switch (permission){
            case Manifest.permission.READ_PHONE_STATE:
                rst = "读取手机状态权限";
                break;
        }


        return  String.format("需要%s才可以继续哦",rst);
    }
}
