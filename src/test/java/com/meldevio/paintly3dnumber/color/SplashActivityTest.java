/*
 * Drives SplashActivity through a first launch under Robolectric: consent popup, allow, permission
 * hint, system request, refusal, then a second launch. Each popup is read as the shadow
 * application's latest popup, so each step inspects whatever the previous click opened. The
 * consent flag saved by the first activity is still set when the second activity launches within
 * the same test, which is why that launch goes straight to the hint.
 */
package com.meldevio.paintly3dnumber.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.PopupWindow;

import com.meldevio.paintly3dnumber.color.thirdparty.SPFUtils;
import com.meldevio.paintly3dnumber.color.utility.PermissionUtil;
import com.meldevio.paintly3dnumber.color.view.PermissionAccessPop;
import com.meldevio.paintly3dnumber.color.view.PermissionHintPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static PopupWindow latestPopup() {
        // Idling lets pending main-thread work finish before the latest popup is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void firstStartAsksConsentThenPermission() {
        // The test expects application startup to have logged an init line under this tag before
        // any activity exists.
        assertTrue(ShadowLog.getLogsForTag("PddConfig").get(0).msg.startsWith("init "));

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PopupWindow consent = latestPopup();
        assertTrue(consent instanceof PermissionAccessPop && consent.isShowing());
        consent.getContentView().findViewById(R.id.btn_allow).performClick();
        assertFalse(consent.isShowing());
        // Allow must both close the popup and persist consent before the hint appears.
        assertTrue(SPFUtils.getShowPermission(activity));

        PopupWindow hint = latestPopup();
        assertTrue(hint instanceof PermissionHintPop && hint.isShowing());
        hint.getContentView().findViewById(R.id.tv_permission_know).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A refused phone-state permission shows its mapped notice text as a toast.
        assertEquals("需要读取手机状态权限才可以继续哦", ShadowToast.getTextOfLatestToast());

        // With consent already saved and phone state still not granted, a fresh launch skips
        // consent and shows the hint again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(latestPopup() instanceof PermissionHintPop);
    }
}
