package com.draralor.third.fackbook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Collections;

/**
 * Sign-in through the sign-in service: starts its SDK, registers the screen's listener, signs in
 * and out, and passes activity results on to the SDK.
 */
public class FaceBookLoginManager {
    private static final FaceBookLoginManager INSTANCE = new FaceBookLoginManager();
    private CallbackManager callbackManager;

    public static FaceBookLoginManager getInstance() {
        return INSTANCE;
    }

    public void initFaceBook(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
    }

    /** The listener hears the next sign-ins. */
    public void initRegisterCallback(Activity activity, OnLoginSuccessListener listener) {
        initFaceBook(activity);
        LoginManager.getInstance().registerCallback(callbackManager, listener);
    }

    public void faceBookLogin(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    public void faceBookLogOut() {
        LoginManager.getInstance().logOut();
    }

    public void setOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
