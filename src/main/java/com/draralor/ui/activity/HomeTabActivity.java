/*
 * Runs the signed-in home screen: it builds five tabs, opens whichever screen or tab a launch or
 * new intent asks for, and shows floating views and dialogs in response to events. onCreate
 * registers with EventBusHelper and calls init to build the tab bar, so the many onEventMainThread
 * handlers can reach actionBarFragment. Most ApiClient replies come back through this class's own
 * onSuccess and onFailure, where the action path string picks the branch. Handlers drive a
 * pop-video check every two minutes and a delayed message-box preload, and onDestroy and exit take
 * these down again. The back key first returns to the first tab, then shows an exit or recall
 * dialog.
 */
package com.draralor.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.draralor.util.ActivationTracker;
import com.draralor.util.ActivationTracker.SessionIdGenerator;

import com.base.AppStatePrefs;
import com.base.BaseApplication;
import com.base.event.ScreenStateEvent;
import com.base.tab.TabItem;
import com.base.ui.fragment.BaseFragment;
import com.base.util.ActivityFinisher;
import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.TabFragment;
import com.google.gson.Gson;
import com.draralor.AnimRes;
import com.draralor.BoolRes;
import com.draralor.ColorRes;
import com.draralor.Drawable2;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.message.MessageManager;
import com.draralor.event.ActivityEvent;
import com.draralor.event.CallTimeEvent;
import com.draralor.event.ChangeTabEvent;
import com.draralor.event.HeadMenuClickEvent;
import com.draralor.event.HotRemindEvent;
import com.draralor.event.InAppChatEvent;
import com.draralor.event.ListTopEvent;
import com.draralor.event.PushBeanEvent;
import com.draralor.event.RefreshEvent;
import com.draralor.event.ReminderCountEvent;
import com.draralor.event.RenewEvent;
import com.draralor.event.TabSelectedEvent;
import com.draralor.event.UnreadCountEvent;
import com.draralor.push.PushInitializer;
import com.draralor.floatview.FloatCharmRemindViewManager;
import com.draralor.floatview.FloatHotRemindViewManager;
import com.draralor.floatview.FloatRemindViewManager;
import com.draralor.floatview.FloatSuperLightViewManager;
import com.draralor.floatview.FloatSuperLikeViewManager;
import com.draralor.floatview.FloatWhoLikeYouViewManager;
import com.draralor.model.bean.HotRemindBean;
import com.draralor.model.bean.ImageBean;
import com.draralor.model.bean.MsgBoxBean;
import com.draralor.model.bean.OtherBean;
import com.draralor.model.bean.PushBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.db.DBHeadMenu;
import com.draralor.model.db.DBTask;
import com.draralor.model.request.GetMsgBoxListRequest;
import com.draralor.model.request.GetRecentlyVisitorRequest;
import com.draralor.model.request.MatchLikeRequest;
import com.draralor.model.request.SayHelloRequest;
import com.draralor.model.request.UpdateNoticeRequest;
import com.draralor.model.response.GetConfigInfoResponse;
import com.draralor.model.response.GetMsgBoxListResponse;
import com.draralor.model.response.GetRecentlyVisitor;
import com.draralor.model.response.ReturnMsgResponse;
import com.draralor.model.response.SayHelloResponse;
import com.draralor.model.response.SayHiPopupDataResponse;
import com.draralor.model.response.ServiceConfigResponse;
import com.draralor.model.response.UserPush;
import com.draralor.push.PushMessageDispatcher;
import com.draralor.push.PushNotifier;
import com.draralor.realcall.ChatFloatTool;
import com.draralor.realcall.FloatInAppChatManager;
import com.draralor.receiver.AlarmReceiver;
import com.draralor.service.GeTuiPushServer;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.fragment.HomePageTabFragment;
import com.draralor.ui.fragment.MailboxListTabFragment;
import com.draralor.ui.fragment.MySpaceTabFragment;
import com.draralor.ui.fragment.OnlinePlayTabFragment;
import com.draralor.ui.fragment.RankingTabFragment;
import com.draralor.util.ActivityUtil;
import com.draralor.util.AnalyticsUtil;
import com.draralor.util.EventBusHelper;
import com.draralor.util.RecentlyVisitorHelper;
import com.draralor.util.StatusBarUtil;
import com.draralor.util.prefs.AppPreferences;
import com.draralor.widget.PopVisitView;
import com.draralor.widget.PopupTopMsgView;
import com.draralor.widget.PopupVideoView;
import com.draralor.widget.dialog.ConfirmDialog;
import com.draralor.widget.dialog.ExitRecallDialog;
import com.draralor.widget.dialog.PushHintDialog;
import com.draralor.widget.dialog.RenewHintDialog;
import com.draralor.widget.dialog.SuperLikeMatchDialog;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * This annotation makes the permissions library generate HomeTabActivityPermissionsDispatcher.
 * onCreate asks for storage access through that class, and onRequestPermissionsResult passes the
 * answer back so that needs, denied, neverAskAgain or showRationale runs.
 */
@RuntimePermissions
public class HomeTabActivity extends HugBaseActivity implements ResponseCallback {
    /**
     * The tab bar fragment, looked up in init once the layout is set. Until then it is null, so
     * getCurrentTabId returns -1 and setChangeTab, the badge handlers and the pop layout code all
     * do nothing.
     */
    private TabFragment actionBarFragment;
    /**
     * The platform API level, parsed in onCreate from the string form Build.VERSION.SDK.
     */
    public int sdkVersion = 0;

    /**
     * Stays false through the first onResume, so showUpdateVersionInfo runs only from the second
     * resume on, not on the resume that follows creation.
     */
    private boolean isInit = false;
    /**
     * Created lazily in onCreate or preLoadMsgBox and shared by the five-second who-like task and
     * the delayed preload. onDestroy removes mRunnable and showUploadImageRun from it and then
     * sets it to null.
     */
    private Handler mHandler = null;
    private Runnable showUploadImageRun = null;
    // 是否跳转到配对页
    private boolean isShowPkActivity = false;
    // 来源
    private String from = null;


    /**
     * The current user, read once in onCreate. canShowHeadMenu checks it, and so does the
     * head-menu refresh after a preload. A gender value of 1 turns on the side menu and turns off
     * the head menu.
     */
    private UserBean myself = null;

    // 首页的标识
    public static final int HOME_TAB_YUANFEN = 1000;
    /**
     * These tab ids (1000 to 5000) go into TabItem and come back in the focus and double-click
     * callbacks. They are separate from the 1 to 5 position index that init uses to choose the
     * first selected tab.
     */
    public static final int HOME_TAB_SEARCH = 2000;
    public static final int HOME_TAB_NEAR_RK = 3000;
    public static final int HOME_TAB_MESSAGE = 4000;
    public static final int HOME_TAB_MY_SPACE = 5000;

    @Override
    protected boolean isTrace() {
        return false;
    }

    // 最近浏览
    RecentlyVisitorHelper recentlyVisitorHelper = new RecentlyVisitorHelper();

