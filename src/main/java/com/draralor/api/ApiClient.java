/*
 * Routes the app's server calls. Each public method pairs one endpoint path with a request object
 * and a response class. Most hand these to HttpSender; file uploads go to RequestManager instead.
 * Most methods wrap the caller's callback with wrapCallback, which registers it in callbackMap
 * under the path, strips a ".do" suffix from reported names, applies app-wide side effects for
 * login, profile, greeting and message paths, then forwards the result and unregisters the path.
 * Uploads also keep their RequestTask in requestMap under the same "class-path" key that
 * callbackKey builds for send tags, so abortRequest, cancelRequests and cancelAll can stop them.
 */
package com.draralor.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.draralor.util.ActivationTracker;

import com.base.util.Logger;
import com.base.common.net.RequestParams;
import com.base.common.net.RequestTask;
import com.base.common.net.HttpSender;
import com.base.common.net.RequestManager;
import com.base.common.net.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draralor.HugApplication;
import com.draralor.model.bean.OtherBean;
import com.draralor.model.bean.PlatformInfoBean;
import com.draralor.model.bean.PushCfgBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.db.AccountInfo;
import com.draralor.model.db.DBTask;
import com.draralor.model.request.BatchSayHelloRequest;
import com.draralor.model.request.CanFollowRequest;
import com.draralor.model.request.CancelBlackListRequest;
import com.draralor.model.request.CancelVideoRequest;
import com.draralor.model.request.CardPayOrderRequest;
import com.draralor.model.request.ChatSendImageRequest;
import com.draralor.model.request.ChatingConfirmGiveGiftRequest;
import com.draralor.model.request.ChatingSendGiftRequest;
import com.draralor.model.request.DelNoticeRequest;
import com.draralor.model.request.DeleteImgRequest;
import com.draralor.model.request.DeleteMsgRequest;
import com.draralor.model.request.DragBlackListRequest;
import com.draralor.model.request.EvaluateRequest;
import com.draralor.model.request.FilterUnreadRequest;
import com.draralor.model.request.FindBindNumRequest;
import com.draralor.model.request.FirebaseUploadTokenRequest;
import com.draralor.model.request.FollowRequest;
import com.draralor.model.request.GetCharmRequest;
import com.draralor.model.request.GetFollowListRequest;
import com.draralor.model.request.GetLoopMsgRequest;
import com.draralor.model.request.GetMsgBoxListRequest;
import com.draralor.model.request.GetMsgListRequest;
import com.draralor.model.request.GetMsgNoticeRequest;
import com.draralor.model.request.GetMsgQARequest;
import com.draralor.model.request.GetNearbyUserRequest;
import com.draralor.model.request.GetRecentlyVisitorRequest;
import com.draralor.model.request.GetSeeMeListRequest;
import com.draralor.model.request.GetVerifyCodeRequest;
import com.draralor.model.request.GetYuanfenRequest;
import com.draralor.model.request.GiftWithDrawRequest;
import com.draralor.model.request.GirlGiftWdForRequest;
import com.draralor.model.request.GoogleCallbackRequest;
import com.draralor.model.request.GoogleOrderRequest;
import com.draralor.model.request.InstallSourceAttrRequest;
import com.draralor.model.request.IsPayRequest;
import com.draralor.model.request.LoginFbRequest;
import com.draralor.model.request.LoginRequest;
import com.draralor.model.request.MatchLikeRequest;
import com.draralor.model.request.ModifyPwdRequest;
import com.draralor.model.request.OnlinePlayCommentRequest;
import com.draralor.model.request.OnlinePlayDetailsRequest;
import com.draralor.model.request.OnlinePlayPraiseRequest;
import com.draralor.model.request.OnlinePrivatePraiseRequest;
import com.draralor.model.request.PagingRequest;
import com.draralor.model.request.PaySecondLevelRequest;
import com.draralor.model.request.PrivatePhotoRequest;
import com.draralor.model.request.RegisterRequest;
import com.draralor.model.request.ReportRequest;
import com.draralor.model.request.SayHelloRequest;
import com.draralor.model.request.SearchUserRequest;
import com.draralor.model.request.SendGiftRequest;
import com.draralor.model.request.SendMsgAnswerRequest;
import com.draralor.model.request.SendMsgRequest;
import com.draralor.model.request.SendVoiceMsgRequest;
import com.draralor.model.request.ServiceConfigRequest;
import com.draralor.model.request.SetDisturbStateRequest;
import com.draralor.model.request.SmsCodeGetRequest;
import com.draralor.model.request.UpdateNoticeRequest;
import com.draralor.model.request.UploadClientIdRequest;
import com.draralor.model.request.UploadComplaRequest;
import com.draralor.model.request.UploadFeedbackRequest;
import com.draralor.model.request.UploadImgRequest;
import com.draralor.model.request.UploadMyInfoRequest;
import com.draralor.model.request.UploadVoiceRequest;
import com.draralor.model.request.UserInfoRequest;
import com.draralor.model.request.UserMobileLoginRequest;
import com.draralor.model.request.VerifyIdentityRequest;
import com.draralor.model.request.VerifyPhoneRequest;
import com.draralor.model.request.VideoCanTalkTimeRequest;
import com.draralor.model.request.VideoChatAcceptRequest;
import com.draralor.model.request.VideoChatCancelRequest;
import com.draralor.model.request.VideoChatEndRequest;
import com.draralor.model.request.VideoChatLaunchRequest;
import com.draralor.model.request.VideoChatRefuseRequest;
import com.draralor.model.request.VideoPlayRequest;
import com.draralor.model.request.VoiceInvitationCancelRequest;
import com.draralor.model.response.BatchSayHelloResponse;
import com.draralor.model.response.CanFollowResponse;
import com.draralor.model.response.CancelBlackListResponse;
import com.draralor.model.response.CardPayOrderResponse;
import com.draralor.model.response.ChatingSendGiftResponse;
import com.draralor.model.response.CheckVersionResponse;
import com.draralor.model.response.DelNoticeResponse;
import com.draralor.model.response.DeleteImgResponse;
import com.draralor.model.response.DeleteMsgResponse;
import com.draralor.model.response.DragBlackListResponse;
import com.draralor.model.response.FilterUnreadResponse;
import com.draralor.model.response.FindBindNumResponse;
import com.draralor.model.response.FollowResponse;
import com.draralor.model.response.GetCharmResponse;
import com.draralor.model.response.GetConfigInfoResponse;
import com.draralor.model.response.GetFollowListResponse;
import com.draralor.model.response.GetGiftsResponse;
import com.draralor.model.response.GetLoopMsgResponse;
import com.draralor.model.response.GetMsgBoxListResponse;
import com.draralor.model.response.GetMsgListResponse;
import com.draralor.model.response.GetMsgNoticeResponse;
import com.draralor.model.response.GetMsgQAResponse;
import com.draralor.model.response.GetNearbyUserResponse;
import com.draralor.model.response.GetPwdResponse;
import com.draralor.model.response.GetReceiveGiftsResponse;
import com.draralor.model.response.GetRecentlyVisitor;
import com.draralor.model.response.GetSeeMeListResponse;
import com.draralor.model.response.GetSendGiftsResponse;
import com.draralor.model.response.GetVerifyCodeResponse;
import com.draralor.model.response.GetYuanfenResponse;
import com.draralor.model.response.GiftLoopMsgResponse;
import com.draralor.model.response.GiftWithDrawResponse;
import com.draralor.model.response.GirlGiftWithDrawResponse;
import com.draralor.model.response.GoogleCallbackResponse;
import com.draralor.model.response.GoogleOrderResponse;
import com.draralor.model.response.InitAppResponse;
import com.draralor.model.response.IsPayResponse;
import com.draralor.model.response.MeInformResponse;
import com.draralor.model.response.ModifyPwdResponse;
import com.draralor.model.response.MyInfoResponse;
import com.draralor.model.response.OnlinePlayDetailsResponse;
import com.draralor.model.response.OnlinePlayResponse;
import com.draralor.model.response.OnlinePrivateResponse;
import com.draralor.model.response.PaySecondLevelResponse;
import com.draralor.model.response.PrivatePhotoResponse;
import com.draralor.model.response.RedWrapMyselfResponse;
import com.draralor.model.response.ReportResponse;
import com.draralor.model.response.ReturnMsgResponse;
import com.draralor.model.response.SayHelloResponse;
import com.draralor.model.response.SayHiPopupDataResponse;
import com.draralor.model.response.SearchUserResponse;
import com.draralor.model.response.SendGiftResponse;
import com.draralor.model.response.SendMsgAnswerResponse;
import com.draralor.model.response.SendMsgResponse;
import com.draralor.model.response.SendVoiceMsgResponse;
import com.draralor.model.response.ServiceConfigResponse;
import com.draralor.model.response.SetDisturbStateResponse;
import com.draralor.model.response.UploadImgResponse;
import com.draralor.model.response.UploadMyInfoResponse;
import com.draralor.model.response.UploadVoiceResponse;
import com.draralor.model.response.UserInfoResponse;
import com.draralor.model.response.UserReturnResponse;
import com.draralor.model.response.VerifyIdentityResponse;
import com.draralor.model.response.VerifyPhoneResponse;
import com.draralor.model.response.VideoCanTalkTimeResponse;
import com.draralor.model.response.VideoChatAcceptResponse;
import com.draralor.model.response.VideoChatEndResponse;
import com.draralor.model.response.VideoChatLaunchResponse;
import com.draralor.model.response.VideoNotInterResponse;
import com.draralor.model.response.VideoTabUserResponse;
import com.draralor.model.response.WhoLoveMeResponse;
import com.draralor.event.RenewEvent;
import com.draralor.event.PushNotifyEvent;
import com.draralor.data.AccountDao;
import com.draralor.message.MessageManager;
import com.draralor.util.EventBusHelper;
import com.draralor.util.prefs.AppPreferences;
import com.draralor.util.CacheUtil;
import com.draralor.push.PushInitializer;
import com.base.util.text.StringUtils;
import com.base.util.date.DateUtils;
import com.base.common.cache.VideoCacheManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络接口调用入口
 */
public class ApiClient {
    /**
     * RequestManager singleton, used directly for the upload methods and for the sendRequest and
     * cancelRequest pass-throughs. Every other call goes through the static HttpSender.send
     * instead.
     */
    private RequestManager requestManager = null;
    /**
     * Shared instance, created on first use by getInstance. The constructor is public as well, and
     * any separately constructed instance keeps its own maps and fallback callback.
     */
    private static ApiClient instance;
    /**
     * Fallback callback shared by every wrapper. wrapCallback sets it to the callback it was last
     * given, including null. getCallbackByKey overwrites it whenever a path lookup finds a
     * registration. When a lookup misses, this field receives the result, so it can belong to
     * whichever caller wrapped most recently.
     */
    private ResponseCallback callback = null;
    /**
     * Maps a stripped endpoint path to the caller callback registered for it. Only the first
     * registration per path is kept until success, failure or abort removes it. A second call on
     * the same path before then therefore delivers its result to the first caller's callback.
     */
    private HashMap<String, ResponseCallback> callbackMap = null;
    /**
     * Upload tasks keyed by callbackKey, for example "ChatFragment-/kkhugmsg/kkhugsendImg". Only
     * putRequest fills it; abortRequest and cancelMatching read it; removeRequest trims it after a
     * wrapped upload completes. A second upload with the same callback class and path replaces the
     * earlier entry.
     */
    private HashMap<String, RequestTask> requestMap = null;
    /**
     * Scratch list that cancelMatching fills with the keys of cancelled tasks, so they can be
     * removed from requestMap after the loop. Removing entries inside the for-each over entrySet
     * would raise ConcurrentModificationException. The list is cleared after each use and reused.
     */
    private ArrayList<String> pendingKeys = null;

