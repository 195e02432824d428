/*
 * Gates the app on a one-time consent popup, then on runtime permissions. The flow starts in
 * onAttachedToWindow rather than onCreate because both popups are shown on the window's decor
 * view, and a popup shown before the window is attached has no window token. A flag kept through
 * SPFUtils records consent: when it is set, the consent popup is skipped and checkPermissions runs
 * at once. Allowing saves the flag and moves on to the permission hint, rejecting finishes the
 * activity, and each permission later refused gets a toast.
 */
package com.meldevio.paintly3dnumber.color;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

import com.meldevio.paintly3dnumber.color.thirdparty.PermissionConfig;
import com.meldevio.paintly3dnumber.color.thirdparty.SPFUtils;
import com.meldevio.paintly3dnumber.color.utility.PermissionUtil;
import com.meldevio.paintly3dnumber.color.view.PermissionAccessPop;
import com.meldevio.paintly3dnumber.color.view.PermissionHintPop;

/**
 * 启动页：首次启动先弹隐私协议，之后再申请权限
 */
public class SplashActivity extends Activity {

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (SPFUtils.getShowPermission(this)) {
            checkPermissions();
            return;
        }
        PermissionAccessPop accessPop = new PermissionAccessPop(this, new PermissionConfig());
        accessPop.setClickListener(new PermissionAccessPop.IPermissionAccessListener() {
            @Override
            public void onClickAllow() {
                // The flag is saved before the permission step, so a later launch skips consent
                // even if the permission request is never finished.
                SPFUtils.setShowPermission(SplashActivity.this, true);
                accessPop.dismiss();
                checkPermissions();
            }

            @Override
            public void onClickReject() {
                accessPop.dismiss();
                // Rejecting saves nothing, so the consent popup appears again on the next launch.
                finish();
            }
        });
        accessPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void checkPermissions() {
        // When nothing is denied, no popup is shown and the activity stays as it is; the hint's
        // button is the only path to the system request.
        if (PermissionUtil.isHaveDeniedPermissions(this)) {
            PermissionHintPop hintPop = new PermissionHintPop(this);
            hintPop.setClickListener(() -> PermissionUtil.requestPermissions(this));
            hintPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here.
        if (requestCode != PermissionUtil.PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // grantResults is indexed in step with permissions; each refused entry gets its own
            // toast, so two refusals show two toasts.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, PermissionUtil.getMappingText(permissions[i]), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
