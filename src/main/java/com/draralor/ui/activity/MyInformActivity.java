/*
 * Shows the user's system notifications in a pull-to-refresh list. initData sets up the refresh
 * layout and calls autoRefresh, whose listener sets isRes, resets mPageNum to 1 and calls
 * meInform. The reply arrives in onSuccess, which clears listAll on a refresh, appends the new
 * items, and shows either the list or the empty hint. A CloseEvent posted on EventBus finishes the
 * screen, and every parsed reply posts UploadIconEvent(true).
 */
package com.draralor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.util.ActivationTracker;

import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.ui.fragment.ActionBarFragment;
import com.draralor.Drawable2;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.request.PagingRequest;
import com.draralor.model.response.MeInformResponse;
import com.draralor.event.CloseEvent;
import com.draralor.event.UploadIconEvent;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.adapter.MeInformAdapter;
import com.draralor.util.EventBusHelper;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyInformActivity extends HugBaseActivity implements ResponseCallback{

    private RecyclerView mRvMeInform;
    private LinearLayout mLinMeInformHint;
    private int mPageNum = 1;
    /**
     * Sent with page 1, so a single request asks for up to a million notices.
     */
    private int mPageSize = 1000000;
    private MeInformAdapter meInformAdapter;
    private RefreshLayout mSrlMeInform;
    /**
     * Set by the refresh listener; from then on, every reply clears listAll before appending.
     */
    private boolean isRes = false;
    /**
     * Holds the accumulated notices that each new adapter is built on.
     */
    private List<MeInformResponse.NoticeViews> listAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.me_inform_layout);
        // Registered here and unregistered in onDestroy, so a CloseEvent can finish the screen.
        EventBusHelper.getInstance().register(this);

        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
        if (actionBarFragment != null){
            actionBarFragment.setLeftButton(Drawable2.btn_back_selector, new ActionBarFragment.BackClickListener() {
                @Override
                public void onClick(View v) {
                    // The back tap is recorded before the normal back handling runs.
                    ActivationTracker.recordEvent(mContext, "btnBack");
                    MyInformActivity.this.onBackPressed();
                }
            });
            actionBarFragment.setTitle("" + getString(StringRes.str_systematic_notification));
        }

        // initView must run first, because initData uses the views it looks up.
        initView();
        initData();
    }

    @Override
    public void onResponeStart(String requestUrl) {
        if("/kkhugnotice/kkhuggetNotoceList".equals(requestUrl)){
            if (!isHaveData()){

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    public void onEventMainThread(CloseEvent event){
        finish();
    }

    @Override
    public void onLoading(String requestUrl, long count, long current) {
        Logger.info("我的通知页面==请求加载中===");
    }

    @Override
    public void onSuccess(String requestUrl, Object result) {
        Logger.info("我的通知页面==请求成功===");
        // The dialog is dismissed before the path and type checks, so it closes even for replies
        // that are ignored.
        dismissLoadingDialog();
        if ("/kkhugnotice/kkhuggetNotoceList".equals(requestUrl)){
            if (!(result instanceof MeInformResponse)){return;}
            MeInformResponse responseMes = (MeInformResponse) result;
            if (responseMes == null){return;}

            // Posted for any parsed reply, even when isSuccess is not 1.
            EventBusHelper.getInstance().post(new UploadIconEvent(true));
            if (responseMes.getIsSuccess() == 1){
                List<MeInformResponse.NoticeViews> list = responseMes.getNoticeViews();
                Logger.info("我的通知页面=====" + mPageNum + "页码"+mPageSize+ "每页条数集合长度====" + (list == null ? 0 : list.size()));
                // On a refresh the old items are dropped, so the reply replaces them instead of
                // being added a second time.
                if (isRes) {
                    listAll.clear();
                }
                // A null or empty list shows the hint and hides the recycler.
                if (list == null || list.size() < 1){
                    mLinMeInformHint.setVisibility(View.VISIBLE);
                    mRvMeInform.setVisibility(View.GONE);
                    return;
                }else if (list.size() == 0){
                    ToastUtil.show("" + getString(StringRes.str_no_more));
                    return;
                } else {
                    mRvMeInform.setVisibility(View.VISIBLE);
                    mLinMeInformHint.setVisibility(View.GONE);
                    // Every non-empty reply sets a new adapter, built on listAll before this
                    // reply's items are appended.
                    meInformAdapter =  new MeInformAdapter(MyInformActivity.this, listAll);
                    mRvMeInform.setAdapter(meInformAdapter);
                    listAll.addAll(list);
                    Logger.info("我的通知页面赋值后集合长度" + listAll.size());
                }
                Logger.info("我的通知页面=====" + list + "hhh=======" + responseMes +"hh" + listAll);
            }
        }
    }

    @Override
    public void onFailure(String requestUrl, Throwable error, int code, String message) {
        dismissLoadingDialog();
        Logger.info("我的通知页面==请求失败===");
    }

    private void initData() {
        Logger.info("我的通知页面=====" + mPageNum + "页码"+mPageSize + "每页条数");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMeInform.setLayoutManager(layoutManager);
        mSrlMeInform.setRefreshHeader(new MaterialHeader(this));
        mSrlMeInform.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mSrlMeInform.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRes = true;
                mPageNum = 1;
                meInform();
                // The spinner closes after 1000 ms, however long the reply takes.
                refreshLayout.finishRefresh(1000);
            }
        });
        // With load more off, mPageNum stays at 1 and only refreshes make requests.
        mSrlMeInform.setEnableLoadMore(false);
        // Fires the refresh listener above, which makes the first request.
        mSrlMeInform.autoRefresh();//请求数据
    }

    private void initView() {
        mRvMeInform = findViewById(ViewIds.rv_me_inform);
        mLinMeInformHint = findViewById(ViewIds.lin_me_inform_hint);
        mSrlMeInform = findViewById(ViewIds.srl_me_inform);
    }

    private boolean isHaveData(){
        // False when there is no adapter or the adapter has no items.
        if (meInformAdapter == null || meInformAdapter == null || meInformAdapter.getItemCount() == 0){
            return false;
        }
        return true;
    }

    private void meInform() {
        // The reply comes back through onSuccess or onFailure under the notice-list path that
        // onSuccess checks.
        PagingRequest msgRequest = new PagingRequest(mPageNum, mPageSize);
        ApiClient.getInstance().getNoticeList(msgRequest, MeInformResponse.class, this);
    }
}
