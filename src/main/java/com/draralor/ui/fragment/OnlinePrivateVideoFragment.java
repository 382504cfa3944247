/*
 * Shows a paged grid of private videos, fetched 30 at a time through ApiClient, with
 * pull-to-refresh at the top and load-more at the bottom. Load-more fires only on a second idle
 * stop at the same bottom spot. Every request reports back through the ResponseCallback methods.
 * These tell the list call from the praise call by API path and update the adapter, the footer,
 * the refresh spinner and the error view. loadPageNum is raised before each list request and
 * lowered when a page fails or comes back empty, so a retry asks for the same page again. Item
 * taps open the player at once when the item or adapter is unlocked; otherwise a service check
 * chooses between playing and a pay hint.
 */
package com.draralor.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;

import com.base.common.net.ResponseCallback;
import com.base.ui.fragment.BaseFragment;
import com.base.widget.LoadingDialog;
import com.draralor.ColorRes;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.OnlinePrivateBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.request.OnlinePrivatePraiseRequest;
import com.draralor.model.request.PagingRequest;
import com.draralor.model.response.OnlinePrivateResponse;
import com.draralor.model.response.ReturnMsgResponse;
import com.draralor.model.response.ServiceConfigResponse;
import com.draralor.event.OnlinePrivateUpdateEvent;
import com.draralor.event.RefreshEvent;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.ui.activity.OnlinePrivateVideoPlayActivityBase;
import com.draralor.ui.adapter.OnlinePrivateVideoAdapter;
import com.draralor.util.EventBusHelper;
import com.draralor.util.EventStatistics;
import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.util.text.StringUtils;

import java.util.List;

