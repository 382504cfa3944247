/*
 * Shows a vertically paged video list of users for the current area, fetched from the server 20
 * per page, and plays the video on the page in view. When the fragment becomes visible, initView
 * wires pull-to-refresh and load-more to getVideoTabUserData and builds the adapter after the
 * list's first layout. Server replies come back through the ResponseCallback methods, which feed
 * the adapter and track pageNum and the loading indicators. The layout manager's page listener
 * starts and releases players per page. Pause, resume and event-bus tab or area events stop or
 * restart currentItemView, with isVodeo deciding whether playback may start.
 */
package com.draralor.ui.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.ui.fragment.BaseFragment;
import com.base.widget.LoadingDialog;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.request.VideoPlayRequest;
import com.draralor.model.response.VideoTabUserResponse;
import com.draralor.event.CountryChangeEvent;
import com.draralor.event.TabSelectedEvent;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.ui.adapter.VideoPlayListAdapter;
import com.draralor.util.EventBusHelper;
import com.draralor.widget.CustomLinearLayoutManager;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.draralor.listener.VideoPageListener;

import java.util.List;

public class VideoPlayFragment extends BaseFragment implements View.OnClickListener, ResponseCallback {
    private HomeTabActivity mActivity;
    private View view;
    private RecyclerView recyclerView;
    private VideoPlayListAdapter adapter;
    private LayoutInflater inflater = null;
    private RefreshLayout refreshLayout;
    /**
     * A reply shorter than this is taken as the last page and turns load-more off.
     */
    private final int PAGE_SIZE = 20;
    /**
     * 1-based page of the latest request. It is incremented before a load-more, put back by one
     * when that page fails or comes back empty, and reset to 1 on refresh, initView and area
     * change.
     */
    private int pageNum = 1;
    private HugApplication application = HugApplication.getInstance();

    private final static int LOAD_ERROR = 1;
    private final static int LOAD_EMPTY = 2;
    private final static int LOAD_SUCCSSED = 3;
    private int currentShowPosition = 0;
    /**
     * The item view last handed to the adapter for playback; pause, resume and tab events act on
     * it.
     */
    private View currentItemView;
    /**
     * Gates only starting and restarting playback; stopping and releasing ignore it.
     */
    private boolean isVodeo = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is any other activity.
        mActivity = (HomeTabActivity) getActivity();
        EventBusHelper.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // The root view is inflated once and reused. Detaching it from its old parent lets it be
        // returned again, since adding a view that still has a parent throws
        // IllegalStateException.
        if (view == null) {
            view = inflater.inflate(LayoutIds.video_play_fragment_layout, container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }


    /**
     * Called from onVisible each time the fragment becomes visible, so it also reloads page 1 each
     * time.
     */
    private void initView(LayoutInflater inflater, View parent) {
        refreshLayout = parent.findViewById(ViewIds.refresh_layout_video_play);
        refreshLayout.setRefreshHeader(new MaterialHeader(mActivity));
        refreshLayout.setRefreshFooter(new BallPulseFooter(mActivity));
        refreshLayout.setEnableAutoLoadMore(true);

        // finishRefresh(100) closes the header after 100 ms without waiting for the reply;
        // onLoadFinish closes it again when the reply arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            getVideoTabUserData(pageNum);
            refreshLayout.finishRefresh(100);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            getVideoTabUserData(pageNum);
            refreshLayout.finishLoadMore(100);
        });

