/*
 * Shows a vertical list of diamond packages and takes the user from picking one to an outside
 * payment step. onCreate sets up the list and requests the package config. Tapping an item stores
 * it in currentConfig and serviceAmount and asks the server for second-level pay settings; that
 * reply, or its failure, runs setPayModeState and then submitBuyPay. submitBuyPay sends an order
 * to the backend chosen by the payType extra, or hands off to GooglePayUtil, and each order reply
 * opens a web page or the wallet app according to its openType. Every request reports back through
 * the ResponseCallback methods, which branch on the request path.
 */
package com.draralor.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.util.ActivationTracker;

import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.ui.fragment.ActionBarFragment;
import com.base.widget.LoadingDialog;
import com.draralor.Drawable2;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.ServiceConfigBean;
import com.draralor.model.request.CardPayOrderRequest;
import com.draralor.model.request.PaySecondLevelRequest;
import com.draralor.model.request.ServiceConfigRequest;
import com.draralor.model.response.CardPayOrderResponse;
import com.draralor.model.response.PaySecondLevelResponse;
import com.draralor.model.response.ServiceConfigResponse;
import com.draralor.event.DiamondConfigEvent;
import com.draralor.third.fackbook.FaceBookEventUtil;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.adapter.DiamondAdapter;
import com.draralor.ui.adapter.DiamondVerticaAdapter;
import com.draralor.util.AnalyticsUtil;
import com.draralor.util.EventBusHelper;
import com.draralor.util.googlepay.GooglePayUtil;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * @ClassName: com.draralor.ui.activity.MyDiamondVerticalActivity
 * @Description: 我的钻石页，垂直列表
 **/
