/*
 * Shows the user's diamond balance, a list of purchasable diamond configs and a poster carousel,
 * and starts purchases from them. onCreate wires the views and registers with the event bus. It
 * builds the carousel from the app's cached config and requests the service config, whose response
 * fills the balance and, only on the first non-empty load, the list. A list tap or a poster with
 * click flag 1 passes a 500 ms click guard and opens the buy page. Only a list tap also makes the
 * next onResume show a pay-type dialog.
 */
package com.draralor.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.util.ActivationTracker;

import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.event.DiamondConfigEvent;
import com.draralor.model.bean.OtherBean;
import com.draralor.model.bean.PosterInfoBean;
import com.draralor.model.bean.ServiceConfigBean;
import com.draralor.model.request.ServiceConfigRequest;
import com.draralor.model.response.GetConfigInfoResponse;
import com.draralor.model.response.ServiceConfigResponse;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.adapter.BuyPosterViewPagerAdapter;
import com.draralor.ui.adapter.DiamondAdapter;
import com.draralor.util.EventBusHelper;
import com.draralor.widget.dialog.PayTypeDialog;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

/**
 * 我的钻石 页面
 */
public class MyDiamondActivity extends HugBaseActivity implements View.OnClickListener, ResponseCallback {

    private UltraViewPager loopScrollViewPager;

    private TextView tv_my_diamond_count;

    private RefreshLayout srl_refresh_view;

    private RecyclerView recycler_view;

    private DiamondAdapter diamondAdapter;

    /**
     * Reference to the configs from the response that filled the adapter; stays null until then,
     * and poster clicks read it to find the recommended entry.
     */
    private List<ServiceConfigBean> serviceConfigList;
    /**
     * Lets only the first config request show the loading dialog, so later refreshes triggered by
     * events run silently.
     */
    private boolean initFrist = true; //是否第一次调用配置接口
    private int payTpe;
    /**
     * Set by a list tap or by getCurrentRecommendConfig; submitBuyPay navigates only while this is
     * non-null.
     */
    private ServiceConfigBean currentConfig;
    /**
     * Auto-scroll interval in milliseconds, applied only when there is more than one poster.
     */
    private int ROLL_TIME = 4000; //轮播间隔4s
    /**
     * Armed by a list-item tap and consumed by the next onResume, which opens the pay-type dialog
     * once.
     */
    private boolean isOpenDialog = false;
    /**
     * Runs the delayed reset of isClicked posted by checkClick; set to null in onDestroy.
     */
    public Handler uiHandler = new Handler();
    private boolean isClicked = false;
    private String fromSrc;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setIsShowMenu(false);
        setContentView(LayoutIds.my_diamond_layout);
        // Registration enables onEventMainThread and must be paired with the unregister in
        // onDestroy.
        EventBusHelper.getInstance().register(this);
        //关闭按钮
        ImageView iv_diamond_back = findViewById(ViewIds.iv_diamond_back);
        iv_diamond_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取来源记录
        fromSrc = getIntent().getStringExtra("fromSrc");
        // getStringExtra yields null when the extra is absent, so the tracked source and the value
        // later passed to the buy page can be null.
        ActivationTracker.trackEvent(mContext, "diamondsIntercept", fromSrc);

