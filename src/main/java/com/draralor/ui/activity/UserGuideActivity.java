/*
 * Shows the login entry screen. On creation it asks for storage permissions through the generated
 * dispatcher, reads the advertising id on a background thread, and shows either the test entry or
 * the Facebook and visitor entries, chosen by the stored login mode. The Facebook callback passes
 * a received access token to fbLogin, which posts it with the current location and advertising id
 * to the backend. onResponeStart, onSuccess and onFailure then drive the loading dialog, and a
 * returned user leads to startSuccess. startSuccess opens HomeTabActivity and broadcasts a close
 * action that this screen's own receiver also listens for.
 */
package com.draralor.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.Group;

import com.base.BaseApplication;
import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.draralor.AdIdHelper;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.api.WebUrls;
import com.draralor.model.bean.LocationInfoBean;
import com.draralor.model.request.LoginFbRequest;
import com.draralor.model.response.InitAppResponse;
import com.draralor.model.response.UserReturnResponse;
import com.draralor.third.fackbook.FaceBookEventUtil;
import com.draralor.third.fackbook.FaceBookLoginManager;
import com.draralor.third.fackbook.OnLoginSuccessListener;
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.prefs.AppPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.draralor.util.ActivationTracker;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permissions annotation processor pairs the annotated needs, showRationale, denied and
 * neverAskAgain methods with UserGuideActivityPermissionsDispatcher, which calls them directly
 * from the same package, so they cannot be made private.
 */
@RuntimePermissions
public class UserGuideActivity extends HugBaseActivity implements ResponseCallback, View.OnClickListener {

    /**
     * These three groups are assigned in initView and toggled by switchFacebook, so switchFacebook
     * must not run before initView has looked them up.
     */
    private Group groupFacebook;
    private Group groupVisitor;
    private Group mGroupTest;
    /**
     * Written by the background task started in onCreate and read by fbLogin; it is null until
     * that task completes, and stays null if the lookup throws.
     */
    private String mAdid;

    /**
     * Builds the login request from the token, the application's current location and mAdid, sends
     * it with this activity as callback, then logs out of the SDK session at once, since the
     * request already carries the token string.
     */
    private void fbLogin(String token) {
        LocationInfoBean locationInfoBean = HugApplication.getInstance().getLocation();
        LoginFbRequest loginRequest = new LoginFbRequest(token,
                locationInfoBean,
               mAdid
        );
        ApiClient.getInstance().fbLogin(loginRequest, UserReturnResponse.class, this);
        FaceBookLoginManager.getInstance().faceBookLogOut();
    }

    /**
     * The groups must be looked up before updateView, because switchFacebook inside it sets their
     * visibility.
     */
    private void initView() {
        groupFacebook = findViewById(ViewIds.group_facebook);
        groupVisitor = findViewById(ViewIds.group_visitor);
        mGroupTest = findViewById(ViewIds.group_test);
        TextView tv_reg_lead_protocol = findViewById(ViewIds.tv_reg_lead_protocol);
        TextView tv_reg_lead_privacy = findViewById(ViewIds.tv_reg_lead_privacy);

        updateView();
        tv_reg_lead_privacy.setOnClickListener(this);
        tv_reg_lead_protocol.setOnClickListener(this);
    }

    /**
     * Wires the three login buttons to onClick and picks which groups are visible from the stored
     * login mode.
     */
    private void updateView() {
        findViewById(ViewIds.iv_test).setOnClickListener(UserGuideActivity.this);
        findViewById(ViewIds.iv_facebook_login).setOnClickListener(UserGuideActivity.this);
        findViewById(ViewIds.iv_visitor_login).setOnClickListener(UserGuideActivity.this);
        switchFacebook(AppPreferences.getInstance().getLoginMode());
    }

    /**
     * Proceeds at once without showing any explanation, so the request goes straight to the system
     * permission dialog.
     */
    @Override
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showRationale(PermissionRequest request) {
        request.proceed();
    }

    /**
     * Reached from the dispatcher after a refusal that may still be asked again, or when a
     * rationale request is cancelled.
     */
    @Override
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void denied() {
        ToastUtil.show(getString(StringRes.str_you_have_disabled_the_permissions) + "");
    }

    /**
     * Runs once both storage permissions are held, but platform info, event tracking and the
     * initApp request only happen when READ_PHONE_STATE is also granted; otherwise the method does
     * nothing.
     */
    @Override
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void needs() {
        if (ToastUtil.hasPermission(BaseApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)) {
            HugApplication.getInstance().initPlatformInfo();
            ActivationTracker.trackEvent(mContext, "jihuo");
            ApiClient.getInstance().initApp(InitAppResponse.class, UserGuideActivity.this);
        }
    }