public class MyDiamondVerticalActivity extends HugBaseActivity implements
        View.OnClickListener, ResponseCallback {
    /**
     * Hidden until a successful config reply fills it with the usable count.
     */
    private TextView tv_my_diamond_count;
    private RecyclerView recycler_view;
    private RefreshLayout srl_refresh_view;
    private DiamondVerticaAdapter diamondAdapter;
    /**
     * Becomes false once the first config request starts, so only that request shows the loading
     * dialog; refetches triggered by DiamondConfigEvent run without it.
     */
    private boolean initFrist = true;
    private String fromSrc;
    /**
     * Replaced by the product id of each submitted package, and read only when the order reply
     * logs its event.
     */
    private String purchaseId = "tryst_vip_1month";
    /**
     * The package tapped last; getSecondLevelConfig does nothing while it is null, and the
     * payermax branch reads its service id.
     */
    private ServiceConfigBean currentConfig;
    /**
     * Read from the payType intent extra; it picks the order endpoint in submitBuyPay and is also
     * passed to the adapter.
     */
    private String payType;
    private double serviceAmount;
    /**
     * Discount from the second-level reply; it keeps its last value if a later reply reports
     * failure.
     */
    private double redWrapPrice=0.00;//红包
    /**
     * Price after the discount, computed in setPayModeState and passed as the amount to the wallet
     * app.
     */
    private double totalPrice=0.00;
    /**
     * Set from the server's default pay type, then set again in submitBuyPay from payType.
     */
    private int payMode=0;// 0：paytm支付 1：google支付 2：codapay支付 3：payermax支付
    /**
     * Copied from the submitted package; a value of 1 makes a successful order reply log a
     * subscribe event instead of a purchase event.
     */
    private int isSubscribe;

    @Override
	public void onClick(View v) {
    }


    /**
     * 关闭当前页面
     */
    private void closeActivty() {
        finish();
    }

    /**
     * 获取钻石配置
     */
    private void getDiamondConfig(){
        // The argument 2 is passed to the config request unchanged; the reply arrives in onSuccess
        // under the getServiceConfig path.
        ServiceConfigRequest configRequest=new ServiceConfigRequest(2);
        ApiClient.getInstance().getServiceConfig(configRequest, ServiceConfigResponse.class, this);
    }

    /**
     * 获取支付二级配置
     */
    private void getSecondLevelConfig(){
        // Before any item is tapped there is nothing to price, so no request is sent.
        if (currentConfig==null) {
            return;
        }
        PaySecondLevelRequest levelRequest=new PaySecondLevelRequest(
                currentConfig.getServiceId());
        // Both a successful reply and a failure lead to setPayModeState, so a failed lookup still
        // submits the order using whatever discount is already stored.
        ApiClient.getInstance().paySelect(levelRequest,PaySecondLevelResponse.class,this);
    }

    /***
     * codapay 支付
     */
    private void payOrderCoda(String serviceId, int isInstall) {
        // isInstall comes from hasDokyWallet and tells the server whether the wallet app is
        // present; the doky and payermax calls pass it the same way.
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, isInstall);
        ApiClient.getInstance().submitCodapay(request, CardPayOrderResponse.class, this);
    }

    /**
     * doky 支付
     *
     * @param serviceId
     */
    private void payOrderDoky(String serviceId, int isInstall) {
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, isInstall);
        ApiClient.getInstance().submitDokyPay(request, CardPayOrderResponse.class, this);
    }

    /**
     * payermax支付
     * @param serviceId
     * @param isInstall
     */
    private void payOrderPayermax(String serviceId, int isInstall){
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId,isInstall);
        ApiClient.getInstance().submitPayermaxAgain(request, CardPayOrderResponse.class, this);
    }

    /**
     * 设置支付方式
     */
    private void setPayModeState(){
        //红包
        totalPrice=0.00;
        if (redWrapPrice>0) {
            // The discount applies only from 390 up: an amount of 500 with a discount of 50 gives
            // 450, while an amount of 300 with a discount of 50 stays 300.
            if(serviceAmount>=390){
                totalPrice=serviceAmount-redWrapPrice;
            }else{
                totalPrice=serviceAmount;
            }
        }else{
            totalPrice=serviceAmount;
        }
        // A discount larger than the amount is clamped, for example 400 minus 450 gives -50, which
        // becomes 0.
        if(totalPrice<0){
            totalPrice=0;
        }
        // Pricing is computed before submitting, so totalPrice is ready when an order reply
        // launches the wallet.
        submitBuyPay(currentConfig);
    }

    /**
     * doky 启动钱包
     */
    private void startDokyWallet(double totalPrice, String orderid, String txnToken, String mid){
        // The wallet app needs all three values; if any one is empty, the user sees a toast and
        // stays on this screen.
        if (StringUtils.isEmpty(orderid) || StringUtils.isEmpty(txnToken) ||StringUtils.isEmpty(mid)) {
            ToastUtil.show("Failed to pay the order");
            return;
        }
        try {
            Intent intent=new Intent();
            Bundle bundle = new Bundle();
            bundle.putDouble("nativeSdkForMerchantAmount", totalPrice);
            bundle.putString("orderid", orderid);
            bundle.putString("txnToken",txnToken);
            bundle.putString("mid",mid);
            // An explicit component targets the wallet app's entry activity with the bill bundle;
            // if it is missing, ActivityNotFoundException is caught and this screen stays open.
            intent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));
            intent.putExtra("paymentmode", 2);
            intent.putExtra("bill", bundle);
            startActivity(intent);
            // The screen closes only after the wallet has been launched.
            closeActivty();
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * 弹出H5支付页面
     * @param payUrl
     */
    private void startDokyWebViewPay(String payUrl){
        // An empty url ends here silently and leaves the screen open.
        if (StringUtils.isEmpty(payUrl)){

            return;
        }
        Logger.debug("Test", "payUrl:" + payUrl);
        // Opens the url in the in-app pay web view, then finishes this screen.
        startPayWebView(payUrl,"-2");
        closeActivty();
    }

    /**
     * 提交购买支付页面
     */
    private void submitBuyPay(final ServiceConfigBean configBean) {
        // A second submit within 500 ms of the first is dropped.
        if (!checkClick()) {
            return;
        }
        if (configBean == null) {
            return;
        }
        isSubscribe=configBean.getIsSubscribe();
        purchaseId = configBean.getProductId();
        // Branches are checked in the order "ptm", "google", "coda"; any other value goes to
        // payermax.
        if(payType.equals("ptm")){
            //0:Doky支付 1:Google支付 2:codapay支付 3:payermax支付
            payMode=0;
            payOrderDoky(configBean.getServiceId(), hasDokyWallet());
        }else if(payType.equals("google")){
            payMode=1;
            // Goes straight to GooglePayUtil, so no order reply comes back through this activity's
            // callbacks.
            GooglePayUtil.pay(this, configBean);
        }else if(payType.equals("coda")){
            payMode=2;
            payOrderCoda(configBean.getServiceId(), hasDokyWallet());
        }else{
            payMode=3;
            payOrderPayermax(currentConfig.getServiceId(), hasDokyWallet());
        }
        // Source for the analytics event: fromSrc "1" gives "vip", "2" gives "diamond", and
        // anything else gives an empty string.
        String source = "";
        if ("1".equals(fromSrc)) {
            source = "vip";
        } else if ("2".equals(fromSrc)) {
            source = "diamond";
        }
        AnalyticsUtil.logEvent(mContext, "Client_Confirm_Payment", "Source", source);
    }

    /**
     * Shared by checkClick and the delayed task that resets it.
     */
    private boolean isClicked = false;

    /**
     * Returns true only when no call came in the previous 500 ms: each call sets the flag and
     * schedules its reset, so calls at 0 ms and 300 ms give true, then false. Without uiHandler
     * nothing resets the flag, and every later call returns false.
     */
    protected boolean checkClick() {
        boolean wasClicked = isClicked;
        isClicked = true;
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    isClicked = false;
                }
            }, 500);
        }
        return !wasClicked;
    }

    /**
     * Returns 1 when the package manager finds the wallet app's package, and 0 when the lookup
     * throws or finds nothing; the result serves both as the isInstall flag and as the choice
     * between wallet and web page.
     */
    public int hasDokyWallet() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo("net.one97.paytm", 0);
        } catch (Exception ex) {
        }
        if (packageInfo == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsShowMenu(false);
        setContentView(LayoutIds.my_diamond_vertical_layout);
        // Registered here and unregistered in onDestroy, so onEventMainThread can refetch the
        // config while the screen exists.
        EventBusHelper.getInstance().register(this);
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
                .findFragmentById(ViewIds.action_bar_fragment);
        if (actionBarFragment != null) {
            actionBarFragment.setLeftButton(Drawable2.btn_back_selector,
                    new ActionBarFragment.BackClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            actionBarFragment.setTitle("" + getString(StringRes.mine_my_diamond));
        }
        // Either extra may be absent; fromSrc is also recorded by ActivationTracker.
        fromSrc = getIntent().getStringExtra("fromSrc");
        payType = getIntent().getStringExtra("payType");
        ActivationTracker.recordValue(mContext,"diamondsIntercept", fromSrc);
        tv_my_diamond_count = findViewById(ViewIds.tv_my_diamond_count);
        tv_my_diamond_count.setVisibility(View.GONE);
        srl_refresh_view = findViewById(ViewIds.sr_diamond_layout);
        srl_refresh_view.setRefreshHeader(new MaterialHeader(mContext));
        srl_refresh_view.setRefreshFooter(new BallPulseFooter(mContext));
        //去掉加载更多功能
        srl_refresh_view.setEnableAutoLoadMore(false);
        // The listeners only stop the spinner after 100 ms and reload nothing; refresh and load
        // more are switched off below.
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
        recycler_view = findViewById(ViewIds.recycler_view_diamond);
        //设置布局管理器
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (diamondAdapter == null) {
            // Built once, with payType, before it is attached to the recycler.
            diamondAdapter = new DiamondVerticaAdapter(this, payType);
        }
        recycler_view.setAdapter(diamondAdapter);
        //去掉上拉、下拉刷新
        srl_refresh_view.setEnableRefresh(false);
        srl_refresh_view.setEnableLoadMore(false);
        // Tapping an item starts the pay flow: the package and its amount are stored, then the
        // second-level config is requested.
        diamondAdapter.setOnItemClickListener(new DiamondAdapter.ItemClickListener() {

            @Override
            public void onClickItem(ServiceConfigBean configBean) {
                if (configBean==null) {
                    return;
                }
                currentConfig=configBean;
                serviceAmount=currentConfig.getAmountDouble();
                getSecondLevelConfig();

            }
        });

        // The first fetch; its reply fills the list.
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
     * Runs the checkClick reset; onDestroy sets it to null, after which checkClick schedules
     * nothing.
     */
    public Handler uiHandler = new Handler();

    /**
     * EventBus callback: a DiamondConfigEvent refetches the config, which refreshes the count but
     * leaves a list that already has items unchanged.
     */
    public void onEventMainThread(DiamondConfigEvent event) {
        if (event==null) {
            return;
        }
        getDiamondConfig();
    }

    @Override
    public void onFailure(String requestUrl, Throwable error, int code, String message) {
        dismissLoadingDialog();
        if (!StringUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
        // A failed second-level lookup still goes on to payment with the discount currently
        // stored.
        if("/kkhugpay/kkhugpaySelect".equals(requestUrl)){
            payMode=1;
            setPayModeState();
        }
    }

    @Override
    public void onLoading(String requestUrl, long count, long current) {

    }

    @Override
    public void onResponeStart(String requestUrl) {
         // The config path shows the dialog only on its first request, while the order and
         // second-level paths show it on every request.
         if("/kkhugpay/kkhuggetServiceConfig".equals(requestUrl) && initFrist) {
             showLoadingDialog("");
             initFrist = false;
         }else if("/kkhugpay/kkhugsubmitDokyPay".equals(requestUrl)){
            showLoadingDialog("");
         }else if("/kkhugpay/kkhugpaySelect".equals(requestUrl)){
            showLoadingDialog("");
         }else if("/kkhugpay/kkhugsubmitCodapay".equals(requestUrl)
                 || "/kkhugpay/kkhugsubmitPayermax".equals(requestUrl)){
            showLoadingDialog("");
         }
        // The back listener is attached on every request start, to whatever dialog the base class
        // returns, whether or not this path showed one.
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            // Backing out of the loading dialog calls cancelAll on the client.
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().cancelAll();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess(String requestUrl, Object result) {
        // The dialog is dismissed first on every path, even when the reply is then ignored.
        dismissLoadingDialog();
        if ("/kkhugpay/kkhuggetServiceConfig".equals(requestUrl)) {
            if (result != null && result instanceof ServiceConfigResponse) {
                ServiceConfigResponse configResponse = (ServiceConfigResponse) result;
                if (configResponse != null) {
                    if (configResponse.getIsSucceed() == 1) {
                        // The count refreshes on every successful reply, including refetches.
                        tv_my_diamond_count.setText("" + configResponse.getUsableCount());
                        tv_my_diamond_count.setVisibility(View.VISIBLE);
                        // A list that already holds items keeps them; only the first non-empty
                        // reply fills it.
                        if (diamondAdapter.getItemCount() > 0) {
                            return;
                        }
                        List<ServiceConfigBean> dataList = configResponse.getConfigViews();
                        // A missing or empty list hides the recycler.
                        if (dataList == null || dataList.size() == 0) {
                            recycler_view.setVisibility(View.GONE);
                        } else {
                            diamondAdapter.clearData();
                            diamondAdapter.setData(dataList);
                            diamondAdapter.notifyDataSetChanged();
                            recycler_view.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ToastUtil.show(configResponse.getMsg());
                    }
                }
            }
        } else if("/kkhugpay/kkhugpaySelect".equals(requestUrl)){
            if (!(result instanceof PaySecondLevelResponse)) {
                return;
            }
            PaySecondLevelResponse levelResponse=(PaySecondLevelResponse) result;
            if (levelResponse==null) {
                return;
            }
            // The discount is taken only on success, but a non-zero default pay type replaces
            // payMode either way.
            if (levelResponse.getIsSucceed()==1) {
                redWrapPrice=levelResponse.getRedWrapCutPrice();
            }
            if (levelResponse.getDefaultPayType()!=0) {
                payMode=levelResponse.getDefaultPayType();
            }
            setPayModeState();
        }else if("/kkhugpay/kkhugsubmitDokyPay".equals(requestUrl)){
            if (!(result instanceof CardPayOrderResponse)) {
                return;
            }
            CardPayOrderResponse cardPayOrderResponse = (CardPayOrderResponse) result;
            if (cardPayOrderResponse == null) {
                return;
            }
            int resultState = cardPayOrderResponse.getIsSucceed();

            String msg = cardPayOrderResponse.getMsg();
            if (resultState == 1) {
                if (isSubscribe==1) {
                    FaceBookEventUtil.getInstance().logDokySubscribe_orderEvent(purchaseId);
                }else{
                    FaceBookEventUtil.getInstance().logDokyPurchase_orderEvent(purchaseId);
                }
                // openType 1 opens the pay url in a web view; 2 launches the wallet app when it is
                // installed and otherwise falls back to the url; any other value does nothing and
                // leaves the screen open.
                int nextFlow = cardPayOrderResponse.getOpenType();
                if (nextFlow == 1) {
                    startDokyWebViewPay(cardPayOrderResponse.getPayUrl());
                } else if (nextFlow == 2) {
                    if (hasDokyWallet() == 1) {
                        startDokyWallet(totalPrice,cardPayOrderResponse.getOrderid(),
                                cardPayOrderResponse.getTxnToken(),cardPayOrderResponse.getMid());
                    } else {
                        startDokyWebViewPay(cardPayOrderResponse.getPayUrl());
                    }
                }
            } else {
                ToastUtil.show(msg);
            }
        }else if("/kkhugpay/kkhugsubmitCodapay".equals(requestUrl)
                || "/kkhugpay/kkhugsubmitPayermax".equals(requestUrl)){
            // Coda and payermax replies get the same handling as the doky reply, including the
            // wallet branch and the totalPrice amount.
            if (!(result instanceof CardPayOrderResponse)) {
                return;
            }
            CardPayOrderResponse cardPayOrderResponse = (CardPayOrderResponse) result;
            if (cardPayOrderResponse == null) {
                return;
            }
            int resultState = cardPayOrderResponse.getIsSucceed();

            String msg = cardPayOrderResponse.getMsg();
            if (resultState == 1) {
                if (isSubscribe==1) {
                    FaceBookEventUtil.getInstance().logDokySubscribe_orderEvent(purchaseId);
                }else{
                    FaceBookEventUtil.getInstance().logDokyPurchase_orderEvent(purchaseId);
                }
                int nextFlow = cardPayOrderResponse.getOpenType();
                if (nextFlow == 1) {
                    startDokyWebViewPay(cardPayOrderResponse.getPayUrl());
                } else if (nextFlow == 2) {
                    if (hasDokyWallet() == 1) {
                        startDokyWallet(totalPrice,cardPayOrderResponse.getOrderid(),
                                cardPayOrderResponse.getTxnToken(),cardPayOrderResponse.getMid());
                    } else {
                        startDokyWebViewPay(cardPayOrderResponse.getPayUrl());
                    }
                }

            } else {
                ToastUtil.show(msg);
            }
        }
    }
}
