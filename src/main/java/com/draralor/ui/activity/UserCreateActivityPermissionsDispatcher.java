/*
 * Routes the storage permission check for UserCreateActivity. needsWithPermissionCheck calls
 * needs() directly when both storage permissions are held; otherwise it passes a request object to
 * showRationale, or asks the system with code 7. The activity must forward
 * onRequestPermissionsResult here. On a grant it runs needs(); on a refusal it calls neverAskAgain
 * or denied, depending on whether a rationale may still be shown.
 */
package com.draralor.ui.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserCreateActivityPermissionsDispatcher {

    /**
     * Ties system results back to this request; results with other codes are ignored.
     */
    private static final int REQUEST_NEEDS = 7;

    private static final String[] PERMISSION_NEEDS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private UserCreateActivityPermissionsDispatcher() {
    }

    static void needsWithPermissionCheck(UserCreateActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
            target.needs();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                target.showRationale(new UserCreateActivityNeedsPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
            }
        }
    }

    static void onRequestPermissionsResult(UserCreateActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needs();
                } else {
                    // After a refusal, a false rationale flag means further requests will not be
                    // shown, so neverAskAgain is called.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                        target.neverAskAgain();
                    } else {
                        target.denied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to showRationale. It holds the activity weakly, so proceed and cancel do nothing once
     * the activity has been collected.
     */
    private static final class UserCreateActivityNeedsPermissionRequest implements PermissionRequest {
        private final WeakReference<UserCreateActivity> weakTarget;

        private UserCreateActivityNeedsPermissionRequest(UserCreateActivity target) {
            this.weakTarget = new WeakReference<UserCreateActivity>(target);
        }

        @Override
        public void proceed() {
            UserCreateActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            UserCreateActivity target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
