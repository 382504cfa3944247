/*
 * Fetches users for the area held in mArea one page at a time through ApiClient and feeds them to
 * YuanFenRlvAdapter in a two-column grid whose first position spans both columns. Requests start
 * from refreshYuanFenData, pull-to-refresh, load-more and event-bus handlers. All results come
 * back through the ResponseCallback methods, which match on the API path, close the refresh header
 * or footer, and switch between the grid and the net_error text. loadPageNum is shared by these
 * paths: it is moved before a request and stepped back when a page fails or comes back empty.
 * isInit decides whether the loading dialog appears when a list request starts.
 */
package com.draralor.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.ui.fragment.BaseFragment;
import com.base.widget.LoadingDialog;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.AreaBean;
import com.draralor.model.bean.HotRemindBean;
import com.draralor.model.bean.ReplyBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.YuanfenBean;
import com.draralor.model.request.GetYuanfenRequest;
import com.draralor.model.request.UploadMyInfoRequest;
import com.draralor.model.response.CheckPositionResponse;
import com.draralor.model.response.GetYuanfenResponse;
import com.draralor.model.response.ServiceConfigResponse;
import com.draralor.model.response.UploadMyInfoResponse;
import com.draralor.event.HotRemindEvent;
import com.draralor.event.PushEventMessage;
import com.draralor.event.RefreshEvent;
import com.draralor.event.SayHelloEvent;
import com.draralor.event.UploadEnvEvent;
import com.draralor.event.VipUpdateEvent;
import com.draralor.event.CountryChangeEvent;
import com.draralor.event.HotDataEvent;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.ui.adapter.YuanFenRlvAdapter;
import com.draralor.util.ActivityUtil;
import com.draralor.util.EventBusHelper;
import com.draralor.util.LocationHelper;
import com.draralor.widget.UploadUserImage;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid of users for the current search area. It loads pages of initSize from the server
 * and reloads on pull-to-refresh, event-bus events and each time the fragment becomes visible while
 * it shows no rows.
 */
public class HomeOnlineFrament extends BaseFragment implements View.OnClickListener, ResponseCallback {
    private HomeTabActivity mContext;
    private TextView net_error;

    private RecyclerView recyclerView;
    private YuanFenRlvAdapter adapter;

    /**
     * Page size sent with every list request, so each page asks for 60 users.
     */
    public static final int initSize = 60;
    /**
     * Number of the page most recently requested; the response handlers read it to decide between
     * replacing and adding rows.
     */
    private int loadPageNum = 1;
    /**
     * While true, the next list request that starts shows the loading dialog. onResponeStart
     * clears it, and a failure of page 1 sets it again.
     */
    private boolean isInit = true;
    /**
     * Search area used for every list request. It stays null until onInitCreated reads it, and
     * while it is null loadYuanFenData sends nothing.
     */
    private AreaBean mArea = null;
    private RefreshLayout smartRefreshLayout;

    /**
     * User whose say-hello result is awaited; a SayHelloEvent with the same id marks it and then
     * clears this field.
     */
    private UserBaseBean onClickMember = null;


    /**
     * True only when the adapter exists and holds at least one item. The error paths use it to
     * choose between a toast, which keeps the rows, and the full-screen net_error text.
     */
    private boolean isHaveData() {
        return adapter != null && adapter.getItemCount() != 0;
    }

    /**
     * Returns the area of the logged-in user, or null when no user is cached in the application.
     */
    private static AreaBean getMemberArea() {
        AreaBean memberArea = null;
        UserBaseBean userBase = HugApplication.getInstance().getUserBase();
        if (userBase != null)
            memberArea = userBase.getArea();
        return memberArea;
    }


