/*
 * Runs a sign-up screen where the user picks a gender, an age on a wheel and a birthday in a date
 * picker, then posts a registration request and moves to the home tab on success. onCreate starts
 * a one-off background read of the ad id into mAdid. It then binds the views with defaults (male,
 * age 25, birthday 25 years back), registers a receiver that finishes the screen on the close
 * broadcast, and checks storage permissions through UserCreateActivityPermissionsDispatcher. Once
 * granted, needs() sends the app-init call, while the registration call goes out only from the
 * register button. Results of both calls come back through the ResponseCallback methods, which
 * show and clear the loading dialog and toast errors.
 */
package com.draralor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralor.util.ActivationTracker;

import com.base.BaseApplication;
import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.util.date.DateUtil;
import com.base.widget.LoadingDialog;
import com.draralor.HugApplication;
import com.draralor.ColorRes;
import com.draralor.Drawable2;
import com.draralor.ViewIds;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.AdIdHelper;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.LocationInfoBean;
import com.draralor.model.request.RegisterRequest;
import com.draralor.model.response.ComplaintQuResponse;
import com.draralor.model.response.InitAppResponse;
import com.draralor.model.response.UserReturnResponse;
import com.draralor.third.fackbook.FaceBookEventUtil;
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.AnalyticsUtil;
import com.draralor.util.EventStatistics;
import com.draralor.util.LocationHelper;
import com.draralor.util.NetworkHelper;
import com.draralor.config.AppConfig;
import com.draralor.widget.WheelView;
import com.draralor.widget.dialog.OnItemSelectedListener;
import com.draralor.widget.dialog.PickerDialog;
import com.draralor.widget.dialog.SingleChoiceDialogBuilder;
import com.draralor.widget.dialog.TestEntryDialogHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotated permission methods below are called by UserCreateActivityPermissionsDispatcher in
 * the same package, so they must stay reachable from that class.
 */
@RuntimePermissions
public class UserCreateActivity extends HugBaseActivity implements ResponseCallback, View.OnClickListener {

    /**
     * Age sent on register. It starts at 25 to match the wheel's preset position and is only
     * replaced when the wheel reports an item that parses as an int.
     */
    private int mAge = 25;
    /**
     * Birthday string sent on register. initView overwrites this literal with the date 25 years
     * before now, and each pick in the date picker overwrites it again.
     */
    private String birthday = "1996-01-01";
    /**
     * Finishes this screen when the close action arrives. startHomeActivity sends this same action
     * just before it finishes.
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared even though the filter registered for this receiver holds
            // only this one action.
            if ("com.alw.CLOSE_ACTIVITY".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Gender codes sent in RegisterRequest. onSuccess maps GENDER_MEN to "man" and any other value
     * to "woman" for the sign-up event.
     */
    private static final int GENDER_MEN = 0;
    private static final int GENDER_WOMEN = 1;
    private RadioButton btnMen = null;
    private RadioButton btnWomen = null;
    private Button btnOk = null;
    private int gender = 0;
    private String mobile;
    private String smsCode;
    private String mAdid;
    /**
     * Id taken from the debug-only single-choice dialog. It stays 0 unless that dialog is used,
     * and it is passed with every register request.
     */
    private int testCountryId;
    private WheelView mWheelView;
    private TextView btn_men_tv;
    private TextView btn_women_tv;
    private RelativeLayout rv_reg_birthday;
    private TextView tv_reg_birthday;
    /**
     * 连续点击计数，用于进入测试入口
     */
    private int onClickCount = 0;
    /**
     * Set once the tap count passes 3, and cleared right after the test dialog opens or when the
     * one-second window ends.
     */
    private boolean isShowConfig = false;