    /**
     * Reached after a refusal when the system will no longer show a rationale; the empty body
     * leaves the screen unchanged.
     */
    @Override
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void neverAskAgain() {

    }
    /**
     * Passing the result on lets the dispatcher match its own request code and route to needs,
     * denied or neverAskAgain.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        UserGuideActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag and the no-title feature are set before super.onCreate and
        // setContentView, because window features must be requested before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_user_guide);
        // If both permissions are already held, needs runs right here; otherwise the answer
        // arrives later through onRequestPermissionsResult.
        UserGuideActivityPermissionsDispatcher.needsWithPermissionCheck(this);
        ExecutorService adIdExecutor = Executors.newSingleThreadExecutor();
        adIdExecutor.execute(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.DONUT)
            @Override
            public void run() {
                try {
                    // On any exception mAdid keeps its old value, which is null on a fresh
                    // activity.
                    mAdid = AdIdHelper.getAdvertisingId(getApplicationContext());
                    Logger.info("adid=========facebook============" + mAdid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // shutdown right after execute still lets the queued lookup finish; it only stops the
        // executor from accepting new tasks.
        adIdExecutor.shutdown();
        initView();
        registerCloseActivityReceiver();
        // The login callback is registered here, so it is in place before a button tap can start
        // the SDK login flow.
        facebookCallback();
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login manager gets the result first, so the callback registered in facebookCallback
        // can fire.
        FaceBookLoginManager.getInstance().setOnActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void facebookCallback() {
        FaceBookLoginManager.getInstance().initRegisterCallback(this, new OnLoginSuccessListener() {
            @Override
            public void onCancel() {
                Logger.debug("Test", "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Logger.debug("Test", "" + "FacebookException:" + error.getMessage());
                Logger.debug("Test", "" + "FacebookException:" + error.getLocalizedMessage());
                ToastUtil.show("Logon failed and retry later");
                // On an authorization error with a current token, the session is logged out so the
                // next attempt starts without it.
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        FaceBookLoginManager.getInstance().faceBookLogOut();
                    }
                }
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Result, token object and token string are each checked; only a non-empty token
                // reaches fbLogin, and any other result is dropped without a message.
                if (loginResult != null) {
                    AccessToken accessToken = loginResult.getAccessToken();
                    if (accessToken != null) {
                        String token = accessToken.getToken();
                        if (!StringUtils.isEmpty(token)) {
                            Logger.debug("Test", "" + "LoginResult: token received");
                            fbLogin(token);
                        }
                    }
                }
            }
        });
    }


    /**
     * Only the login path shows the dialog, but the cancel listener is attached to any existing
     * dialog on every start; each call replaces the previous listener, so cancelling aborts the
     * request that started last.
     */
    @Override
    public void onResponeStart(String url) {
        if ("/kkhuguser/kkhugfbLogin".equals(url)) {
            showLoadingDialog("");
        }
        LoadingDialog loadingDialog = this.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(dialog -> ApiClient.getInstance().abortRequest(UserGuideActivity.this, url));
        }
    }

    @Override
    public void onLoading(String url, long count, long current) {

    }

    /**
     * The dialog is dismissed on every success, but only the login path gets further handling;
     * other responses, such as the initApp request from needs, stop here.
     */
    @Override
    public void onSuccess(String url, Object obj) {
        dismissLoadingDialog();
        if ("/kkhuguser/kkhugfbLogin".equals(url)) {
            if (obj instanceof UserReturnResponse) {
                UserReturnResponse userResponse = (UserReturnResponse) obj;
                // A response without a user is treated as a failure and shows a network message
                // instead of moving on.
                if (userResponse.getUser() != null) {
                    FaceBookEventUtil.getInstance().logApp_fb_loginEvent();
                    startSuccess();
                } else {
                    ToastUtil.show(getString(StringRes.str_network_b) + "");
                }
            }
        }
    }

    /**
     * Copies this activity's incoming extras into the home intent. The broadcast closes any other
     * screen registered for the close action, and finish closes this one directly.
     */
    public void startSuccess() {
        Intent intent = new Intent(mContext, HomeTabActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        Intent closeIntent = new Intent("com.alw.CLOSE_ACTIVITY");
        sendBroadcast(closeIntent);
        finish();
    }


    /**
     * The server message is shown only when it is non-empty; the dialog is dismissed either way.
     */
    @Override
    public void onFailure(String url, Throwable error, int errorCode, String msg) {
        if (!StringUtils.isEmpty(msg)) {
            ToastUtil.show(msg + "");
        }
        dismissLoadingDialog();
    }

    /**
     * Mode 0 shows only the test group, and any other value shows the Facebook and visitor groups;
     * INVISIBLE keeps the layout space of the hidden groups.
     */
    public void switchFacebook(int userStatus) {
        if (userStatus == 0) {
            groupFacebook.setVisibility(View.INVISIBLE);
            groupVisitor.setVisibility(View.INVISIBLE);
            mGroupTest.setVisibility(View.VISIBLE);
        } else {
            groupFacebook.setVisibility(View.VISIBLE);
            groupVisitor.setVisibility(View.VISIBLE);
            mGroupTest.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The test and visitor buttons both open UserCreateActivity. The Facebook button starts the
     * SDK login, whose outcome returns through onActivityResult to the facebookCallback listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.iv_test) {
            startActivity(new Intent(UserGuideActivity.this, UserCreateActivity.class));
        } else if (id == ViewIds.iv_facebook_login) {
            FaceBookLoginManager.getInstance().faceBookLogin(this);
        } else if (id == ViewIds.iv_visitor_login) {
            startActivity(new Intent(UserGuideActivity.this, UserCreateActivity.class));
        } else if (id == ViewIds.tv_reg_lead_protocol) {
            showWebViewActivity(WebUrls.USER_AGREEMENT, getString(StringRes.apps_user_agreement)+"");
        }else if(id == ViewIds.tv_reg_lead_privacy){
            showWebViewActivity(WebUrls.PRIVACY_POLICY, getString(StringRes.apps_privacy_policy)+"");
        }
    }

    /**
     * Finishes this screen when the close action arrives; a null intent or any other action is
     * ignored.
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("com.alw.CLOSE_ACTIVITY".equals(intent.getAction())) {
                finish();
            }
        }
    };


    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives for the whole
     * activity.
     */
    private void registerCloseActivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alw.CLOSE_ACTIVITY");
        this.registerReceiver(closeActivityReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onCreate stopped before registering it, so the call is
        // wrapped.
        try {
            unregisterReceiver(closeActivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the platform-info init and event tracking on every resume, without the
        // READ_PHONE_STATE check that needs applies.
        HugApplication.getInstance().initPlatformInfo();
        ActivationTracker.trackEvent(mContext, "jihuo");
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