    /**
     * Used by RefreshEvent type 1 to jump back to the first row. The null check also guards
     * mHandler, because both are set only in init.
     */
    private void setListViewTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                }
            }, 1L);
        }
    }

    public  UploadUserImage userImage;
    private Handler mHandler;
    /**
     * Needs view from onCreateView and mContext from onCreate. It may run more than once, because
     * onVisible calls onInitCreated whenever no rows are shown.
     */
    private void init() {
        mHandler = new Handler();
        net_error = view.findViewById(ViewIds.search_fragment_net_error_tv);
        smartRefreshLayout=view.findViewById(ViewIds.yuanfen_grid_sr_layout);
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new BallPulseFooter(mContext));
        // Lets the footer start a load-more even when the first page does not fill the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);

        recyclerView =view.findViewById(ViewIds.yuanfen_grid_grid_view);
        GridLayoutManager manager =new GridLayoutManager(mContext,2);
        // Position 0 takes both columns and every other position takes one, so positions 1 and 2
        // share the second row, 3 and 4 the third, and so on.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0){
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        // The adapter is kept across repeated init calls, so rows already fetched are not lost
        // when the views are set up again.
        if (adapter == null) {
            adapter = new YuanFenRlvAdapter(mContext);
        }
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess clear the adapter before adding the new
                // rows.
                loadPageNum = 1;
                loadYuanFenData(loadPageNum);

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request goes out. A failure or an empty page
                // lowers it again, so the same page is asked for on the next try.
                loadPageNum++;
                loadYuanFenData(loadPageNum);
            }
        });
        net_error = view.findViewById(ViewIds.search_fragment_net_error_tv);
        net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown here directly, because isInit may already be false and
                // onResponeStart would then show nothing.
                mContext.showLoadingDialog("");
                refreshYuanFenData();

            }
        });
        showUpLoadUserImage();

    }

    private void refreshYuanFenData() {
        loadPageNum = 1;
        loadYuanFenData(loadPageNum);
    }

    /**
     * Keeps only entries with a non-null user base and stores that list in the application as its
     * random users. An exception from the store is swallowed, and the collected list is returned
     * either way.
     */
    private List<UserBaseBean> setRecallBackUser(List<YuanfenBean> memberDatas) {
        List<UserBaseBean> recallUsers = new ArrayList<>();
        for (YuanfenBean userBean : memberDatas) {
            if (userBean != null && userBean.getUserBase() != null) {
                recallUsers.add(userBean.getUserBase());
            }
        }
        try {
            HugApplication.getInstance().setRandomUsers(recallUsers);
        } catch (Exception e) {
        }
        return recallUsers;
    }

    private void loadYuanFenData(int pageNum) {
        if (mArea != null) {
            Logger.print("Text"+mArea.getCountryId());
            // Sends the country id of mArea, the area itself, the page and initSize. The result
            // comes back to this fragment's onSuccess or onFailure under the getCityPopularUser
            // path.
            ApiClient.getInstance().getCityPopularUser(new GetYuanfenRequest(mArea.getCountryId(),mArea, pageNum, initSize), GetYuanfenResponse.class, false, this);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    private void onInitCreated() {
        EventBusHelper.getInstance().register(this);
        // The area must be read before init and the first load, because loadYuanFenData sends
        // nothing while mArea is null. No rows are shown here, so the load starts at page 1.
        mArea = LocationHelper.getInstance().getSearchArea();
        init();
        refreshYuanFenData();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a HomeTabActivity, or this cast throws ClassCastException.
        mContext = (HomeTabActivity) getActivity();
    }


    private View view = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and reused. It is detached from any earlier parent, because
        // handing back a view that still has a parent makes the new container throw
        // IllegalStateException.
        if (view == null) {
            view = inflater.inflate(LayoutIds.yuanfen_grid_layout, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending click reset, drops in-flight requests and leaves the event bus, so
        // none of them reach the fragment after it is destroyed.
        if (delayRunable != null) {
            uiHandler.removeCallbacks(delayRunable);
            delayRunable = null;
        }
        ApiClient.getInstance().cancelRequests(this);
        EventBusHelper.getInstance().unregister(this);
    }


    /**
     * True only when the cached user has an image whose URL does not end with either of the two
     * default names and does not contain the third. For example, a URL ending in man122.png gives
     * false.
     */
    private boolean isHaveHead() {
        boolean isRet = false;
        HugApplication hugApp = HugApplication.getInstance();
        if (hugApp != null) {
            UserBaseBean user = hugApp.getUserBase();
            if (user != null && user.getImage() != null) {
                String headImgUrl = user.getImage().getImageUrl();
                if (!headImgUrl.endsWith("girl122.png")
                        && !headImgUrl.endsWith("man122.png")
                        && !headImgUrl.contains("nohead1.png")) {
                    isRet = true;
                }
            }
        }
        return isRet;
    }

    /**
     * Set by an UploadEnvEvent whose isUpload is true; an event with false leaves it as it is.
     * onResume or onVisible consumes it once to refresh userImage.
     */
    private boolean isUploadEnvent=false;
    /**
     * Dispatches on the runtime type of the event; event types not listed here are ignored.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof SayHelloEvent) {
            SayHelloEvent sayHelloEvent = (SayHelloEvent) event;

            if (onClickMember != null && onClickMember.getId().equals(sayHelloEvent.getUserId())) {//新用户打招呼成功，刷新列表
                onClickMember.setSayHello(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                onClickMember = null;
            }
        } else if (event instanceof UploadEnvEvent) {
            UploadEnvEvent uploadEnvEvent = (UploadEnvEvent) event;
            if (uploadEnvEvent.isUpload()) {
                isUploadEnvent=uploadEnvEvent.isUpload();
            }
        } else if (event instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) event;
            if (refreshEvent.getType() == 1) {//引用首页刷新
                setListViewTop();
            }
        } else if (event instanceof VipUpdateEvent) {
            VipUpdateEvent status = (VipUpdateEvent) event;
            if (status != null) {
                // Asks the activity for the service config. Only a reply with isVip equal to 1
                // updates the cached user and reloads page 1.
                mContext.judgeServiceByType(0, 0, false, new Response.Listener<ServiceConfigResponse>() {
                    @Override
                    public void onResponse(ServiceConfigResponse response) {
                        if (response != null) {
                            int isVip = response.getIsVip();//是否为VIP 0 否，1是
                            if (isVip == 1) {
                                UserBaseBean user = HugApplication.getInstance().getUserBase();
                                if (user != null) {
                                    user.setIsVipUser(isVip);
                                }
                                refreshYuanFenData();

                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Push messages of types 17 and 18 both reload page 1; any other type is ignored.
     */
    public void onEventMainThread(PushEventMessage msg){
        if(msg!=null){
            if(msg.getType()==18){
                refreshYuanFenData();
            }else if(msg.getType()==17){
                refreshYuanFenData();
            }
        }
    }

    /**
     * Writes the new country into mArea and then calls autoRefresh, which triggers the onRefresh
     * listener and so loads page 1 for that country. Nothing happens until init has set
     * smartRefreshLayout.
     */
    public void onEventMainThread(CountryChangeEvent msg){
        if(msg!=null){
            Logger.logTag("EventUpCountry","EventUpCountry----------one");
            if(smartRefreshLayout!=null){
                if(mArea!=null){
                    mArea.setCountryId(msg.getCountryId());
                }
                smartRefreshLayout.autoRefresh();
            }
        }
    }
    @Override
    public boolean isSaveState() {
        return false;
    }

    /**
     * Requires view to be inflated. startHideTimer is called whatever visibility was chosen.
     */
    private void showUpLoadUserImage() {
        userImage = view.findViewById(ViewIds.popup_upload_image_view);
        userImage.setYybase(mContext);
        if (HugApplication.getInstance().getUserBase() != null) {
            ReplyBean reply = ActivityUtil.getReplyBean();
            // the upload prompt stays hidden in both cases
            if (reply != null && !isHaveHead() && reply.getNoImgUploadVoice() == 1
                    && HugApplication.getInstance().getUserBase().getGender() == 1
                    && TextUtils.isEmpty(reply.getVoiceUrl())) {
                userImage.setVisibility(View.GONE);
            } else {
                userImage.setVisibility(View.GONE);
            }
        } else {
            userImage.setVisibility(View.GONE);
        }
        userImage.startHideTimer();
    }


    @Override
    public void onResume() {
        super.onResume();
        // An upload event that arrived while the fragment was paused refreshes the image view once
        // on return.
        if(isUploadEnvent) {
            isUploadEnvent=false;
            if(userImage!=null){
                userImage.refresh();
            }
        }
    }

    private boolean isClicked = false;//防止点击间隔
    private Runnable delayRunable = null;
    private Handler uiHandler = new Handler();

    /**
     * Returns true only if no click was seen in the last 500 ms. Each call posts the reset again,
     * and the first post to run clears the flag. For example, calls at 0 and 300 ms return true
     * and false, the flag clears at 500 ms, and a call at 600 ms returns true.
     */
    protected boolean checkClick() {
        boolean lastclicked = isClicked;
        isClicked = true;
        if (delayRunable == null) {
            delayRunable = new Runnable() {
                @Override
                public void run() {
                    isClicked = false;
                }
            };
        }
        uiHandler.postDelayed(delayRunable, 500);
        return !lastclicked;
    }

    //====================API================================

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        // The dialog is dismissed before the path check, so it closes for every API that fails.
        mContext.dismissLoadingDialog();
        if ("/kkhugsearch/kkhuggetCityPopularUser".equals(apiName)) {
            // Both the header and the footer are finished as failed, so whichever spinner is
            // running stops.
            if (smartRefreshLayout.isRefreshing()) {
                smartRefreshLayout.finishRefresh(false);
            }
            if (smartRefreshLayout.isLoading()) {
                smartRefreshLayout.finishLoadMore(false);
            }
            // A failed first page puts the dialog back in place for the next request.
            if (loadPageNum == 1) {
                isInit = true;
            }
            // With rows on screen, the server message (or a default text when it is empty) is
            // shown as a toast. With no rows, the grid is swapped for the tappable net_error text.
            if (isHaveData()) {
                if (!StringUtils.isEmpty(strMsg))
                    ToastUtil.show(strMsg);
                else
                    ToastUtil.show(getString(StringRes.str_network_b));
            } else {
                Logger.logTag("Test", "LOAD_ERROR");
                recyclerView.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
            }
            // A failed load-more from page 2 to page 3 brings the count back to 2, so the next
            // load-more asks for page 3 again. A failed page 1 brings it to 0, and the next
            // load-more then asks for page 1.
            loadPageNum--;
        } else if ("/kkhugsetting/kkhuguploadMyInfo".equals(apiName)) {//上传资料
            Logger.log("上传资料失败");
        }
    }

    @Override
    public void onLoading(String apiName, long completed, long total) {

    }

    @Override
    public void onResponeStart(String apiName) {
        // A callback can arrive after the fragment has been detached from its activity; returning
        // early keeps it from touching mContext then.
        if (!isAdded()) {
            return;
        }
        if ("/kkhugsearch/kkhuggetCityPopularUser".equals(apiName)) {
            // Only the first list request after isInit is set shows the dialog and hooks the back
            // key to cancel it.
            if (isInit) {
                mContext.showLoadingDialog("");
                isInit = false;
                setOnBackCancelListener(apiName);
            }
        }
    }

    /**
     * Pressing back while the loading dialog is open aborts the pending request with the given API
     * path.
     */
    private void setOnBackCancelListener(final String apiName) {
        LoadingDialog proDialog = mContext.getLoadingDialog();
        if (proDialog != null) {
            proDialog.setBackCancelListener(new LoadingDialog.BackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().abortRequest(HomeOnlineFrament.this, apiName);
                }
            });
        }
    }

    @Override
    public void onSuccess(String apiName, Object response) {
        mContext.dismissLoadingDialog();
        if ("/kkhugsearch/kkhuggetCityPopularUser".equals(apiName)) {
            // A null response is handled like a failure, except that the page is stepped back only
            // when it is above 1.
            if (response == null) {
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh(false);
                }
                if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore(false);
                }
                if (loadPageNum > 1) {
                    loadPageNum--;
                }
                if (isHaveData()) {
                    ToastUtil.show(getString(StringRes.str_network_b));
                } else {
                    recyclerView.setVisibility(View.GONE);
                    net_error.setVisibility(View.VISIBLE);
                }
                return;
            }
            if (response instanceof GetYuanfenResponse) {
                GetYuanfenResponse result = (GetYuanfenResponse) response;
                // The header is finished only for a page-1 reply; the footer is finished further
                // down.
                if (loadPageNum == 1 && smartRefreshLayout.isRefreshing())
                    smartRefreshLayout.finishRefresh(true);
                List<UserBaseBean> hotMember = result.getHotDriverViewList();//热门推荐数据

                ArrayList<YuanfenBean> userBeanList = result.getListYuanfen();//获取缘分用户数据
                if (userBeanList != null && userBeanList.size() > 0) {
                    // Page 1 clears the old rows, so a refresh replaces the list; later pages skip
                    // the clear.
                    if (loadPageNum == 1) {
                        adapter.clearData();
                    }
                    setRecallBackUser(userBeanList);
                    adapter.setData(userBeanList, hotMember);
                    // The hot member list is stored in the application and announced with
                    // HotDataEvent only for page 1.
                    if (hotMember != null && hotMember.size() > 0) {
                        if (loadPageNum == 1) {
                            HugApplication.getInstance().setUserBaseList(hotMember);
                            EventBusHelper.getInstance().post(new HotDataEvent(true));
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (recyclerView.getVisibility() == View.GONE) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (net_error.getVisibility() == View.VISIBLE) {
                        net_error.setVisibility(View.GONE);
                    }
                    smartRefreshLayout.finishLoadMore(true);
                } else {
                    // An empty page while rows exist marks the end of the data and shows a toast.
                    // An empty page with no rows shows net_error and steps the page back.
                    if (isHaveData()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        ToastUtil.show(mContext.getString(StringRes.str_no_more));
                    } else {
                        smartRefreshLayout.finishLoadMore(false);
                        if (loadPageNum > 1) {
                            loadPageNum--;
                        }
                        if (recyclerView.getVisibility() == View.VISIBLE) {
                            recyclerView.setVisibility(View.GONE);
                        }
                        if (net_error.getVisibility() == View.GONE) {
                            net_error.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The hot reminder is posted whether or not the page held any users.
                HotRemindBean hotRemind = result.getHotRemind();
                if (hotRemind != null) {
                    EventBusHelper.getInstance().post(new HotRemindEvent(hotRemind));
                }

            }

        } else if ("/kkhugsetting/kkhuguploadMyInfo".equals(apiName)) {
            if (response instanceof UploadMyInfoResponse) {
                Logger.log("上传资料成功");
                UploadMyInfoResponse result = (UploadMyInfoResponse) response;
                // A result with isSucceed equal to 0 shows the server message as a toast.
                if (result.getIsSucceed() == 0) {
                    ToastUtil.show(result.getMsg());

                }
                mContext.dismissLoadingDialog();
            }
        }else if("/kkhugsetting/kkhugcheckPosition".equals(apiName)){
            if (response instanceof CheckPositionResponse) {
                CheckPositionResponse result = (CheckPositionResponse) response;
                AreaBean areaBean = result.getArea();
                if(areaBean!=null&&!HugApplication.getInstance().isAreaFixed()){
                        String proviceId=areaBean.getProvinceId();

                        AreaBean clientArea=LocationHelper.getInstance().getLocalArea();
                        if(clientArea!=null){
                            String userProvince=clientArea.getProvinceId();
                        }
                }
            }
        }
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        // Runs init and a load of page 1 each time the fragment becomes visible with no rows shown;
        // rows already shown are kept as they are.
        if (isVisibleToUser && !isHaveData()) {
            // 在这里实现Fragment数据的缓加载.
            onInitCreated();
            UserBaseBean bean = HugApplication.getInstance().getUserBase();
        }
        // A pending upload event is also consumed here, whether or not the fragment is becoming
        // visible.
        if(isUploadEnvent) {
            isUploadEnvent=false;
            if(userImage!=null){
                userImage.refresh();
            }
        }

    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Writes the area into the cached user and into the request before sending it. The reply comes
     * back under the uploadMyInfo path in onSuccess or onFailure.
     */
    private void uploadMyInfo(AreaBean area) {
        UploadMyInfoRequest request = new UploadMyInfoRequest();
        HugApplication app = HugApplication.getInstance();
        if (app != null) {
            UserBaseBean user = app.getUserBase();
            if (user != null) {
                user.setArea(area);
            }
        }
        request.setArea(area);
        ApiClient.getInstance().uploadMyInfo(request, UploadMyInfoResponse.class, this);
    }
}