public class OnlinePrivateVideoFragment extends BaseFragment implements View.OnClickListener, ResponseCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreate by casting the host activity to HomeTabActivity, so the fragment must be
     * hosted by that activity or the cast throws ClassCastException.
     */
    private HugBaseActivity mContext;
    /**
     * Inflated once and reused; onCreateView detaches it from any earlier parent before returning
     * it.
     */
    private View view;
    private LinearLayout footer_layout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private GridView gridView;
    private TextView net_error;
    private OnlinePrivateVideoAdapter adapter;

    private Handler mHandler;


    /**
     * While true, the next list request start shows the loading dialog. onResponeStart clears it,
     * and onRefresh clears it so a swipe relies on its spinner instead.
     */
    private boolean isInit = true;
    /**
     * Number of the page last requested, 1-based, with 0 meaning none. It is incremented before
     * each request, so a refresh sets it to 0 and then asks for page 1.
     */
    private int loadPageNum = 0;
    /**
     * Page size sent with every list request; a page with fewer items than this ends load-more.
     */
    public static final int initSize = 30;
    private boolean isCanLoadMore = true;
    /**
     * Set in onDestroy so the delayed refresh runnable posted by onRefresh does nothing after
     * destruction.
     */
    private boolean isOnDestroy = false;
    private Handler uiHandler = new Handler();
    private Runnable delayRunable;

    /**
     * Bottom item position and its screen Y from the first idle stop at the bottom; a second stop
     * at the same values triggers load-more.
     */
    private int lastVisiblePosition = 0;
    private int lastVisiblePositionY = 0;
    private boolean isClicked = false;

    /**
     * Bean whose praise request is in flight. The praise tap sets it and onSuccess updates and
     * clears it; a second tap before the reply replaces it.
     */
    private OnlinePrivateBean onlinePrivatePraise;

    /**
     * Must run after onCreateView has set view. onVisible calls it every time the grid is empty,
     * so the listeners are set again on each such call.
     */
    private void init() {
        mHandler = new Handler();
        footer_layout = view.findViewById(ViewIds.footer_layout);
        swipeRefreshLayout = view.findViewById(ViewIds.online_private_sr_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                ColorRes.title_bg,
                ColorRes.title_bg_press,
                ColorRes.title_bg
        );
        swipeRefreshLayout.setRefreshing(false);
        gridView = view.findViewById(ViewIds.grid_view_online_private);
        // The adapter is created once; later init calls attach the same instance to the grid.
        if (null == adapter) {
            adapter = new OnlinePrivateVideoAdapter(this);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Bottom detection runs only when scrolling stops. For example, with 30 items, the
                // first stop showing item 29 last records (29, y) and returns. A later stop with
                // the same position and y calls onLoadMore. Any stop that matches neither branch
                // resets both values to 0.
                if(scrollState == SCROLL_STATE_IDLE) {
                    if(absListView.getCount() > 0 && absListView.getLastVisiblePosition() == absListView.getCount() -1) {
                        // The last child on screen is the view of the last visible item; its
                        // screen Y tells whether the grid moved between the two stops.
                        View v = absListView.getChildAt(absListView.getChildCount() - 1);
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                        int yaxis = location[1];
                        //两个条件去判断，如果为true则执行翻页操作
                        if(absListView.getLastVisiblePosition() != lastVisiblePosition && lastVisiblePositionY != yaxis) {
                            Logger.d("Test", "已经拖动至底部，再次拖动即可翻页");
                            lastVisiblePosition = absListView.getLastVisiblePosition();
                            lastVisiblePositionY = yaxis;
                            return;
                        }
                        if(absListView.getLastVisiblePosition() == lastVisiblePosition && lastVisiblePositionY == yaxis) {
                            onLoadMore();
                        }
                    }
                    // Reached after a load-more or a non-matching stop, so the next pull again
                    // needs two stops.
                    lastVisiblePosition = 0;
                    lastVisiblePositionY = 0;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only while item 0 is the first visible position and a
                // child is laid out, so a downward drag mid-list scrolls the grid instead.
                if (firstVisibleItem == 0) {
                    if (gridView.getChildAt(0) != null) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        net_error = view.findViewById(ViewIds.tv_online_private_error);
        net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error view doubles as a retry button: it shows the loading dialog and
                // requests page 1 again.
                mContext.showLoadingDialog("");
                refreshPrivateVideoData();
            }
        });
    }

    /**
     * False when the adapter is missing or empty. This decides whether a failure shows a toast or
     * switches to the error view.
     */
    private boolean isHaveData() {
        if (null == adapter || adapter.getCount() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Opens the player only when the bean has a user view; the whole bean travels as the
     * "onlinePrivate" extra.
     */
    private void jumpPrivateVideoPlay(OnlinePrivateBean onlinePrivateBean) {
        // 跳转到播放
        UserBaseBean bean = onlinePrivateBean.getUserView();
        if (bean != null) {
            Intent intent = new Intent(mContext, OnlinePrivateVideoPlayActivityBase.class);
            intent.putExtra("onlinePrivate", onlinePrivateBean);
            startActivity(intent);
        }
    }

    /**
     * Requests the next page. The increment is undone in onFailure or in onSuccess when the page
     * is null or empty with no items listed.
     */
    private void loadPrivateVideoData() {
        loadPageNum++;
        PagingRequest request = new PagingRequest(loadPageNum, initSize);
        ApiClient.getInstance().getPrivateVideoList(request, OnlinePrivateResponse.class, this);
    }

    /**
     * The reply arrives in onSuccess under the praise path, where the stored onlinePrivatePraise
     * is updated.
     */
    private void privateVideoPraise(String toKkHugId) {
        OnlinePrivatePraiseRequest request = new OnlinePrivatePraiseRequest(toKkHugId);
        ApiClient.getInstance().praisePrivateVideo(request, ReturnMsgResponse.class, this);
    }

    /**
     * Page 1 makes onSuccess clear the adapter before adding the results, so a refresh replaces
     * the old list.
     */
    private void refreshPrivateVideoData() {
        loadPageNum = 0;
        loadPrivateVideoData();
    }

    private void setListViewTop() {
        if (gridView != null) {
            gridView.setSelection(0);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1);
        }
    }

    /**
     * Pressing back on the loading dialog aborts the request with this API name for this fragment.
     */
    private void setOnBackCancelListener(final String apiName) {
        LoadingDialog loadingDialog = mContext.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().abortRequest(OnlinePrivateVideoFragment.this, apiName);
                }
            });
        }
    }

    /**
     * Returns true only for a call made while isClicked is clear, then sets it and posts the
     * shared runnable to clear it after 500 ms. For example, calls at 0 ms and 300 ms return true
     * and then false, and the earlier post clears the flag at 500 ms.
     */
    protected boolean checkClick() {
        boolean currClicked = isClicked;
        isClicked = true;
        if (null == delayRunable) {
            delayRunable = new Runnable() {
                @Override
                public void run() {
                    isClicked = false;
                }
            };
        }
        uiHandler.postDelayed(delayRunable, 500);
        if (currClicked) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        // The tapped view's tag carries the item bean; a tap on a view without a tag does nothing.
        if (resId == ViewIds.rv_online_private_item) {
            final OnlinePrivateBean onlinePrivate = (OnlinePrivateBean) view.getTag();
            if (null == onlinePrivate) {
                return;
            }
            int layerFlag = onlinePrivate.getLayerFlag();
            int layerFlagTemp = adapter.getLayerFlagTemp();
            // A layer flag of 1 on the item, or the adapter-wide temporary flag of 1, plays at
            // once; otherwise judgeServiceByType answers asynchronously.
            if (layerFlag == 1 || layerFlagTemp == 1) {
                jumpPrivateVideoPlay(onlinePrivate);
            } else {
                mContext.judgeServiceByType(0, 17, false, new Response.Listener<ServiceConfigResponse>() {
                    @Override
                    public void onResponse(ServiceConfigResponse response) {
                        // A VIP answer plays the video and sets the adapter's temporary flag to 1,
                        // so later taps skip the check. Other answers record an interception event
                        // and show the pay hint for the item's user.
                        if (response.getIsVip() == 1) {
                            OnlinePrivateVideoFragment.this.jumpPrivateVideoPlay(onlinePrivate);
                            OnlinePrivateVideoFragment.this.adapter.setLayerFlagTemp(1);
                            OnlinePrivateVideoFragment.this.adapter.notifyDataSetChanged();
                        } else {
                            EventStatistics.getInstance().onEvent("DynamicPriVdIntercept");
                            mContext.showPayHintDialog(onlinePrivate.getUserView(), 1, 17);
                        }
                    }
                });
            }
        } else if (resId == ViewIds.iv_online_private_item_praise) {
            // Stored in the field so onSuccess can update this bean. A request is sent only when
            // the item is unlocked and has a user view.
            onlinePrivatePraise = (OnlinePrivateBean) view.getTag();
            if (onlinePrivatePraise == null)
                return;
            if (onlinePrivatePraise != null) {
                int layerFlag = onlinePrivatePraise.getLayerFlag();
                int layerFlagTemp = adapter.getLayerFlagTemp();
                if (layerFlag == 1 || layerFlagTemp == 1) {
                    UserBaseBean bean = onlinePrivatePraise.getUserView();
                    if (bean != null) {
                        privateVideoPraise(bean.getId());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so that events reach onEventMainThread; onDestroy unregisters.
        EventBusHelper.getInstance().register(this);
        mContext = (HomeTabActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the reused view from its old parent keeps the container from rejecting a view
        // that already has a parent.
        if (view == null) {
            view = inflater.inflate(LayoutIds.online_private_layout, container, false);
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
        // The flag stops a pending delayed refresh. The click runnable is removed, and pending
        // requests for this fragment are cancelled before it leaves the event bus.
        isOnDestroy = true;
        if (null != delayRunable) {
            uiHandler.removeCallbacks(delayRunable);
            delayRunable = null;
        }
        ApiClient.getInstance().cancelRequests(this);
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * A RefreshEvent of type 1 scrolls the grid to the top. An OnlinePrivateUpdateEvent with a
     * bean hands that bean to the adapter and redraws.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof RefreshEvent) {
            RefreshEvent refreshEvent = (RefreshEvent) object;
            if (refreshEvent.getType() == 1) {
                setListViewTop();
            }
        } else if (object instanceof OnlinePrivateUpdateEvent) {
            if (null != object) {
                OnlinePrivateUpdateEvent event = (OnlinePrivateUpdateEvent) object;
                if (null != event) {
                    OnlinePrivateBean updateBean = event.bean;
                    if (null != updateBean) {
                        adapter.setOnlinePrivateUpdate(updateBean);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable throwable, int errorNo, String strMsg) {
        // This cleanup runs for every failed API, before the list-specific handling below.
        mContext.dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
        footer_layout.setVisibility(View.GONE);
        // After a failed list load, a failed first page sets isInit again, so the next attempt
        // shows the loading dialog, and load-more is allowed again. When items are already listed,
        // only a toast appears. An empty grid switches to the error view.
        if("/kkhugtrends/kkhuggetPrivateVideoList".equals(apiName)) {
            if(loadPageNum == 1) {
                isInit = true;
            }
            isCanLoadMore = true;
            if(isHaveData()) {
                if(!StringUtils.isEmpty(strMsg)) {
                    ToastUtil.showToast(strMsg);
                } else {
                    ToastUtil.showToast(getString(StringRes.str_network_b));
                }
            } else {
                Logger.d("Test", "LOAD_ERROR");
                gridView.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
            }
            // Undoes the increment from loadPrivateVideoData; for example, a failed page 3 sets it
            // back to 2, so the next load-more asks for page 3 again.
            loadPageNum--;
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    public void onLoadMore() {
        // isCanLoadMore is cleared before the request. Further bottom pulls are ignored until
        // onSuccess decides whether more pages exist, or a failure or null answer allows them again.
        if (ToastUtil.isFastClick(500) || !isCanLoadMore) {
            Logger.d("Test", "滚动到底部，不需要加载更多");
            return;
        }
        Logger.d("Test", "滚动到底部，加载更多");
        isCanLoadMore = false;
        footer_layout.setVisibility(View.VISIBLE);
        loadPrivateVideoData();
    }

    @Override
    public void onRefresh() {
        // A swipe that comes too soon after the last one only stops the spinner. Otherwise the
        // refresh is posted 1 ms later and skipped if the fragment was destroyed in between.
        if (ToastUtil.isFastClick(500)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isOnDestroy) {
                    // Clearing isInit keeps the loading dialog hidden, since the swipe spinner
                    // already shows progress.
                    isInit = false;
                    refreshPrivateVideoData();
                }
            }
        }, 1);
    }

    @Override
    public void onResponeStart(String apiName) {
        // Callbacks that arrive after the fragment is detached touch no UI.
        if (!isAdded()) {
            return;
        }
        // The list call shows the dialog only for the initial load, while every praise call shows
        // it. The back-cancel listener is attached for whichever call started.
        if ("/kkhugtrends/kkhuggetPrivateVideoList".equals(apiName) && isInit) {
            mContext.showLoadingDialog("");
            isInit = false;
        } else if("/kkhugtrends/kkhugpraisePrivateVideo".equals(apiName)) {
            mContext.showLoadingDialog("");
        }
        setOnBackCancelListener(apiName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Dialog, spinner and footer are reset for every successful API before its specific
        // handling.
        mContext.dismissLoadingDialog();
        swipeRefreshLayout.setRefreshing(false);
        footer_layout.setVisibility(View.GONE);
        if("/kkhugtrends/kkhuggetPrivateVideoList".equals(apiName)) {
            //给grid view加载数据
            if(null == object) {
                loadPageNum--;
                isCanLoadMore = true;
                if(isHaveData()) {
                    ToastUtil.showToast(getString(StringRes.str_network_b));
                } else {
                    gridView.setVisibility(View.GONE);
                    net_error.setVisibility(View.VISIBLE);
                }
                return;
            }
            if (object instanceof OnlinePrivateResponse) {
                OnlinePrivateResponse response = (OnlinePrivateResponse) object;
                // Page 1 means an initial load or refresh, so old items are cleared and load-more
                // is re-enabled before the results are handed to the adapter.
                if(loadPageNum == 1) {
                    isCanLoadMore = true;
                    adapter.clearData();
                }
                List<OnlinePrivateBean> results = response.getPrivateVideoViewList();
                if (null != results && results.size() > 0) {
                    int resSize = results.size();
                    //判断是否有更多数据
                    adapter.setData(results);
                    adapter.notifyDataSetChanged();
                    gridView.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);

                    // A full page of 30 keeps load-more on. A page of 12, for example, is taken as
                    // the last one, so later bottom pulls stop sending requests.
                    if(resSize < initSize) {
                        isCanLoadMore = false;
                    } else {
                        isCanLoadMore = true;
                    }
                } else {
                    // An empty page ends load-more. With items listed it shows a no-more toast;
                    // with none, the error view appears and the page count is undone so the next
                    // load asks for page 1 again.
                    isCanLoadMore = false;
                    if(isHaveData()) {
                        ToastUtil.showToast(mContext.getString(StringRes.str_no_more));
                    } else {
                        loadPageNum--;
                        gridView.setVisibility(View.GONE);
                        net_error.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if("/kkhugtrends/kkhugpraisePrivateVideo".equals(apiName)) {
            if (object instanceof ReturnMsgResponse) {
                ReturnMsgResponse response = (ReturnMsgResponse) object;
                int isSuccess = response.getIsSucceed();
                // A result of 1 adds one to the count and marks the item praised. A result of 2
                // subtracts one, floored at 0, and clears the mark. Both clear the stored bean,
                // and the server message is shown as a toast either way.
                if (isSuccess == 1) {
                    if (onlinePrivatePraise != null && onlinePrivatePraise != null) {
                        int praiseCount = onlinePrivatePraise.getPraiseCount();
                        onlinePrivatePraise.setPraiseCount(praiseCount + 1);
                        onlinePrivatePraise.setIsPraise(1);
                        adapter.setOnlinePrivateUpdate(onlinePrivatePraise);
                        adapter.notifyDataSetChanged();
                        onlinePrivatePraise = null;
                    }

                } else if (isSuccess == 2) {
                    if (onlinePrivatePraise != null && onlinePrivatePraise != null) {
                        int praiseCount = onlinePrivatePraise.getPraiseCount();
                        if (praiseCount <= 0) {
                            onlinePrivatePraise.setPraiseCount(0);
                        } else {
                            onlinePrivatePraise.setPraiseCount(praiseCount - 1);
                        }
                        onlinePrivatePraise.setIsPraise(0);
                        adapter.setOnlinePrivateUpdate(onlinePrivatePraise);
                        adapter.notifyDataSetChanged();
                        onlinePrivatePraise = null;
                    }
                }
                ToastUtil.showToast(response.getMsg());
            }
        }
        // Runs after every successful callback, for both the list and praise APIs.
        ApiClient.getInstance().abortRequest(this, apiName);
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        // Each true call while no item is listed rebinds the views and listeners and requests page
        // loadPageNum + 1; items already listed are kept as they are.
        if (isVisibleToUser && !isHaveData()) {
            init();
            loadPrivateVideoData();
        }
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
