/*
 * Keeps process-wide app state in an Application subclass reached through a static instance, which
 * onCreate sets first. onCreate builds a PlatformInfoBean from manifest meta-data, package data,
 * screen size and network. appendCommonParams and getPlatformJson later turn that bean into
 * request data. onCreate then starts the Adjust, Branch and Umeng SDKs. Most other members are
 * plain caches of session and user data that other code fills through setters and reads back, and
 * clearUserData drops the per-account ones. Login callbacks share a lastLoginDate that the first
 * registration loads through MessageManager, running new-day steps when the stored login time is
 * not today.
 */
package com.draralor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.base.AppStatePrefs;
import com.base.BaseApplication;
import com.base.util.Logger;
import com.base.utils.TelephonyUtil;
import com.base.util.ToastUtil;
import com.base.util.date.DateUtil;
import com.base.utils.net.NetworkUtil;
import com.base.util.text.StringUtils;
import com.draralor.api.ApiClient;
import com.draralor.config.AppConfig;
import com.draralor.config.ServerConfig;
import com.draralor.message.MessageManager;
import com.draralor.message.MessageManager.DataCallback;
import com.draralor.model.bean.AdapterMemberBean;
import com.draralor.model.bean.AreaBean;
import com.draralor.model.bean.CountryBean;
import com.draralor.model.bean.InstallSourceInfoBean;
import com.draralor.model.bean.LocationInfoBean;
import com.draralor.model.bean.OnlinePlayCommentBean;
import com.draralor.model.bean.PlatformInfoBean;
import com.draralor.model.bean.MatcherInfoBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.db.DBTask;
import com.draralor.model.request.InstallSourceAttrRequest;
import com.draralor.model.response.CheckVersionResponse;
import com.draralor.model.response.GetConfigInfoResponse;
import com.draralor.model.response.GetPayShowResponse;
import com.draralor.model.response.GetRegisterQAResponse;
import com.draralor.model.response.GetYuanfenResponse;
import com.draralor.third.fackbook.FaceBookEventUtil;
import com.draralor.third.fackbook.FaceBookLoginManager;
import com.draralor.util.ActivityUtil;
import com.draralor.util.AnalyticsUtil;
import com.draralor.util.EventStatistics;
import com.draralor.util.ImageLoader;
import com.draralor.util.TitleBarHelper;
import com.draralor.util.prefs.AppPreferences;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HugApplication extends BaseApplication {

	private int[] pickedTags;
	private String sessionId;
	private PlatformInfoBean platformInfo;
	private String currentChannelId;
	private int onlineCount;
	private String whoLikeDialogContent;

	/**
	 * Empty means the last login time has not been loaded yet; addLoginCallback queries
	 * MessageManager only while it is empty.
	 */
	private String lastLoginDate = "";
	private CheckVersionResponse checkVersionResponse=null;
	/**
	 * 最近更新时间
	 */
	private long lastUpdateTime;
	/**
	 * The who-likes-you remind text of the login answer.
	 */
	private String whoLikeRemindContent;
	/**
	 * APP 安装的 第一次时间
	 */
	private long installTime;

	private int newMessageCount;

	private GetYuanfenResponse yuanfenResponse=null;

	public GetYuanfenResponse getYuanfenResponse() {
		return yuanfenResponse;
	}

	public void setYuanfenResponse(GetYuanfenResponse yuanfenResponse) {
		this.yuanfenResponse = yuanfenResponse;
	}

	/**
	 * Clears the group list in place before dropping the response, so any other holder of that
	 * same list also sees it empty. Does nothing when no response is cached.
	 */
	public void clearYuanfenResponse(){
		if(null!=yuanfenResponse){
			ArrayList<AdapterMemberBean> listGroup = yuanfenResponse.getListGroup();
			if(null!=listGroup){
				listGroup.clear();
			}
			yuanfenResponse=null;
		}
	}

	/**
	 * Set from onCreate and null before that, so static callers that run earlier get null.
	 */
	private static HugApplication instance;

	public static HugApplication getInstance() {
		return instance;
	}

	public static void setInstance(HugApplication instance) {
		HugApplication.instance = instance;
	}

	public UserBean getCurrentUser() {
		return currentUser;
	}

	public int[] getPickedTags() {
		return pickedTags;
	}

	private int showTabFlag;
	private int recordCount;
	private String deviceFid;
	private String deviceModel = "";

	/**
	 * In DEBUG builds a non-empty deviceFid set through setDeviceFid wins. Otherwise the result is
	 * the manifest meta-data entry "fid" as a string, or "" if the package lookup fails. onCreate
	 * passes this value to Umeng, and initPlatformInfo stores it in the platform info.
	 */
	public String getFid() {
		String fid="";
		String deviceFid = getDeviceFid();
		if (AppConfig.DEBUG&&!StringUtils.isEmpty(deviceFid)) {
			return deviceFid;
		}
		try {
			ApplicationInfo info = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			Object obj = info.metaData.get("fid");
			String values = obj.toString();
			if (values != null) {
				fid= values;
			}
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return fid;
	}

	private GetPayShowResponse payShowResponse;

	/**
	 * Created empty on first use, so callers never get null.
	 */
	public GetPayShowResponse getPayShowResponse() {
		if (null == payShowResponse) {
			payShowResponse = new GetPayShowResponse();
		}
		return payShowResponse;
	}

	public int getOnlineCount() {
		return onlineCount;
	}

	public int getRecordCount() {
		return recordCount;
	}

	private int onlineTabFlag;

	public void onNearByTabFlagLoaded(int nearByTabFlag) {

	}

	public int getOnlineTabFlag() {
		return onlineTabFlag;
	}

	public long getInstallTime() {
		return installTime;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * Stays -1 until setUserStatus is called.
	 */
	private int userStatus = -1;
	private ArrayList<UserBaseBean> visitorUsers;
	private ArrayList<UserBaseBean> favoriteUsers;
	private LocationInfoBean location = null;

	public int getUserStatus() {
		return userStatus;
	}

	public ArrayList<UserBaseBean> getVisitorUsers() {
		return visitorUsers;
	}

	public ArrayList<UserBaseBean> getFavoriteUsers() {
		return favoriteUsers;
	}

	public LocationInfoBean getLocation() {
		return location;
	}

	private List<UserBaseBean> userBaseList;

	public List<UserBaseBean> getUserBaseList() {
		return userBaseList;
	}

	/**
	 * Returns "" when no current user is set.
	 */
	public String getMobile() {
		UserBean user=getCurrentUser();
		if(null!=user) {
			return user.getMobile();
		}
		return "";
	}

	/**
	 * Returns -1 when no current user is set.
	 */
	public int getIsVerifyIdentity() {
		UserBean user=getCurrentUser();
		if(null!=user) {
			return user.getIsVerifyIdentity();
		}
		return -1;
	}

	/**
	 * Built once as Build.BRAND + "_" + Build.DEVICE and then reused from the field; for example,
	 * brand "acme" and device "x1" give "acme_x1".
	 */
	public String getDeviceModel() {
		if(StringUtils.isEmpty(deviceModel)){
			deviceModel=android.os.Build.BRAND+"_"+android.os.Build.DEVICE;
		}
		return deviceModel;
	}

	public PlatformInfoBean getPlatformInfo() {
		return platformInfo;
	}

	/**
	 * Adds each platform parameter whose key is not already in the url. The first one follows a
	 * "?", or an "&" when the url already has a query. Needs platformInfo set, since every value
	 * is read from it. Example: "/user/get" with withLocale false becomes
	 * "/user/get?version_key=V&fid_key=F&os_key=android&systemVersion_key=S&platform_key=P&netType_key=N",
	 * with no trailing "&".
	 */
	@Override
	public String appendCommonParams(boolean withLocale, String url) {
		PlatformInfoBean info = getPlatformInfo();
		StringBuffer sb = new StringBuffer(url);
		if (url.contains("?")) {
			sb.append("&");
		} else {
			sb.append("?");
		}
		// Each key check is a plain substring test on the incoming url, so a key already present
		// keeps its value and is not appended a second time.
		if (!url.contains("version_key=")) {
			sb.append("version_key=").append(info.getVersion()).append("&");
		}
		if (!url.contains("fid_key=")) {
			sb.append("fid_key=").append(info.getFid()).append("&");
		}
		if (!url.contains("os_key=")) {
			sb.append("os_key=android").append("&");
		}
		if (!url.contains("systemVersion_key=")) {
			sb.append("systemVersion_key=").append(info.getSystemVersion())
					.append("&");
		}
		if (!url.contains("platform_key=")) {
			sb.append("platform_key=").append(info.getPlatform()).append("&");
		}
		if (!url.contains("netType_key=")) {
			// The "&" after netType_key is added only when the locale keys follow, which keeps the
			// shorter form from ending in "&".
			sb.append("netType_key=").append(info.getNetType());
			if (withLocale) {
				sb.append("&");
			}
		}
		// With withLocale true, eight more keys follow, from product_key to localeLanguage_key;
		// the last has no trailing "&".
		if (withLocale) {
			if (!url.contains("product_key=")) {
				sb.append("product_key=").append(info.getProduct()).append("&");
			}
			if (!url.contains("phonetype_key=")) {
				sb.append("phonetype_key=").append(info.getPhonetype())
						.append("&");
			}
			if (!url.contains("pid_key=")) {
				sb.append("pid_key=").append(info.getPid()).append("&");
			}
			if (!url.contains("w_key=")) {
				sb.append("w_key=").append(info.getW()).append("&");
			}
			if (!url.contains("h_key=")) {
				sb.append("h_key=").append(info.getH()).append("&");
			}
			if (!url.contains("release_key=")) {
				sb.append("release_key=").append(info.getRelease())
						.append("&");
			}
			if (!url.contains("pkgName_key=")) {
				sb.append("pkgName_key=").append(info.getPkgName())
						.append("&");
			}
			if (!url.contains("localeLanguage_key=")) {
				sb.append("localeLanguage_key=").append(info.getLocaleLanguage());
			}

		}
		return sb.toString();
	}

	@Override
	public JSONObject getPlatformJson() {
		return ApiClient.toJsonObject(getPlatformInfo());
	}

	/**
	 * Reads config value "product" and falls back to "2" when the config has none; the platform
	 * info stores the result as its product.
	 */
	public String getProduct() {
		String product = ToastUtil.getConfigValue("product");
		return StringUtils.isEmpty(product) ? "2" : product;
	}

	public String getRelease() {
		return ToastUtil.getConfigValue("release");
	}

	public String getDeviceFid() {
		return deviceFid;
	}

	public List<OnlinePlayCommentBean> getOnlineComments() {
		return onlineComments;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getNewMessageCount() {
		return newMessageCount;
	}

	public int getShowTabFlag() {
		return showTabFlag;
	}

	/**
	 * Reads versionName from the package info, unlike getVersion, which reads the "version"
	 * meta-data entry. Returns "" if the lookup fails.
	 */
	public String getVersionName() {
		String versionName = "";
		try {
			versionName = this
					.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(
							this.getApplicationContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public int getVideoChattingFlag() {
		return videoChattingFlag;
	}

	public boolean isSayHelloShown() {
		return sayHelloShown;
	}

	public String getCurrentChannelId() {
		return currentChannelId;
	}

	public String getWhoLikeDialogContent() {
		return whoLikeDialogContent;
	}

	@Override
	protected void attachBaseContext(Context base) {
		// The base context must be attached before MultiDex.install runs, since the install works
		// through this Application's context.
		super.attachBaseContext(base);
		//解决5.0以下的MultiDex问题
		MultiDex.install(this);
	}

	/**
	 * Returns manifest meta-data entry "version" as a string, or "" if the package cannot be
	 * found; initPlatformInfo stores it as the version sent as version_key.
	 */
	public String getVersion() {
		String values = "";
		try {
			ApplicationInfo info = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			Object obj = info.metaData.get("version");
			values = obj.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return values;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public ArrayList<CountryBean> getCountryList() {
		return countryList;
	}

	public int getTipCount() {
		return tipCount;
	}

	private AreaBean currentArea;
	private UserBean currentUser;
	private GetConfigInfoResponse configInfo;
	private List<OnlinePlayCommentBean> onlineComments;//在线对讲评论列表
	private ArrayList<CountryBean> countryList;
	private int adCount;
	private int videoChattingFlag;
	private boolean sayHelloShown = false;
	private int likeCount = 0;
	private int tipCount = 0;

	/**
	 * Screen size comes from AppStatePrefs. The device id comes from TitleBarHelper only when a
	 * TelephonyManager is available. Without one, READ_PHONE_STATE is checked through ToastUtil
	 * instead and the id stays empty.
	 */
	public void initPlatformInfo() {
		AppStatePrefs statePrefs = AppStatePrefs.getInstance();
		int w = statePrefs.getScreenWidth();
		int h = statePrefs.getScreenHeight();

		TelephonyManager telManager = TelephonyUtil
				.getTelephonyManager(this);
		String deviceId = null,subscriberId=null;
		if (telManager != null) {
			deviceId = TitleBarHelper.getInstance().getDeviceId(this);
			// The subscriber id is left empty whatever the telephony state.
			subscriberId ="";
		} else {
			ToastUtil.checkPermission(BaseApplication.getInstance(),Manifest.permission.READ_PHONE_STATE);
		}
		// An exception here is only printed, leaving platformInfo as it was, which is null on
		// first start.
		try {
			PlatformInfoBean platformInfoBean = new PlatformInfoBean(getVersion(),
					getFid(), getPlatformCode(), getProduct(),
					getDeviceModel(), StringUtils.isEmpty(deviceId) ? "" :
							deviceId, w, h,
					Build.VERSION.RELEASE, NetworkUtil.getNetType(getApplicationContext()),
					StringUtils.isEmpty(subscriberId) ? "" : subscriberId, NetworkUtil.getIpAddress(), getRelease(), getPackageName(), getAppLabelFromPackage(), getLocaleLanguage(true));
			setPlatformInfo(platformInfoBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Facebook login is set up whether or not the platform info was built.
		FaceBookLoginManager.getInstance().initFaceBook(getApplicationContext());
	}

	private String getPlatformCode() {
		return "3";
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// Must run before initPlatformInfo, because getLocaleLanguage, called while the platform
		// info is built, passes getInstance() to QMUIDisplayHelper.
		setInstance(this);

		initPlatformInfo();

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		initAdjust();
		Branch.getAutoInstance(this);

		UMConfigure.setLogEnabled(true);
		// The third argument is the Umeng channel, taken from getFid(); preInit runs before init
		// with the same key and channel.
		UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getFid());
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getFid(),
				UMConfigure.DEVICE_TYPE_PHONE, null);
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

	}

	/**
	 * Uses the sandbox environment with verbose logging in DEBUG builds, and production with
	 * logging suppressed otherwise. The attribution listener reports each outcome as an
	 * ActivationTracker event and uploads the attribution fields through ApiClient.
	 */
	private void initAdjust() {

		String environment = AppConfig.DEBUG?
				AdjustConfig.ENVIRONMENT_SANDBOX :
				AdjustConfig.ENVIRONMENT_PRODUCTION;

		String appToken = "YOUR_ADJUST_APP_TOKEN";
		AdjustConfig config = new AdjustConfig(this, appToken, environment);
		config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
			@Override
			public void onAttributionChanged(AdjustAttribution attribution) {
				// A null attribution is only counted as "adJustAttrEmpty", and nothing is
				// uploaded.
				if (null != attribution) {
					com.draralor.util.ActivationTracker.onEvent(getInstance(), "adJustAttrYes");
					Logger.debug("Test", "trackerToken:" +
							attribution.trackerToken);
					Logger.debug("Test", "trackerName:" +
							attribution.trackerName);

					//上传数据
					try {
						InstallSourceInfoBean sourceInfoBean = new InstallSourceInfoBean();

						// Each field becomes "" when StringUtils.isEmpty reports it empty, so an
						// absent value is sent as an empty string.
						sourceInfoBean.setAdid(StringUtils.isEmpty(attribution.adid) ? "" : attribution.adid);
						sourceInfoBean.setTrackerToken(StringUtils.isEmpty(attribution.trackerToken) ? "" : attribution.trackerToken);
						sourceInfoBean.setTrackerName(StringUtils.isEmpty(attribution.trackerName) ? "" : attribution.trackerName);
						sourceInfoBean.setNetwork(StringUtils.isEmpty(attribution.network) ? "" : attribution.network);
						sourceInfoBean.setCampaign(StringUtils.isEmpty(attribution.campaign) ? "" : attribution.campaign);
						sourceInfoBean.setAdgroup(StringUtils.isEmpty(attribution.adgroup) ? "" : attribution.adgroup);
						sourceInfoBean.setCreative(StringUtils.isEmpty(attribution.creative) ? "" : attribution.creative);
						sourceInfoBean.setClickLabel(StringUtils.isEmpty(attribution.clickLabel) ? "" : attribution.clickLabel);

						InstallSourceAttrRequest request = new InstallSourceAttrRequest(sourceInfoBean);
						ApiClient.getInstance().uploadUserSource(request);

					} catch (Exception e) {
						// Any exception while building or sending the request is only counted as
						// "adJustAttrError".
						com.draralor.util.ActivationTracker.onEvent(getInstance(), "adJustAttrError");
					}
				} else {
					com.draralor.util.ActivationTracker.onEvent(getInstance(), "adJustAttrEmpty");
				}
			}
		});
		// Adjust app secret: secret id followed by its four info values
		config.setAppSecret(0L, 0L, 0L, 0L, 0L);

		if (AppConfig.DEBUG) {
			config.setLogLevel(LogLevel.VERBOSE);  //开发版本
		} else {
			config.setLogLevel(LogLevel.SUPRESS);//发布版本
		}
		Adjust.onCreate(config);
		// ICE_CREAM_SANDWICH is API 14, where activity lifecycle callbacks were added; these
		// forward every activity pause and resume to Adjust.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				public void onActivityCreated(Activity activity, Bundle bundle) {
				}

				public void onActivityDestroyed(Activity activity) {
				}

				public void onActivityPaused(Activity activity) {
					Adjust.onPause();
				}

				public void onActivityResumed(Activity activity) {
					Adjust.onResume();
				}

				public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
				}

				public void onActivityStarted(Activity activity) {
				}

				public void onActivityStopped(Activity activity) {
				}
			});
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Drops the image loader's memory cache; onTrimMemory below passes the trim on without the
		// level.
		ImageLoader.getInstance().clearMemoryCache(HugApplication.getInstance());
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		ImageLoader.getInstance().trimMemory(HugApplication.getInstance());
	}

	@Override
	public String getBaseUrl() {
		return ServerConfig.BASE_URL;
	}

	@Override
	public String getPayUrl() {
		return ServerConfig.PAY_URL;
	}

	@Override
	public String getUploadUrl() {
		return ServerConfig.UPLOAD_URL;
	}

	@Override
	public String getImageUrl() {
		return ServerConfig.IMAGE_URL;
	}

	@Override
	public String getRequestUrl() {
		return ServerConfig.getRequestUrl();
	}

	@Override
	public String getUrlSuffix() {
		return ".do";
	}

	@Override
	public boolean isEncrypt() {
		return ServerConfig.ENCRYPT;
	}

	@Override
	public int getClientType() {
		return 1;
	}

	@Override
	public void onAppInstallTracked() {
		// Reports an install to Facebook events, EventStatistics and AnalyticsUtil, the last as
		// event "AppInstall".
		FaceBookEventUtil.getInstance().logApp_activationEvent();
		EventStatistics.getInstance().reportActivation();
		AnalyticsUtil.onEvent(this, "AppInstall");
	}

	public void onPowerRecommendFlagLoaded(int powerRecommendFlag) {
	}

	/*
		app是否开启广告
	 */
	public boolean isAdEnabled() {
		return false;
	}

	public void onFloatRedWrapLoaded(int floatRedWrap) {
	}

	//获取当前地址
	public AreaBean getCurrentArea() {
		return currentArea;
	}

	public void onExposureBetweenTimeLoaded(int exposureBetweenTime) {
	}

	public void onShowNearByTabLoaded(int isShowNearByTab) {
	}

	public void onRecommendLoaded(int iscommendCount) {
	}

	public void onRegisterQaLoaded(GetRegisterQAResponse qaResponse) {
	}

	public void onGiftReceived(int giftType) {
	}

	public void onUserBaseSelected(UserBaseBean userBase) {
	}

	public void onAuditReleaseFlagLoaded(int auditReleaseFlag) {
	}

	public void onPrivacyChanged(boolean showPrivacy) {
	}

	public void onNetworkStateChanged(boolean available) {
	}

	public String getWhoLikeRemindContent() {
		return whoLikeRemindContent;
	}

	public void setWhoLikeRemindContent(String whoLikeRemindContent) {
		this.whoLikeRemindContent = whoLikeRemindContent;
	}

	/**
	 * Holds the callbacks from addLoginCallback; each one is notified every time
	 * notifyLoginCallbacks runs, until it is removed.
	 */
	private List<DataCallback<String>> loginCallbacks = new ArrayList<>();

	// 添加callback，lastLoginDate 为空时先查询登录时间
	public void addLoginCallback(DataCallback<String> callback) {
		// The callback is added first so that it is among those notified below.
		loginCallbacks.add(callback);

		// Once lastLoginDate is non-empty, the query is skipped unless setLastLoginDate sets the
		// date empty again. So the new-day steps run at most once for each filled date.
		if (StringUtils.isEmpty(lastLoginDate)) {
			final MessageManager messageManager = MessageManager
					.getInstance(instance);
			messageManager.queryLastLoginTime(new DataCallback<String>() {
				@Override
				public void callBack(String loginTime) {
					if (Logger.DEBUG)
						Logger.debug("登录时间：" + loginTime + ", 是否今天登录："
								+ DateUtil.isToday(loginTime));

					// When the stored login time is not today, these steps run: a possible
					// yesterday say-hello broadcast, a new-day login flag, a cleared chat cache,
					// now saved as the last login time, and a fresh DBTask. Otherwise the stored
					// time is used as it is.
					if (!DateUtil.isToday(loginTime)) {
						try {
							// 提醒打招呼
							DBTask dbTask = messageManager.getLastTask();
							if (Logger.DEBUG)
								Logger.debug("登录 昨天的打过招呼task:" + dbTask);

							if (dbTask != null) {

								int count = dbTask.getShowSayHelloDialogCount();

								if (Logger.DEBUG)
									Logger.debug("登录 昨天的打过招呼数：" + count);

								// The broadcast goes out only when the previous task shows no
								// say-hello dialog yet and the app is in the foreground. Errors in
								// this part are printed only in debug and do not stop the steps
								// below.
								if (count <= 0 && ActivityUtil.isAppInForeground()) {
									Intent i = new Intent(
											"com.base.SHOW_YESTERDAY_SAYHELLO_DIALOG");
									sendBroadcast(i);
								}
							}
						} catch (Exception e) {
							if (Logger.DEBUG)
								e.printStackTrace();
						}

						AppPreferences.getInstance().setNewDayLogin(true);

						// 清楚聊天缓存
						messageManager.clearChatCache();

						// The current time replaces the stored login time, so a later check on the
						// same day finds it is today; the new task is saved with the same string.
						loginTime = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
						messageManager.saveLastLoginTime(loginTime);

						// 创建task
						DBTask task = new DBTask(loginTime);
						messageManager.saveTask(task, loginTime);
					}
					// Every registered callback gets the resolved time; this is now when a new day
					// was just recorded.
					setLastLoginDate(loginTime);
					notifyLoginCallbacks(loginTime);
				}
			});
		}

		// Runs on every call and notifies all registered callbacks, not just the new one, with
		// lastLoginDate as it stands. The value is "" if the query above has not answered yet, and
		// the query's own notify call delivers the time later.
		notifyLoginCallbacks(lastLoginDate);

	}

	// 移除callback
	public void removeLoginCallback(DataCallback<String> callback) {
		synchronized (loginCallbacks) {
			loginCallbacks.remove(callback);
		}
	}

	// 通知所有callback
	private void notifyLoginCallbacks(String loginTime) {
		// An exception from one callback ends the loop, so callbacks after it miss that
		// notification; the exception is only printed.
		try {
			for (DataCallback<String> callback : loginCallbacks) {
				callback.callBack(loginTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public void setInstallTime(long installTime) {
		this.installTime = installTime;
	}

	public void setTipCount(int tipCount) {
		this.tipCount = tipCount;
	}

	public void setShowTabFlag(int showTabFlag) {
		this.showTabFlag = showTabFlag;
	}

	public void setVisitorUsers(ArrayList<UserBaseBean> visitorList) {
		visitorUsers = visitorList;

	}

	public void setCurrentChannelId(String channelId) {
		currentChannelId = channelId;
	}

	public void setVideoChattingFlag(int flag) {
		videoChattingFlag = flag;
	}

	public void setPlatformInfo(PlatformInfoBean info) {
		platformInfo = info;
	}

	public void setDeviceFid(String fid) {
		deviceFid = fid;
	}

	public void setCurrentUser(UserBean currentUser) {
		// A non-null user also stores its gender in AppPreferences. Setting null only clears the
		// field and leaves the stored gender.
		if (null != currentUser) {
			AppPreferences.getInstance().setGender(currentUser
					.getGender());
		}
		this.currentUser = currentUser;
	}

	public void setOnlineComments(List<OnlinePlayCommentBean> commentList) {
		onlineComments = commentList;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setOnlineCount(int count) {
		onlineCount = count;
	}

	public void setAdCount(int count) {
		adCount = count;
	}

	public void setOnlineTabFlag(int onlineTabFlag) {
		this.onlineTabFlag = onlineTabFlag;
	}

	public void setSayHelloShown(boolean shown) {
		sayHelloShown = shown;
	}

	public void setWhoLikeDialogContent(String whoLikeDialogContent) {
		this.whoLikeDialogContent = whoLikeDialogContent;
	}

	public void setNewMessageCount(int newMessageCount) {
		this.newMessageCount = newMessageCount;
	}

	public CheckVersionResponse getCheckVersionResponse() {
		return checkVersionResponse;
	}

	public void setCheckVersionResponse(CheckVersionResponse checkVersionResponse) {
		this.checkVersionResponse = checkVersionResponse;
	}

	public void setConfigInfo(GetConfigInfoResponse configInfo) {
		this.configInfo = configInfo;
	}

	public GetConfigInfoResponse getConfigInfo() {
		// Created empty when none is set, including after clearUserData, so callers never get
		// null.
		if (null == configInfo) {
			configInfo = new GetConfigInfoResponse();
		}
		return configInfo;
	}

	public void setCountryList(ArrayList<CountryBean> countryList) {
		this.countryList = countryList;
	}

	public void setCurrentArea(AreaBean currentArea) {
		this.currentArea = currentArea;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public void setFavoriteUsers(ArrayList<UserBaseBean> favouriteList) {
		favoriteUsers = favouriteList;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setPickedTags(int[] pickedTags) {
		this.pickedTags = pickedTags;
	}

	private List<UserBaseBean> randomUsers;

	public void setRandomUsers(List<UserBaseBean> randomUserList) {
		randomUsers = randomUserList;
	}
	/**
	 * Picks the index that ToastUtil.randomInt(0, 4) returns. Any exception, such as a null list
	 * or an index past its end, makes the result null.
	 */
	public UserBaseBean pickRandomUser(){
		try {
			return this.randomUsers.get(ToastUtil.randomInt(0, 4));
		} catch (Exception e) {
			return null;
		}
	}

	public void setUserBaseList(List<UserBaseBean> userBaselist) {
		this.userBaseList = userBaselist;
	}

	public int getAdCount() {
		return adCount;
	}
	/**
	 * Casts the package label to String and returns "" if the package lookup fails.
	 */
	public String getAppLabelFromPackage() {
		String appLabel = "";
		try {
			final PackageManager pm = this.getApplicationContext().getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(this.getPackageName(), 0);
			appLabel = (String) pm.getApplicationLabel(ai);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appLabel;
	}
	/**
	 * 获取当前语言
	 * @param printLog:是否打印出logger
	 * @return 当前语言
	 */
	public String getLocaleLanguage(boolean printLog) {
		String localeLanguage;
		if (!TextUtils.isEmpty(QMUIDisplayHelper.getLanguageCountry(getInstance()))) {
			localeLanguage = QMUIDisplayHelper.getLanguageCountry(getInstance());
		} else {
			// The fallback keeps a "-", so when printLog is false the substring in the other
			// branch has one to cut at.
			localeLanguage = "No access-No access";
		}
		// initPlatformInfo passes true, so the platform info and localeLanguage_key carry the full
		// language-country value.
		if (printLog) {
			Logger.debug("LocaleLanguage",
					"QMUIDisplayHelper:   " + localeLanguage);
		} else {
			// When printLog is false, only the part before the first "-" is kept. "en-US" becomes
			// "en", and the fallback becomes "No access".
			localeLanguage = localeLanguage.substring(0,localeLanguage.indexOf("-"));
		}
		return localeLanguage;
	}

	/**
	 * Created with the object, so getFilterBean never returns null; clearUserData leaves it as it
	 * is.
	 */
	private MatcherInfoBean filterBean = new MatcherInfoBean();
	private UserBaseBean recentlyVisitor;
	private int voiceInvitingFlag;
	private boolean areaFixed;
	private boolean appRunning;
	private boolean sessionActive;
	private int appState;

	/**
	 * Returns the current user object itself, typed as UserBaseBean.
	 */
	public UserBaseBean getUserBase() {
		return currentUser;
	}

	/** The search filter, with the country picked in the country list. */
	public MatcherInfoBean getFilterBean() {
		return filterBean;
	}

	/** The signed-in user's id, the key of per-account values. */
	public String getUserKey() {
		return AppPreferences.getInstance().getUserId();
	}

	public void setRecentlyVisitor(UserBaseBean visitor) {
		recentlyVisitor = visitor;
	}

	/** 1 while a voice invitation is ringing. */
	public int getVoiceInvitingFlag() {
		return voiceInvitingFlag;
	}

	public void setVoiceInvitingFlag(int flag) {
		voiceInvitingFlag = flag;
	}

	public boolean isAreaFixed() {
		return areaFixed;
	}

	public void setAppRunning(boolean running) {
		appRunning = running;
	}

	public void setSessionActive(boolean active) {
		sessionActive = active;
	}

	public void setAppState(int state) {
		appState = state;
	}

	/** Forgets the signed-in user's data when another account signs in. */
	public void clearUserData() {
		// currentUser is cleared directly rather than through setCurrentUser, so the stored gender
		// stays in AppPreferences. sessionId, platformInfo, the counters, filterBean and the login
		// callbacks are kept.
		currentUser = null;
		currentArea = null;
		configInfo = null;
		visitorUsers = null;
		favoriteUsers = null;
		userBaseList = null;
		randomUsers = null;
		recentlyVisitor = null;
	}

	/**
	 * Returns the shared ImageLoader instance, the same one onLowMemory and onTrimMemory use.
	 */
	public ImageLoader getBitmapManager() {
		return ImageLoader.getInstance();
	}
}
