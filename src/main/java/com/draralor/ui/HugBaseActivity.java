package com.draralor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.base.common.net.ResponseCallback;
import com.base.util.Logger;
import com.base.widget.LoadingDialog;
import com.base.widget.PictureDialog;
import com.draralor.HugApplication;
import com.draralor.StringRes;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.ServiceConfigBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.request.ServiceConfigRequest;
import com.draralor.model.request.VideoChatLaunchRequest;
import com.draralor.model.response.VideoChatLaunchResponse;
import com.draralor.realcall.MyVideoChatActivityBase;
import com.draralor.realcall.MyVoiceChatActivityBase;
import com.draralor.realcall.VideoConfig;
import com.draralor.model.request.ReportRequest;
import com.draralor.model.response.ReportResponse;
import com.draralor.widget.dialog.ConfirmDialog;
import com.draralor.widget.dialog.ReportDialog;
import com.draralor.R;
import com.draralor.model.request.UploadImgRequest;
import com.draralor.model.response.CheckVersionResponse;
import com.draralor.model.response.ServiceConfigResponse;
import com.draralor.model.response.UploadImgResponse;
import com.draralor.event.UploadIconEvent;
import com.draralor.util.EventBusHelper;
import com.base.util.ToastUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import com.draralor.ui.activity.AppWebViewActivity;
import com.draralor.ui.activity.BuySecondLevelActivity;
import com.draralor.ui.activity.BuyVipServiceActivity;
import com.draralor.ui.activity.CharmActivity;
import com.draralor.ui.activity.ImageSelectorActivity;
import com.draralor.ui.activity.MessageContentActivity;
import com.draralor.ui.activity.MyDiamondActivity;
import com.draralor.ui.activity.MyDiamondVerticalActivity;
import com.draralor.ui.activity.UserSpaceActivity;
import com.draralor.ui.activity.VisitorMeActivity;
import com.draralor.ui.activity.WhoLoveMeActivity;
import com.draralor.util.ActivityUtil;

import permissions.dispatcher.PermissionRequest;

/**
 * Base of the app's screens: the loading dialog, the soft keyboard, the status bar, the header
 * menu host, the VIP check with its purchase intercept, and the ways into the buying, chat and
 * web pages.
 */
public class HugBaseActivity extends FragmentActivity {
    /** Request code of picking a new head image. */
    public static final int REQUEST_HEAD_IMAGE = 0x4801;
    protected HugBaseActivity mContext = this;
    private LoadingDialog loadingDialog;
    private PictureDialog pictureDialog;
    private boolean isShowMenu;
    private boolean isExit;
    private View headMenuView;
    private View headMenuTopView;

    /** Whether this screen logs its lifecycle. */
    protected boolean isTrace() {
        return true;
    }

    /** Whether this screen may show the header menu at all. */
    protected boolean canShowHeadMenu() {
        return true;
    }

    /** The work that needs the screen's runtime permissions; runs once they are granted. */
    public void needs() {
    }

    /** The user refused the permissions. */
    public void denied() {
    }

    /** The user refused the permissions for good. */
    public void neverAskAgain() {
    }

