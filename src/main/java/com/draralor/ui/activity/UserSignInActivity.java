/*
 * Signs in with an account and a password. The button sends a login request with this activity as
 * the callback. The loading dialog opens when the request starts and closes on either outcome. A
 * response that carries a user opens the home screen, broadcasts a close action and finishes; any
 * other result shows a toast.
 */
package com.draralor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.base.common.net.ResponseCallback;
import com.base.util.ToastUtil;
import com.base.util.text.StringUtils;
import com.draralor.IdRes;
import com.draralor.LayoutRes;
import com.draralor.StringRes;
import com.draralor.api.ApiClient;
import com.draralor.model.request.LoginRequest;
import com.draralor.model.response.UserReturnResponse;
import com.draralor.ui.HugBaseActivity;

/**
 * Sign-in with account and password; a signed-in user goes on to the home screen.
 */
public class UserSignInActivity extends HugBaseActivity implements ResponseCallback {
    /**
     * Read only when the button is tapped, so each request uses the text as it is at that moment.
     */
    private EditText account;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.user_sign_in_layout);
        account = findViewById(IdRes.et_sign_in_account);
        password = findViewById(IdRes.et_sign_in_password);
        // Only the account is trimmed; the password is sent exactly as typed, including any
        // spaces.
        findViewById(IdRes.btn_sign_in).setOnClickListener(v -> ApiClient.getInstance().login(
                new LoginRequest(account.getText().toString().trim(), password.getText().toString()),
                UserReturnResponse.class, this));
    }

    @Override
    public void onResponeStart(String apiName) {
        showLoadingDialog("");
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object obj) {
        dismissLoadingDialog();
        // A result of any other type is treated like a missing response and falls through to the
        // error toast.
        UserReturnResponse response = obj instanceof UserReturnResponse ? (UserReturnResponse) obj : null;
        if (response != null && response.getUser() != null) {
            startActivity(new Intent(this, HomeTabActivity.class));
            // The "com.alw.CLOSE_ACTIVITY" action is broadcast before this screen finishes; what
            // it closes depends on the receivers registered for it.
            sendBroadcast(new Intent("com.alw.CLOSE_ACTIVITY"));
            finish();
        } else {
            // The server's message is shown when it has one, and otherwise the generic network
            // string; a null response also gets the network string.
            ToastUtil.show(response != null && !StringUtils.isEmpty(response.getMsg())
                    ? response.getMsg() : getString(StringRes.str_network_b));
        }
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errNo, String errMsg) {
        dismissLoadingDialog();
        // An empty or null error message is replaced by the same generic network string.
        ToastUtil.show(StringUtils.isEmpty(errMsg) ? getString(StringRes.str_network_b) : errMsg);
    }
}
