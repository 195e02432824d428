/*
 * Checks PermissionUtil on a bare Robolectric activity: the denial check, the system request and
 * the notice text for each permission. The denial check also refills the public permissionList
 * with what is still missing, so the list reflects the state from the latest
 * isHaveDeniedPermissions call.
 */
package com.meldevio.paintly3dnumber.color.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void deniedPhoneStateIsReportedUntilGranted() {
        assertTrue(PermissionUtil.isHaveDeniedPermissions(activity));
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE), PermissionUtil.permissionList);
        // Granting through the application shadow makes the next check find nothing denied and
        // leave the list empty.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(PermissionUtil.isHaveDeniedPermissions(activity));
        assertTrue(PermissionUtil.permissionList.isEmpty());
    }

    @Test
    public void requestPermissionsAsksForPhoneState() {
        PermissionUtil.requestPermissions(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request must use the code that SplashActivity filters on, or its result handler
        // would ignore it.
        assertEquals(PermissionUtil.PERMISSIONS_REQUEST_CODE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
    }

    @Test
    public void mappingTextNamesKnownPermissionsOnly() {
        assertEquals("需要读取手机状态权限才可以继续哦", PermissionUtil.getMappingText(Manifest.permission.READ_PHONE_STATE));
        // A permission with no mapping gets the same sentence with no name filled in, rather than
        // null or an exception.
        assertEquals("需要才可以继续哦", PermissionUtil.getMappingText(Manifest.permission.CAMERA));
    }
}