    /**
     * Returns the shared instance, creating it on the first call. Every later call returns the
     * same object, so all callers that use getInstance share its maps and fallback callback.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Only grabs the RequestManager singleton. callbackMap, requestMap and pendingKeys stay null
     * until the first wrap, upload or cancellation creates them, which is why every method that
     * reads them checks for null first.
     */
    public ApiClient() {
        requestManager = RequestManager.getInstance();
    }

    /**
     * 根据传递进来的api获取callback
     *
     * @param key
     */
    private ResponseCallback getCallbackByKey(String key) {
        // Looks up the callback registered for a stripped path and makes it the new fallback. On a
        // miss, or before any map exists, it returns the current fallback unchanged, which may be
        // null. Example: a path registered by screen A resolves to A's callback; an unregistered
        // path resolves to whatever callback was wrapped last.
        ResponseCallback tempCallBack = null;
        if (callbackMap != null) {
            tempCallBack = callbackMap.get(key);

            if (tempCallBack != null) {
                callback = tempCallBack;
            }
        }
        return callback;
    }

    /**
     * Drops only the path registration. A later event for the same path then resolves to the
     * fallback field.
     */
    private void removeCallback(String key) {
        if (callbackMap != null) {
            callbackMap.remove(key);
        }
    }

    /**
     * Rebuilds the "class-path" key from the caller callback captured at wrap time, so the
     * matching upload task entry is dropped. For calls that never went through putRequest there is
     * no entry, and the remove has no effect.
     */
    private void removeRequest(ResponseCallback callback, String apiName) {
        if (requestMap != null) {
            String key = callbackKey(callback, apiName);
            requestMap.remove(key);
        }
    }

    /**
     * Overload with no request object. The request is read only for the sayHello type check, so on
     * every other path the two overloads behave the same.
     */
    public ResponseCallback wrapCallback(String mApiUrl, ResponseCallback callback) {
        return wrapCallback(mApiUrl, null, callback);
    }

    private ResponseCallback wrapCallback(final String mApiUrl, final Object request, final ResponseCallback callback) {
        // An empty path skips registration entirely. The result then reaches only the fallback
        // field set just below.
        if (!StringUtils.isEmpty(mApiUrl)) {
            if (callbackMap == null) {
                callbackMap = new HashMap<>();
            }
            // First registration wins. If this path already has a callback, it is kept, and this
            // call's callback is only made the fallback.
            if (!callbackMap.containsKey(mApiUrl)) {
                callbackMap.put(mApiUrl, callback);
            }
        }
        // Overwritten on every wrap, so the most recent caller becomes the receiver for any path
        // that has no registration when its result arrives.
        this.callback = callback;
        // The wrapper returned here is what HttpSender or RequestManager calls back. Each event
        // resolves its target by the stripped path at delivery time, not by the callback captured
        // at wrap time. The one exception is removeRequest, which uses the captured callback to
        // rebuild the upload key.
        return new ResponseCallback() {

            @Override
            public void onLoading(String apiName, long count, long current) {
                // A reported name such as "/kkhugphoto/kkhuguploadImg.do" becomes
                // "/kkhugphoto/kkhuguploadImg". That form is used as the callbackMap key and is
                // the name passed on to callers.
                String key = stripDoSuffix(apiName);
                // Progress events only look up the target. Unlike success and failure, they never
                // unregister it, because more events for the same call may follow.
                ResponseCallback callback = getCallbackByKey(key);
                if (callback != null) {
                    ApiClient.this.callback = callback;
                }
                // Forwarded with the stripped name. If nothing is registered and the fallback is
                // null, the event is dropped.
                if (ApiClient.this.callback != null) {
                    ApiClient.this.callback.onLoading(key, count, current);
                }
            }

            @Override
            public void onResponeStart(String apiName) {
                // Same lookup as onLoading. A start event leaves the registration in place for the
                // final success or failure.
                String key = stripDoSuffix(apiName);
                ResponseCallback callback = getCallbackByKey(key);
                if (callback != null) {
                    ApiClient.this.callback = callback;
                }
                if (ApiClient.this.callback != null) {
                    ApiClient.this.callback.onResponeStart(key);
                }
            }

            @Override
            public void onSuccess(String apiName, Object object) {
                String key = stripDoSuffix(apiName);
                // Five login-type paths share one handler. When the response is a
                // UserReturnResponse, the server flags are pushed into the application object, and
                // then onLoginSuccess stores the session. All of this runs before the caller's
                // callback, so the caller already sees the new session state.
                if ("/kkhuguser/kkhugregister".equals(key) || "/kkhuguser/kkhuglogin".equals(key) || "/kkhuguser/kkhugbgLogin".equals(key)
                        || "/kkhuguser/kkhugfbLogin".equals(key) || "/kkhuguser/kkhugmobileLogin".equals(key)) {
                    if (object instanceof UserReturnResponse) {
                        UserReturnResponse userReturnResponse = (UserReturnResponse) object;
                        UserBean user = userReturnResponse.getUser();
                        String sessionId = userReturnResponse.getSessionId();
                        // The value passed on as referrer comes from the response's registration
                        // time getter. onLoginSuccess hands it to ActivationTracker, substituting
                        // "" when it is empty.
                        String referrer = userReturnResponse.getRegTime();
                        HugApplication application = HugApplication.getInstance();
                        // These setters run for every login-type UserReturnResponse, even when
                        // getUser returns null. onLoginSuccess itself does nothing when the user
                        // is null.
                        application.onAuditReleaseFlagLoaded(userReturnResponse.getAuditReleaseFlag());
                        application.onPowerRecommendFlagLoaded(userReturnResponse.getPowerRecommendFlag());
                        application.onExposureBetweenTimeLoaded(userReturnResponse.getExposureBetweenTime());
                        application.setWhoLikeRemindContent(userReturnResponse.getWhoLikeRemindContent());
                        application.setWhoLikeDialogContent(userReturnResponse.getWhoLikeDialogContent());
                        application.setShowTabFlag(userReturnResponse.getShowTabFlag());
                        application.onShowNearByTabLoaded(userReturnResponse.getIsShowNearByTab());
                        application.onFloatRedWrapLoaded(userReturnResponse.getFloatRedWrap());
                        application.onNearByTabFlagLoaded(userReturnResponse.getNearByTabFlag());
                        application.setOnlineTabFlag(userReturnResponse.getIsOnlineTabFlag());
                        application.setFavoriteUsers(userReturnResponse.getListUser());
                        application.setCountryList(userReturnResponse.getCountryList());
                        // key tells onLoginSuccess which login path succeeded, so a bgLogin result
                        // skips saving the account row.
                        onLoginSuccess(user, sessionId, referrer, key);
                    }
                }else if ("/kkhugspace/kkhugmyInfo".equals(key)) {
                    if (object instanceof MyInfoResponse) {
                        MyInfoResponse myInfoResponse = (MyInfoResponse) object;
                        UserBean user = myInfoResponse.getUser();
                        // The current user is replaced only when the id is non-empty and not "0".
                        // For example, a response whose user id is "0" leaves the stored user
                        // untouched, while the caller still receives the response below.
                        if (user != null && !StringUtils.isEmpty(user.getId()) && !"0".equals(user.getId())) {
                            HugApplication.getInstance().setCurrentUser(user);
                        }
                    }
                } else if ("/kkhugsetting/kkhuguploadMyInfo".equals(key)) {
                    if (object instanceof UploadMyInfoResponse) {
                        UploadMyInfoResponse infoResponse = (UploadMyInfoResponse) object;
                        UserBean user = infoResponse.getUser();
                        // Same id guard as the myInfo branch, so a profile upload that returns an
                        // empty or "0" id does not overwrite the current user.
                        if (user != null && !StringUtils.isEmpty(user.getId()) && !"0".equals(user.getId())) {
                            HugApplication.getInstance().setCurrentUser(user);
                        }
                    }
                } else if ("/kkhugmsg/kkhugsayHello".equals(key)) {
                    if (object instanceof SayHelloResponse) {
                        SayHelloResponse remindResponse = (SayHelloResponse) object;
                        // isSucceed 1 posts PushNotifyEvent(null, 2), adds one to the greeting
                        // count kept in MessageManager's DBTask, and adds one to the application's
                        // tip count.
                        if (remindResponse.getIsSucceed() == 1) {
                            EventBusHelper.getInstance().post(new PushNotifyEvent(null, 2));
                            if (request instanceof SayHelloRequest) {
                                // Greetings whose type is 5 are not counted. When no
                                // SayHelloRequest was passed to the wrapper, every success is
                                // counted.
                                if (((SayHelloRequest) request).getSayHelloType() != 5) {
                                    updateSayHelloCount(1);
                                }
                            } else {
                                updateSayHelloCount(1);
                            }
                            HugApplication application = HugApplication.getInstance();
                            application.setTipCount(application.getTipCount() + 1);
                        } else if (remindResponse.getIsSucceed() == 3) {
                            Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode_key", -30);
                            intent.putExtra("errorMsg_key", remindResponse.getMsg());
                            HugApplication.getInstance().sendBroadcast(intent);
                        }

                        // errType is checked independently of isSucceed, so one response can send
                        // two broadcasts. For example, isSucceed 3 with errType -100 sends -30
                        // first and then -100. These three broadcasts carry no message extra.
                        if (remindResponse.getErrType() == -99) {
                            Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode_key", -99);
                            HugApplication.getInstance().sendBroadcast(intent);
                        } else if (remindResponse.getErrType() == -100) {
                            Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode_key", -100);
                            HugApplication.getInstance().sendBroadcast(intent);
                        } else if (remindResponse.getErrType() == -101) {
                            Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode_key", -101);
                            HugApplication.getInstance().sendBroadcast(intent);
                        }
                    }
                } else if ("/kkhugmsg/kkhugsendMsg".equals(key)) {
                    if (object instanceof SendMsgResponse) {
                        SendMsgResponse res = (SendMsgResponse) object;
                        // errType -1 on a message send is rebroadcast under code -102, so
                        // SHOW_SAYHELLO_ERROR receivers get a code distinct from the greeting
                        // codes.
                        if (res != null && res.getErrType() == -1) {
                            Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
                            intent.putExtra("errorCode_key", -102);
                            HugApplication.getInstance().sendBroadcast(intent);
                        }
                    }
                }

                // The side effects above run first; only then is the caller resolved, using the
                // same path-or-fallback rule as the other events.
                ResponseCallback tempCallBack = getCallbackByKey(key);
                if (Logger.enabled) {
                    Logger.verbose("analysisCallBack apiName " + key + ", mCallBack " + ApiClient.this.callback + ", tempCallBack " + tempCallBack);
                }
                if (tempCallBack != null) {
                    ApiClient.this.callback = tempCallBack;
                }
                // The result is delivered, then the path registration and any upload task entry
                // are removed. If neither a registration nor a fallback exists, nothing is
                // delivered and nothing is removed.
                if (ApiClient.this.callback != null) {
                    ApiClient.this.callback.onSuccess(key, object);
                    removeCallback(key);
                    removeRequest(callback, key);
                }
            }

            @Override
            public void onFailure(String apiName, Throwable tb, int errNo, String errMsg) {
                String key = stripDoSuffix(apiName);
                // errNo -99 broadcasts RESET_LOGIN with the code and message. The message still
                // reaches the caller unchanged.
                if (errNo == -99) {
                    Intent intent = new Intent("com.base.RESET_LOGIN");
                    intent.putExtra("errorCode_key", errNo);
                    intent.putExtra("errorMsg_key", errMsg);
                    HugApplication.getInstance().sendBroadcast(intent);
                } else if (errNo == 501) {
                    Intent intent = new Intent("com.base.AUTH_FAILED");
                    intent.putExtra("errorCode_key", errNo);
                    intent.putExtra("errorMsg_key", errMsg);
                    HugApplication.getInstance().sendBroadcast(intent);
                    errMsg = null;
                } else if(errNo == -999){
                    // Reaches the caller below with its original message.
                } else {
                    // Every other code on the sayHello path goes through filterSayHelloError,
                    // which may null the message. On other paths the message passes through
                    // unchanged.
                    if ("/kkhugmsg/kkhugsayHello".equals(key)) {
                        errMsg = filterSayHelloError(errNo, errMsg);
                    }
                }
                // Resolved and delivered like a success. A failure also unregisters the path, so a
                // retry registers its callback again.
                ResponseCallback tempCallBack = getCallbackByKey(key);
                if (tempCallBack != null) {
                    ApiClient.this.callback = tempCallBack;
                }
                if (ApiClient.this.callback != null) {
                    ApiClient.this.callback.onFailure(key, tb, errNo, errMsg);
                    removeCallback(key);
                    removeRequest(callback, key);
                }
            }
        };
    }

