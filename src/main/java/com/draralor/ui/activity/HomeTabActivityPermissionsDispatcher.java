/*
 * Runs HomeTabActivity.needs only once both storage permissions are held. needsWithPermissionCheck
 * calls needs at once if they are granted, hands showRationale a request object when the system
 * suggests an explanation, and otherwise asks the system directly. The answer reaches this class
 * only when the activity passes it to onRequestPermissionsResult, which then calls needs,
 * neverAskAgain or denied. The request object holds the activity only weakly, so a rationale that
 * outlives the activity does nothing.
 */
package com.draralor.ui.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Sends the storage permission check and its result to HomeTabActivity's annotated methods.
 */
final class HomeTabActivityPermissionsDispatcher {
    /** Links the request to its case in onRequestPermissionsResult; other codes are ignored. */
    private static final int REQUEST_NEEDS = 10;

    private static final String[] PERMISSION_NEEDS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private HomeTabActivityPermissionsDispatcher() {
    }

    static void needsWithPermissionCheck(HomeTabActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
            target.needs();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
            // The activity decides whether to go on: proceed asks for the permissions, and cancel
            // reports a denial.
            target.showRationale(new HomeTabActivityNeedsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }
    }

    static void onRequestPermissionsResult(HomeTabActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDS:
                // Every entry must be granted, so refusing just one of the two storage permissions
                // counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needs();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                    target.neverAskAgain();
                } else {
                    target.denied();
                }
                break;
            default:
                break;
        }
    }

    private static final class HomeTabActivityNeedsPermissionRequest implements PermissionRequest {
        private final WeakReference<HomeTabActivity> weakTarget;

        private HomeTabActivityNeedsPermissionRequest(HomeTabActivity target) {
            this.weakTarget = new WeakReference<HomeTabActivity>(target);
        }

        @Override
        public void proceed() {
            HomeTabActivity target = weakTarget.get();
            // The activity may have been collected while the rationale was on screen, and then
            // proceeding does nothing.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            HomeTabActivity target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