        //我的钻石数
        tv_my_diamond_count = findViewById(ViewIds.tv_my_diamond_count);
        // Hidden until a successful config response supplies the usable count.
        tv_my_diamond_count.setVisibility(View.GONE);
        //下拉刷新 上拉加载
        srl_refresh_view = findViewById(ViewIds.sr_diamond_layout);
        srl_refresh_view.setRefreshHeader(new MaterialHeader(mContext));//设置头部
        srl_refresh_view.setRefreshFooter(new BallPulseFooter(mContext));
        srl_refresh_view.setEnableAutoLoadMore(false);
        // Refresh and load-more only close their indicators after 100 ms, and both gestures are
        // disabled below, so neither ever reloads data.
        srl_refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(100);
            }
        });
        srl_refresh_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(100);
            }
        });

        //钻石列表
        recycler_view = findViewById(ViewIds.recycler_view_diamond);
        if (diamondAdapter == null) {
            diamondAdapter = new DiamondAdapter(this);
        }
        recycler_view.setAdapter(diamondAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        srl_refresh_view.setEnableRefresh(false);
        srl_refresh_view.setEnableLoadMore(false);
        // Stores the tapped bean before submitBuyPay because submitBuyPay's null check reads
        // currentConfig, and sets isOpenDialog so the pay dialog appears on resume.
        diamondAdapter.setOnItemClickListener(new DiamondAdapter.ItemClickListener() {
            @Override
            public void onClickItem(ServiceConfigBean bean) {
                if (bean == null) {
                    return;
                }
                currentConfig = bean;
                isOpenDialog = true;
                submitBuyPay(bean);
            }
        });
        // The carousel depends only on cached app config, so it is set up independently of the
        // network request that follows.
        setPosterInfo();
        getDiamondConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler = null;
        }
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Any non-null event re-requests the config; the reply updates the balance, but the list stays
     * as it is because onSuccess returns early once the adapter has items.
     */
    public void onEventMainThread(DiamondConfigEvent event) {
        if (event != null) {
            getDiamondConfig();
        }
    }

    private void getDiamondConfig() {
        // The activity is its own callback, so the result arrives in onResponeStart, onSuccess or
        // onFailure, filtered by URL.
        ServiceConfigRequest request = new ServiceConfigRequest(2);
        ApiClient.getInstance().getServiceConfig(request, ServiceConfigResponse.class, this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResponeStart(String url) {
        if ("/kkhugpay/kkhuggetServiceConfig".equals(url) && initFrist) {
            showLoadingDialog("");
            initFrist = false;
        }
    }

    @Override
    public void onLoading(String url, long count, long current) {
    }

    @Override
    public void onFailure(String url, Throwable throwable, int errNo, final String errMsg) {
        // Every failure, for any URL, closes the loading dialog and shows the error message.
        dismissLoadingDialog();
        ToastUtil.show(errMsg);
    }

    @Override
    public void onSuccess(String url, Object obj) {
        dismissLoadingDialog();
        if ("/kkhugpay/kkhuggetServiceConfig".equals(url) && obj != null && obj instanceof ServiceConfigResponse) {
            ServiceConfigResponse response = (ServiceConfigResponse) obj;
            if (response != null) {
                int isSucceed = response.getIsSucceed();
                // Only isSucceed equal to 1 is handled as success; any other value just shows the
                // server's message.
                if (isSucceed == 1) {
                    tv_my_diamond_count.setText("" + response.getUsableCount());
                    tv_my_diamond_count.setVisibility(View.VISIBLE);
                    int count = diamondAdapter.getItemCount();
                    // Example: after an event-driven refresh while three items are shown, the
                    // balance text changes but the list is not rebuilt.
                    if (count > 0) {
                        return;
                    }
                    List<ServiceConfigBean> serviceConfigs = response.getConfigViews();
                    // With no configs the list is hidden and serviceConfigList stays null, so a
                    // poster click then finds no config and does not navigate.
                    if (serviceConfigs == null || serviceConfigs.size() == 0) {
                        //无配置
                        recycler_view.setVisibility(View.GONE);
                    } else {
                        diamondAdapter.clearData();
                        serviceConfigList = serviceConfigs;
                        diamondAdapter.setData(serviceConfigs);
                        diamondAdapter.notifyDataSetChanged();
                        recycler_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }
        }
    }

    //----------------------------------------------------------------------
    //配置购买界面 扩展区一轮播海报
    private void setPosterInfo() {
        loopScrollViewPager = findViewById(ViewIds.vp_my_diamond_auto_loop_viewpage);
        loopScrollViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // If the cached config or its other section is null, nothing is configured and the pager
        // keeps its layout-defined visibility.
        GetConfigInfoResponse configInfoResponse = HugApplication.getInstance().getConfigInfo();
        if (configInfoResponse != null) {
            OtherBean otherCfg = configInfoResponse.getOtherCfg();
            if (otherCfg != null) {
                List<PosterInfoBean> posterInfoBeanList = otherCfg.getPosterDiamondList();
                if (posterInfoBeanList == null || posterInfoBeanList.size() == 0) {
                    loopScrollViewPager.setVisibility(View.GONE);
                } else {
                    BuyPosterViewPagerAdapter posterViewPagerAdapter = new BuyPosterViewPagerAdapter(this, posterInfoBeanList);
                    posterViewPagerAdapter.setPosterItemClickListener(new BuyPosterViewPagerAdapter.PosterItemClickListener() {
                        @Override
                        public void onItemClick(PosterInfoBean data) {
                            if (data != null) {
                                int flag = data.getClickFlag();
                                Logger.log("Test", "点击海报:" + flag);
                                // Only click flag 1 triggers a purchase, using the recommended
                                // config; other flags are just logged.
                                if (flag == 1) {
                                    ServiceConfigBean currentRecommendConfig = getCurrentRecommendConfig();
                                    submitBuyPay(currentRecommendConfig);
                                }
                            }
                        }
                    });
                    loopScrollViewPager.setAdapter(posterViewPagerAdapter);
                    // The indicator must be created here before getIndicator can be styled, and
                    // build applies the style.
                    loopScrollViewPager.initIndicator();
                    loopScrollViewPager.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                            .setFocusColor(Color.WHITE)
                            .setNormalColor(Color.LTGRAY)
                            .setMargin(0, 0, 2, 12)
                            .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
                    loopScrollViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    //设置样式----完成
                    loopScrollViewPager.getIndicator().build();
                    // Infinite looping and auto-scroll are enabled only for two or more posters; a
                    // single poster stays static.
                    if (posterInfoBeanList.size() > 1) {//有多页面
                        loopScrollViewPager.setInfiniteLoop(true);//无限轮播
                        loopScrollViewPager.setAutoScroll(ROLL_TIME);// 设置自动轮播，单位为毫秒
                    } else {
                        //单页面关闭
                        loopScrollViewPager.disableAutoScroll();
                    }
                    loopScrollViewPager.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Also writes currentConfig, which submitBuyPay needs to be non-null, and returns null when
     * the list is null or empty.
     */
    private ServiceConfigBean getCurrentRecommendConfig() {
        ServiceConfigBean configBean = null;
        if (serviceConfigList != null && serviceConfigList.size() != 0) {
            int index = getRecommendIndex(serviceConfigList);
            currentConfig = serviceConfigList.get(index);
            configBean = serviceConfigList.get(index);
        }
        return configBean;
    }

    /**
     * Returns the first entry whose isRecommend is 1, else 0. Example: flags [0, 1, 1] give 1; [0,
     * 0] give 0.
     */
    private int getRecommendIndex(List<ServiceConfigBean> serviceConfigBeans) {
        int index = 0;
        if (serviceConfigBeans != null) {
            for (int i = 0; i < serviceConfigBeans.size(); i++) {
                int isReCommend = serviceConfigBeans.get(i).getIsRecommend();
                if (isReCommend == 1) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Poster clicks reach this without setting isOpenDialog, so the pay-type dialog follows list
     * taps only.
     */
    private void submitBuyPay(ServiceConfigBean configBean) {
        if (!checkClick()) {
            return;
        }
        if (currentConfig != null) {
            jumpBuySecondLevelPage(0, fromSrc, configBean, "2", "MyDiamondActivity");
        }
    }


    // true when no click happened within the last 500 ms
    protected boolean checkClick() {
        // Every call re-arms the flag and posts its own reset. Example: taps at 0 ms and 300 ms
        // return true then false; the reset posted at 0 ms clears the flag at 500 ms, so a tap at
        // 600 ms returns true.
        boolean isClicked = this.isClicked;
        this.isClicked = true;
        //500毫秒后点击状态重置
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyDiamondActivity.this.isClicked = false;
            }
        }, 500);

        return !isClicked;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after showing, so the dialog is not shown again on later resumes.
        if (isOpenDialog) {
            //开启选择支付方式框
            PayTypeDialog payTypeDialog = PayTypeDialog.newInstance();
            payTypeDialog.setPayTypeListener(new PayTypeDialog.PayTypeListener() {
                @Override
                public void payType(String type) {
                    // The chosen pay type is forwarded together with the fixed argument "6".
                    showPayDiamond("6", type);
                }
            });
            payTypeDialog.show(getSupportFragmentManager(), "diamondsDialog");
            isOpenDialog = false;
        }
    }
}
