package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.UUID;

/**
 * Stand-in for Facebook sign-in (not rebuilt here). A sign-in needs no screen: it hands back the
 * current token, or the device's account token when nobody is signed in, to the registered callback
 * on the main thread. The device's account is made on its first sign-in and kept: signing out
 * forgets only the current token, so the same person comes back on the next sign-in.
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;
    private AccessToken devicePerson;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) {
                return;
            }
            if (!FacebookSdk.isInitialized()) {
                target.onError(new FacebookException("The SDK has not been initialized"));
                return;
            }
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token == null) {
                if (devicePerson == null) {
                    String id = UUID.randomUUID().toString().replace("-", "");
                    devicePerson = new AccessToken("fbtoken-" + id, id.substring(0, 15));
                }
                token = devicePerson;
                AccessToken.setCurrentAccessToken(token);
            }
            target.onSuccess(new LoginResult(token));
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