    /**
     * A fragment registers itself here through setConditionShowTag. While this is non-null, the
     * back key goes to that fragment's onBackPressed instead of opening the exit dialog.
     */
    private BaseFragment searchConditionShow = null;
    /**
     * Runs preload. preLoadMsgBox posts it one second after it finds no cached message box, and
     * onDestroy removes it and sets it to null so it cannot run after the activity is gone.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            preload();
        }
    };


    /**
     * Returns true when no user is known. Otherwise it returns false only for gender 1: a user
     * with gender 2 gets true, and a user with gender 1 gets false.
     */
    @Override
    protected boolean canShowHeadMenu() {
        if (myself == null) {
            return true;
        } else {
            return myself.getGender() != 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the shared lock object before super.onCreate, so it already exists when the base
        // activity starts up.
        if (BaseApplication.mSerialObj == null) {
            BaseApplication.mSerialObj = new Object();
        }
        super.onCreate(savedInstanceState);
        // Build.VERSION.SDK holds the level as a string, for example "29", which parses to 29.
        sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK).intValue();
        onRestoreInstanceState(savedInstanceState);

        StatusBarUtil.init(this);
        // 创建Float Remind
        FloatRemindViewManager.createFloatRemindView(HomeTabActivity.this);
        FloatSuperLikeViewManager.createFloatSuperLikeView(HomeTabActivity.this);
        FloatSuperLightViewManager.createFloatSuperLightView(HomeTabActivity.this);
        FloatCharmRemindViewManager.createFloatCharmRemindView(HomeTabActivity.this);
        FloatWhoLikeYouViewManager.createFloatWhoLikeYouView(HomeTabActivity.this);
        FloatHotRemindViewManager.createFloatHotRemindView(HomeTabActivity.this);

        // 创建Float InAppChat
        FloatInAppChatManager.createFloatInAppChatView(HomeTabActivity.this);

        // If a previous run asked to exit, the flag is cleared and exit finishes this activity.
        // The return then skips event-bus registration, receiver setup and init, so none of the
        // tab or event machinery is built. Otherwise the flag that onDestroy sets back to true is
        // reset to false.
        AppPreferences p = AppPreferences.getInstance();
        if (p.isExitRequested()) {
            p.setExitRequested(false);
            exit();
            return;
        } else {
            p.putBoolean("homeActivityOnDestroy", false);
        }
        // Registered before init runs, so events posted during init (such as RenewEvent) already
        // reach this activity. onDestroy unregisters it.
        EventBusHelper.getInstance().register(this);

        // Asks for storage read and write access. When access is granted, the generated dispatcher
        // calls needs, and when it is refused it calls denied.
        HomeTabActivityPermissionsDispatcher.needsWithPermissionCheck(HomeTabActivity.this);

        // Of these three actions only the close action changes anything: it finishes this
        // activity. The receiver stays registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alw.CLOSE_HOME_ACTIVITY");
        filter.addAction("com.base.SHOW_YESTERDAY_SAYHELLO_DIALOG");
        filter.addAction("com.beyond.windowInfo");
        registerReceiver(mReceiver, filter);


        // The tracker gets the user id and the gender as a string, for example gender 2 becomes
        // "2".
        myself = HugApplication.getInstance().getCurrentUser();
        if (myself != null) {
            ActivationTracker.setUserId(mContext, myself.getId());
            ActivationTracker.setGender(mContext, myself.getGender() + "");

            // 首页是否显示菜单
            if (myself.getGender() == 1) {
                // Only gender 1 turns on the menu. Other genders keep whatever the base activity
                // set by default.
                setIsShowMenu(true);
            }
            // For VIP users (flag 1), the tool checks whether floating-window permission is held.
            if (myself.getIsVipUser() == 1) {
                // 检查用户悬窗口的权限
                ChatFloatTool.getInstance().checkFloatPerission(HomeTabActivity.this);
            }

        }

        // Sent on every creation. What listens for it is outside this class.
        Intent intent = new Intent("org.alw.start.fork");
        sendBroadcast(intent);

        final HugApplication application = HugApplication.getInstance();

        // The launch source. init uses it to pick the first tab, and isPush uses it to send the
        // user on to another screen.
        from = getIntent().getStringExtra("from_key");

        // 配对、牵线列表的页面
        ArrayList<UserBaseBean> clientMatchList = application.getFavoriteUsers();
        // Any favourites set isShowPkActivity, but jumpMutuallyActivity opens the matching screen
        // only at four or more. With three favourites the flag stays true and nothing opens.
        if (clientMatchList != null) {
            if (clientMatchList.size() > 0) {
                isShowPkActivity = true;
                jumpMutuallyActivity();
            }
        }

        // isPush may start another screen. When the launch came from a notification, all
        // notifications are cleared. Otherwise the tracker records a launch that did not come from
        // a push.
        if (isPush(from, getIntent())) {
            // 清除通知栏消息
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancelAll();
            }
            if (clientMatchList != null) {
                if (clientMatchList.size() > 0) {
                    isShowPkActivity = true;
                }
            }
        } else {
            // 非推送启动
            ActivationTracker.setPushLaunch(mContext, "false");
        }

        // 获取首次登录时间
        application.addLoginCallback(new MessageManager.DataCallback<String>() {
            @Override
            public void callBack(String firstLoginTime) {
                if (Logger.isDebug) {
                    Logger.log("HomeActivity首次登录时间：" + firstLoginTime);
                }
                // The callback removes itself on its first call, so the first-login time is logged
                // only once per registration.
                application.removeLoginCallback(this);
            }
        });

        // Sets the layout and builds the tab bar. Code that touches actionBarFragment,
        // popupVideoView or mPopVisitView relies on this having run.
        init();

        MessageManager db = MessageManager.getInstance();
        // 获取未读消息数
        db.getUnreadCount(new MessageManager.DataCallback<Integer>() {
            @Override
            public void callBack(Integer data) {
                // This activity handles UnreadCountEvent itself and puts the count on the message
                // tab and the app icon.
                EventBusHelper.getInstance().post(new UnreadCountEvent(data));
            }
        });

        // 预加载消息盒子
        preLoadMsgBox();

        // 请求弹出Sayhello的数据
        isLimit = false;
        // Clears the limit and schedules the first pop-video check for two minutes from now.
        startShowVideoDialogTimer();

        checkVersion();

        // 启动定时Service
        AlarmReceiver.startDailyAlarm();
        // Schedules the daily, remind and check alarms each time this activity is created.
        AlarmReceiver.startRemindAlarm();
        AlarmReceiver.startCheckAlarm();

        if (mHandler == null) {
            mHandler = new Handler();
        }
        // After five seconds, stored who-like texts become synthetic PushBeanEvents. Type 9 makes
        // onEventMainThread(PushBeanEvent) show the floating who-like view, and type 10 opens
        // PushHintDialog. An empty text posts nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String whoLikeRemindContent = HugApplication.getInstance().getWhoLikeRemindContent();
                String whoLikeDialogContent = HugApplication.getInstance().getWhoLikeDialogContent();
                if (!StringUtils.isEmpty(whoLikeRemindContent)) {
                    PushBean pushBean = new PushBean();
                    pushBean.setAppPushType(9);
                    pushBean.setPushContent(whoLikeRemindContent);
                    PushBeanEvent event = new PushBeanEvent(pushBean);
                    EventBusHelper.getInstance().post(event);
                }

