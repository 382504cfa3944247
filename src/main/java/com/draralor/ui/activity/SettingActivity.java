/*
 * Offers one action, signing out. A tap sends a logout request with this activity as its callback.
 * The request start shows a loading dialog. Success and failure both run signOut, which clears the
 * session and user data and restarts the app at the guide screen in a fresh task.
 */
package com.draralor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.common.net.ResponseCallback;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.response.ReturnMsgResponse;
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.prefs.AppPreferences;

/**
 * Settings: signing out (the server ends the session, the app forgets it and returns to the
 * guide screen).
 */
public class SettingActivity extends HugBaseActivity implements ResponseCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.setting_layout);
        findViewById(ViewIds.rv_setting_switch_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callbacks below run in response to this request: first onResponeStart, then
                // onSuccess or onFailure.
                ApiClient.getInstance().logout(ReturnMsgResponse.class, SettingActivity.this);
            }
        });
    }

    @Override
    public void onResponeStart(String url) {
        showLoadingDialog("");
    }

    @Override
    public void onLoading(String url, long count, long current) {
    }

    @Override
    public void onSuccess(String url, Object result) {
        signOut();
    }

    /** A session the server no longer knows is signed out all the same. */
    @Override
    public void onFailure(String url, Throwable t, int errorNo, String msg) {
        signOut();
    }

    /**
     * Every outcome of the logout request ends here, so the loading dialog shown in onResponeStart
     * is dismissed in all cases.
     */
    private void signOut() {
        dismissLoadingDialog();
        // The session id is cleared both in memory and in the stored preferences, so neither the
        // running app nor a restart keeps the old session.
        HugApplication.getInstance().setSessionId("");
        AppPreferences.getInstance().setSessionId("");
        HugApplication.getInstance().clearUserData();
        startActivity(new Intent(this, UserGuideActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
