/*
 * Runs MessageContentActivity.needs only once the microphone, camera and storage write permissions
 * are all held. needsWithPermissionCheck calls needs at once if they are granted, passes a request
 * object to showRationale when the system suggests explaining, and otherwise asks the system
 * directly. The system's answer arrives only through onRequestPermissionsResult, which the
 * activity has to call and which picks needs, neverAskAgain or denied. The request object keeps
 * the activity weakly, so a rationale left open after the activity is gone does nothing.
 */
package com.draralor.ui.activity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Sends the microphone, camera and storage permission check and its result to
 * MessageContentActivity's annotated methods.
 */
final class MessageContentActivityPermissionsDispatcher {
    /** Links the request to its case in onRequestPermissionsResult; other codes are ignored. */
    private static final int REQUEST_NEEDS = 9;

    private static final String[] PERMISSION_NEEDS = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MessageContentActivityPermissionsDispatcher() {
    }

    static void needsWithPermissionCheck(MessageContentActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
            target.needs();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
            // The activity's rationale decides what happens next: proceed asks for the
            // permissions, and cancel reports a denial.
            target.showRationale(new MessageContentActivityNeedsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }
    }

    static void onRequestPermissionsResult(MessageContentActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDS:
                // All three must be granted, so refusing just the camera, for example, counts as a
                // denial.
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

    private static final class MessageContentActivityNeedsPermissionRequest implements PermissionRequest {
        private final WeakReference<MessageContentActivity> weakTarget;

        private MessageContentActivityNeedsPermissionRequest(MessageContentActivity target) {
            this.weakTarget = new WeakReference<MessageContentActivity>(target);
        }

        @Override
        public void proceed() {
            MessageContentActivity target = weakTarget.get();
            // If the activity was collected while the rationale was shown, proceeding does
            // nothing.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
            MessageContentActivity target = weakTarget.get();
            if (target == null) return;
            target.denied();
        }
    }
}