    /** Asks again right away, without an explanation first. */
    public void showRationale(PermissionRequest request) {
        request.proceed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTrace()) {
            Logger.log("Test", getLocalClassName() + " onCreate");
        }
    }

    /** Screens call this from onCreate with its bundle: restores only when there is a saved state. */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtil.onResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityUtil.onPaused(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
        if (isTrace()) {
            Logger.log("Test", getLocalClassName() + " onDestroy, exit " + isExit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pictureDialog != null && pictureDialog.onActivityResult(requestCode, resultCode, data)) {
            pictureDialog = null;
        }
        if (requestCode == REQUEST_HEAD_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> picked = data.getStringArrayListExtra("listImage");
            if (picked != null && !picked.isEmpty()) {
                uploadImage(picked.get(0), true);
            }
        }
    }

    /**
     * Uploads a picture file to my photos; a head image (head) waits for review, and its upload is
     * posted as an UploadIconEvent. onImageUploaded runs after a successful upload.
     */
    protected void uploadImage(String path, final boolean head) {
        UploadImgRequest request;
        try {
            request = new UploadImgRequest(new FileInputStream(path));
        } catch (IOException e) {
            ToastUtil.showToast(e.getMessage());
            return;
        }
        request.setIsMain(head ? 10 : 0);
        showLoadingDialog("");
        ApiClient.getInstance().uploadImg(request, UploadImgResponse.class, new SimpleCallback() {
            @Override
            public void onSuccess(String apiName, Object object) {
                dismissLoadingDialog();
                if (object instanceof UploadImgResponse && ((UploadImgResponse) object).getImage() != null) {
                    if (head) {
                        EventBusHelper.getInstance().post(new UploadIconEvent(true, true,
                                ((UploadImgResponse) object).getImage().getImageUrl()));
                    }
                    onImageUploaded();
                }
            }

            @Override
            public void onFailure(String apiName, Throwable t, int errNo, String errMsg) {
                dismissLoadingDialog();
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /** A picture of mine was uploaded. */
    protected void onImageUploaded() {
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void showLoadingDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Shows for a second that the awaited work is done, then closes the dialog (it shows text only, no icon). */
    public void onCompleteLoadingDialog(String message, Drawable icon) {
        showLoadingDialog(message);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 1000);
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        ActivityUtil.hideSoftInput(focus != null ? focus : getWindow().getDecorView());
    }

    /** Lets this screen handle the clicks of the given views. */
    public void setViewsClickListener(View... views) {
        if (this instanceof View.OnClickListener) {
            for (View v : views) {
                if (v != null) {
                    v.setOnClickListener((View.OnClickListener) this);
                }
            }
        }
    }

    /**
     * Status bar: translucent draws the screen under it; the colour is used when the screen does
     * not draw under it (underlay false).
     */
    public void setTranslucentStatus(boolean translucent, int colorRes, boolean underlay) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent && underlay) {
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            window.setStatusBarColor(getResources().getColor(colorRes));
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void setIsShowMenu(boolean show) {
        isShowMenu = show;
        refreshHeadMenu();
    }

    /** The header menu sits in this view (the list header) from now on. */
    public void setHeadMenuLinear(View view) {
        headMenuView = view;
        refreshHeadMenu();
    }

    /** The header menu sits in this sticky view at the top from now on. */
    public void setHeadMenuTopViewLinear(View view) {
        headMenuTopView = view;
        refreshHeadMenu();
    }

    /** Gives the sticky top menu the height of the header menu. */
    public void initTopMenuHeight(View view) {
        if (view != null && headMenuTopView != null && headMenuTopView.getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = headMenuTopView.getLayoutParams();
            lp.height = view.getHeight() > 0 ? view.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
            headMenuTopView.setLayoutParams(lp);
        }
    }

    /** Shows the header menu in its host views when this screen has one to show, else hides it. */
    public void refreshHeadMenu() {
        int visibility = isShowMenu && canShowHeadMenu() ? View.VISIBLE : View.GONE;
        if (headMenuView != null) {
            headMenuView.setVisibility(visibility);
        }
    }

    public void closeHeadMenuHome() {
        if (headMenuView != null) {
            headMenuView.setVisibility(View.GONE);
        }
        if (headMenuTopView != null) {
            headMenuTopView.setVisibility(View.GONE);
        }
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    /** The signed-in member leaves memory (the app is closing). */
    public void clearCurrentMember() {
        HugApplication.getInstance().setCurrentUser(null);
    }

    /** Asks the server for a newer version; the answer is kept for showUpdateVersionInfo. */
    public void checkVersion() {
        ApiClient.getInstance().checkVersion(CheckVersionResponse.class, new SimpleCallback() {
            @Override
            public void onSuccess(String apiName, Object object) {
                if (object instanceof CheckVersionResponse) {
                    HugApplication.getInstance().setCheckVersionResponse((CheckVersionResponse) object);
                }
            }
        });
    }

    /** Offers the update once when the kept version answer announces one. */
    public void showUpdateVersionInfo() {
        CheckVersionResponse version = HugApplication.getInstance().getCheckVersionResponse();
        if (version == null || version.getIsSucceed() != 1 || TextUtils.isEmpty(version.getMsg()) || isFinishing()) {
            return;
        }
        HugApplication.getInstance().setCheckVersionResponse(null);
        new AlertDialog.Builder(this).setMessage(version.getMsg())
                .setPositiveButton(android.R.string.ok, (d, w) -> openUrl("market://details?id=" + getPackageName(), null))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * Asks the server whether the user is VIP and hands the answer to the listener; with intercept
     * a user who is not VIP is also taken to the VIP purchase.
     */
    public void judgeServiceByType(final int renewFlag, final int fromSrc, final boolean intercept,
                                   final Response.Listener<ServiceConfigResponse> listener) {
        ApiClient.getInstance().getServiceConfig(new ServiceConfigRequest(1), ServiceConfigResponse.class, new SimpleCallback() {
            @Override
            public void onSuccess(String apiName, Object object) {
                if (!(object instanceof ServiceConfigResponse) || isFinishing()) {
                    return;
                }
                ServiceConfigResponse response = (ServiceConfigResponse) object;
                if (intercept && response.getIsVip() != 1) {
                    jumpBuyService(renewFlag, fromSrc);
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        });
    }

    /** A VIP-only action: the dialog leads to the VIP purchase. */
    public void setSayHelloPaymentIntercept(String title, String message, String button) {
        showVipDialog(title, message, button, 0, 0);
    }

    /** Something of this user is for VIP members only: the dialog leads to the VIP purchase. */
    public void showPayHintDialog(UserBaseBean user, int renewFlag, int fromSrc) {
        showVipDialog(user == null ? null : user.getNickName(), getString(StringRes.str_home_isvip),
                getString(StringRes.str_greet_vip_a), renewFlag, fromSrc);
    }

    private void showVipDialog(String title, String message, String button, final int renewFlag, final int fromSrc) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(button, (d, w) -> jumpBuyService(renewFlag, fromSrc))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Lets the user take or pick one picture for the listener. */
    public void showInsertSinglePictureDialog(PictureDialog.ImageAddListener listener) {
        pictureDialog = new PictureDialog(this, listener);
        pictureDialog.show();
    }

    /** The VIP purchase page. */
    public void jumpBuyService(int renewFlag, int fromSrc) {
        startActivity(new Intent(this, BuyVipServiceActivity.class)
                .putExtra("renewFlag", renewFlag).putExtra("fromSrc", String.valueOf(fromSrc)));
    }

    /** The payment page of one service (fromVipSrc "1" VIP, "2" diamonds). */
    public void jumpBuySecondLevelPage(int renewFlag, String fromSrc, ServiceConfigBean config,
                                       String fromVipSrc, String pageTag) {
        startActivity(new Intent(this, BuySecondLevelActivity.class).putExtra("config", config)
                .putExtra("renewFlag", renewFlag).putExtra("fromSrc", fromSrc)
                .putExtra("fromVipSrc", fromVipSrc).putExtra("BuySecondLevelActivity_key", pageTag));
    }

    /** The diamond offers. */
    public void showPayDiamondDialog(String fromSrc) {
        startActivity(new Intent(this, MyDiamondActivity.class).putExtra("fromSrc", fromSrc));
    }

    /** The diamond offers of one payment channel ("ptm", "google", "coda"). */
    public void showPayDiamond(String fromSrc, String payType) {
        startActivity(new Intent(this, MyDiamondVerticalActivity.class)
                .putExtra("fromSrc", fromSrc).putExtra("payType", payType));
    }

    /** Picks a new head image and uploads it. */
    public void jumpUpHeadActivity() {
        startActivityForResult(new Intent(this, ImageSelectorActivity.class).putExtra("type", 1), REQUEST_HEAD_IMAGE);
    }

    /** The users who looked at me. */
    public void jumpVisitorMeActivity() {
        startActivity(new Intent(this, VisitorMeActivity.class));
    }

    /** The charm ranking. */
    public void jumpCharmActivity() {
        startActivity(new Intent(this, CharmActivity.class));
    }

    /** A user's space: profile, photos and videos (fromSrc says where the user was found). */
    public void jumpUserSpace(UserBaseBean user, int fromSrc) {
        if (user != null) {
            startActivity(new Intent(this, UserSpaceActivity.class).putExtra("userBase_key", user).putExtra("fromSrc", fromSrc));
        }
    }

    /** The chat with a user. */
    public void jumpMessagePage(UserBaseBean user) {
        startActivity(new Intent(this, MessageContentActivity.class).putExtra("userBase_key", user));
    }

    /**
     * Reporting a user: the user picks a reason and the report is sent. A screen that is a
     * ResponseCallback gets the answer; on others a sent report is confirmed by ReportDialog.
     */
    public void jumpComplaintActivity(final UserBaseBean user, final int reportType, int fromSrc) {
        final String[] reasons = getResources().getStringArray(R.array.report_reason_array);
        ConfirmDialog.newListDialog(fromSrc, reasons, (location, value) -> {
            ResponseCallback callback = this instanceof ResponseCallback ? (ResponseCallback) this : new SimpleCallback() {
                @Override
                public void onSuccess(String apiName, Object object) {
                    if (object instanceof ReportResponse && ((ReportResponse) object).getIsSucceed() == 1) {
                        new ReportDialog().show(getSupportFragmentManager(), "dialog");
                    }
                }
            };
            ApiClient.getInstance().reportUser(new ReportRequest(user.getId(), reportType, value), ReportResponse.class, callback);
        }).showDialog(getSupportFragmentManager());
    }

    /** A web page (agreement, privacy, help) with its title. */
    public void showWebViewActivity(String url, String title) {
        startActivity(new Intent(this, AppWebViewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    /** The users who like me. */
    public void jumpWhoLoveMe() {
        startActivity(new Intent(this, WhoLoveMeActivity.class));
    }

    /** A match with this user (fromSrc says where it was made): the user goes on to chat with them. */
    public void jumpMatchSuccess(UserBean user, int fromSrc) {
        jumpMessagePage(user);
    }

    /** A payment page on the web. */
    public void startPayWebView(String url, String fromSrc) {
        openUrl(url, fromSrc);
    }

    private void openUrl(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("title", title));
        } catch (ActivityNotFoundException e) {
            Logger.error("no app for " + url);
        }
    }

    /**
     * Calls a user (type 1 video, 2 voice; fromSrc says where the call was started) and opens the
     * call screen; without the diamonds for it the diamond offers open.
     */
    public void videoChatLaunchApply(final UserBaseBean user, final int type, final int fromSrc) {
        if (user == null) {
            return;
        }
        ApiClient.getInstance().sendVideoChat(new VideoChatLaunchRequest(user.getId(), type, fromSrc),
                VideoChatLaunchResponse.class, new SimpleCallback() {
            @Override
            public void onSuccess(String apiName, Object object) {
                if (!(object instanceof VideoChatLaunchResponse) || isFinishing()) {
                    return;
                }
                VideoChatLaunchResponse r = (VideoChatLaunchResponse) object;
                if (r.getIsSucceed() != 1) {
                    if (r.getErrType() == 2) {
                        showPayDiamondDialog(String.valueOf(fromSrc));
                    } else {
                        ToastUtil.show(r.getMsg());
                    }
                    return;
                }
                VideoConfig config = new VideoConfig(r.getChannelId(), user, 1, r.getCanTalkTime(),
                        r.getDiamondPerSecond(), r.getTimeout());
                startActivity(new Intent(HugBaseActivity.this, type == 2 ? MyVoiceChatActivityBase.class
                        : MyVideoChatActivityBase.class).putExtra("videoConfig", config));
            }

            @Override
            public void onFailure(String apiName, Throwable t, int errNo, String errMsg) {
                ToastUtil.show(errMsg);
            }
        });
    }

    /** A callback that needs only the success answer. */
    private abstract static class SimpleCallback implements ResponseCallback {
        @Override
        public void onResponeStart(String apiName) {
        }

        @Override
        public void onLoading(String apiName, long count, long current) {
        }

        @Override
        public void onFailure(String apiName, Throwable t, int errNo, String errMsg) {
        }
    }
}
