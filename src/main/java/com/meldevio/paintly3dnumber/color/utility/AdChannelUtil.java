package com.meldevio.paintly3dnumber.color.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Set;

public class AdChannelUtil {

    /**
     * Maps channel names to store package names; its insertion order sets the fallback priority in
     * getExistAppShop, and because it is public and mutable, any change affects every lookup here.
     */
    public static LinkedHashMap<String, String> shopList = new LinkedHashMap<>();

    static {
        // 因为要满足要集合判断顺序，所以不要使用map而要使用LinkedHashMap
        shopList.put("huawei", "com.huawei.appmarket");
        shopList.put("oppo", "com.oppo.market");
        shopList.put("vivo", "com.bbk.appstore");
        shopList.put("xiaomi", "com.xiaomi.market");
        shopList.put("yingyongbao", "com.tencent.android.qqdownloader");
        shopList.put("baidu", "com.baidu.appsearch");
        shopList.put("taptap", "com.taptap");
    }

    //跳转商店
    public static void checkPlatformMarket(Context context) {
        try {
            String pkgName = getPlatformChannelPkgName(context);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            if (checkAppInstalled(context, pkgName)) {
                intent.setPackage(pkgName);
            }
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    //跳转商店
    public static void checkStoreReview(Context context) {
        try {

            String pkgName = getPlatformChannelPkgName(context);
            // Clearing a channel store that is not usable lets the next step fall back to the
            // first installed store in shopList order.
            if (!checkAppInstalled(context, pkgName)) {
                pkgName = "";
            }

            if (TextUtils.isEmpty(pkgName)) {
                //未安装指定商店、指定手机商店不可用，就去获取
                pkgName = getExistAppShop(context);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            // This check repeats because the fallback can also return "", and then the intent
            // stays unpinned.
            if (checkAppInstalled(context, pkgName)) {
                intent.setPackage(pkgName);
            }
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 获取第一个安装过的应用商店
     */
    public static String getExistAppShop(Context context) {
        // Walks the keys in insertion order and returns the first package that is installed and
        // enabled, or "" when none is.
        Set<String> keySet = shopList.keySet();
        for (String shopChannel : keySet) {
            String shopPkgName = shopList.get(shopChannel);
            if (AdChannelUtil.checkAppInstalled(context, shopPkgName)) {
                return shopPkgName;
            }
        }
        return "";
    }

    private static String getPlatformChannelPkgName(Context context) {
        String channelName = AdChannelUtil.getAppChannelNAME(context);
        // A null channel name, returned when the meta-data lacks the key, fails containsKey, so
        // the result is "".
        if (shopList.containsKey(channelName)) {
            return shopList.get(channelName);
        }
        return "";
    }

    private static String getPkgNameForShop(String name) {
        if (shopList.containsKey(name)) {
            return shopList.get(name);
        }
        return "";
    }


    public static String checkStore(Context context, String cName) {
        String pkgName = "";
        if (TextUtils.isEmpty(cName)) {
            return "";
        }

        // For input "a,b" each name is mapped and checked in list order, and the first usable
        // store wins; names not in shopList, including empty items from ",,", map to "" and are
        // skipped.
        if (cName.contains(",")) {
            String[] items = cName.split(",");
            for (String item : items) {
                String shopPkgName = getPkgNameForShop(item);
                if (AdChannelUtil.checkAppInstalled(context, shopPkgName)) {
                    pkgName = shopPkgName;
                    break;
                }
            }


        } else {
            // A single name returns its package only if that store is installed; otherwise the
            // empty initial pkgName is returned.
            String shopPkgName = getPkgNameForShop(cName);
            if (AdChannelUtil.checkAppInstalled(context, shopPkgName)) {
                return shopPkgName;
            }
        }

        return pkgName;
    }

    public static void openShop(Context context, String pkgName) {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                pkgName = getPlatformChannelPkgName(context);
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            // Unlike the other launchers, this pins the package without an install check; if that
            // store is absent, startActivity throws and the catch below ignores it.
            if (!TextUtils.isEmpty(pkgName)) {
                intent.setPackage(pkgName);
            }
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


    private static boolean checkAppInstalled(Context context, String pkgName) {
        // Callers pass "" for unknown stores; a disabled app counts as not installed, and a failed
        // lookup such as an unknown package returns false.
        if (pkgName.isEmpty()) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(pkgName, 0);
            if (info.enabled) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads CHANNEL_NAME from the app's manifest meta-data; returns "" for a null context or a
     * failed lookup, and null when the meta-data exists but lacks that key.
     */
    private static String getAppChannelNAME(Context context) {
        if (context == null) {
            return "";
        } else {
            String channelNAME = "";

            try {
                PackageManager packageManager = context.getApplicationContext().getPackageManager();
                if (packageManager != null) {
                    // Without GET_META_DATA metaData is null and the channel name stays empty.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo.metaData != null) {
                        channelNAME = applicationInfo.metaData.getString("CHANNEL_NAME");
                    }
                }
            } catch (Exception ignored) {

            }

            return channelNAME;

        }
    }
}