                if (!StringUtils.isEmpty(whoLikeDialogContent)) {
                    PushBean pushBean = new PushBean();
                    pushBean.setAppPushType(10);
                    pushBean.setPushContent(whoLikeDialogContent);
                    PushBeanEvent event = new PushBeanEvent(pushBean);
                    EventBusHelper.getInstance().post(event);
                }
            }
        }, 5 * 1000);

        // fcmInit sets up push only in the main process. fcmReceiveAppKilledMsg then reads any
        // push payload carried in the launch intent's extras; onNewIntent does the same for later
        // intents.
        fcmInit();
        fcmReceiveAppKilledMsg(getIntent());
    }

    /**
     * Builds the tab bar. Tabs listed in position order 1 to 5 carry ids 1000 to 5000, and the
     * flag stored in the application picks the selected position.
     */
    public void init() {
        setContentView(LayoutIds.new_home_layout);
        setDrawerLayout();
        actionBarFragment = (TabFragment) getSupportFragmentManager().findFragmentById(ViewIds.tab_bar_fragment);
        int activeTab = HugApplication.getInstance().getShowTabFlag();
        // A flag of 0 means none is stored. The source then decides: "pushNewMessage" selects
        // position 4 (the message tab), and anything else selects position 1. For example, flag 0
        // with a null source selects the tab with id 1000.
        if (activeTab == 0) {
            if ("pushNewMessage".equals(from)) {
                activeTab = 4;
            } else {
                activeTab = 1;
            }
        }

        // Each TabItem gets a new fragment and a selected flag. A stored flag outside 1 to 5
        // leaves every item unselected.
        ArrayList<TabItem> list = new ArrayList<TabItem>();
        TabItem tabItem1 = new TabItem(HOME_TAB_YUANFEN, Drawable2.tab_1_selector, getString(StringRes.str_yuan_fen_title), ColorRes.tab_text_color_selector, new HomePageTabFragment(), (activeTab == 1));
        list.add(tabItem1);
        TabItem tabItem2 = new TabItem(HOME_TAB_SEARCH, Drawable2.tab_2_selector, getString(StringRes.str_online_title), ColorRes.tab_text_color_selector, new OnlinePlayTabFragment(), (activeTab == 2));
        list.add(tabItem2);
        TabItem tabItem3 = new TabItem(HOME_TAB_NEAR_RK, Drawable2.tab_4_selector, getString(StringRes.str_nearby_title), ColorRes.tab_text_color_selector, new RankingTabFragment(), (activeTab == 3));
        list.add(tabItem3);
        TabItem tabItem4 = new TabItem(HOME_TAB_MESSAGE, Drawable2.tab_3_selector, getResources().getString(
                StringRes.str_box_title), ColorRes.tab_text_color_selector, new MailboxListTabFragment(), (activeTab == 4));
        list.add(tabItem4);
        TabItem tabItem5 = new TabItem(HOME_TAB_MY_SPACE, Drawable2.tab_5_selector, getResources().getString(
                StringRes.str_myspace_title), ColorRes.tab_text_color_selector, new MySpaceTabFragment(), (activeTab == 5));
        list.add(tabItem5);
        // This listener runs on each tab change. It refreshes visitor data and the head menu, sets
        // the visibility of the two pops, recomputes the pay flag, resets alarms and notifier
        // state, and posts TabSelectedEvent.
        actionBarFragment.initTabs(HomeTabActivity.this, list,
                new TabFragment.FocusChangeListener() {
                    @Override
                    public void OnFocusChange(int tabId, int oldTabId) {

                        // Each change lets the helper update its state and sends a recent-visitor
                        // request of type 1. The reply returns through onSuccess.
                        if (recentlyVisitorHelper != null) {
                            recentlyVisitorHelper.onTabChanged();
                            getRecentlyVistorRequest();
                        }

                        // Only clears the flag. This class never sets it back to true.
                        if (isShowMessageTab) {
                            isShowMessageTab = false;
                        }
                        refreshHeadMenu();
                        // 控制顶部气泡
                        if (popupVideoView != null) {
                            // The video pop is hidden on the message tab. On other tabs it
                            // reappears only while popVideoUserBase still holds a user who has not
                            // been dismissed.
                            if (tabId != HomeTabActivity.HOME_TAB_MESSAGE) {
                                if (popVideoUserBase != null) {
                                    popupVideoView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                popupVideoView.setVisibility(View.GONE);
                            }

                        }

                        // 设置顶部Pop
                        if (popupTopMsgView != null) {
                            // The top message pop is hidden on the message and my-space tabs.
                            // Elsewhere it shows only while popTopMsgUserBase is set.
                            if (tabId == HomeTabActivity.HOME_TAB_MESSAGE || tabId == HomeTabActivity.HOME_TAB_MY_SPACE) {
                                popupTopMsgView.setVisibility(View.GONE);
                            } else {
                                if (popTopMsgUserBase != null) {
                                    popupTopMsgView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // The user is read fresh here, which hides the field of the same name.
                        // VIPs get payFlag 1. Everyone else gets 1 at a bean count of 20 or more,
                        // so a count of 20 gives 1 and a count of 19 gives 0.
                        UserBean myself = HugApplication.getInstance().getCurrentUser();
                        if (myself != null) {
                            if (myself.getIsVipUser() == 1) { // 如果是VIP用户
                                ActivationTracker.payFlag = 1;
                            } else {
                                int beanCurrency = myself.getBeanCurrencyCount();
                                if (beanCurrency >= 20) {
                                    ActivationTracker.payFlag = 1;
                                } else {
                                    ActivationTracker.payFlag = 0;
                                }
                            }
                        }

                        // Each tab switch counts as activity, so the idle alarm restarts.
                        AlarmReceiver.resetIdleAlarm();

                        PushNotifier.refresh();

                        // 发送“标签页选择”事件
                        EventBusHelper.getInstance().post(new TabSelectedEvent(tabId));

                        // Each tab logs its click and analytics event and sets the status bar.
                        // Dark status text needs API 23 or higher; only the home and message tabs
                        // ask for dark text. The message tab alone passes false as the last
                        // argument to setTranslucentStatus.
                        switch (tabId) {
                            case HOME_TAB_YUANFEN:
                                ActivationTracker.onClickEvent(mContext, "yuanFenTab");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    StatusBarUtil.setDarkStatusBarText(HomeTabActivity.this, true);
                                }
                                setTranslucentStatus(true, ColorRes.default_activity_bg, true);
                                AnalyticsUtil.logEvent(HomeTabActivity.this, "Client_Tab_Hot");
                                break;
                            case HOME_TAB_SEARCH:
                                ActivationTracker.onClickEvent(mContext, "searchTab");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    StatusBarUtil.setDarkStatusBarText(HomeTabActivity.this, false);
                                }
                                setTranslucentStatus(true, ColorRes.default_activity_bg, true);
                                AnalyticsUtil.logEvent(HomeTabActivity.this, "Client_Tab_Show");
                                break;
                            case HOME_TAB_NEAR_RK:
                                ActivationTracker.onClickEvent(mContext, "nearbyTab");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    StatusBarUtil.setDarkStatusBarText(HomeTabActivity.this, false);
                                }
                                setTranslucentStatus(true, ColorRes.default_activity_bg, true);
                                AnalyticsUtil.logEvent(HomeTabActivity.this, "Client_Tab_Ranking");
                                break;
                            case HOME_TAB_MESSAGE:
                                ActivationTracker.onClickEvent(mContext, "msgBoxTab");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    StatusBarUtil.setDarkStatusBarText(HomeTabActivity.this, true);
                                }
                                setTranslucentStatus(true, ColorRes.default_activity_bg, false);
                                AnalyticsUtil.logEvent(HomeTabActivity.this, "Client_Tab_Message");
                                break;
                            case HOME_TAB_MY_SPACE:
                                ActivationTracker.onClickEvent(mContext, "mySpaceTab");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    StatusBarUtil.setDarkStatusBarText(HomeTabActivity.this, false);
                                }
                                setTranslucentStatus(true, ColorRes.default_activity_bg, true);
                                AnalyticsUtil.logEvent(HomeTabActivity.this, "Client_Tab_Mine");
                                break;
                        }
                    }
                });

        // A double tap on the first three tabs posts a RefreshEvent with code 1, 2 or 4 for that
        // tab's fragment. Double taps on the message and my-space tabs are ignored.
        actionBarFragment.setOnDoubleClickListener(new TabFragment.DoubleClickListener() {
            @Override
            public void onDoubleClick(int tabId) {
                switch (tabId) {
                    case HOME_TAB_YUANFEN:
                        // 热度标签页
                        EventBusHelper.getInstance().post(new RefreshEvent(1));
                        break;
                    case HOME_TAB_SEARCH:
                        // 在线标签页
                        EventBusHelper.getInstance().post(new RefreshEvent(2));
                        break;
                    case HOME_TAB_NEAR_RK:
                        // 榜单标签页
                        EventBusHelper.getInstance().post(new RefreshEvent(4));
                        break;
                }
            }
        });

        // 气泡视频窗口
        popupVideoView = findViewById(ViewIds.popup_video_view);
        // 顶部通知窗口
        popupTopMsgView = findViewById(ViewIds.popup_top_msg_view);
        // 最近浏览
        if (mPopVisitView == null) {
            mPopVisitView = findViewById(ViewIds.recently_visitor);
        }

        // 续费验证
        GetConfigInfoResponse configInfo = HugApplication.getInstance().getConfigInfo();
        // When the config sets the renew flag to 1, RenewEvent is posted. Because registration
        // happened before init, onEventMainThread(RenewEvent) in this class opens RenewHintDialog.
        if (configInfo != null) {
            OtherBean otherBean = configInfo.getOtherCfg();
            if (otherBean != null) {
                // 需要提示续费
                if (otherBean.getVipRenewFlag() == 1) {
                    // 在onEventMainThread(RenewEvent)中处理
                    EventBusHelper.getInstance().post(new RenewEvent());
                }
            }
        }
    }


    public void openDrawerLayout() {

    }

    /**
     * True only while the tab with id 1000 is current. Before init the id is -1, so it returns
     * false.
     */
    public boolean isYuanFenTab() {
        if (getCurrentTabId() == HOME_TAB_YUANFEN) {
            return true;
        } else {
            return false;
        }
    }

    public int getCurrentTabId() {
        if (actionBarFragment == null) {
            return -1;
        }
        return actionBarFragment.getCurrentTabId();
    }

    /**
     * Turns a push source into a next step and returns whether the source was one of the eight
     * push sources. Most of them restart this activity with a new from_key, so the next step
     * happens in onNewIntent or a fresh onCreate. A null intent falls back to the activity's own
     * intent.
     */
    private boolean isPush(String source, Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        if ("pushNewMessage".equals(source)) {
            // 跳转到消息标签页
            Intent i = new Intent(mContext, HomeTabActivity.class);
            i.putExtra("from_key", "showMsgTab");
            startActivity(i);
            // When the notification carried a message id, a click event is logged with that id.
            if (intent.hasExtra("msgId_key")) {
                ActivationTracker.onEvent(this, "jpushClick", intent.getStringExtra("msgId_key"));
            }
            return true;
        }
        // 跳转到官方消息页
        else if ("pushNotice".equals(source)) {
            Intent i = new Intent(mContext, HomeTabActivity.class);
            i.putExtra("userBase_key", intent.getSerializableExtra("userBase_key"));
            i.putExtra("from_key", "adminMessage");
            startActivity(i);
            return true;
        }
        // 消息会话盒子
        else if ("pushMsgBoxNewThingList".equals(source)) {
            Intent i = new Intent(mContext, HomeTabActivity.class);
            i.putExtra("from_key", "msgBoxNewThingList");
            startActivity(i);
            return true;
        }
        // 跳转到问答页面
        else if ("pushMsgBoxQAList".equals(source)) {
            Intent i = new Intent(mContext, HomeTabActivity.class);
            i.putExtra("from_key", "msgBoxQAList");
            startActivity(i);
            return true;
        }
        // 跳转到用户空间页
        else if ("pushUserSpace".equals(source)) {
            jumpUserSpace((UserBaseBean) intent.getSerializableExtra("userBase_key"), -1);
            return true;
        }
        // 跳转到wap页
        else if ("pushWapUrl".equals(source)) {
            Intent appwebIntent = new Intent(mContext, AppWebViewActivity.class);
            appwebIntent.putExtra("from_key", "pushWapUrl");
            appwebIntent.putExtra("url", intent.getSerializableExtra("url"));
            startActivity(appwebIntent);
            // API levels above 4 get a slide-in-from-right animation for the web page.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                overridePendingTransition(AnimRes.in_from_right, 0);
            }
            return true;
        }
        // 跳转到消息盒子
        else if ("pushMsgBox".equals(source)) {
            Intent msgboxIntent = new Intent(mContext, HomeTabActivity.class);
            msgboxIntent.putExtra("userBase_key", intent.getSerializableExtra("userBase_key"));
            msgboxIntent.putExtra("from_key", "pushMsgBoxHome");
            startActivity(msgboxIntent);
            return true;
        }
        //跳转到聊天服务
        else if ("callChatMessage".equals(source)) {
            jumpBuyService(0, 2);
            return true;
        }
        return false;
    }

    /**
     * The reply comes back to onSuccess under the sayHiPopupData action.
     */
    private void getPopVideoData() {
        ApiClient.getInstance().getSayHiPopupData(SayHiPopupDataResponse.class, HomeTabActivity.this);
    }

    /**
     * Only the close action has an effect: it finishes the activity. The windowInfo branch reads
     * its extras and returns when the content is empty, and any exception from reading extras is
     * printed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.alw.CLOSE_HOME_ACTIVITY".equals(action)) {
                finish();
            }

            if ("com.beyond.windowInfo".equals(action)) {
                try {
                    String teXin = intent.getStringExtra("content");
                    UserBaseBean userBase = (UserBaseBean) intent.getSerializableExtra("userBase");
                    if (StringUtils.isEmpty(teXin)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Registered in onResume and unregistered in onPause, so it receives the gift action only
     * while the activity is in the foreground.
     */
    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.base.GFIT_DIALOG".equals(action)) {
                if (intent != null) {
                    if (intent.hasExtra("userBase_key")) {
                        if (intent.getSerializableExtra("userBase_key") != null) {
                            if (intent.getSerializableExtra("userBase_key") instanceof UserBaseBean) {
                                UserBean senduser = (UserBean) intent.getSerializableExtra("userBase_key");
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Looks up the last visitor id for the current user key and sends it with type 1. The id may
     * be null when the map has no entry. The reply comes to onSuccess.
     */
    public void getRecentlyVistorRequest() {
        HugApplication application = HugApplication.getInstance();
        if (recentlyVisitorHelper != null) {
            ApiClient.getInstance().getRecentlyVisitor(new GetRecentlyVisitorRequest(recentlyVisitorHelper.visitorIdMap.get(application.getUserKey()), 1), GetRecentlyVisitor.class, HomeTabActivity.this);
        }
    }

    /**
     * The same request with type 2.
     */
    public void getRecentlyChatRequest() {
        HugApplication application = HugApplication.getInstance();
        if (recentlyVisitorHelper != null) {
            ApiClient.getInstance().getRecentlyVisitor(new GetRecentlyVisitorRequest(recentlyVisitorHelper.visitorIdMap.get(application.getUserKey()), 2), GetRecentlyVisitor.class, HomeTabActivity.this);
        }
    }

    /**
     * Every failed request that uses this activity as its callback ends here. It hides any loading
     * dialog and toasts the server message. For the sendChatMsg action it also sends a fresh
     * recent-visitor request.
     */
    @Override
    public void onFailure(String action, Throwable error, int errorType, String errorMsg) {
        if ("/kkhugmsg/kkhugsendChatMsg".equals(action)) {
            getRecentlyVistorRequest();
        }
        dismissLoadingDialog();
        ToastUtil.show(errorMsg);
    }

    /**
     * The action path chooses the branch. Whatever the branch, the method ends by possibly
     * cancelling this activity's requests and hiding the loading dialog.
     */
    @Override
    public void onSuccess(String action, Object object) {
        if ("/kkhugrecommend/kkhugsayHiPopupData".equals(action)) {
            if (object instanceof SayHiPopupDataResponse) {
                SayHiPopupDataResponse popRep = (SayHiPopupDataResponse) object;
                if (popRep == null) {
                    return;
                }
                // Type 0 sets isLimit so no more pops appear. Any other type with a non-empty user
                // list also sets isLimit and shows the first user. So after one pop, or one type-0
                // reply, the next timer tick calls clearPopVideoRun and the checks stop.
                int dataType = popRep.getType();
                // 类型为0时不再弹出
                if (dataType == 0) {
                    Logger.log("Test", "showType==0--setLimit--0");
                    isLimit = true;
                } else {
                    ArrayList<UserBaseBean> userList = popRep.getListUser();
                    if (userList != null && userList.size() > 0) {
                        isLimit = true;
                        popVideoUserBase = userList.get(0);
                        showPopVideoDialog(dataType, popVideoUserBase);
                    }
                }

            }
        } else if ("/kkhugmsg/kkhugsayHello".equals(action)) { // 打招呼成功

        } else if ("/kkhugmsg/kkhugsendChatMsg".equals(action)) {// 聊天
            // A successful GetRecentlyVisitor reply with a user saves that user and shows it in
            // mPopVisitView. A successful reply without a user lets the helper handle the empty
            // result. Replies marked as failed are ignored.
            if (object instanceof GetRecentlyVisitor) { // 最近浏览和最近聊天返回结果
                GetRecentlyVisitor getchat = (GetRecentlyVisitor) object;
                if (getchat.getIsSucceed() == 1) {
                    if (getchat.getUserBase() != null) {
                        HugApplication.getInstance().setRecentlyVisitor(getchat.getUserBase());
                        mPopVisitView.show(getchat.getUserBase());
                    } else {
                        if (recentlyVisitorHelper != null) {
                            recentlyVisitorHelper.handleEmptyResult();
                        }
                    }
                }
            }
        } else if ("/kkhugmatch/kkhugmatchImmediately".equals(action)) {
            // Toasts the server message. On success it opens the match screen with the user saved
            // by likeMatch, then clears that user.
            if (object instanceof ReturnMsgResponse) { // 即时匹配
                ReturnMsgResponse msgReplay = (ReturnMsgResponse) object;
                if (msgReplay != null) {
                    ToastUtil.show(msgReplay.getMsg());
                    if (msgReplay.getIsSucceed() == 1) {
                        jumpMatchSuccess(matchUser, 2);
                        matchUser = null;
                    }
                }
            }
        }

        // When the Recently_Visitor_Dialog bool resource is false, every success cancels the other
        // requests ApiClient holds for this activity.
        if (!getApplication().getResources().getBoolean(BoolRes.Recently_Visitor_Dialog)) {
            ApiClient.getInstance().cancelRequests(HomeTabActivity.this);
        }

        dismissLoadingDialog();


    }

    /**
     * Only the immediate-match request shows a loading dialog. onSuccess or onFailure hides it.
     */
    @Override
    public void onResponeStart(String action) {
        if ("/kkhugmatch/kkhugmatchImmediately".equals(action)) {
            showLoadingDialog("");
        }
    }

    @Override
    public void onLoading(String action, long count, long current) {

    }

    /**
     * Marks the app state as 1. Shows version info on every resume except the first. Registers
     * giftReceiver again, which onPause unregisters.
     */
    @Override
    public void onResume() {
        super.onResume();
        HugApplication.getInstance().setAppState(1);
        Logger.log("Test", "Homeactivity--onResume");
        if (isInit) {
            showUpdateVersionInfo();
        }

        if (!isInit) {
            isInit = true;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.base.GFIT_DIALOG");
        registerReceiver(giftReceiver, filter);

        AnalyticsUtil.logEvent(this, "Client_Common_AppStart");
    }

    /**
     * The try block absorbs the exception that unregisterReceiver throws for a receiver that is
     * not registered.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (giftReceiver != null) {
            try {
                unregisterReceiver(giftReceiver);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Posts showVideoWindowsRun. startShowVideoDialogTimer creates it, and clearPopVideoRun sets
     * it to null.
     */
    private Handler showVideoWindowsTimer = null;
    private PopupVideoView popupVideoView;
    private boolean isShowMessageTab = false;
    private PopupTopMsgView popupTopMsgView;
    private PopVisitView mPopVisitView;
    /**
     * The user shown in the current video pop. While it is set, no new pop data is fetched and tab
     * switches re-show the pop. Every pop callback clears it.
     */
    private UserBaseBean popVideoUserBase;
    private UserBaseBean popTopMsgUserBase = null;
    /**
     * Once true, the next timer tick cancels the pop-video timer for good.
     */
    private boolean isLimit = false;

    /**
     * Runs every two minutes while isLimit is false. New pop data is fetched only when this
     * activity is on top, the message tab is not current, the pop is hidden and no user is
     * pending. For example, ticks at 2 and 4 minutes fetch, and a reply that sets isLimit makes
     * the 6-minute tick stop the timer.
     */
    private Runnable showVideoWindowsRun = new Runnable() {
        @Override
        public void run() {
            if (!isLimit) {
                if (!isForeground(HomeTabActivity.this, "com.draralor.ui.activity.HomeTabActivity")) {
                } else {
                    if (getCurrentTabId() == HomeTabActivity.HOME_TAB_MESSAGE) {
                    } else {
                        if (popupVideoView != null) {
                            if (popupVideoView.getVisibility() == View.GONE) {
                                if (popVideoUserBase == null) {
                                    getPopVideoData();
                                }
                            }
                        }
                    }
                }

                if (showVideoWindowsTimer != null && showVideoWindowsRun != null) {
                    // The task schedules itself again. The null checks stop this once
                    // clearPopVideoRun has cleared the handler or the runnable.
                    showVideoWindowsTimer.postDelayed(showVideoWindowsRun, 2 * 60 * 1000);
                }
            } else {
                clearPopVideoRun();
            }

        }
    };

    /**
     * Compares the class name of the top activity in the single most recent running task with
     * className. A null context, an empty name or an empty task list gives false.
     */
    private boolean isForeground(Context context, String className) {
        if (context == null || StringUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the handler if needed and queues the first tick two minutes from now.
     */
    private void startShowVideoDialogTimer() {
        if (showVideoWindowsTimer == null) {
            showVideoWindowsTimer = new Handler();
        }
        showVideoWindowsTimer.postDelayed(showVideoWindowsRun, 2 * 60 * 1000);
    }

    /**
     * Removes any pending tick, then sets both the runnable and the handler to null. The runnable
     * cannot be posted again for this instance, even by a later call to startShowVideoDialogTimer.
     */
    private void clearPopVideoRun() {
        if (showVideoWindowsTimer != null) {
            if (showVideoWindowsRun != null) {
                showVideoWindowsTimer.removeCallbacks(showVideoWindowsRun);
                showVideoWindowsRun = null;
            }
            showVideoWindowsTimer = null;
        }
    }

    /**
     * Places the video pop above the tab bar and shows it. When it is already visible it switches
     * between two heights. For example, with a 150 px bar and 1 dp equal to 3 px, an old margin of
     * 400 (more than 253) becomes 153, and an old 153 becomes 153 plus the view's height. Always
     * returns true.
     */
    private boolean showPopVideoDialog(int type, UserBaseBean userBaseBean) {
        if (actionBarFragment != null) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) popupVideoView.getLayoutParams();
            int margin = ToastUtil.dp2px(1.0F);
            if (popupVideoView != null && popupVideoView.getVisibility() == View.VISIBLE) {
                float old = ((RelativeLayout.LayoutParams) popupVideoView.getLayoutParams()).bottomMargin;
                if (old > actionBarFragment.getTabBarHeight() + margin + 100) {
                    rl.bottomMargin = actionBarFragment.getTabBarHeight() + margin;
                } else {
                    rl.bottomMargin = actionBarFragment.getTabBarHeight() + margin + popupVideoView.getHeight();
                }

            } else {
                rl.bottomMargin = actionBarFragment.getTabBarHeight() + margin;
            }
            popupVideoView.setLayoutParams(rl);


        }
        popupVideoView.show(type, userBaseBean);
        // All three callbacks clear popVideoUserBase, so switching tabs no longer brings back the
        // dismissed pop. The miss button says hello; the video button asks for a video chat.
        popupVideoView.setPopVideoClickListener(new PopupVideoView.ClickListener() {
            @Override
            public void onAutoClose() {
                Logger.log("Test", "onAutoClose");
                popVideoUserBase = null;
            }

            @Override
            public void onClickMiss(UserBaseBean userBaseBean) {
                Logger.log("Test", "onClickMiss");
                popVideoUserBase = null;
                sayHello(userBaseBean);
                ToastUtil.show(getString(StringRes.str_sayhello_success) + "");
            }

            @Override
            public void onClickVideo(UserBaseBean userBaseBean) {
                Logger.log("Test", "onClickVideo");
                popVideoUserBase = null;
                if (userBaseBean != null) {
                    // 视频请求
                    videoChatLaunchApply(userBaseBean, 2, 9);
                }
            }
        });
        return true;
    }

    /**
     * Shows a top message pop with a 48 dp top margin, but only on tabs other than the message and
     * my-space tabs. Tapping it opens the chat screen for that user and switches to the message
     * tab. Auto-close only clears the stored user.
     */
    private void showPopTopMsgDialog(String content, UserBaseBean userBase) {
        if (popupTopMsgView != null) {
            if (getCurrentTabId() != HomeTabActivity.HOME_TAB_MESSAGE) {
                if (getCurrentTabId() != HomeTabActivity.HOME_TAB_MY_SPACE) {
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) popupTopMsgView.getLayoutParams();
                    rl.topMargin = ToastUtil.dp2px(48.0F);
                    popupTopMsgView.setLayoutParams(rl);
                    popupTopMsgView.show(content, userBase);
                    popTopMsgUserBase = userBase;
                    popupTopMsgView.setPopTopMsgClickListener(new PopupTopMsgView.ClickListener() {
                        @Override
                        public void onAutoClose() {
                            popTopMsgUserBase = null;
                        }

                        @Override
                        public void onClickPopTopMsg(UserBaseBean userBaseBean) {
                            popTopMsgUserBase = null;

                            Intent i = new Intent(mContext, MessageContentActivity.class);
                            i.putExtra("userBase_key", userBaseBean);
                            startActivity(i);
                            if (actionBarFragment != null) {
                                actionBarFragment.setCurrentTab(HomeTabActivity.HOME_TAB_MESSAGE);
                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Opens the matching screen only when the flag is set and there are at least four favourites.
     * The flag is cleared only after the screen opens.
     */
    private void jumpMutuallyActivity() {
        if (isShowPkActivity) {
            ArrayList<UserBaseBean> clientMatchList = HugApplication.getInstance().getFavoriteUsers();
            if (clientMatchList != null) {
                if (clientMatchList.size() >= 4) {
                    startActivity(new Intent(mContext, MutuallyActivity.class));
                    isShowPkActivity = false;
                }
            }
        }
    }

    /**
     * Set by likeMatch and used by the immediate-match success branch in onSuccess, which clears
     * it afterwards.
     */
    private UserBean matchUser;

    /**
     * 发送喜欢配对请求
     */
    private void likeMatch(UserBean matchUser) {
        // Saves the user so the asynchronous reply can open the match screen for them. A null user
        // sends nothing.
        if (matchUser != null) {
            this.matchUser = matchUser;
            MatchLikeRequest req = new MatchLikeRequest(matchUser.getId());
            ApiClient.getInstance().matchImmediately(req, ReturnMsgResponse.class, HomeTabActivity.this);

        }
    }

    /**
     * 打招呼
     */
    private void sayHello(UserBaseBean userBaseBean) {
        // A null user sends nothing. The reply arrives in onSuccess, whose say-hello branch is
        // empty.
        if (userBaseBean != null) {
            SayHelloRequest req = new SayHelloRequest(userBaseBean.getId(), 6);
            ApiClient.getInstance().sayHello(req, SayHelloResponse.class, HomeTabActivity.this);
        }
    }

    /**
     * Preloads only when the local box is not cached. The preload runs one second later through
     * mHandler, and onDestroy can cancel it.
     */
    private void preLoadMsgBox() {
        MessageManager db = MessageManager.getInstance();
        db.checkMsgBoxCached(new MessageManager.DataCallback<Boolean>() {
            @Override
            public void callBack(Boolean cached) {
                if (!cached) {
                    if (mHandler == null) {
                        mHandler = new Handler();
                    }
                    mHandler.postDelayed(mRunnable, 1000L);
                }
            }
        });
    }

    private void preload() {
        final MessageManager db = MessageManager.getInstance();
        // Requests the message-box list with the arguments 1, 200 and 0. It uses its own callback,
        // so the reply does not go through this activity's onSuccess.
        GetMsgBoxListRequest req = new GetMsgBoxListRequest(1, 200, 0);
        ApiClient.getInstance().getMsgBoxList(req, GetMsgBoxListResponse.class, new ResponseCallback() {
            @Override
            public void onSuccess(String action, Object obj) {
                if ("/kkhugmsg/kkhuggetMsgBoxList".equals(action)) {
                    if (obj instanceof GetMsgBoxListResponse) {
                        GetMsgBoxListResponse resp = (GetMsgBoxListResponse) obj;
                        // 存储时间和id
                        AppPreferences p = AppPreferences.getInstance();
                        // The last time and last box id are saved before the list check, so they
                        // are updated even when the list comes back empty.
                        p.setLastTime(resp.getLastTime());
                        p.setLastMsgBoxId(resp.getLastMsgBoxId());

                        ArrayList<MsgBoxBean> msgBoxList = resp.getListMsgBox();
                        if (msgBoxList != null && msgBoxList.size() > 0) {
                            // Saving comes first, then the unread count is read again, so the
                            // badge includes the boxes just stored. The head menu is refreshed
                            // only for users other than gender 1, the same rule canShowHeadMenu
                            // uses.
                            db.saveMsgBoxList(msgBoxList, new MessageManager.SaveCallback() {
                                @Override
                                public void onSaveOk() {
                                    db.getUnreadCount(new MessageManager.DataCallback<Integer>() {
                                        @Override
                                        public void callBack(Integer data) {
                                            EventBusHelper.getInstance().post(new UnreadCountEvent(data));
                                        }
                                    });

                                    // 更新头部菜单
                                    if (myself != null) {
                                        if (myself.getGender() != 1) {
                                            refreshHeadMenu();
                                        }
                                    }

                                }

                            });
                        }
                    }
                }
            }

            // Failures are ignored. The box stays uncached, so the next creation checks again and
            // retries.
            @Override
            public void onFailure(String action, Throwable error, int errorType, String errorMsg) {

            }

            @Override
            public void onLoading(String action, long count, long current) {

            }

            @Override
            public void onResponeStart(String action) {

            }
        });
    }

    // 在主线程上执行
    public void onEventMainThread(PushBeanEvent event) {
        if (event == null) {
            return;
        }
        // 获取传递的数据
        PushBean pushBean = event.getPushBean();

        String pushContent = pushBean.getPushContent();
        int pushAppType = pushBean.getAppPushType();
        UserPush pushedUser = pushBean.getPushedUser();

        if (pushBean != null) {
            // Copies the pushed user into a UserBean for the jumps and the like request. With no
            // pushed user the bean stays blank.
            final UserBean user = new UserBean();
            if (pushedUser != null) {
                user.setId("" + pushedUser.getId());
                user.setImage(pushedUser.getImage());
                user.setNickName(pushedUser.getNickName());
                user.setAge(pushedUser.getAge());
            }
            if (pushAppType == 4 || pushAppType == 7 || pushAppType == 8) {
                FloatRemindViewManager.showFloatRemindView(HomeTabActivity.this, pushedUser, pushContent);
                FloatRemindViewManager.setFloatRemindClickListener(new FloatRemindViewManager.FloatRemindClickListener() {
                    @Override
                    public void onClickFloatRemind() {
                        Logger.log("Test", "onClickFloatRemind");
                        jumpUserSpace(user, -1);
                        FloatRemindViewManager.removeFloatRemindView(HomeTabActivity.this);
                    }
                });
            } else if (pushAppType == 9) { // 点赞推送
                // Type 9 takes its picture from a random cached user, not from the push. Types 9,
                // 14, 15 and 16 each remove the other three floats first, so only one of those
                // four shows at a time.
                UserBaseBean userBase = HugApplication.getInstance().pickRandomUser();
                ImageBean imageBean = null;
                if (userBase != null) {
                    imageBean = userBase.getImage();
                }
                FloatSuperLikeViewManager.removeFloatSuperLikeView(HomeTabActivity.this);
                FloatCharmRemindViewManager.removeFloatCharmRemindView(HomeTabActivity.this);
                FloatSuperLightViewManager.removeFloatSuperLightView(HomeTabActivity.this);
                FloatWhoLikeYouViewManager.showFloatWhoLikeYouView(HomeTabActivity.this, pushContent, imageBean);
                FloatWhoLikeYouViewManager.setFloatWhoLikeYouClickListener(new FloatWhoLikeYouViewManager.FloatWhoLikeYouClickListener() {
                    @Override
                    public void onClickFloatWhoLikeYou() {
                        jumpWhoLoveMe();
                        FloatWhoLikeYouViewManager.removeFloatWhoLikeYouView(HomeTabActivity.this);
                    }
                });
            } else if (pushAppType == 11) {

                SuperLikeMatchDialog mAlertDialog = SuperLikeMatchDialog.newInstance(user);
                mAlertDialog.setListener(new SuperLikeMatchDialog.SuperLikeMatchListener() {
                    @Override
                    public void onOkClick() {
                        // Accepting sends an immediate-match like. onSuccess opens the match
                        // screen when the reply succeeds.
                        likeMatch(user);
                    }

                    @Override
                    public void onCloseClick() {
                    }
                });
                mAlertDialog.show(getSupportFragmentManager(), "superLikeMatchDialog");
            } else if (pushAppType == 10) {
                PushHintDialog dialog = PushHintDialog.newInstance(pushContent);
                dialog.setListener(new PushHintDialog.YesClickListener() {
                    @Override
                    public void onYesOnclick() {
                        jumpWhoLoveMe();
                    }
                });
                dialog.showDialog(getSupportFragmentManager(), mContext);
            } else if (pushAppType == 14) {
                FloatSuperLikeViewManager.removeFloatSuperLikeView(HomeTabActivity.this);
                FloatCharmRemindViewManager.removeFloatCharmRemindView(HomeTabActivity.this);
                FloatWhoLikeYouViewManager.removeFloatWhoLikeYouView(HomeTabActivity.this);
                FloatSuperLightViewManager.showFloatSuperLightView(HomeTabActivity.this, pushedUser, pushContent);
                FloatSuperLightViewManager.setFloatSuperLightClickListener(new FloatSuperLightViewManager.FloatSuperLightClickListener() {
                    @Override
                    public void onClickFloatSuperLight() {
                        Logger.log("Test", "onClickFloatSuperLight");
                        final int type = 26;
                        // A tap passes 26 to judgeServiceByType with an empty response listener,
                        // then removes the float. The super-like branch below passes 25 instead.
                        judgeServiceByType(1, type, true, new Response.Listener<ServiceConfigResponse>() {
                            @Override
                            public void onResponse(ServiceConfigResponse data) {
                            }
                        });
                        FloatSuperLightViewManager.removeFloatSuperLightView(HomeTabActivity.this);
                    }
                });
            } else if (pushAppType == 15) {
                FloatSuperLightViewManager.removeFloatSuperLightView(HomeTabActivity.this);
                FloatCharmRemindViewManager.removeFloatCharmRemindView(HomeTabActivity.this);
                FloatWhoLikeYouViewManager.removeFloatWhoLikeYouView(HomeTabActivity.this);
                FloatSuperLikeViewManager.showFloatSuperLikeView(HomeTabActivity.this, pushedUser, pushContent);
                FloatSuperLikeViewManager.setFloatSuperLikeClickListener(new FloatSuperLikeViewManager.FloatSuperLikeClickListener() {
                    @Override
                    public void onClickFloatSuperLike() {
                        Logger.log("Test", "onClickFloatSuperLike");
                        final int type = 25;
                        judgeServiceByType(1, type, true, new Response.Listener<ServiceConfigResponse>() {
                            @Override
                            public void onResponse(ServiceConfigResponse data) {
                            }
                        });
                        FloatSuperLikeViewManager.removeFloatSuperLikeView(HomeTabActivity.this);
                    }
                });
            } else if (pushAppType == 16) {
                FloatSuperLikeViewManager.removeFloatSuperLikeView(HomeTabActivity.this);
                FloatSuperLightViewManager.removeFloatSuperLightView(HomeTabActivity.this);
                FloatWhoLikeYouViewManager.removeFloatWhoLikeYouView(HomeTabActivity.this);
                FloatCharmRemindViewManager.showFloatCharmRemindView(HomeTabActivity.this, pushedUser, pushContent);
                FloatCharmRemindViewManager.setFloatCharmRemindClickListener(new FloatCharmRemindViewManager.FloatCharmRemindClickListener() {
                    @Override
                    public void onClickFloatCharmRemind() {
                        Logger.log("Test", "onClickFloatCharmRemind");
                        jumpCharmActivity();
                        FloatCharmRemindViewManager.removeFloatCharmRemindView(HomeTabActivity.this);
                    }
                });
            }
        }
    }

    /**
     * The same count goes on the app icon badge and the message tab. setTabBadge also receives 9.
     */
    public void onEventMainThread(UnreadCountEvent event) {
        if (event == null) {
            return;
        }

        int unreadCount = event.getCount();
        // 显示在桌面图标
        ToastUtil.setBadgeCount(unreadCount);
        if (actionBarFragment != null) {
            actionBarFragment.setTabBadge(HOME_TAB_MESSAGE, unreadCount, 9);
        }

    }


    /**
     * Always returns true.
     */
    public boolean isSowSayHelloView() {
        return true;
    }

    public void onEventMainThread(ActivityEvent event) {
    }


    /**
     * Head-menu type "11" opens the buy-service screen and "12" opens the diamond dialog. Both
     * then send the menu's extra to the pay-failure notice endpoint. Other types are ignored.
     */
    public void onEventMainThread(HeadMenuClickEvent event) {
        if (event == null) {
            return;
        }
        Logger.log("Test", "EventHeadMenuClick");
        DBHeadMenu menu = event.headMenu;
        if (menu != null) {
            String type = menu.getType();
            String menuExtra = menu.getExtra();
            if ("11".equals(type)) {
                jumpBuyService(0, 4);
                updateHeaderNotice(menuExtra);
            } else if ("12".equals(type)) {
                showPayDiamondDialog("12");
                updateHeaderNotice(menuExtra);
            }
        }

    }

    /**
     * The reply reaches onSuccess, which has no branch for it, so only the common cancel and
     * dismiss steps run.
     */
    private void updateHeaderNotice(String extra) {
        UpdateNoticeRequest request = new UpdateNoticeRequest(extra);
        ApiClient.getInstance().updatePayFailureNotice(request, ReturnMsgResponse.class, HomeTabActivity.this);
    }

    /**
     * Away from the first tab, back only returns to it. On the first tab it builds the exit text
     * from today's say-hello count and past exits, then shows a recall dialog or a confirm dialog.
     */
    public void exitAppDialog() {
        final MessageManager db = MessageManager.getInstance();
        final DBTask dbTask = db.getTask();
        String mTitle = null;
        String mContent = null;
        String mCancelContext = null;
        if (getCurrentTabId() != HOME_TAB_YUANFEN) {
            setChangeTab(HOME_TAB_YUANFEN);
        } else {
            if (dbTask != null) {
                int showSayHelloDialogCount = dbTask.getShowSayHelloDialogCount();
                int exitTimes = dbTask.getExitTimes();
                // The colour int is written into the HTML font tag as a decimal number.
                int colorValue = getResources().getColor(ColorRes.color_f25e3d);
                // The coloured count text is used only when the count is under 20 and there were
                // fewer than 2 exits. From 8 on the text praises the user; below 8 it urges them
                // to keep trying. For example, count 10 with 1 exit gives praise and exitType 3,
                // while count 25 gives the plain exit text and exitType 0.
                if (showSayHelloDialogCount < 20) {
                    if (exitTimes < 2) {
                        mTitle = "" + getString(StringRes.str_upload_image_dialog_title);
                        if (showSayHelloDialogCount >= 8) {
                            mContent = getString(StringRes.str_you_called_today) +
                                    "<font color=" + colorValue +
                                    ">" + showSayHelloDialogCount + " " + getString(StringRes.str_say_hello) + "</font>" +
                                    getString(StringRes.str_well_done_good_job);
                        } else {
                            mContent = getString(StringRes.str_you_called_today) +
                                    "<font color=" + colorValue +
                                    ">" + showSayHelloDialogCount + " " + getString(StringRes.str_say_hello) + "</font>" +
                                    getString(StringRes.str_keep_trying);
                        }
                        mCancelContext = "" + getString(StringRes.str_exit_application);
                        exitType = 3;
                    } else {
                        mTitle = "" + getString(StringRes.str_upload_image_dialog_title);
                        mContent = "" + getString(StringRes.str_exit_application);
                        mCancelContext = "";
                        exitType = 0;
                    }
                } else {
                    mTitle = "" + getString(StringRes.str_upload_image_dialog_title);
                    mContent = "" + getString(StringRes.str_exit_application);
                    mCancelContext = "";
                    exitType = 0;
                }
            } else {
                mTitle = "" + getString(StringRes.str_upload_image_dialog_title);
                mContent = "" + getString(StringRes.str_exit_application);
                mCancelContext = "";
                exitType = 0;
            }

            // The recall dialog is used only when the config's back-app flag is 1 and a random
            // user is available. Otherwise the confirm dialog with the text built above is shown.
            final UserBaseBean userBaseBean = HugApplication.getInstance().pickRandomUser();
            GetConfigInfoResponse configInfo = HugApplication.getInstance().getConfigInfo();
            boolean isShowExitDialog = false;
            if (configInfo != null) {
                OtherBean otherBean = configInfo.getOtherCfg();
                if (otherBean != null) {
                    if (otherBean.getBackAppFlag() == 1) {
                        isShowExitDialog = true;
                    }
                }
            }


            if (isShowExitDialog && userBaseBean != null) {
                ExitRecallDialog exitRecallDialog = ExitRecallDialog.newInstance(userBaseBean);
                exitRecallDialog.setListener(new ExitRecallDialog.ExitRecallListener() {
                    @Override
                    public void onClickOk() {
                        // OK sends a hello. The chat screen with that user opens whether the
                        // request succeeds or fails, and the loading dialog is shown at request
                        // start and hidden on either result.
                        ActivationTracker.onClickEvent(mContext, "exitRecallRightClick");
                        // 打招呼接口
                        SayHelloRequest req = new SayHelloRequest(userBaseBean.getId(), 1);
                        ApiClient.getInstance().sayHello(req, SayHelloResponse.class, new ResponseCallback() {
                            @Override
                            public void onSuccess(String action, Object obj) {
                                dismissLoadingDialog();
                                jumpMessagePage(userBaseBean);
                            }

                            @Override
                            public void onFailure(String action, Throwable error, int errorType, String errorMsg) {
                                dismissLoadingDialog();
                                jumpMessagePage(userBaseBean);
                            }

                            @Override
                            public void onResponeStart(String action) {
                                showLoadingDialog("");
                            }

                            @Override
                            public void onLoading(String action, long count, long current) {

                            }
                        });
                    }

                    @Override
                    public void onClickCancal() {
                        // Cancel logs the app end, marks the exit, and finishes the open
                        // activities through ActivityFinisher, keeping the one named by this
                        // activity's local class name.
                        AnalyticsUtil.logEvent(HomeTabActivity.this, "Client_Common_AppEnd");
                        ActivationTracker.onClickEvent(mContext, "exitRecallLeftClick");
                        setExit(true);
                        new ActivityFinisher(mContext).finishActivities(getLocalClassName());
                    }

                    @Override
                    public void onClickClose() {
                        ActivationTracker.onClickEvent(mContext, "exitRecallCloseClick");
                    }
                });
                exitRecallDialog.show(getSupportFragmentManager(), "dialog");
            } else {
                // ConfirmDialog gets five strings: title, content and cancel text, plus two empty
                // strings.
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(5, new String[]{mTitle, mContent, mCancelContext, "", ""}, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onClickOk() {
                        // OK counts one more exit in the task record, finishes activities and
                        // marks the application as neither running nor in an active session.
                        MessageManager db = MessageManager.getInstance(mContext);
                        DBTask dbTask = db.getTask();
                        setExit(true);
                        if (dbTask != null) {
                            dbTask.setExitTimes(dbTask.getExitTimes() + 1);
                            db.updateTask(dbTask);
                        }
                        new ActivityFinisher(mContext).finishActivities(getLocalClassName());

                        HugApplication.getInstance().setAppRunning(false);
                        HugApplication.getInstance().setSessionActive(false);
                    }

                    @Override
                    public void onClickCancal() {
                        // Cancel counts an exit and leaves the app only when exitType is 1 or 2.
                        if (exitType == 2 || exitType == 1) {
                            if (dbTask != null) {
                                dbTask.setExitTimes(dbTask.getExitTimes() + 1);
                                db.updateTask(dbTask);
                            }
                            setExit(true);
                            new ActivityFinisher(mContext).finishActivities(getLocalClassName());
                        }

                    }
                });

                confirmDialog.show(getSupportFragmentManager(), "dialog");
            }

        }
    }

    /**
     * Set while building the exit dialog. The confirm dialog's cancel button reads it.
     */
    private int exitType = 0;

    /**
     * Pushes the call time to both the float chat tool and the in-app chat float.
     */
    public void onEventMainThread(CallTimeEvent event) {
        if (event == null) {
            return;
        }
        String time = event.getTime();
        ChatFloatTool.getInstance().updateFloatChatTime(time);
        FloatInAppChatManager.updateInAppChatTime(HomeTabActivity.this, time);
    }

    /**
     * State 1 shows the in-app chat float, and any other state removes it.
     */
    public void onEventMainThread(InAppChatEvent event) {
        if (event == null) {
            return;
        }
        if (event.getState() == 1) {
            FloatInAppChatManager.showFloatInAppChatView(HomeTabActivity.this);
        } else {
            FloatInAppChatManager.removeFloatInAppChatView(HomeTabActivity.this);
        }
    }

    /**
     * Opens the renew dialog. Renew goes to the buy-service screen with arguments 1 and 1, and
     * close does nothing.
     */
    public void onEventMainThread(RenewEvent event) {
        if (event == null) {
            return;
        }
        RenewHintDialog renewHintDialog = RenewHintDialog.newInstance();
        renewHintDialog.setListener(new RenewHintDialog.RenewHintListener() {
            @Override
            public void onRenewClick() {
                jumpBuyService(1, 1);
            }

            @Override
            public void onCloseClick() {
            }
        });
        renewHintDialog.show(getSupportFragmentManager(), "renewHintDialog");
    }

    /**
     * Marks the home activity as destroyed in preferences and unregisters from events and
     * broadcasts. It then cancels the pop timer, releases the visitor helper, removes pending
     * handler tasks and cancels all requests. mReceiver is set to null so a second unregister is
     * skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //执行销毁操作
        AppPreferences.getInstance().putBoolean("homeActivityOnDestroy", true);
        EventBusHelper.getInstance().unregister(this);
        if (mReceiver != null) {
            try {
                // Swallows the exception that is thrown when the receiver is not registered, which
                // happens when onCreate returned early on exit.
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
            mReceiver = null;
        }

        clearPopVideoRun();

        if (recentlyVisitorHelper != null) {
            recentlyVisitorHelper.release();
        }

        if (mHandler != null) {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }

            if (showUploadImageRun != null) {
                mHandler.removeCallbacks(showUploadImageRun);
                showUploadImageRun = null;
            }
            mHandler = null;
        }

        ApiClient.getInstance().cancelAll();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The push SDK is started on every permission result, before the result is passed on to
        // the generated dispatcher.
        PushManager.getInstance().initialize(this, GeTuiPushServer.class);
        HomeTabActivityPermissionsDispatcher
                .onRequestPermissionsResult(HomeTabActivity.this, requestCode, grantResults);
    }

    @Override
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void needs() {
        // Runs once storage access is granted. The install and activation tracking also needs
        // READ_PHONE_STATE; without it nothing happens here.
        if (ToastUtil.hasPermission(BaseApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)) {
            // 调用激活相关的
            HugApplication.getInstance().onAppInstallTracked();
            // 首次激活统计
            ActivationTracker.onActivateEvent(mContext, "jihuo");
        }
    }

    @Override
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void denied() {
        // Toasts a message saying the permissions were turned off. No further request is made.
        ToastUtil.show(getString(StringRes.str_you_have_disabled_the_permissions) + "");
    }

    /**
     * 用户勾选了不再询问
     */
    @Override
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void neverAskAgain() {
    }

    @Override
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})    // 直接继续请求权限
    public void showRationale(final PermissionRequest request) {
        // No rationale is shown; the request continues straight away.
        request.proceed();
    }



    private void setDrawerLayout() {

    }

    /**
     * Does nothing before init has found the tab bar.
     */
    public void setChangeTab(int action) {
        if (actionBarFragment != null) {
            actionBarFragment.setCurrentTab(action);
        }
    }

    public void setConditionShowTag(BaseFragment v) {
        searchConditionShow = v;
    }

    /**
     * Back goes to a registered condition fragment when one is set, and otherwise to
     * exitAppDialog. super.onKeyDown is never called, so the platform's default back handling does
     * not start here, and every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back键 判断是否是有搜索方式的显示
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchConditionShow != null) {
                searchConditionShow.onBackPressed();
                return false;
            }
            exitAppDialog();
        }
        return false;
    }

    /**
     * Cancels requests and the pop timer, clears the current member and finishes. On API 8 or
     * lower it also kills the process.
     */
    private void exit() {
        ApiClient.getInstance().cancelAll();

        clearPopVideoRun();

        clearCurrentMember();

        finish();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    /**
     * The intent's push payload is handled first. Then exit_flag 1, or an exit requested in
     * preferences, exits. Otherwise from_key chooses a tab or screen. setIntent is not called, so
     * getIntent still returns the launch intent; that is why the new intent is passed to isPush
     * directly.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Logger.log("Test", "Homeactivity--onNewIntent");
        fcmReceiveAppKilledMsg(intent);

        int ifExit = intent.getIntExtra("exit_flag", 0);
        if (ifExit == 1) {
            setExit(true);
            exit();
        } else {
            AppPreferences p = AppPreferences.getInstance();
            if (p.isExitRequested()) {
                p.setExitRequested(false);
                setExit(true);
                exit();
                return;
            }

            String source = intent.getStringExtra("from_key");
            if (Logger.isDebug) {
                Logger.log("onNewIntent from " + source);
            }
            // Push sources restart this activity with a follow-up key such as "showMsgTab", which
            // a later onNewIntent handles through the branches below.
            if (isPush(source, intent)) {
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.cancelAll();
            } else if ("mySpace".equals(source)) {
                if (actionBarFragment != null) {
                    actionBarFragment.setCurrentTab(HOME_TAB_MY_SPACE);
                }
            } else if ("showMsgTab".equals(source)) {
                if (actionBarFragment != null) {
                    // 跳转到消息标签页
                    actionBarFragment.setCurrentTab(HOME_TAB_MESSAGE);
                }
                // After switching to the message tab, ListTopEvent is posted with true and 1.
                EventBusHelper.getInstance().post(new ListTopEvent(true, 1));
            } else if ("adminMessage".equals(source)) {
                // 跳转到官方消息页
                Intent i = new Intent(mContext, MessageContentActivity.class);
                i.putExtra("userBase_key", intent.getSerializableExtra("userBase_key"));
                i.putExtra("from_key", "adminMessage");
                startActivity(i);

                if (actionBarFragment != null) {
                    actionBarFragment.setCurrentTab(HOME_TAB_MESSAGE);
                }
            } else if ("pushMsgBoxHome".equals(source)) {
                // 跳转到消息盒子
                UserBaseBean userBaseBean = (UserBaseBean) intent.getSerializableExtra("userBase_key");
                // Opens the chat with the user in the extra, then shows the message tab underneath
                // it.
                jumpMessagePage(userBaseBean);

                if (actionBarFragment != null) {
                    actionBarFragment.setCurrentTab(HOME_TAB_MESSAGE);
                }
            }
        }

        super.onNewIntent(intent);
    }
    /**
     * The hot-remind float is shown only when both the image URL and the text are non-empty.
     */
    public void onEventMainThread(HotRemindEvent event) {
        if (event == null) {
            return;
        }
        HotRemindBean hotRemindBean = event.getHotRemindBean();
        if (hotRemindBean != null) {
            String imageUrl = hotRemindBean.getImageUrl();
            String hotRemindText = hotRemindBean.getText();
            if (StringUtils.isEmpty(imageUrl) || StringUtils.isEmpty(hotRemindText)) {
                return;
            }
            FloatHotRemindViewManager.showFloatHotRemindView(HomeTabActivity.this, hotRemindBean);
        }

    }

    /**
     * Puts the count on the tab with id 3000. setTabBadge also receives 11.
     */
    public void onEventMainThread(ReminderCountEvent event) {
        if (event == null) {
            return;
        }
        int reminderCount = event.getCount();
        if (actionBarFragment != null) {
            actionBarFragment.setTabBadge(HOME_TAB_NEAR_RK, reminderCount, 11);
        }

    }

    /**
     * Runs only while the screen is on. Becoming active restarts the idle alarm and finishes the
     * current session if it has an id. Becoming inactive starts the idle and screen-off alarms,
     * finishes the current session, and starts a new one under a freshly generated id.
     */
    public void onEventMainThread(ScreenStateEvent event) {
        if (event == null) {
            return;
        }
        PowerManager powerManager = (PowerManager) getSystemService(
                Context.POWER_SERVICE);
        boolean screenOn = powerManager.isScreenOn();
        if (screenOn) {
            boolean isActive = event.isActive();
            if (isActive) {
                AlarmReceiver.resetIdleAlarm();

                if (!StringUtils.isEmpty(ActivationTracker.sessionId)) {
                    AppStatePrefs.getInstance().finishSession(ActivationTracker.sessionId);
                }
            } else {
                AlarmReceiver.startIdleAlarm();
                AlarmReceiver.startScreenOffAlarm();

                AppStatePrefs.getInstance().finishSession(ActivationTracker.sessionId);
                ActivationTracker.sessionId = SessionIdGenerator.generate();
                ActivationTracker.startSession(mContext);
            }
        }

    }

    // 切换标签页
    public void onEventMainThread(ChangeTabEvent event) {
        if (event == null) {
            return;
        }
        int tabId = event.getTabId();
        setChangeTab(tabId);
    }

    /**
     * Push setup runs only when this process's name equals the package name, which is the main
     * process. A null name skips setup without logging.
     */
    private void fcmInit() {
        String processName = ActivityUtil.getProcessName(this, android.os.Process.myPid());
        if (processName != null) {
            Logger.log("PushSDK", "processName：" + processName);
            if (processName.equals(getPackageName())) {
                Logger.log("PushSDK", "defaultProcess do something");
                PushInitializer.init();
            } else {
                Logger.log("PushSDK", "no defaultProcess not do something");
            }
        }
    }

    /**
     * Takes the value of the "data" extra when there is one. Otherwise it keeps the value of the
     * last key visited, since each non-data key overwrites msg. For example, extras with
     * "from_key" and "data" give the data value in any order.
     */
    private void fcmReceiveAppKilledMsg(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String msg = "";
                for (String key : bundle.keySet()) {
                    Logger.log("PushSDK", "fcmReceiveAppKilledMsg--key:" + key);
                    if ("data".equals(key)) {
                        msg = bundle.getString("data");
                        break;
                    } else {
                        msg = bundle.getString(key);
                    }
                }
                Logger.log("PushSDK", "fcmReceiveAppKilledMsg--pushMsg:" + msg);
                // A value that is not a JSON object makes Gson throw, and the empty catch ignores
                // it. A missing or non-string value gives null, which Gson parses to a null bean,
                // so nothing happens.
                try {
                    PushBean pushBean = new Gson().fromJson(msg, PushBean.class);
                    if (pushBean != null) {
                        String recUserId = pushBean.getReceiUserId();
                        UserBaseBean myself = HugApplication.getInstance().getCurrentUser();
                        // 不是发给当前用户的消息则拦截
                        if (myself != null && !myself.getId().equals(recUserId)) {
                            Logger.log("PushSDK", "不是我的信，则拦截阻断:" + recUserId);
                            return;
                        }
                        //应用推送
                        if (pushBean.getAppPushType() == 1) {
                            int msgType = pushBean.getMsgType();
                            if (msgType == 32 || msgType == 33) {
                                PushMessageDispatcher.getInstance().onPassThroughMessage(this, msg);
                            } else {
                                UserBaseBean userBase = pushBean.getSendUser();
                                jumpMessagePage(userBase);
                                setChangeTab(HOME_TAB_MESSAGE);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                Logger.log("PushSDK", "fcmReceiveAppKilledMsg--bundle == null");
            }
        } else {
            Logger.log("PushSDK", "fcmReceiveAppKilledMsg--getIntent() == null");
        }
    }

}
