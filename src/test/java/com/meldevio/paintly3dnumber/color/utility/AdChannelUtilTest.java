/*
 * Checks how AdChannelUtil picks an app store and opens this app's store page. Packages are
 * installed through Robolectric's package manager shadow, and each open is read back as the next
 * started activity. A null intent package leaves the choice of store to the system, while a set
 * package pins one store.
 */
package com.meldevio.paintly3dnumber.color.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdChannelUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers an installed package; passing enabled=false lets tests check that disabled stores
     * are treated as absent.
     */
    private void install(String pkg, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = enabled;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Intent marketIntent() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), intent.getDataString());
        // The exact match means no other flags are set; new-task is needed because these calls
        // start activities from the application context, not an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        return intent;
    }

    @Test
    public void platformMarketPinsChannelStoreOnlyWhenInstalled() {
        // With nothing installed, and then with the channel's store installed but disabled, the
        // intent stays unpinned; only the enabled install pins it.
        AdChannelUtil.checkPlatformMarket(app);
        assertNull(marketIntent().getPackage());
        install("com.huawei.appmarket", false);
        AdChannelUtil.checkPlatformMarket(app);
        assertNull(marketIntent().getPackage());
        install("com.huawei.appmarket", true);
        AdChannelUtil.checkPlatformMarket(app);
        assertEquals("com.huawei.appmarket", marketIntent().getPackage());
    }

    @Test
    public void storeReviewFallsBackToFirstInstalledStore() {
        // Both stores are installed, yet the review opens the second one installed, so the
        // utility's own store order decides, not install order.
        install("com.taptap", true);
        install("com.bbk.appstore", true);
        AdChannelUtil.checkStoreReview(app);
        assertEquals("com.bbk.appstore", marketIntent().getPackage());
    }

    @Test
    public void checkStoreTakesFirstInstalledOfList() {
        // Traced: with no listed store installed the result is empty; installing the second name's
        // store makes it the answer; installing the first name's store then takes over, so list
        // order wins. A name with no installed store gives empty even when other stores exist.
        assertEquals("", AdChannelUtil.checkStore(app, "oppo,vivo"));
        install("com.bbk.appstore", true);
        assertEquals("com.bbk.appstore", AdChannelUtil.checkStore(app, "oppo,vivo"));
        install("com.oppo.market", true);
        assertEquals("com.oppo.market", AdChannelUtil.checkStore(app, "oppo,vivo"));
        assertEquals("com.oppo.market", AdChannelUtil.checkStore(app, "oppo"));
        assertEquals("", AdChannelUtil.checkStore(app, "xiaomi"));
    }

    @Test
    public void openShopPinsGivenPackageElseChannelStore() {
        AdChannelUtil.openShop(app, "com.xiaomi.market");
        assertEquals("com.xiaomi.market", marketIntent().getPackage());
        // An empty package falls back to the channel store, which is pinned even though it is not
        // installed.
        AdChannelUtil.openShop(app, "");
        assertEquals("com.huawei.appmarket", marketIntent().getPackage());
    }

    @Test
    public void noStoreInstalledGivesEmptyShop() {
        // A disabled store counts as absent, so the result is the empty string.
        install("com.huawei.appmarket", false);
        assertEquals("", AdChannelUtil.getExistAppShop(app));
    }
}
