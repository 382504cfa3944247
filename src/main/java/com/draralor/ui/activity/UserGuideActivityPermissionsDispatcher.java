/*
 * Routes the storage permission request for UserGuideActivity. needsWithPermissionCheck either
 * calls needs at once, hands a rationale request to the activity, or asks the system.
 * onRequestPermissionsResult maps the answer for its own request code to needs, neverAskAgain or
 * denied. The rationale request holds the activity only weakly, so a pending request does not keep
 * a destroyed screen reachable.
 */
package com.draralor.ui.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserGuideActivityPermissionsDispatcher {
    private static final String[] PERMISSION_NEEDS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code go to
     * the default branch and are ignored.
     */
    private static final int REQUEST_NEEDS = 8;

    private UserGuideActivityPermissionsDispatcher() {
    }

    static void needsWithPermissionCheck(UserGuideActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
            target.needs();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
            target.showRationale(new UserGuideActivityNeedsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }
    }

    static void onRequestPermissionsResult(UserGuideActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDS:
                // verifyPermissions is true only if every entry in grantResults was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needs();
                } else {
                    // After a refusal, a false rationale answer means the user chose not to be
                    // asked again, so neverAskAgain runs; a true answer means a plain denial.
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
     * Handed to showRationale. proceed repeats the system request and cancel reports a denial, and
     * both do nothing once the activity has been collected.
     */
    private static final class UserGuideActivityNeedsPermissionRequest implements PermissionRequest {
        private final WeakReference<UserGuideActivity> weakTarget;

        private UserGuideActivityNeedsPermissionRequest(UserGuideActivity target) {
            this.weakTarget = new WeakReference<UserGuideActivity>(target);
        }

        @Override
        public void proceed() {
            UserGuideActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            UserGuideActivity target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