    /**
     * setContentView must have run first, since every lookup here reads from the inflated layout.
     */
    private void initView() {
        /*测试入口按钮*/
        findViewById(ViewIds.rv_reg_layout).setOnClickListener(this);

        findViewById(ViewIds.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivationTracker.onClickEvent(mContext, "loginBtnClick");
                Intent intent = new Intent(mContext, UserSignInActivity.class);
                startActivity(intent);
                finish();
            }
        });
        findViewById(ViewIds.btn_protocal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rv_reg_birthday = findViewById(ViewIds.rv_reg_birthday);
        tv_reg_birthday = findViewById(ViewIds.tv_reg_birthday);
        rv_reg_birthday.setOnClickListener(this);
        // The default birthday is exactly 25 years before now, in step with the default mAge of
        // 25, formatted by DateUtil.
        Calendar mycalendar = Calendar.getInstance();
        mycalendar.add(Calendar.YEAR, -25);
        birthday = DateUtil.format(mycalendar.getTime());
        tv_reg_birthday.setText("" + birthday);

        // loadWheelItems dereferences mWheelView, so the field has to be assigned before it is
        // called.
        mWheelView = findViewById(ViewIds.wheelView);
        loadWheelItems();
        // Index 7 of the 18..99 list is "25" (18 + 7). This keeps the wheel in step with the
        // default mAge of 25, which is sent if the wheel never reports a selection.
        mWheelView.setSeletion(7);
        mWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // If the item cannot be parsed, mAge keeps its previous value.
                try {
                    mAge = Integer.parseInt(item);
                    Logger.info(selectedIndex + "注册选择的年龄" + item + "传值的年龄" + mAge);
                } catch (Exception e) {

                }
            }
        });

        findViewById(ViewIds.btn_men_layout).setOnClickListener(this);
        findViewById(ViewIds.btn_women_layout).setOnClickListener(this);
        findViewById(ViewIds.register_tv).setOnClickListener(this);
        btn_men_tv = findViewById(ViewIds.btn_men_tv);
        btn_women_tv = findViewById(ViewIds.btn_women_tv);
        btnMen = findViewById(ViewIds.btn_men);
        btnWomen = findViewById(ViewIds.btn_women);
        btnOk = findViewById(ViewIds.btn_register);
        btnOk.setOnClickListener(this);
        // Default selection is male. gender, both radio states and the highlight colour are set
        // the same way the men layout click sets them in onClick.
        gender = GENDER_MEN;
        btnMen.setChecked(true);
        btnWomen.setChecked(false);
        btn_men_tv.setTextColor(getResources().getColor(ColorRes.color_367DFF));
        btnOk.setEnabled(true);
        //默认男生

    }


    /**
     * Registered once in onCreate and unregistered in onDestroy, so each registration has a
     * matching unregister.
     */
    private void registCloseActivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alw.CLOSE_ACTIVITY");
        registerReceiver(closeActivityReceiver, filter);
    }

    /**
     * Opens the test entry dialog after more than three taps within about one second. The first
     * tap schedules a reset of the count after 1000 ms. For example, taps at 0, 200, 400 and 600
     * ms give counts 1 to 4, and the fourth sets isShowConfig and opens the dialog. With only
     * three taps, the delayed reset sets the count back to 0.
     */
    private void clickEnterTest() {
        if (onClickCount == 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isShowConfig = false;
                    onClickCount = 0;
                }
            }, 1000);
        }

        onClickCount++;

        if (onClickCount > 3) {
            isShowConfig = true;
        }

        if (isShowConfig) {
            onClickCount = 0;
            isShowConfig = false;
            TestEntryDialogHelper.getInstance().show(getSupportFragmentManager(), this);
        }

    }

    /**
     * Lists the entries of the LocationHelper complaint list for key 4 and stores the report type
     * of the picked entry as testCountryId. The callback fetches the list again and indexes it by
     * the same position.
     */
    private void showSingleChoiceDialog() {
        SingleChoiceDialogBuilder builder = new SingleChoiceDialogBuilder(this);
        builder.setItems(LocationHelper.getInstance().getComplaintList(4));
        builder.setOnSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onSelected(PickerDialog dialog, int position, Object selected) {
                testCountryId = ((ComplaintQuResponse) LocationHelper.getInstance().getComplaintList(4).get(position)).getReportType();
            }
        });
        builder.show();
    }

    /**
     * Calls clearYuanfenResponse before starting HomeTabActivity. It then broadcasts the close
     * action, which also reaches this screen's own receiver, and finishes.
     */
    private void startHomeActivity() {
        Intent intent = new Intent(mContext, HomeTabActivity.class);
        HugApplication.getInstance().clearYuanfenResponse();
        startActivity(intent);
        sendBroadcast(new Intent("com.alw.CLOSE_ACTIVITY"));
        finish();
    }

    /**
     * 用户注册
     */
    private void userRegister( String birthday, int age,int countryId) {
        // The request combines the arguments with the current gender field, the location held by
        // HugApplication and mAdid. mAdid is still null if the background lookup has not finished.
        // The reply arrives in this activity's onSuccess or onFailure.
        LocationInfoBean location = HugApplication.getInstance().getLocation();
        ApiClient.getInstance().register(new RegisterRequest(birthday, age, gender, location, mAdid, countryId),
                UserReturnResponse.class, this);
    }

    /***
     * 加载WheelView数据
     */
    public void loadWheelItems() {
        // Builds the strings "18" through "99", which is 82 items, so index i shows age 18 + i.
        List<String> items = new ArrayList<String>();
        for (int i = 18; i < 100; i++) {
            items.add("" + i);
        }
        mWheelView.setItems(items);

    }

    /**
     * Called by the dispatcher when storage permission is refused but may still be asked for
     * again; it only shows a toast.
     */
    @Override
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void denied() {
        ToastUtil.showToast("" + getString(StringRes.str_you_have_disabled_the_permissions));
    }

    /**
     * Runs once storage permissions are granted. It continues only if READ_PHONE_STATE is also
     * held; otherwise nothing is initialised and no init call is sent. After that it initialises
     * platform info, logs the activation event and sends initApp, whose result comes back through
     * the callbacks below.
     */
    @Override
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void needs() {
        /*判断是否有权限,没有权限不向下执行*/
        if (!ToastUtil.hasPermission(BaseApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        HugApplication.getInstance().initPlatformInfo();
        ActivationTracker.onActivateEvent(mContext, "jihuo");
        ApiClient.getInstance().initApp(InitAppResponse.class, this);
    }


    /**
     * Dispatches by view id over the register button, the hidden test tap area, the debug country
     * picker, the birthday row and the two gender layouts.
     */
    @Override
    public void onClick(View view) {
        if (ViewIds.btn_register == view.getId()) {
            // Age and country id are captured at click time. The register call is skipped without
            // any message when no network is available.
            int age = mAge;
            int countryId = testCountryId;
            if (!NetworkHelper.getInstance().isNetworkAvailable()) {
                return;
            }

            userRegister(birthday,age,countryId);
        } else if (ViewIds.rv_reg_layout == view.getId()) {
            // Taps on this area are counted only in debug mode.
            if (AppConfig.debugMode) {
                clickEnterTest();
            }
        } else if (view.getId() ==ViewIds.register_tv) {
            if (AppConfig.debugMode) {
                /** 网络是否有效 */
                if (NetworkHelper.getInstance().isNetworkValid()) {
                    showSingleChoiceDialog();
                }
            }

        }else  if (view.getId() ==ViewIds.rv_reg_birthday) {
            // The picker opens preset to 25 years back on every click, not on the birthday chosen
            // earlier.
            Calendar mycalendar = Calendar.getInstance();
            mycalendar.add(Calendar.YEAR, -25);
            showBirthdayPop(this, mycalendar, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked date replaces the birthday sent on register and is shown in the
                    // row.
                    birthday = DateUtil.format(date);
                    tv_reg_birthday.setText("" + birthday);
                }
            });
        }else  if (view.getId() ==ViewIds.btn_men_layout) {
            // Colours mark the chosen gender and grey the other; the women branch mirrors this.
            gender = GENDER_MEN;
            btnMen.setChecked(true);
            btnWomen.setChecked(false);
            btn_men_tv.setTextColor(getResources().getColor(ColorRes.color_367DFF));
            btn_women_tv.setTextColor(getResources().getColor(ColorRes.color_8b8b8b));

            btnOk.setEnabled(true);
        }else  if (view.getId() ==ViewIds.btn_women_layout) {
            gender = GENDER_WOMEN;
            btnMen.setChecked(false);
            btnWomen.setChecked(true);
            btn_women_tv.setTextColor(getResources().getColor(ColorRes.color_E106FF));
            btn_men_tv.setTextColor(getResources().getColor(ColorRes.color_8b8b8b));
            btnOk.setEnabled(true);
        }

    }

    /**
     * Order matters here. The layout is set before any findViewById, and the receiver is
     * registered before the permission check, which may call needs() at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRestoreInstanceState(savedInstanceState);
        setContentView(LayoutIds.register_v2_layout);
        findViewById(ViewIds.iv_user_reg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivationTracker.onClickEvent(mContext, "btnBack");
                onBackPressed();
            }
        });

        /* 获取adid */
        ExecutorService adIdExecutor = Executors.newSingleThreadExecutor();
        // The ad id lookup runs on a single background thread. Calling shutdown right after
        // execute lets the submitted task finish and then releases the thread. mAdid is written
        // from that thread.
        adIdExecutor.execute(new Runnable() {

            @RequiresApi(api = Build.VERSION_CODES.DONUT)
            @Override
            public void run() {
                try {
                    mAdid = AdIdHelper.getAdId(getApplicationContext());
                    Logger.info("adid=====================" + mAdid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adIdExecutor.shutdown();
        mobile = getIntent().getStringExtra("mobile");
        smsCode = getIntent().getStringExtra("smsCode");
        initView();
        registCloseActivityReceiver();
        // Calls needs() now if both storage permissions are already held. Otherwise needs() runs
        // later, from onRequestPermissionsResult or after the rationale request proceeds.
        UserCreateActivityPermissionsDispatcher.needsWithPermissionCheck(UserCreateActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(closeActivityReceiver);
    }

    /**
     * Shows the server's error text when present. When it is empty, a generic failure toast is
     * shown only for the register and mobile-login paths. The loading dialog is dismissed in every
     * case.
     */
    @Override
    public void onFailure(String apiName, Throwable e, int errNo, String errorInfo) {
        if (!StringUtils.isEmpty(errorInfo)) {
            ToastUtil.showToast(errorInfo);
        } else {
            if ("/kkhuguser/kkhugregister".equals(apiName) || "/kkhuguser/kkhugmobileLogin".equals(apiName)) {
                ToastUtil.showToast("" + getString(StringRes.str_registration_failed));
            }
        }
        dismissLoadingDialog();
    }

    @Override
    public void onLoading(String apiName, long total, long current) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UserCreateActivityPermissionsDispatcher.onRequestPermissionsResult(UserCreateActivity.this, requestCode, grantResults);
    }

    /**
     * Shows a loading dialog for the register and mobile-login calls. If a dialog exists, backing
     * out of it aborts the request of this api name for this activity.
     */
    @Override
    public void onResponeStart(final String apiName) {
        if ("/kkhuguser/kkhugregister".equals(apiName)) {
            showLoadingDialog("");
        } else if ("/kkhuguser/kkhugmobileLogin".equals(apiName)) {
            showLoadingDialog("");
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().abortRequest(UserCreateActivity.this, apiName);

                }
            });
        }

    }

    /**
     * The dialog is dismissed first. For the register or login path, a UserReturnResponse with a
     * non-null user counts as success: it records the registration events, reports the network as
     * up, logs the sign-up gender and goes home. Any other result on those paths shows a failure
     * toast, and other api names such as initApp are not handled here.
     */
    @Override
    public void onSuccess(String apiName, Object obj) {
        dismissLoadingDialog();
        if ("/kkhuguser/kkhugregister".equals(apiName) || "/kkhuguser/kkhugmobileLogin".equals(apiName)) {
            // 注册成功
            if (obj instanceof UserReturnResponse) {
                UserReturnResponse response = (UserReturnResponse) obj;
                if (null != response) {
                    if (response != null && response.getUser() != null) {
                        //有效用户
                        EventStatistics.getInstance().onRegistered();
                        FaceBookEventUtil.getInstance().logApp_regEvent();
                        HugApplication.getInstance().onNetworkStateChanged(true);
                        AnalyticsUtil.sendEvent(this, "Server_Common_SignUp", "Gender", gender == GENDER_MEN ? "man" : "woman");
                        startHomeActivity();

                    } else {
                        ToastUtil.showToast("" + getString(StringRes.str_registration_failed));
                    }

                } else {
                    ToastUtil.showToast("" + getString(StringRes.str_registration_failed));
                }
            } else {
                ToastUtil.showToast("" + getString(StringRes.str_registration_failed));
            }
        }
    }


    /*
    * 出生日期选择
    * */
    public void showBirthdayPop(Activity activity, Calendar calendar, OnTimeSelectListener timeSelected) {
        // Allowed range runs from 80 years back (moved to the first of that month) up to 18 years
        // back, so a date under 18 years ago cannot be chosen. The calendar argument only sets the
        // starting position.
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -80);
        startDate.set(Calendar.DAY_OF_MONTH, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, -18);
        TimePickerBuilder builder = new TimePickerBuilder(activity, timeSelected);
        builder.setTitleBgColor(activity.getResources().getColor(ColorRes.title_bg));
        builder.setCancelColor(activity.getResources().getColor(ColorRes.color_8b8b8b));
        // Colour int 0 is fully transparent.
        builder.setBgColor(0);
        builder.setDate(calendar);
        builder.setRangDate(startDate, endDate);
        builder.setContentTextSize(22);
        builder.setSubCalSize(18);
        builder.setLabel("", "", "", "", "", "");
        builder.setSubmitText(activity.getResources().getString(StringRes.str_ok));
        builder.setCancelText(activity.getResources().getString(StringRes.str_cancel));
        // Dims the area outside the picker with translucent black.
        builder.setOutSideColor(Color.parseColor("#a4000000"));
        TimePickerView timePickerView = builder.build();
        // The background and bottom padding are applied to the container of the built view, so
        // they must come after build().
        timePickerView.getDialogContainerLayout().setBackgroundResource(Drawable2.pay_dialog_bg_reg);//设置布局背景
        timePickerView.getDialogContainerLayout().setPadding(0, 0, 0, 80);//底部距离顶部拿到的间距
        timePickerView.show();

    }

    @Override
    @OnShowRationale({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showRationale(final PermissionRequest request) {
        // Goes straight to the system permission request without showing any explanation first.
        request.proceed();
    }

    /**
     * Does nothing. The screen stays open without the init call being sent.
     */
    @Override
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void neverAskAgain() {

    }

}