    /**
     * Resets and clears the video cache, then reconciles the session cache before writing the new
     * user id. Next it stores preferences, application state and tracker values, persists the
     * account, and requests config. A null user makes the whole method do nothing. The wrapper
     * calls it for the login paths, and it is public for direct use.
     */
    public void onLoginSuccess(UserBean user, String session_id, String referrer, String authKey) {
        if (user != null) {
            // Each cache step has its own try, so a failure in either is printed and the login
            // continues.
            try {
                VideoCacheManager.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                boolean cleared = VideoCacheManager.clearCache();
                if (Logger.enabled) {
                    Logger.debug("Test", "清空视频缓存：" + cleared);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String memberId = user.getId();

            // Must run before setUserId below, because clearSessionCache compares against the id
            // stored by the previous login. If the new id were written first, the comparison would
            // always match and the previous user's data would stay.
            clearSessionCache(memberId);
            AppPreferences appPreferences = AppPreferences.getInstance();
            appPreferences.setUserId(memberId);
            appPreferences.setSessionId(session_id);
            appPreferences.setLastLoginTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            HugApplication application = HugApplication.getInstance();
            application.setSessionId(session_id);
            application.setCurrentUser(user);
            application.setCurrentArea(user.getArea());
            // ActivationTracker receives "" in place of a null or empty value.
            ActivationTracker.setReferrer(application, StringUtils.isEmpty(referrer) ? "" : referrer);
            // Runs after the application already holds the new session id and current user.
            MessageManager.getInstance().refresh();
            ActivationTracker.setUserId(application, memberId);
            ActivationTracker.setGender(application, String.valueOf(user.getGender()));

            // The account row is built from the user's account and password. It is saved only when
            // the account is non-empty and the path is not bgLogin, and only then is it stamped
            // with the member id and the time, using the same pattern as the login time.
            AccountInfo ai = new AccountInfo();
            ai.setPassword(user.getPassword());
            ai.setAccount(user.getAccount());

            if (!StringUtils.isEmpty(ai.getAccount())) {
                if (!"/kkhuguser/kkhugbgLogin".equals(authKey)) {
                    ai.setMemberId(user.getId());
                    ai.setTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
                    AccountDao accountDao = AccountDao.getInstance(application);
                    accountDao.insert(ai);
                }
            }
            // Requested after every successful login with a user. The result is consumed inside
            // getConfigInfo, not by any caller.
            getConfigInfo(GetConfigInfoResponse.class);
        }
    }

    /**
     * For codes -40, -21, -19, -13 and -6, it broadcasts SHOW_SAYHELLO_ERROR with the code and
     * message and returns null. For example, -21 broadcasts and the caller gets a null message,
     * while -5 returns the message unchanged.
     */
    private String filterSayHelloError(int errNo, String errMsg) {
        String result = errMsg;
        if (errNo == -40 || errNo == -21 || errNo == -19 || errNo == -13 || errNo == -6) {
            Intent intent = new Intent("com.base.SHOW_SAYHELLO_ERROR");
            intent.putExtra("errorCode_key", errNo);
            intent.putExtra("errorMsg_key", errMsg);
            HugApplication.getInstance().sendBroadcast(intent);
            result = null;
        }
        return result;
    }

    /**
     * Adds count to the DBTask's greeting dialog counter, stamps the last greeting time, and saves
     * the task. For example, count 3 raises 7 to 10. If MessageManager has no task, nothing is
     * stored.
     */
    private void updateSayHelloCount(int count) {
        MessageManager manager = MessageManager.getInstance();
        DBTask dbTask = manager.getTask();
        if (dbTask != null) {
            dbTask.setLastSayHelloTime(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            dbTask.setShowSayHelloDialogCount(dbTask.getShowSayHelloDialogCount() + count);
            manager.saveTask(dbTask);
        }
    }

    /**
     * When memberId differs from the stored user id, it resets the per-user preferences, writes
     * the new id, clears caches, chat data and notifications, and broadcasts UPDATE_SESSION_ID.
     * The same user skips all of that. Both cases then mark the user logged in. memberId must not
     * be null, because equals is called on it.
     */
    private void clearSessionCache(String memberId) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        String lastId = appPreferences.getUserId();
        if (!memberId.equals(lastId)) {
            // Per-user values are reset to "0" or "" before anything else, so nothing below sees
            // the previous user's token, VIP or online state.
            appPreferences.setAccountId("0");
            appPreferences.setToken("0");
            appPreferences.setUserId(memberId);
            appPreferences.setExtraInfo("");
            appPreferences.setOnlineFlag("0");
            appPreferences.setVipFlag("0");

            HugApplication application = HugApplication.getInstance();

            // Each cleanup group has its own try, so a failure in one is printed and does not skip
            // the later groups or the broadcast.
            try {
                //删除YuanfenResponse缓存
                application.clearYuanfenResponse();
                //删除缓存
                boolean deleted = CacheUtil.deleteCache(application);
                if (Logger.enabled) {
                    Logger.debug("登录 删除缘分缓存是否成功：" + deleted);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                //清空数据
                application.setLastUpdateTime(0);
                application.clearUserData();
                MessageManager.getInstance().clearChatCache();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //清除消息
            try {
                NotificationManager nm = (NotificationManager) application
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // cancelAll removes every notification this app has showing, including those
                // raised for the previous user.
                nm.cancelAll();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sent only on a user switch; a repeat login by the same user does not broadcast.
            application.sendBroadcast(new Intent("com.base.UPDATE_SESSION_ID"));
        }

        // Runs after either branch. isLoggedIn reads back the flag just written, so relogin is
        // cleared whenever the preference store returns what was written.
        appPreferences.setLoggedIn(true);
        if (appPreferences.isLoggedIn()) {
            appPreferences.setRelogin(false);
        }
    }

    /**
     * Serializes the bean with Gson to JSON text, then parses that text with org.json. A null bean
     * or a JSONException yields null.
     */
    public static JSONObject toJsonObject(PlatformInfoBean platformInfo) {
        JSONObject jsonObject = null;
        if (platformInfo != null) {
            try {
                Gson gson = new Gson();
                String jsonStr = gson.toJson(platformInfo, new TypeToken<PlatformInfoBean>() {
                }.getType());
                jsonObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Builds keys such as "ChatFragment-/kkhugmsg/kkhugsendMsg", or
     * "unknown-/kkhugmsg/kkhugsendMsg" for a null callback. The same string is the HttpSender tag
     * and the requestMap key, and it ties sends, uploads and cancellation together.
     */
    public String callbackKey(ResponseCallback callback, String apiName) {
        return (callback != null ? callback.getClass().getSimpleName() : "unknown") + "-" + apiName;
    }

    private void putRequest(ResponseCallback callback, String apiName, RequestTask requestTask) {

        // Created on the first upload; a later put with the same key replaces the stored task.
        if (requestMap == null) {
            requestMap = new HashMap<String, RequestTask>();
        }
        requestMap.put(callbackKey(callback, apiName), requestTask);
    }

    /**
     * Cancels by the same "<class>-<path>" tag the send used. A stored task for that key is
     * cancelled and removed.
     */
    public void abortRequest(ResponseCallback callback, String apiName) {
        // Cancels twice: through HttpSender by tag, and through any stored upload task. The path
        // registration is then removed by apiName alone, so apiName must be in stripped form. That
        // removal also drops any other caller's registration on the same path.
        String key = callbackKey(callback, apiName);
        HttpSender.cancel(key);
        if (requestMap != null) {
            // A stored task is cancelled and removed only if it exists; a missing key leaves
            // requestMap as it was.
            if (requestMap.size() > 0) {
                RequestTask task = requestMap.get(key);
                if (task != null) {
                    task.cancel();
                    if (Logger.enabled) {
                        Logger.debug("强制终止联网线程" + task + ", isCancel " + task.isCancel());
                    }
                    requestMap.remove(key);
                }
            } else {
                requestMap.clear();
            }
        }
        removeCallback(apiName);
    }

    public void cancelRequests(ResponseCallback callback) {
        // Matches by the callback's class name for tags and tasks, but by object equality for
        // callbackMap entries.
        cancelMatching(callback, false);
    }

    public void cancelAll() {
        // Clears every registration and cancels every stored task. HttpSender.cancelByTag receives
        // "unknown", because no callback is given.
        cancelMatching(null, true);
    }

    private void cancelMatching(ResponseCallback callback, boolean cancelAll) {
        // "unknown" is also the class part of keys built for null callbacks, so
        // cancelRequests(null) targets those tags and tasks.
        String className = callback != null ? callback.getClass().getSimpleName() : "unknown";
        HttpSender.cancelByTag(className);
        if (callbackMap != null) {
            if (cancelAll) {
                callbackMap.clear();
            } else {
                // With a null callback and cancelAll false, callbackMap is left untouched,
                // although tasks keyed "unknown-..." are still cancelled below.
                if (callback != null) {
                    // iterator.remove is used so entries can be deleted while walking the map.
                    Iterator<Map.Entry<String, ResponseCallback>> iterator = callbackMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ResponseCallback> item = iterator.next();
                        if (item != null) {
                            ResponseCallback entryCallback = item.getValue();
                            // Compared by equals on the callback object, not by class. Other
                            // instances of the same class keep their registrations, even though
                            // their upload tasks are cancelled below by class name.
                            if (callback.equals(entryCallback)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }

        if (requestMap != null) {
            for (Map.Entry<String, RequestTask> item : requestMap.entrySet()) {
                RequestTask task;
                String key = null;
                String[] keyArray = null;
                if (item != null) {
                    // The cancel-all branch takes every non-null task regardless of key shape.
                    if (cancelAll) {
                        key = item.getKey();
                        task = item.getValue();
                        if (task != null) {
                            //中断所有线程
                            task.cancel();
                            if (pendingKeys == null) {
                                pendingKeys = new ArrayList<String>();
                            }
                            pendingKeys.add(key);
                        }
                    } else {
                        key = item.getKey();
                        // For example, "ChatFragment-/kkhugmsg/kkhugsendImg" splits into two
                        // parts, and the first is compared with the class name. A key that
                        // contains a further "-" yields more than two parts and is never matched
                        // here.
                        keyArray = key.split("-");
                        if (keyArray != null && keyArray.length == 2) {
                            if (className.equals(keyArray[0])) {
                                task = item.getValue();
                                if (task != null) {
                                    //中断线程
                                    task.cancel();
                                    if (pendingKeys == null) {
                                        pendingKeys = new ArrayList<String>();
                                    }
                                    pendingKeys.add(key);
                                }
                            }
                        }
                    }
                }
            }

            // Removal happens only after the loop over entrySet has finished, using the keys
            // gathered above.
            if (pendingKeys != null && pendingKeys.size() > 0) {
                for (String key : pendingKeys) {
                    requestMap.remove(key);
                }
                pendingKeys.clear();
            }
        }
    }

    public void cancelRequest(String apiURL) {
        // Delegates cancellation by URL to RequestManager. callbackMap and requestMap are not
        // touched, so the path registration stays until an event for that path arrives.
        requestManager.cancelRequest(apiURL);
    }

    public RequestTask sendRequest(final String path, final RequestParams params, final String transactionId, final boolean handleResponse, final int method, final ResponseCallback callback) {
        // Direct pass-through: the callback is not wrapped and the task is not recorded in
        // requestMap, so none of the wrapper's side effects or bookkeeping apply.
        return requestManager.sendRequest(path, params, transactionId, handleResponse, method, callback);
    }

    private String stripDoSuffix(String apiName) {
        // Cuts at the first ".do", so "/a/b.do" becomes "/a/b", and a name without ".do" is
        // returned as is. apiName must not be null.
        if (apiName.indexOf(".do") > -1) {
            apiName = apiName.substring(0, apiName.indexOf(".do"));
        }
        return apiName;
    }

    /**
     * 登录
     *
     * @param loginRequest
     * @param responseClass
     * @param callback
     */
    public void login(LoginRequest loginRequest, Class<UserReturnResponse> responseClass, ResponseCallback callback) {
        // Sent with Volley's IMMEDIATE priority and a class-path tag. On success the wrapper's
        // login branch stores the session and saves the account before the caller is told.
        HttpSender.send("/kkhuguser/kkhuglogin", loginRequest, responseClass,
                wrapCallback("/kkhuguser/kkhuglogin", callback), callbackKey(callback, "/kkhuguser/kkhuglogin"), Request.Priority.IMMEDIATE);
    }

    /**
     * 后台登录
     *
     * @param responseClass
     * @param callback
     */
    public void bgLogin(Class<UserReturnResponse> responseClass, ResponseCallback callback) {
        // No request body and a null tag. The login branch still runs, but onLoginSuccess skips
        // the account row for this path.
        HttpSender.send("/kkhuguser/kkhugbgLogin", null, responseClass, wrapCallback("/kkhuguser/kkhugbgLogin", callback),
                null, Request.Priority.IMMEDIATE);
    }

    /**
     * 上传图片
     *
     * @param baseImageRequest
     * @param responseClass
     * @param callback
     */
    public void uploadImg(UploadImgRequest baseImageRequest, Class<UploadImgResponse> responseClass, ResponseCallback callback) {
        // Goes through RequestManager so a RequestTask comes back for later cancellation. The file
        // stream held by the request is closed as soon as sendRequest returns, and an IOException
        // on close is only printed.
        RequestTask requestTask = requestManager.sendRequest("/kkhugphoto/kkhuguploadImg", baseImageRequest.getHttpRequestParams(), responseClass, wrapCallback("/kkhugphoto/kkhuguploadImg", callback));
        if (baseImageRequest != null) {
            try {
                InputStream inputStream = baseImageRequest.getFile();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Recorded under the callback's class-path key; the wrapper removes it on success or
        // failure.
        putRequest(callback, "/kkhugphoto/kkhuguploadImg", requestTask);
    }


    /**
     * 注册
     *
     * @param registerRequest
     * @param responseClass
     * @param callback
     */
    public void register(RegisterRequest registerRequest, Class<UserReturnResponse> responseClass, ResponseCallback callback) {
        // Shares the login branch: a successful register stores the session and saves the account
        // just like login.
        HttpSender.send("/kkhuguser/kkhugregister", registerRequest, responseClass,
                wrapCallback("/kkhuguser/kkhugregister", callback), callbackKey(callback, "/kkhuguser/kkhugregister"), Request.Priority.IMMEDIATE);
    }

    /**
     * 获取个人详情
     *
     * @param responseClass
     * @param callback
     */
    public void getMyInfo(Class<MyInfoResponse> responseClass, ResponseCallback callback) {
        // On success the wrapper replaces the application's current user, subject to the
        // non-empty, non-"0" id guard.
        HttpSender.send("/kkhugspace/kkhugmyInfo", null, responseClass,
                wrapCallback("/kkhugspace/kkhugmyInfo", callback), callbackKey(callback, "/kkhugspace/kkhugmyInfo"),  Request.Priority.IMMEDIATE);
    }

    /**
     * 获取配置信息
     *
     * @param responseClass
     */
    public void getConfigInfo(Class<GetConfigInfoResponse> responseClass) {
        // Uses its own unwrapped callback with a null tag, so nothing is registered in callbackMap
        // and no caller is ever notified. Failure, start and progress events are ignored.
        HttpSender.send("/kkhugsetting/kkhuggetConfigInfo", null, responseClass,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String apiName, Object object) {
                        // Compared with the name exactly as reported, since no ".do" stripping
                        // happens in this callback.
                        if ("/kkhugsetting/kkhuggetConfigInfo".equals(apiName)) {
                            if (object instanceof GetConfigInfoResponse) {
                                HugApplication application = HugApplication.getInstance();
                                GetConfigInfoResponse response = (GetConfigInfoResponse) object;

                                application.setConfigInfo(response);

                                PushCfgBean pushCfg = response.getPushCfg();
                                if (pushCfg != null) {
                                    // Loop times and the GT flag are saved whenever a push config
                                    // is present. Push start needs both flags: isOpen 1 with
                                    // isOpenGT 0 saves the values but starts nothing.
                                    boolean update = pushCfg.getIsOpen() == 1;
                                    AppPreferences appPreferences = AppPreferences.getInstance();
                                    appPreferences.setLoopTime(pushCfg.getLoopTime());
                                    appPreferences.setBgLoopTime(pushCfg.getBgLoopTime());
                                    appPreferences.setVideoLoopTime(pushCfg.getVideoLoopTime());

                                    appPreferences.setPushGtEnabled(pushCfg.getIsOpenGT());

                                    update = update && pushCfg.getIsOpenGT() == 1;
                                    if (update) {
                                        // PushInitializer.init runs on a new thread each time a
                                        // qualifying config arrives, which includes every login
                                        // whose config has both flags set.
                                        new Thread(new Runnable() {
                                            public void run() {
                                                PushInitializer.init();
                                                if (Logger.enabled) {
                                                    Logger.debug("PushSDK", "个推服务的启动");
                                                }
                                            }
                                        }).start();
                                    }
                                }

                                OtherBean otherCfg = response.getOtherCfg();
                                if (otherCfg != null) {
                                    // 是续费的状态
                                    if (otherCfg.getVipRenewFlag() == 1) {
                                       // Posted only when the other config's renew flag is 1; any
                                       // other value posts nothing.
                                       EventBusHelper.getInstance().post(new RenewEvent());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String apiName, Throwable tb, int errId, String errMsg) {

                    }

                    @Override
                    public void onResponeStart(String apiName) {

                    }

                    @Override
                    public void onLoading(String apiName, long count, long current) {

                    }
                }, null);
    }

    /**
     * 获取附近用户
     *
     * @param baseRequest
     * @param responseClass
     * @param callback
     */
    public void getNearbyUser(GetNearbyUserRequest baseRequest, Class<GetNearbyUserResponse> responseClass, ResponseCallback callback) {
        // Standard wrapped call with IMMEDIATE priority; the result reaches the caller through the
        // path lookup in the wrapper.
        HttpSender.send("/kkhugnearby/kkhuggetNearbyUser", baseRequest, responseClass,
                wrapCallback("/kkhugnearby/kkhuggetNearbyUser", callback), callbackKey(callback, "/kkhugnearby/kkhuggetNearbyUser"),  Request.Priority.IMMEDIATE);
    }

    /**
     * 搜索用户
     *
     * @param searchUserRequest
     * @param responseClass
     * @param callback
     */
    public void searchUser(SearchUserRequest searchUserRequest, Class<SearchUserResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugsearch/kkhugsearchUser", searchUserRequest, responseClass,
                wrapCallback("/kkhugsearch/kkhugsearchUser", callback), callbackKey(callback, "/kkhugsearch/kkhugsearchUser"), Request.Priority.IMMEDIATE);
    }

    /**
     * 查看谁喜欢我
     *
     * @param pagingRequest
     * @param responseClass
     * @param callback
     */
    public void getUserLikeMeList(PagingRequest pagingRequest, Class<WhoLoveMeResponse> responseClass, ResponseCallback callback) {
        // Uses the HttpSender overload without a priority argument, as do the other calls that
        // pass none.
        HttpSender.send("/kkhuguserLike/kkhuggetUserLikeMeList", pagingRequest, responseClass,
                wrapCallback("/kkhuguserLike/kkhuggetUserLikeMeList", callback), callbackKey(callback, "/kkhuguserLike/kkhuggetUserLikeMeList"));

    }

    /**
     * 更新支付失败通知
     *
     * @param updateNoticeRequest
     * @param responseClass
     * @param callback
     */
    public void updatePayFailureNotice(UpdateNoticeRequest updateNoticeRequest, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged like the other notice calls; the wrapper adds no side effects for
        // this path.
        HttpSender.send("/kkhugnotice/kkhugupdatePayFailureNotice", updateNoticeRequest, responseClass,
                wrapCallback("/kkhugnotice/kkhugupdatePayFailureNotice", callback), callbackKey(callback, "/kkhugnotice/kkhugupdatePayFailureNotice"));

    }

    /**
     * 获取通知列表
     *
     * @param pagingRequest
     * @param responseClass
     * @param callback
     */
    public void getNoticeList(PagingRequest pagingRequest, Class<MeInformResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugnotice/kkhuggetNotoceList", pagingRequest, responseClass,
                wrapCallback("/kkhugnotice/kkhuggetNotoceList", callback), callbackKey(callback, "/kkhugnotice/kkhuggetNotoceList"));

    }

    /**
     * 提交Payermax支付订单
     *
     * @param cardPayOrderRequest
     * @param responseClass
     * @param callback
     */
    public void submitPayermax(CardPayOrderRequest cardPayOrderRequest, Class<CardPayOrderResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugpay/kkhugsubmitPayermax", cardPayOrderRequest, responseClass,
                wrapCallback("/kkhugpay/kkhugsubmitPayermax", callback), callbackKey(callback, "/kkhugpay/kkhugsubmitPayermax"));

    }

    /**
     * 提交Payermax支付订单
     *
     * @param cardPayOrderRequest
     * @param responseClass
     * @param callback
     */
    public void submitPayermaxAgain(CardPayOrderRequest cardPayOrderRequest, Class<CardPayOrderResponse> responseClass, ResponseCallback callback) {
        // Same path and tag as the method above, so the two share one registration per path and
        // cannot be told apart by cancellation.
        HttpSender.send("/kkhugpay/kkhugsubmitPayermax", cardPayOrderRequest, responseClass,
                wrapCallback("/kkhugpay/kkhugsubmitPayermax", callback), callbackKey(callback, "/kkhugpay/kkhugsubmitPayermax"));

    }
    /**
     * 立即匹配
     *
     * @param matchLikeRequest
     * @param responseClass
     * @param callback
     */
    public void matchImmediately(MatchLikeRequest matchLikeRequest, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        // Wrapped with no extra side effects; the caller interprets the returned message.
        HttpSender.send("/kkhugmatch/kkhugmatchImmediately", matchLikeRequest, responseClass,
                wrapCallback("/kkhugmatch/kkhugmatchImmediately", callback), callbackKey(callback, "/kkhugmatch/kkhugmatchImmediately"));

    }

    /**
     * 评价语音聊天
     *
     * @param evaluateRequest
     * @param responseClass
     * @param callback
     */
    public void commentVoiceChat(EvaluateRequest evaluateRequest, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugmsg/kkhugcommentVoiceChat", evaluateRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhugcommentVoiceChat", callback), callbackKey(callback, "/kkhugmsg/kkhugcommentVoiceChat"));

    }
    public void getCityPopularUser(GetYuanfenRequest getYuanfenRequest, Class<GetYuanfenResponse> responseClass, boolean isForce, ResponseCallback callback) {
        // The request is also handed to the wrapper, which reads it only on the sayHello path.
        HttpSender.send("/kkhugsearch/kkhuggetCityPopularUser", getYuanfenRequest, responseClass,
                wrapCallback("/kkhugsearch/kkhuggetCityPopularUser", getYuanfenRequest, callback), callbackKey(callback, "/kkhugsearch/kkhuggetCityPopularUser"));
    }


    /**
     * 打招呼
     *
     * @param sayHelloRequest
     * @param responseClass
     * @param callback
     */
    public void sayHello(SayHelloRequest sayHelloRequest, Class<SayHelloResponse> responseClass, ResponseCallback callback) {
        // The request is passed into the wrapper so the type-5 check can decide whether this
        // greeting counts.
        HttpSender.send("/kkhugmsg/kkhugsayHello", sayHelloRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhugsayHello", sayHelloRequest, callback), callbackKey(callback, "/kkhugmsg/kkhugsayHello"));

    }

    /**
     * 批量打招呼
     *
     * @param batchSayHelloRequest
     * @param responseClass
     * @param callback
     */
    public void batchSayHello(final BatchSayHelloRequest batchSayHelloRequest, Class<BatchSayHelloResponse> responseClass, final ResponseCallback callback) {
        // Bypasses wrapCallback: nothing is registered, and the -99 and 501 broadcasts do not
        // happen. Only the greeting count and the greeting error filter apply before forwarding.
        HttpSender.send("/kkhugmsg/kkhugbatchSayHello", batchSayHelloRequest, responseClass,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String apiName, Object object) {
                        if ("/kkhugmsg/kkhugbatchSayHello".equals(apiName)) {
                            if (object instanceof BatchSayHelloResponse) {
                                BatchSayHelloResponse remindResponse = (BatchSayHelloResponse) object;
                                if (remindResponse.getIsSucceed() == 1) {
                                    try {
                                        // Counts one greeting per uid, so four uids raise the
                                        // counter by 4. Any exception, such as a null list, is
                                        // swallowed, and the caller still gets the success.
                                        int count = batchSayHelloRequest.getListUid().size();
                                        updateSayHelloCount(count);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onSuccess(apiName, object);
                        }
                    }

                    @Override
                    public void onFailure(String apiName, Throwable tb, int errId, String errMsg) {
                        if ("/kkhugmsg/kkhugbatchSayHello".equals(apiName)) {
                            // The same code filter as single greetings, so the listed codes are
                            // broadcast and reach the caller with a null message.
                            errMsg = filterSayHelloError(errId, errMsg);
                        }
                        if (callback != null) {
                            callback.onFailure(apiName, tb, errId, errMsg);
                        }
                    }

                    @Override
                    public void onResponeStart(String apiName) {
                        if (callback != null) {
                            callback.onResponeStart(apiName);
                        }
                    }

                    @Override
                    public void onLoading(String apiName, long count, long current) {
                    }
                }, callbackKey(callback, "/kkhugmsg/kkhugbatchSayHello"));

    }

    /**
     * 获取私密视频列表
     *
     * @param pagingRequest
     * @param responseClass
     * @param callback
     */
    public void getPrivateVideoList(PagingRequest pagingRequest, Class<OnlinePrivateResponse> responseClass, ResponseCallback callback) {
        // Wrapped paging call; each page request registers and unregisters the same path key.
        HttpSender.send("/kkhugtrends/kkhuggetPrivateVideoList", pagingRequest, responseClass,
                wrapCallback("/kkhugtrends/kkhuggetPrivateVideoList", callback), callbackKey(callback, "/kkhugtrends/kkhuggetPrivateVideoList"));

    }

    /**
     * 获取动态列表
     *
     * @param pagingRequest
     * @param responseClass
     * @param callback
     */
    public void getTrendsList(PagingRequest pagingRequest, Class<OnlinePlayResponse> responseClass, ResponseCallback callback) {
        // Wrapped paging call. Overlapping page loads on this path from different screens resolve
        // to the first registered callback.
        HttpSender.send("/kkhugtrends/kkhuggetTrendsList", pagingRequest, responseClass,
                wrapCallback("/kkhugtrends/kkhuggetTrendsList", callback), callbackKey(callback, "/kkhugtrends/kkhuggetTrendsList"));
    }

    /**
     * 给动态点赞
     *
     * @param praiseRequest
     * @param responseClass
     * @param callback
     */
    public void praiseTrends(OnlinePlayPraiseRequest praiseRequest, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        // Wrapped with no extra side effects for this path.
        HttpSender.send("/kkhugtrends/kkhugpraiseTrends", praiseRequest, responseClass,
                wrapCallback("/kkhugtrends/kkhugpraiseTrends", callback), callbackKey(callback, "/kkhugtrends/kkhugpraiseTrends"));
    }

    /**
     * 获取动态详情
     *
     * @param detailsRequest
     * @param responseClass
     * @param callback
     */
    public void getTrendsById(OnlinePlayDetailsRequest detailsRequest, Class<OnlinePlayDetailsResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugtrends/kkhuggetTrendsById", detailsRequest, responseClass,
                wrapCallback("/kkhugtrends/kkhuggetTrendsById", callback), callbackKey(callback, "/kkhugtrends/kkhuggetTrendsById"));
    }

    /**
     * 评论动态
     *
     * @param commentRequest
     * @param responseClass
     * @param callback
     */
    public void commentTrends(OnlinePlayCommentRequest commentRequest, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugtrends/kkhugcommentTrends", commentRequest, responseClass,
                wrapCallback("/kkhugtrends/kkhugcommentTrends", callback), callbackKey(callback, "/kkhugtrends/kkhugcommentTrends"));
    }

    /**
     * 给私密视频点赞
     *
     * @param praiseRequest
     * @param responseClass
     * @param callback
     */
    public void praisePrivateVideo(OnlinePrivatePraiseRequest praiseRequest, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugtrends/kkhugpraisePrivateVideo", praiseRequest, responseClass,
                wrapCallback("/kkhugtrends/kkhugpraisePrivateVideo", callback), callbackKey(callback, "/kkhugtrends/kkhugpraisePrivateVideo"));
    }

    /**
     * 获取视频界面
     *
     * @param videoPlayRequest
     * @param responseClass
     * @param callback
     */
    public void getVideoUserList(VideoPlayRequest videoPlayRequest, Class<VideoTabUserResponse> responseClass, ResponseCallback callback) {
        // Wrapped; the result goes to the registered callback for this path.
        HttpSender.send("/kkhugsearch/kkhuggetVideoUserList", videoPlayRequest, responseClass,
                wrapCallback("/kkhugsearch/kkhuggetVideoUserList", callback), callbackKey(callback, "/kkhugsearch/kkhuggetVideoUserList"));

    }

    /**
     * 查看个人信息
     *
     * @param userInfoRequest
     * @param responseClass
     * @param callback
     */
    public void getUserInfo(UserInfoRequest userInfoRequest, Class<UserInfoResponse> responseClass, ResponseCallback callback) {
        // Wrapped; unlike myInfo, this path does not update the application's current user.
        HttpSender.send("/kkhugspace/kkhuguserInfo", userInfoRequest, responseClass,
                wrapCallback("/kkhugspace/kkhuguserInfo", callback), callbackKey(callback, "/kkhugspace/kkhuguserInfo"));

    }

    /**
     * 设置用户信息
     *
     * @param uploadMyInfoRequest
     * @param responseClass
     * @param callback
     */
    public void uploadMyInfo(UploadMyInfoRequest uploadMyInfoRequest, Class<UploadMyInfoResponse> responseClass, ResponseCallback callback) {
        // On success the wrapper replaces the current user with the returned one, subject to the
        // id guard.
        HttpSender.send("/kkhugsetting/kkhuguploadMyInfo", uploadMyInfoRequest, responseClass,
                wrapCallback("/kkhugsetting/kkhuguploadMyInfo", callback), callbackKey(callback, "/kkhugsetting/kkhuguploadMyInfo"));

    }

    /**
     * 获取可通话时间
     *
     * @param videoCanTalkTimeRequest
     * @param responseClass
     * @param callback
     */
    public void getCanTalkTime(VideoCanTalkTimeRequest videoCanTalkTimeRequest, Class<VideoCanTalkTimeResponse> responseClass, ResponseCallback callback) {
        // IMMEDIATE priority and wrapped; the result reaches the caller through the path lookup.
        HttpSender.send("/kkhugmsg/kkhuggetCanTalkTime", videoCanTalkTimeRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhuggetCanTalkTime", callback), callbackKey(callback, "/kkhugmsg/kkhuggetCanTalkTime"), Request.Priority.IMMEDIATE);

    }

    /**
     * 获取服务配置
     *
     * @param serviceConfigRequest
     * @param responseClass
     * @param callback
     */
    public void getServiceConfig(ServiceConfigRequest serviceConfigRequest, Class<ServiceConfigResponse> responseClass, ResponseCallback callback) {
        // The raw callback is handed straight to HttpSender, so the wrapper's broadcasts for -99
        // and 501 and its path bookkeeping do not apply.
        HttpSender.send("/kkhugpay/kkhuggetServiceConfig", serviceConfigRequest, responseClass,
                callback, callbackKey(callback, "/kkhugpay/kkhuggetServiceConfig"), Request.Priority.IMMEDIATE);

    }

    /**
     * 关注用户
     *
     * @param followRequest
     * @param responseClass
     * @param callback
     */
    public void follow(FollowRequest followRequest, Class<FollowResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged; the caller receives the FollowResponse.
        HttpSender.send("/kkhugspace/kkhugfollow", followRequest, responseClass,
                wrapCallback("/kkhugspace/kkhugfollow", callback), callbackKey(callback, "/kkhugspace/kkhugfollow"));

    }
    /**
     * 空实现，不发送请求
     *
     * @param followRequest
     * @param responseClass
     * @param callback
     */
    public void followStub(FollowRequest followRequest, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
    }

    /**
     * 我是否可以关注
     *
     * @param canFollowRequest
     * @param responseClass
     * @param callback
     */
    public void canFollow(CanFollowRequest canFollowRequest, Class<CanFollowResponse> responseClass, ResponseCallback callback) {
        // Wrapped; no local state changes on success.
        HttpSender.send("/kkhugspace/kkhugcanFollow", canFollowRequest, responseClass,
                wrapCallback("/kkhugspace/kkhugcanFollow", callback), callbackKey(callback, "/kkhugspace/kkhugcanFollow"));

    }

    /**
     * 拖入或拖出黑名单
     *
     * @param dragBlackListRequest
     * @param responseClass
     * @param callback
     */
    public void dragBlackList(DragBlackListRequest dragBlackListRequest, Class<DragBlackListResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged; no local state changes on success.
        HttpSender.send("/kkhugspace/kkhugdragBlackList", dragBlackListRequest, responseClass,
                wrapCallback("/kkhugspace/kkhugdragBlackList", callback), callbackKey(callback, "/kkhugspace/kkhugdragBlackList"));

    }

    /**
     * 举报某个用户
     *
     * @param reportRequest
     * @param responseClass
     * @param callback
     */
    public void reportUser(ReportRequest reportRequest, Class<ReportResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged; no local state changes on success.
        HttpSender.send("/kkhugspace/kkhugreport", reportRequest, responseClass,
                wrapCallback("/kkhugspace/kkhugreport", callback), callbackKey(callback, "/kkhugspace/kkhugreport"));

    }

    /**
     * 获取谁看过我
     *
     * @param seeMeListRequest
     * @param responseClass
     * @param callback
     */
    public void getSeeMeList(GetSeeMeListRequest seeMeListRequest, Class<GetSeeMeListResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged; no local state changes on success.
        HttpSender.send("/kkhugspace/kkhuggetSeeMeList", seeMeListRequest, responseClass,
                wrapCallback("/kkhugspace/kkhuggetSeeMeList", callback), callbackKey(callback, "/kkhugspace/kkhuggetSeeMeList"));

    }

    /**
     * 删除上传图片
     *
     * @param deleteImgRequest
     * @param responseClass
     * @param callback
     */
    public void deleteImg(DeleteImgRequest deleteImgRequest, Class<DeleteImgResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugphoto/kkhugdeleteImg", deleteImgRequest, responseClass,
                wrapCallback("/kkhugphoto/kkhugdeleteImg", callback), callbackKey(callback, "/kkhugphoto/kkhugdeleteImg"));

    }

    /**
     * 查判断用户是否已经充值
     *
     * @param isPayRequest
     * @param responseClass
     * @param callback
     */
    public void isPay(IsPayRequest isPayRequest, Class<IsPayResponse> responseClass, ResponseCallback callback) {
        // Raw callback with a tag; no broadcast handling applies.
        HttpSender.send("/kkhuguser/kkhugisPay", isPayRequest, responseClass,
                callback, callbackKey(callback, "/kkhuguser/kkhugisPay"));

    }



    /**
     * 获取我收到的礼品
     *
     * @param callback
     */
    public void getReceiveGifts(Class<GetReceiveGiftsResponse> responseClass, ResponseCallback callback) {
        // No request body; wrapped and tagged.
        HttpSender.send("/kkhuggift/kkhuggetReceiveGifts", null, responseClass,
                wrapCallback("/kkhuggift/kkhuggetReceiveGifts", callback), callbackKey(callback, "/kkhuggift/kkhuggetReceiveGifts"));

    }

    /**
     * 获取我发出的礼品
     *
     * @param callback
     */
    public void getSendGifts(Class<GetSendGiftsResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhuggift/kkhuggetSendGifts", null, responseClass,
                wrapCallback("/kkhuggift/kkhuggetSendGifts", callback), callbackKey(callback, "/kkhuggift/kkhuggetSendGifts"));

    }

    /**
     * 获取提示框数据（引导v）
     *
     * @param callback
     */
    public void getSayHiPopupData(Class<SayHiPopupDataResponse> responseClass, ResponseCallback callback) {
        // Raw callback with a tag, so the result goes straight to the caller with no path lookup.
        HttpSender.send("/kkhugrecommend/kkhugsayHiPopupData", null, responseClass,
                callback, callbackKey(callback, "/kkhugrecommend/kkhugsayHiPopupData"));

    }

    /**
     * 初始化app
     *
     * @param responseClass
     * @param callback
     */
    public void initApp(Class<InitAppResponse> responseClass, ResponseCallback callback) {
        // No request body; wrapped, with no extra side effects for this path.
        HttpSender.send("/kkhugsys/kkhuginitApp", null, responseClass,
                wrapCallback("/kkhugsys/kkhuginitApp", callback), callbackKey(callback, "/kkhugsys/kkhuginitApp"));

    }

    /**
     * 获取密码
     *
     * @param callback
     */
    public void getPwd(Class<GetPwdResponse> responseClass, ResponseCallback callback) {
        // Raw callback with a tag; the response reaches the caller directly.
        HttpSender.send("/kkhuguser/kkhuggetPwd", null, responseClass,
                callback, callbackKey(callback, "/kkhuguser/kkhuggetPwd"));

    }

    /**
     * 检查版本
     *
     * @param responseClass
     * @param callback
     */
    public void checkVersion(Class<CheckVersionResponse> responseClass, ResponseCallback callback) {
        // Raw callback and a null tag, so nothing is registered here and no class-path tag is
        // attached.
        HttpSender.send("/kkhugsetting/kkhugcheckVersion", null, responseClass,
                callback, null);
    }

    /**
     * 退出登录
     *
     * @param callback
     */
    public void logout(Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        // Wrapped, but no local session or preference state is cleared here on success; that is
        // left to the caller.
        HttpSender.send("/kkhuguser/kkhuglogout", null, responseClass,
                wrapCallback("/kkhuguser/kkhuglogout", callback), callbackKey(callback, "/kkhuguser/kkhuglogout"));

    }

    public void uploadVoice(UploadVoiceRequest uploadVoiceRequest, Class<UploadVoiceResponse> responseClass, ResponseCallback callback) {
        // Same upload pattern as uploadImg, but params come from getParams. The file stream is
        // closed right after sendRequest returns.
        RequestTask requestTask = requestManager.sendRequest("/kkhugsetting/kkhuguploadVoice", uploadVoiceRequest.getParams(), responseClass, wrapCallback("/kkhugsetting/kkhuguploadVoice", callback));
        if (uploadVoiceRequest != null) {
            try {
                InputStream inputStream = uploadVoiceRequest.getFile();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Recorded for cancellation by abortRequest or cancelRequests.
        putRequest(callback, "/kkhugsetting/kkhuguploadVoice", requestTask);
    }

    /**
     * 发送文字消息
     *
     * @param sendMsgRequest
     * @param responseClass
     * @param callback
     */
    public void sendMsg(SendMsgRequest sendMsgRequest, Class<SendMsgResponse> responseClass, ResponseCallback callback) {
        // On success the wrapper turns errType -1 into a -102 broadcast before the caller sees the
        // response.
        HttpSender.send("/kkhugmsg/kkhugsendMsg", sendMsgRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhugsendMsg", callback), callbackKey(callback, "/kkhugmsg/kkhugsendMsg"));

    }

    /**
     * 发送语音消息
     *
     * @param sendVoiceMsgRequest
     * @param responseClass
     * @param callback
     */
    public void sendVoiceMsg(SendVoiceMsgRequest sendVoiceMsgRequest, Class<SendVoiceMsgResponse> responseClass, ResponseCallback callback) {
        // Upload pattern: task returned by RequestManager, file stream closed right after the
        // send, task recorded for cancellation.
        RequestTask requestTask = requestManager.sendRequest("/kkhugmsg/kkhugsendVoiceMsg", sendVoiceMsgRequest.getParams(), responseClass, wrapCallback("/kkhugmsg/kkhugsendVoiceMsg", callback));
        if (sendVoiceMsgRequest != null) {
            try {
                InputStream inputStream = sendVoiceMsgRequest.getFile();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        putRequest(callback, "/kkhugmsg/kkhugsendVoiceMsg", requestTask);
    }

    /**
     * 发送图片消息
     *
     * @param sendImgRequest
     * @param responseClass
     * @param callback
     */
    public void sendImg(ChatSendImageRequest sendImgRequest, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        // Image message upload, using getHttpRequestParams like uploadImg.
        RequestTask requestTask = requestManager.sendRequest("/kkhugmsg/kkhugsendImg", sendImgRequest.getHttpRequestParams(), responseClass, wrapCallback("/kkhugmsg/kkhugsendImg", callback));
        if (sendImgRequest != null) {
            try {
                InputStream inputStream = sendImgRequest.getFile();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Keyed by this callback's class and the path, replacing any earlier image send from the
        // same class.
        putRequest(callback, "/kkhugmsg/kkhugsendImg", requestTask);
    }

    /**
     * 发送消息回答
     *
     * @param sendMsgAnswerRequest
     * @param responseClass
     * @param callback
     */
    public void sendMsgAnswer(SendMsgAnswerRequest sendMsgAnswerRequest, Class<SendMsgAnswerResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugmsg/kkhugsendMsgAnswer", sendMsgAnswerRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhugsendMsgAnswer", callback), callbackKey(callback, "/kkhugmsg/kkhugsendMsgAnswer"));

    }

    /**
     * 删除消息界面用户
     *
     * @param deleteMsgRequest
     * @param responseClass
     * @param callback
     */
    public void deleteMsg(DeleteMsgRequest deleteMsgRequest, Class<DeleteMsgResponse> responseClass, ResponseCallback callback) {
        // IMMEDIATE priority, wrapped and tagged.
        HttpSender.send("/kkhugmsg/kkhugdeleteMsg", deleteMsgRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhugdeleteMsg", callback), callbackKey(callback, "/kkhugmsg/kkhugdeleteMsg"), Request.Priority.IMMEDIATE);

    }

    /**
     * 获取消息通知
     *
     * @param responseClass
     * @param callback
     */
    public void getMsgNotice(GetMsgNoticeRequest msgNoticeRequest, Class<GetMsgNoticeResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged with default priority.
        HttpSender.send("/kkhugmsg/kkhuggetMsgNotice", msgNoticeRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhuggetMsgNotice", callback), callbackKey(callback, "/kkhugmsg/kkhuggetMsgNotice"));

    }

    /**
     * 获取礼物界面信息
     *
     * @param responseClass
     * @param callback
     */
    public void getGifts(Class<GetGiftsResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhuggift/kkhuggetGifts", null, responseClass,
                wrapCallback("/kkhuggift/kkhuggetGifts", callback), callbackKey(callback, "/kkhuggift/kkhuggetGifts"));

    }

    /**
     * 送礼物
     *
     * @param sendGiftRequest
     * @param responseClass
     * @param callback
     */
    public void sendGift(SendGiftRequest sendGiftRequest, Class<SendGiftResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhuggift/kkhugsendGift", sendGiftRequest, responseClass,
                wrapCallback("/kkhuggift/kkhugsendGift", callback), callbackKey(callback, "/kkhuggift/kkhugsendGift"));

    }


    /**
     * 获取消息问答
     *
     * @param msgQARequest
     * @param responseClass
     * @param callback
     */
    public void getMsgQA(GetMsgQARequest msgQARequest, Class<GetMsgQAResponse> responseClass, ResponseCallback callback) {
        // IMMEDIATE priority; wrapped.
        HttpSender.send("/kkhugmsg/kkhuggetMsgQA", msgQARequest, responseClass,
                wrapCallback("/kkhugmsg/kkhuggetMsgQA", callback), callbackKey(callback, "/kkhugmsg/kkhuggetMsgQA"), Request.Priority.IMMEDIATE);

    }

    /**
     * 获取消息列表
     *
     * @param msgBoxListRequest
     * @param responseClass
     * @param callback
     */
    public void getMsgBoxList(GetMsgBoxListRequest msgBoxListRequest, Class<GetMsgBoxListResponse> responseClass, ResponseCallback callback) {
        // Raw callback at IMMEDIATE priority; no path registration is made.
        HttpSender.send("/kkhugmsg/kkhuggetMsgBoxList", msgBoxListRequest, responseClass,
                callback, callbackKey(callback, "/kkhugmsg/kkhuggetMsgBoxList"), Request.Priority.IMMEDIATE);

    }

    /**
     * 获取聊天列表
     *
     * @param msgListRequest
     * @param responseClass
     * @param callback
     */
    public void getMsgList(GetMsgListRequest msgListRequest, Class<GetMsgListResponse> responseClass, ResponseCallback callback) {
        // Raw callback at IMMEDIATE priority, like the box list call.
        HttpSender.send("/kkhugmsg/kkhuggetMsgList", msgListRequest, responseClass,
                callback, callbackKey(callback, "/kkhugmsg/kkhuggetMsgList"), Request.Priority.IMMEDIATE);

    }

    /**
     * 过滤未读消息
     *
     * @param filterUnreadRequest
     * @param responseClass
     * @param callback
     */
    public void filterUnread(FilterUnreadRequest filterUnreadRequest, Class<FilterUnreadResponse> responseClass, ResponseCallback callback) {
        // Raw callback with a null tag, so there is no class-path tag for this call.
        HttpSender.send("/kkhugmsg/kkhugfilterUnread", filterUnreadRequest, responseClass,
                callback, null);

    }

    /**
     * 删除对话
     *
     * @param delNoticeRequest
     * @param responseClass
     * @param callback
     */
    public void delNotice(DelNoticeRequest delNoticeRequest, Class<DelNoticeResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugmsg/kkhugdelNotice", delNoticeRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhugdelNotice", callback), callbackKey(callback, "/kkhugmsg/kkhugdelNotice"));

    }

    /**
     * 关注列表
     *
     * @param getFollowListRequest
     * @param responseClass
     * @param callback
     */
    public void getFollowList(GetFollowListRequest getFollowListRequest, Class<GetFollowListResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugspace/kkhuggetFollowList", getFollowListRequest, responseClass,
                wrapCallback("/kkhugspace/kkhuggetFollowList", callback), callbackKey(callback, "/kkhugspace/kkhuggetFollowList"), Request.Priority.IMMEDIATE);

    }

    /**
     * 取消黑名单
     *
     * @param cancelBlackListRequest
     * @param responseClass
     * @param callback
     */
    public void cancelBlackList(CancelBlackListRequest cancelBlackListRequest, Class<CancelBlackListResponse> responseClass, ResponseCallback callback) {
        // Raw callback with a tag; no registration in callbackMap.
        HttpSender.send("/kkhugspace/kkhugcancelBlackList", cancelBlackListRequest, responseClass,
                callback, callbackKey(callback, "/kkhugspace/kkhugcancelBlackList"));

    }

    /**
     * 验证身份
     *
     * @param verifyIdentityRequest
     * @param responseClass
     * @param callback
     */
    public void verifyIdCard(VerifyIdentityRequest verifyIdentityRequest, Class<VerifyIdentityResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged; no local state changes on success.
        HttpSender.send("/kkhugsetting/kkhugverifyIdCard", verifyIdentityRequest, responseClass,
                wrapCallback("/kkhugsetting/kkhugverifyIdCard", callback), callbackKey(callback, "/kkhugsetting/kkhugverifyIdCard"));

    }

    /**
     * 获取验证码
     *
     * @param verifyCodeRequest
     * @param responseClass
     * @param callback
     */
    public void getVerifyCode(GetVerifyCodeRequest verifyCodeRequest, Class<GetVerifyCodeResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugsetting/kkhuggetVerifyCode", verifyCodeRequest, responseClass,
                wrapCallback("/kkhugsetting/kkhuggetVerifyCode", callback), callbackKey(callback, "/kkhugsetting/kkhuggetVerifyCode"));

    }

    /**
     * 查询绑定号码
     *
     * @param findBindNumRequest
     * @param responseClass
     * @param callback
     */
    public void findBindNum(FindBindNumRequest findBindNumRequest, Class<FindBindNumResponse> responseClass, ResponseCallback callback) {
        // Raw callback with a tag.
        HttpSender.send("/kkhugsetting/kkhugfindBindNum", findBindNumRequest, responseClass,
                callback, callbackKey(callback, "/kkhugsetting/kkhugfindBindNum"));

    }

    /**
     * 绑定手机
     *
     * @param verifyPhoneRequest
     * @param responseClass
     * @param callback
     */
    public void verifyPhone(VerifyPhoneRequest verifyPhoneRequest, Class<VerifyPhoneResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugsetting/kkhugverifyPhone", verifyPhoneRequest, responseClass,
                wrapCallback("/kkhugsetting/kkhugverifyPhone", callback), callbackKey(callback, "/kkhugsetting/kkhugverifyPhone"));

    }

    /**
     * 设置免打扰状态
     *
     * @param setDisturbStateRequest
     * @param responseClass
     * @param callback
     */
    public void setDisturbState(final SetDisturbStateRequest setDisturbStateRequest, Class<SetDisturbStateResponse> responseClass, final ResponseCallback callback) {
        // Uses a local forwarding callback instead of wrapCallback, so there is no path
        // registration and no broadcast handling.
        HttpSender.send("/kkhugsetting/kkhugsetDisturbState", setDisturbStateRequest, responseClass, new ResponseCallback() {

            @Override
            public void onSuccess(String apiName, Object object) {
                if (callback != null) {
                    // A success whose object is not a SetDisturbStateResponse is not forwarded at
                    // all.
                    if (object instanceof SetDisturbStateResponse) {
                        SetDisturbStateResponse response = (SetDisturbStateResponse) object;
                        // The original request is attached to the response before forwarding, so
                        // the caller can read which state was asked for.
                        response.setRequest(setDisturbStateRequest);
                        callback.onSuccess(apiName, object);
                    }
                }
            }

            @Override
            public void onFailure(String apiName, Throwable tb, int errId, String errMsg) {
                if (callback != null) {
                    callback.onFailure(apiName, tb, errId, errMsg);
                }
            }

            @Override
            public void onResponeStart(String apiName) {
                if (callback != null) {
                    callback.onResponeStart(apiName);
                }
            }

            @Override
            public void onLoading(String apiName, long count, long current) {
                if (callback != null) {
                    callback.onLoading(apiName, count, current);
                }
            }
        }, callbackKey(callback, "/kkhugsetting/kkhugsetDisturbState"));

    }

    /**
     * 修改密码
     *
     * @param modifyPwdRequest
     * @param responseClass
     * @param callback
     */
    public void modifyPwd(ModifyPwdRequest modifyPwdRequest, Class<ModifyPwdResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged; preferences are not changed here on success.
        HttpSender.send("/kkhugsetting/kkhugmodifyPwd", modifyPwdRequest, responseClass,
                wrapCallback("/kkhugsetting/kkhugmodifyPwd", callback), callbackKey(callback, "/kkhugsetting/kkhugmodifyPwd"));

    }

    public void getRecentlyVisitor(GetRecentlyVisitorRequest getRecentlyVisitorRequest, Class<GetRecentlyVisitor> responseClass, ResponseCallback callback) {
        // Posts to the sendChatMsg path, so the registration, tag and result name all use that
        // path and are shared with any other call to it.
        HttpSender.send("/kkhugmsg/kkhugsendChatMsg", getRecentlyVisitorRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhugsendChatMsg", callback), callbackKey(callback, "/kkhugmsg/kkhugsendChatMsg"));

    }

    /**
     * 获取轮询消息
     *
     * @param baseRequest
     * @param responseClass
     * @param callback
     */
    public void getLoopMsg(GetLoopMsgRequest baseRequest, Class<GetLoopMsgResponse> responseClass, ResponseCallback callback) {
        // Raw callback with a null tag, so no registration or class-path tag is created here.
        HttpSender.send("/kkhugmsg/kkhuggetLoopMsg", baseRequest, responseClass,
                callback, null);

    }

    /**
     * 获取礼物轮询消息
     *
     * @param responseClass
     * @param callback
     */
    public void getGiftLoopMsg(Class<GiftLoopMsgResponse> responseClass, ResponseCallback callback) {
        // Wrapped, with no request body.
        HttpSender.send("/kkhugmsg/kkhuggetGiftLoopMsg", null, responseClass,
                wrapCallback("/kkhugmsg/kkhuggetGiftLoopMsg", callback), callbackKey(callback, "/kkhugmsg/kkhuggetGiftLoopMsg"));

    }

    /**
     * 我的红包
     *
     * @param responseClass
     * @param callback
     */
    public void getMyRedPacket(Class<RedWrapMyselfResponse> responseClass, ResponseCallback callback) {
        // Wrapped, with no request body.
        HttpSender.send("/kkhugredpacket/kkhugmyRedPacket", null, responseClass,
                wrapCallback("/kkhugredpacket/kkhugmyRedPacket", callback), callbackKey(callback, "/kkhugredpacket/kkhugmyRedPacket"));

    }

    /**
     * 绑定终端设备
     *
     * @param request
     */
    public void uploadClientId(UploadClientIdRequest request) {
        // Sent with no response class, callback or tag, so the outcome is never reported.
        HttpSender.send("/kkhugsys/kkhuguploadClientId", request, null, null, null);
    }

    /**
     * 发送取消视频回复
     *
     * @param request
     */
    public void sendCancelVideoReply(CancelVideoRequest request) {
        // Sent with no response class, callback or tag; nothing observes the result.
        HttpSender.send("/kkhugmsg/kkhugsendCancelVideoReplyMsg", request, null, null, null);
    }

    /**
     * 获取魅力列表
     *
     * @param getCharmRequest
     * @param responseClass
     * @param callback
     */
    public void getCharmList(GetCharmRequest getCharmRequest, Class<GetCharmResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugcharm/kkhuggetCharmList", getCharmRequest, responseClass,
                wrapCallback("/kkhugcharm/kkhuggetCharmList", callback), callbackKey(callback, "/kkhugcharm/kkhuggetCharmList"));
    }


    /**
     * 提现
     *
     * @param giftWithDrawRequest
     * @param responseClass
     * @param callback
     */
    public void withDrawDeposit(GiftWithDrawRequest giftWithDrawRequest, Class<GiftWithDrawResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged; the caller interprets the result.
        HttpSender.send("/kkhuggift/kkhugwithDrawDeposit", giftWithDrawRequest, responseClass,
                wrapCallback("/kkhuggift/kkhugwithDrawDeposit", callback), callbackKey(callback, "/kkhuggift/kkhugwithDrawDeposit"));
    }

    /**
     * 女性提现
     *
     * @param girlGiftWdForRequest
     * @param responseClass
     * @param callback
     */
    public void withDrawDepositForWoman(GirlGiftWdForRequest girlGiftWdForRequest, Class<GiftWithDrawResponse> responseClass, ResponseCallback callback) {
        // Same response class as withDrawDeposit, on its own path.
        HttpSender.send("/kkhuggift/kkhugwithDrawDepositForWoman", girlGiftWdForRequest, responseClass,
                wrapCallback("/kkhuggift/kkhugwithDrawDepositForWoman", callback), callbackKey(callback, "/kkhuggift/kkhugwithDrawDepositForWoman"));
    }

    /**
     * 获取提现配置
     *
     * @param responseClass
     * @param callback
     */
    public void getGirlGiftWithDrawConfigs(Class<GirlGiftWithDrawResponse> responseClass, ResponseCallback callback) {
        // Wrapped, with no request body.
        HttpSender.send("/kkhuggift/kkhugfindGiftWithDrawConfigs", null, responseClass,
                wrapCallback("/kkhuggift/kkhugfindGiftWithDrawConfigs", callback), callbackKey(callback, "/kkhuggift/kkhugfindGiftWithDrawConfigs"));
    }

    /**
     * 发起视频通话
     *
     * @param videoChatLaunchRequest
     * @param responseClass
     * @param callback
     */
    public void sendVideoChat(VideoChatLaunchRequest videoChatLaunchRequest, Class<VideoChatLaunchResponse> responseClass, ResponseCallback callback) {
        // Every video chat call here uses IMMEDIATE priority and is wrapped and tagged.
        HttpSender.send("/kkhugmsg/kkhugsendVideoChat", videoChatLaunchRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhugsendVideoChat", callback), callbackKey(callback, "/kkhugmsg/kkhugsendVideoChat"), Request.Priority.IMMEDIATE);
    }

    /**
     * 取消视频通话
     *
     * @param request
     * @param responseClass
     * @param callback
     */
    public void cancelVideoChat(VideoChatCancelRequest request, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        // IMMEDIATE priority; the result is delivered via the path lookup.
        HttpSender.send("/kkhugmsg/kkhugcancelVideoChat", request, responseClass,
                wrapCallback("/kkhugmsg/kkhugcancelVideoChat", callback), callbackKey(callback, "/kkhugmsg/kkhugcancelVideoChat"), Request.Priority.IMMEDIATE);
    }


    /**
     * 接受视频通话
     *
     * @param videoChatAcceptRequest
     * @param responseClass
     * @param callback
     */
    public void acceptVideoChat(VideoChatAcceptRequest videoChatAcceptRequest, Class<VideoChatAcceptResponse> responseClass, ResponseCallback callback) {
        // IMMEDIATE priority; the result is delivered via the path lookup.
        HttpSender.send("/kkhugmsg/kkhugacceptVideoChat", videoChatAcceptRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhugacceptVideoChat", callback), callbackKey(callback, "/kkhugmsg/kkhugacceptVideoChat"), Request.Priority.IMMEDIATE);
    }

    /**
     * 拒绝视频通话
     *
     * @param videoChatRefuseRequest
     * @param responseClass
     * @param callback
     */
    public void refuseVideoChat(VideoChatRefuseRequest videoChatRefuseRequest, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugmsg/kkhugrefuseVideoChat", videoChatRefuseRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhugrefuseVideoChat", callback), callbackKey(callback, "/kkhugmsg/kkhugrefuseVideoChat"), Request.Priority.IMMEDIATE);
    }

    /**
     * 结束视频通话
     *
     * @param videoChatEndRequest
     * @param responseClass
     * @param callback
     */
    public void endVideoChat(VideoChatEndRequest videoChatEndRequest, Class<VideoChatEndResponse> responseClass, ResponseCallback callback) {
        HttpSender.send("/kkhugmsg/kkhugendVideoChat", videoChatEndRequest, responseClass,
                wrapCallback("/kkhugmsg/kkhugendVideoChat", callback), callbackKey(callback, "/kkhugmsg/kkhugendVideoChat"), Request.Priority.IMMEDIATE);
    }

    /**
     * 发送取消语音回复
     *
     * @param request
     * @param responseClass
     * @param callback
     */
    public void sendCancelVoiceReply(VoiceInvitationCancelRequest request, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        // Default priority, unlike the video chat calls above.
        HttpSender.send("/kkhugmsg/kkhugsendCancelVoiceReplyMsg", request, responseClass,
                wrapCallback("/kkhugmsg/kkhugsendCancelVoiceReplyMsg", callback), callbackKey(callback, "/kkhugmsg/kkhugsendCancelVoiceReplyMsg"));
    }

    public void fbLogin(LoginFbRequest fbLoginRequest, Class<UserReturnResponse> responseClass, ResponseCallback callback) {
        // Shares the login branch, so success stores the session and saves the account.
        HttpSender.send("/kkhuguser/kkhugfbLogin", fbLoginRequest, responseClass,
                wrapCallback("/kkhuguser/kkhugfbLogin", callback), callbackKey(callback, "/kkhuguser/kkhugfbLogin"), Request.Priority.IMMEDIATE);

    }

    /**
     * 手机号登录
     *
     * @param mobileLoginRequest
     * @param responseClass
     * @param callback
     */
    public void mobileLogin(UserMobileLoginRequest mobileLoginRequest, Class<UserReturnResponse> responseClass, ResponseCallback callback) {
        // No priority argument, unlike login and fbLogin, but the same login branch runs on
        // success.
        HttpSender.send("/kkhuguser/kkhugmobileLogin", mobileLoginRequest, responseClass,
                wrapCallback("/kkhuguser/kkhugmobileLogin", callback), callbackKey(callback, "/kkhuguser/kkhugmobileLogin"));

    }

    public void sendMobileLoginSmsCode(SmsCodeGetRequest smsCodeGetRequest, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged; the login state is untouched.
        HttpSender.send("/kkhugsms/kkhugsendMobileLoginSmsCode", smsCodeGetRequest, responseClass,
                wrapCallback("/kkhugsms/kkhugsendMobileLoginSmsCode", callback), callbackKey(callback, "/kkhugsms/kkhugsendMobileLoginSmsCode"));

    }

    public void uploadUserSource(InstallSourceAttrRequest request) {
        // Wrapping a null callback registers the path mapped to null and sets the shared fallback
        // to null. The result then goes to whatever callback occupies the fallback field when it
        // arrives. The tag built here is "unknown-/kkhugsys/kkhuguploadUserSource".
        HttpSender.send("/kkhugsys/kkhuguploadUserSource", request, null, wrapCallback("/kkhugsys/kkhuguploadUserSource", null), callbackKey(null, "/kkhugsys/kkhuguploadUserSource"));
    }

    public void createGooglePayOrder(GoogleOrderRequest request, Class<GoogleOrderResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged.
        HttpSender.send("/kkhugpay/kkhugcreateGooglePayOrder", request, responseClass, wrapCallback("/kkhugpay/kkhugcreateGooglePayOrder", callback), callbackKey(callback, "/kkhugpay/kkhugcreateGooglePayOrder"));
    }

    public void checkGooglePayOrder(GoogleCallbackRequest request, Class<GoogleCallbackResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged.
        HttpSender.send("/kkhugpay/kkhugcheckGooglePayOrder", request, responseClass, wrapCallback("/kkhugpay/kkhugcheckGooglePayOrder", callback), callbackKey(callback, "/kkhugpay/kkhugcheckGooglePayOrder"));
    }

    public void submitCodapay(CardPayOrderRequest cardPayOrderRequest, Class<CardPayOrderResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged, like the other order submissions.
        HttpSender.send("/kkhugpay/kkhugsubmitCodapay", cardPayOrderRequest, responseClass, wrapCallback("/kkhugpay/kkhugsubmitCodapay", callback), callbackKey(callback, "/kkhugpay/kkhugsubmitCodapay"));
    }

    public void paySelect(PaySecondLevelRequest paySecondLevelRequest, Class<PaySecondLevelResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged.
        HttpSender.send("/kkhugpay/kkhugpaySelect", paySecondLevelRequest, responseClass, wrapCallback("/kkhugpay/kkhugpaySelect", callback), callbackKey(callback, "/kkhugpay/kkhugpaySelect"));
    }

    public void submitDokyPay(CardPayOrderRequest cardPayOrderRequest, Class<CardPayOrderResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged.
        HttpSender.send("/kkhugpay/kkhugsubmitDokyPay", cardPayOrderRequest, responseClass, wrapCallback("/kkhugpay/kkhugsubmitDokyPay", callback), callbackKey(callback, "/kkhugpay/kkhugsubmitDokyPay"));
    }

    public void costDiamondForGift(ChatingSendGiftRequest chatingSendGiftRequest, Class<ChatingSendGiftResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged.
        HttpSender.send("/kkhuggift/kkhugcostDiamondForGift", chatingSendGiftRequest, responseClass, wrapCallback("/kkhuggift/kkhugcostDiamondForGift", callback), callbackKey(callback, "/kkhuggift/kkhugcostDiamondForGift"));
    }

    public void sendGiftForChat(ChatingConfirmGiveGiftRequest confirmGiveGiftRequest, Class<ReturnMsgResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged.
        HttpSender.send("/kkhuggift/kkhugsendGiftForChat", confirmGiveGiftRequest, responseClass, wrapCallback("/kkhuggift/kkhugsendGiftForChat", callback), callbackKey(callback, "/kkhuggift/kkhugsendGiftForChat"));
    }

    public void uploadToken(FirebaseUploadTokenRequest request) {
        // Fire-and-forget: no response class, callback or tag.
        HttpSender.send("/kkhuguser/kkhuguploadToken", request, null, null, null);
    }

    public void payPhoto(PrivatePhotoRequest request, Class<PrivatePhotoResponse> responseClass, ResponseCallback callback) {
        // Wrapped and tagged.
        HttpSender.send("/kkhugmsg/kkhugpayPhoto", request, responseClass, wrapCallback("/kkhugmsg/kkhugpayPhoto", callback), callbackKey(callback, "/kkhugmsg/kkhugpayPhoto"));
    }

    public void uploadReport(UploadComplaRequest request, Class<VideoNotInterResponse> responseClass, ResponseCallback callback) {
        // Upload pattern; getFile0 supplies the stream that is closed right after sendRequest
        // returns.
        RequestTask requestTask = requestManager.sendRequest("/kkhuguserReport/kkhugreport", request.getParams(), responseClass, wrapCallback("/kkhuguserReport/kkhugreport", callback));
        if (request != null) {
            try {
                InputStream inputStream = request.getFile0();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Recorded so cancelRequests on this callback's class can stop it.
        putRequest(callback, "/kkhuguserReport/kkhugreport", requestTask);
    }

    public void uploadFeedbackMsg(UploadFeedbackRequest request, Class<VideoNotInterResponse> responseClass, ResponseCallback callback) {
        // Same pattern as uploadReport: the stream is closed after sending, and the task is
        // recorded for cancellation.
        RequestTask requestTask = requestManager.sendRequest("/kkhugfeedBack/kkhugsendFeedBackMsg", request.getParams(), responseClass, wrapCallback("/kkhugfeedBack/kkhugsendFeedBackMsg", callback));
        if (request != null) {
            try {
                InputStream inputStream = request.getFile0();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        putRequest(callback, "/kkhugfeedBack/kkhugsendFeedBackMsg", requestTask);
    }
}