        recyclerView = parent.findViewById(ViewIds.recycler_video_play);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity(), CustomLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Width and height are 0 before layout, so the adapter is built in a one-shot layout
        // listener that hands it the list's measured size. Until then adapter is null, which makes
        // the play helpers no-ops and isHaveData false. Below API 16 only the deprecated removal
        // method exists.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {           //noinspection deprecation
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int w = recyclerView.getWidth();
                int h = recyclerView.getHeight();
                adapter = new VideoPlayListAdapter(mActivity, w, h);
                recyclerView.setAdapter(adapter);
            }
        });
        // onInitComplete plays page 0, onPageSelected plays the newly shown page, and
        // onPageRelease frees the player of the page being left.
        layoutManager.setPageListener(new VideoPageListener() {
            @Override
            public void onInitComplete(View view) {
                Logger.debug("Test", "onInitComplete");
                videoPlay(view, 0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                Logger.debug("Test", "onPageRelease:" + position);
                videoReleasePlayer(view);
            }

            @Override
            public void onPageSelected(int position, boolean bottom, View view) {
                Logger.debug("Test", "onPageSelected" + position);
                videoPlay(view, position);
            }
        });

        pageNum = 1;
        getVideoTabUserData(pageNum);
    }

    /**
     * Does nothing before initView has found the list. The success state only shows the list,
     * since onSuccess has already closed the indicators.
     */
    private void showLoadState(int loadState) {
        if (recyclerView == null) return;
        switch (loadState) {
            case LOAD_ERROR:
                Logger.debug("Test", "LOAD_ERROR");
                recyclerView.setVisibility(View.GONE);
                onLoadFinish();
                break;
            case LOAD_EMPTY:
                Logger.debug("Test", "LOAD_EMPTY");
                recyclerView.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(false);
                onLoadFinish();
                break;

            case LOAD_SUCCSSED:
                Logger.debug("Test", "LOAD_EMPTY");
                recyclerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The view becomes currentItemView only when playback is allowed and the adapter exists.
     */
    private void videoPlay(View currentView, int position) {
        if (!isVodeo) return;
        if (currentView != null && adapter != null) {
            currentItemView = currentView;
            adapter.videoStatrPlay(currentView, position);
        }
    }

    private void videoStopPlay(View currentView) {
        if (currentView != null && adapter != null)
            adapter.videoStop(currentView);
    }

    private void videoRestartPlay(View currentView) {
        if (!isVodeo) return;
        if (currentView != null && adapter != null)
            adapter.videoRestartPlay(currentView);
    }

    private void videoReleasePlayer(View currentView) {
        if (currentView != null && adapter != null)
            adapter.releasePlayer(currentView);
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            initView(inflater, view);
        }
        Logger.debug("Test", "videoPlayFragment--onVisible" + ":" + isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("Test", "videoPlayFragment--onPause");
        // Stops the current item so nothing plays while the fragment is paused.
        videoStopPlay(currentItemView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("Test", "videoPlayFragment--onResume");
        // Playback resumes only when the search tab is the one showing; this also lifts an
        // area-change suppression.
        if (mActivity.getCurrentTabId() == HomeTabActivity.HOME_TAB_SEARCH) {
            isVodeo = true;
            videoRestartPlay(currentItemView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    public void onLoading(String apiName, long total, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object data) {
        // The dialog and the refresh and load-more indicators are closed first, for every API.
        onLoadFinish();
        if ("/kkhugsearch/kkhuggetVideoUserList".equals(apiName)) {
            if (data != null) {
                VideoTabUserResponse result = (VideoTabUserResponse) data;
                if (result == null) {
                    if (isHaveData()) {
                        ToastUtil.show(getString(StringRes.str_network_b));
                    } else {
                        showLoadState(LOAD_ERROR);
                    }
                    return;
                }
                List<UserBaseBean> reUser = null;
                // Page 1 clears the old items so a refresh replaces the list; later pages are
                // passed without clearing.
                if (pageNum == 1) {
                    adapter.clearDatas();
                }
                reUser = result.getUserViewList();
                // Example: a load-more for page 3 returns no users while the list has items, so a
                // toast is shown and pageNum drops to 2, and the next load-more asks for page 3
                // again.
                if (reUser == null || reUser.size() == 0) {
                    if (isHaveData()) {
                        ToastUtil.show(getString(StringRes.str_network_b));
                    } else {
                        showLoadState(LOAD_EMPTY);
                    }
                    if (pageNum > 1)
                        pageNum--;

                } else {
                    adapter.setDatas(reUser);
                    adapter.notifyDataSetChanged();
                    showLoadState(LOAD_SUCCSSED);
                    // Example: 20 users keep load-more on; 7 users turn it off.
                    if (reUser.size() < PAGE_SIZE) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
            } else {
                // A null reply rolls the page back and shows the error state.
                if (pageNum > 1)
                    pageNum--;
                showLoadState(LOAD_ERROR);
            }
        }
        // The request is aborted after handling, whichever API replied.
        ApiClient.getInstance().abortRequest(this, apiName);
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        mActivity.dismissLoadingDialog();
        // The server message is always shown; for the video list a second toast follows when items
        // are already on screen, otherwise the error state replaces the list.
        ToastUtil.show(strMsg);
        if ("/kkhugsearch/kkhuggetVideoUserList".equals(apiName)) {
            if (isHaveData()) {
                ToastUtil.show("" + getString(StringRes.str_network_b));
                onLoadFinish();
            } else {
                showLoadState(LOAD_ERROR);
            }
            if (pageNum > 1)
                pageNum--;
        }
        ApiClient.getInstance().abortRequest(this, apiName);
    }

    @Override
    public void onResponeStart(final String apiName) {
        if ("/kkhugsearch/kkhuggetVideoUserList".equals(apiName)) {
            // The blocking dialog appears only while the list is empty, so refreshing a filled
            // list shows only the pull header.
            if (!isHaveData()) {
                mActivity.showLoadingDialog("");
            }
        }
        // Pressing back on the activity's dialog aborts this request; the listener is set for any
        // API whenever a dialog exists.
        LoadingDialog loadingDialog = mActivity.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().abortRequest(VideoPlayFragment.this, apiName);
                }
            });
        }
    }

    private void onLoadFinish() {
        mActivity.dismissLoadingDialog();
        // refreshLayout is null until initView has run.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }

    }

    private boolean isHaveData() {
        // True only once the adapter exists and holds at least one item.
        if (adapter != null && adapter != null && adapter.getItemCount() != 0) {
            return true;
        } else {
            return false;
        }
    }

    private void getVideoTabUserData(int page) {
        // Without a current area nothing is sent and no callback follows. The request carries the
        // area's country id, the page and PAGE_SIZE, and replies arrive on this fragment.
        if (application != null && application.getCurrentArea() != null) {
            Logger.info("Test", "dada  ====  " + application.getCurrentArea().getCountryId());
            VideoPlayRequest request = new VideoPlayRequest(application.getCurrentArea().getCountryId(), page, PAGE_SIZE);
            ApiClient.getInstance().getVideoUserList(request, VideoTabUserResponse.class, this);
        }
    }

    /**
     * Reloads from page 1 for the new area and suppresses autoplay until a tab is selected or the
     * fragment resumes on tab 2000. Before the list has its adapter nothing is requested, since
     * initView loads page 1 for the current area when the fragment is shown.
     */
    public void onEventMainThread(CountryChangeEvent event) {
        if (event != null) {
            isVodeo = false;
            Logger.debug("EventUpCountry", "EventUpCountry----------two");
            pageNum = 1;
            if (adapter != null) {
                getVideoTabUserData(pageNum);
            }
        }
    }

    /**
     * Any tab selection allows playback again. Another tab stops the current item and the search
     * tab restarts it.
     */
    public void onEventMainThread(TabSelectedEvent event) {
        if (event != null) {
            isVodeo = true;
            if (event.getTabId() != HomeTabActivity.HOME_TAB_SEARCH) {
                videoStopPlay(currentItemView);
            } else {
                videoRestartPlay(currentItemView);
            }
        }
    }

}
