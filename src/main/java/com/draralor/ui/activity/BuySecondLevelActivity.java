/*
 * Shows a second-step purchase screen for one service configuration passed in the launching
 * Intent, lets the user pick a payment channel, and starts the purchase. onCreate reads the config
 * and the app-wide channel flags, picks a default channel, then asks the server for page settings.
 * That reply, or its failure, feeds setPayModeState, which computes the shown price and builds the
 * channel list. The buy button goes through checkClick and submitBuyPay, which either calls
 * GooglePayUtil or posts an order request. The order reply in onSuccess opens a web payment page
 * or an external wallet app and then finishes the activity.
 */
package com.draralor.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.base.util.Logger;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.util.ToastUtil;
import com.base.ui.fragment.ActionBarFragment;
import com.base.widget.LoadingDialog;
import com.draralor.HugApplication;
import com.draralor.R;
import com.draralor.api.ApiClient;
import com.draralor.api.WebUrls;
import com.draralor.model.bean.PayUrlBean;
import com.draralor.model.bean.PaymentObjBean;
import com.draralor.model.bean.ServiceConfigBean;
import com.draralor.model.request.CardPayOrderRequest;
import com.draralor.model.request.PaySecondLevelRequest;
import com.draralor.model.response.CardPayOrderResponse;
import com.draralor.model.response.GetConfigInfoResponse;
import com.draralor.model.response.PaySecondLevelResponse;
import com.draralor.third.fackbook.FaceBookEventUtil;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.payview.SecondPagePaymentLayout;
import com.draralor.ui.payview.SecondPageTopLayout;
import com.draralor.util.googlepay.GooglePayUtil;
import com.draralor.util.AnalyticsUtil;
import com.draralor.util.ActivationTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ResponseCallback for every request it sends, so onResponeStart, onSuccess and
 * onFailure must tell requests apart by the url string.
 */
public class BuySecondLevelActivity extends HugBaseActivity implements ResponseCallback, OnClickListener
{

    private ActionBarFragment actionBarFragment;
    private SecondPageTopLayout topLayout;
    private SecondPagePaymentLayout paymentLayout;
    private TextView tv_pay_select_buy;
    private TextView tv_redwrap_price;
    private TextView tv_total_price;
    private TextView tv_agreement;
    /**
     * Set once in onCreate from the "config" extra. The activity finishes at once when it is
     * missing, so most later methods assume it is non-null.
     */
    private ServiceConfigBean currentConfig;
    private String pagerTag;
    private String fromVipSrc;
    private String fromSrc;
    /**
     * Default product id. submitBuyPay replaces it with the config's product id before the order
     * events in onSuccess use it.
     */
    private String purchaseId = "tryst_vip_1month";

    /**
     * The value 1 marks a subscription product and chooses which order event is logged after a
     * successful order.
     */
    private int isSubscribe;
    /**
     * Taken from the "renewFlag" extra, with -1 when absent. Only the value 1 switches the button
     * to the renew text.
     */
    private int renewFlag;
    /**
     * Channel flags copied from the app config in onCreate. The value 1 enables a channel;
     * anything else, including the default 0, leaves it out of the list.
     */
    private int hasDoky;
    private int hasCoda;
    private int hasPayer;
    private int hasPayermax;
    /**
     * When 1, the price is appended to the buy button text.
     */
    private int showServiceDesc;
    private String publicOrderId = "";
    private boolean isCloseActivity = false;

    private int payMode = 0;// 1、doky 2、coda 3、payermax  0、googlepay
    /**
     * Discount from the page-settings reply. It stays 0.00 when that request fails or reports no
     * success.
     */
    private double redWrapPrice = 0.00;
    /**
     * Parsed from the config's amount in onCreate, and stays 0.0 if parsing throws.
     */
    private double serviceAmount;
    /**
     * Price after the discount, recomputed by setPayModeState and later passed as the amount to
     * the wallet app.
     */
    private double totalPrice = 0.00;

    /**
     * Runs the delayed reset posted by checkClick.
     */
    public Handler uiHandler = new Handler();
    private boolean isClicked = false;

    private void closeActivty()
    {
        finish();
    }

    /**
     * Returns the position of the first entry whose type equals payMode, or 0 when none matches or
     * the list is null. Example: with doky and coda enabled, the list types are 1, 2, 0; payMode 2
     * gives index 1, while payMode 3 is not in that list and falls back to 0.
     */
    private int getInitPayIndex(List<PaymentObjBean> paymentObjBeanList)
    {
        int showIndex = 0;
        if(paymentObjBeanList != null){
            for (int index = 0; index < paymentObjBeanList.size(); index++)
            {
                Logger.debug("Test", "index:"+index);
                if (paymentObjBeanList.get(index).getType() == payMode)
                {
                    showIndex = index;
                    break;
                }
            }
        }
        Logger.debug("Test", "showIndex:"+showIndex);
        return showIndex;
    }

    /**
     * 获取二级页面配置信息
     */
    private void getSecondLevelConfig()
    {
        // The reply is handled in onSuccess under the paySelect path, or in onFailure. Either one
        // is what first fills the channel list and the price views.
        if (currentConfig != null){
            PaySecondLevelRequest paySecondLevelRequest = new PaySecondLevelRequest(currentConfig.getServiceId());
            ApiClient.getInstance().paySelect(paySecondLevelRequest, PaySecondLevelResponse.class, this);
        }
    }

    /**
     * DOKY支付
     */
    private void payOrderDoky(String serviceId, int hasDokyWallet)
    {
        // The second argument is the wallet check from hasDokyWallet, 1 or 0. The reply arrives in
        // onSuccess, which picks its branch by request path.
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, hasDokyWallet);
        ApiClient.getInstance().submitDokyPay(request, CardPayOrderResponse.class, this);
    }

    /**
     * CODA支付
     */
    private void payOrderCoda(String serviceId, int hasDokyWallet)
    {
        // Uses the same request shape as the other channels, with its reply also routed by path in
        // onSuccess.
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, hasDokyWallet);
        ApiClient.getInstance().submitCodapay(request, CardPayOrderResponse.class, this);
    }

    /**
     * payermax 支付
     */
    private void payOrderPayermax(String serviceId, int hasDokyWallet)
    {
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, hasDokyWallet);
        ApiClient.getInstance().submitPayermaxAgain(request, CardPayOrderResponse.class, this);
    }

    /**
     * payermax 支付（支付方式 3）
     */
    private void payOrderShareiPay(String serviceId, int hasDokyWallet)
    {
        // Used for payMode 3 by submitBuyPay.
        CardPayOrderRequest request = new CardPayOrderRequest(serviceId, hasDokyWallet);
        ApiClient.getInstance().submitPayermax(request, CardPayOrderResponse.class, this);
    }


    /**
     * 设置底部购买按钮
     */
    private void setBottomBtnText(double price)
    {
        try
        {
            // Html.fromHtml styles the unit and price, and the result is flattened to a plain
            // string for the button and top layout. Any exception here is printed, and the
            // remaining updates are skipped.
            Spanned htmlString = Html.fromHtml((unitMoney(currentConfig.getAmountUnit()) + " " + price));
            String priceStr = "" + htmlString;
            // Four cases: renew or new membership text, each with the price in full-width brackets
            // only when showServiceDesc is 1.
            if (renewFlag == 1)
            {
                if(showServiceDesc == 1){
                    tv_pay_select_buy.setText(getString(R.string.str_renew_vip_membership) + "（" + priceStr + "）");
                }else{
                    tv_pay_select_buy.setText(getString(R.string.str_renew_vip_membership));
                }
            } else
            {
                if(showServiceDesc == 1){
                    tv_pay_select_buy.setText(getString(R.string.str_get_vip_membership) + "（" + priceStr + "）");
                }else{
                    tv_pay_select_buy.setText(getString(R.string.str_get_vip_membership));
                }
            }
            tv_pay_select_buy.setVisibility(View.VISIBLE);

            // The gift count shown at the top is forced to 0 for payMode 0, matching the same rule
            // in the payment item click listener in onCreate.
            int showGiftCount = currentConfig.getGivingDiamondCount();
            if(payMode == 0){
               showGiftCount = 0;
            }
            topLayout.bindItems(this, currentConfig.getDiamondCount(), showGiftCount, priceStr, pagerTag, currentConfig.getServiceDesc());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 设置按钮的类型
     */
    private void setButtonType()
    {
        // Priority when several channels are enabled is doky, then coda, then payermax, else 0. A
        // non-zero server default in onSuccess can override this later.
        if (hasDoky == 1)
        {
            payMode = 1;
        } else if (hasCoda == 1)
        {
            payMode = 2;
        } else if(hasPayer == 1)
        {
            payMode = 3;
        }else{
            payMode = 0;
        }
    }

    /**
     * 设置支付模式相关状态 并刷新界面
     */
    private void setPayModeState(String codaPayShow, String payermaxShow)
    {
        // Called after the page-settings request whether it succeeds or fails, so it both rebuilds
        // the channel list and recomputes totalPrice.
        totalPrice = 0.00;
        setPaymentDataView(payMode, codaPayShow, payermaxShow);

        // The discount applies only when the base amount is at least 390.00. Example: amount
        // 499.00 with discount 50.00 gives totalPrice 449.00 and the "a" message with the
        // discount. Amount 300.00 keeps totalPrice 300.00 and shows the "b" message with 390.
        if (redWrapPrice > 0.00){
            tv_redwrap_price.setVisibility(View.VISIBLE);
            if(serviceAmount >= 390.00){
                totalPrice = serviceAmount - redWrapPrice;
                tv_redwrap_price.setText(getString(R.string.str_buy_second_a) + unitMoney(currentConfig.getAmountUnit())+redWrapPrice);
            }else{
                totalPrice = serviceAmount ;
                tv_redwrap_price.setText(getString(R.string.str_buy_second_b) + unitMoney(currentConfig.getAmountUnit())+" 390");
            }
        }else{
            totalPrice = serviceAmount ;
            tv_redwrap_price.setVisibility(View.GONE);
            tv_redwrap_price.setText(Html.fromHtml(getString(R.string.str_buy_second_c)));    
        }

        // Clamps to zero in case the discount is larger than the amount.
        if(totalPrice < 0){
            totalPrice = 0;
        }


        if(showServiceDesc == 1){
            tv_total_price.setText(getString(R.string.str_buy_second_d) + unitMoney(currentConfig.getAmountUnit()) + " " + totalPrice);
            tv_total_price.setVisibility(View.GONE);
        }else{
            tv_total_price.setVisibility(View.GONE);
        }

        // The button text and top layout show the discounted total, not the raw amount.
        setBottomBtnText(totalPrice);

    }

    /**
     * 设置支付数据源
     */
    private void setPaymentDataView(int paymentType, String codaPayShow, String payermaxShow)
    {
        Logger.debug("Test", "payMode:"+paymentType);
        // Builds one item per enabled channel in the fixed order doky, coda, payermax, then
        // appends the type-0 item last, so the list is never empty. The selected flag 1 goes to
        // the item whose type equals paymentType.
        List<PaymentObjBean> paymentObjBeanList = new ArrayList<>();
        PaymentObjBean paymentObjBean;
         int giftCount = currentConfig.getGivingDiamondCount();

        if (hasDoky == 1)
        {

            paymentObjBean = new PaymentObjBean(1,giftCount, paymentType == 1 ? 1 : 0, codaPayShow, payermaxShow);
            paymentObjBeanList.add(paymentObjBean);
        }
        if (hasCoda == 1)
        {

            paymentObjBean = new PaymentObjBean(2,giftCount, paymentType == 2 ? 1 : 0, codaPayShow, payermaxShow);
            paymentObjBeanList.add(paymentObjBean);
        }
        if (hasPayer == 1)
        {

            paymentObjBean = new PaymentObjBean(3, giftCount, paymentType == 3 ? 1 : 0, codaPayShow, payermaxShow);
            paymentObjBeanList.add(paymentObjBean);
        }


            // Added unconditionally, with empty show strings, so a channel exists even when all
            // flags are 0.
            paymentObjBean = new PaymentObjBean(0, giftCount, paymentType == 0 ? 1 : 0, "", "");
            paymentObjBeanList.add(paymentObjBean);

        // The initial index is found from the field payMode. Every caller in this class passes
        // payMode as paymentType, so the highlighted item and the initial index agree.
        paymentLayout.bindItems(this, paymentObjBeanList, getInitPayIndex(paymentObjBeanList));

    }

    /**
     * 通过来源设置titleBar
     */
    private void setTitleFromSrc(ServiceConfigBean currentConfig)
    {
        // The parameter shadows the field. Only fromVipSrc decides the title: "1" gives the
        // member-center title, and anything else, including null, gives the diamond title.
        if (currentConfig == null)
        {
            return;
        }
        if ("1".equals(fromVipSrc))
        {
            actionBarFragment.setTitle("" + getString(R.string.str_member_center_lic));
        } else
        {
            actionBarFragment.setTitle("" + getString(R.string.mine_my_diamond));
        }
    }

    /**
     * 启动Paytm钱包支付
     */
    private void startDokyWallet(double amount, String orderId, String txnToken, String mid)
    {
       // Any empty order id, token or merchant id aborts with a toast and leaves the activity
       // open.
       if(StringUtils.isEmpty(orderId) || StringUtils.isEmpty(txnToken) || StringUtils.isEmpty(mid)){
           ToastUtil.show("Failed to pay the order");
           return;
       }

        try
        {
            // The bill bundle carries the amount, order id, token and merchant id. The explicit
            // component sends the Intent to one named activity of the wallet package.
            Intent openPayTmIntent = new Intent();
            Bundle intentBundle = new Bundle();
            intentBundle.putDouble("nativeSdkForMerchantAmount", amount);
            intentBundle.putString("orderid", orderId);
            intentBundle.putString("txnToken", txnToken);
            intentBundle.putString("mid", mid);
            //net.one97.paytm这个是固定的。
            openPayTmIntent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));
            //这个paymentmode也是固定的。
            openPayTmIntent.putExtra("paymentmode", 2);
            openPayTmIntent.putExtra("bill", intentBundle);
            startActivity(openPayTmIntent);
            // The activity finishes only after startActivity returns. If the target activity is
            // absent, the exception is swallowed and the screen stays open with no message.
            closeActivty();
        } catch (ActivityNotFoundException noae)
        {

        }

    }

    /**
     * 打开h5 进行支付
     */
    private void startDokyWebViewPay(String payUrl)
    {
        // An empty url returns silently without finishing.
        if(StringUtils.isEmpty(payUrl)){
            return;
        }
        Logger.debug("Test", "payUrl:"+payUrl);
        // Opens the url through the base class's startPayWebView with tag "-2", then finishes this
        // screen.
        startPayWebView(payUrl, "-2");
        closeActivty();
    }

    /**
     * 判断手机是否安装doky的钱包
     */
    public int hasDokyWallet()
    {
        // Returns 1 when the package manager knows the wallet package and 0 otherwise. Any lookup
        // exception, including package not found, counts as not installed.
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = mContext.getPackageManager().getPackageInfo("net.one97.paytm", 0);
        } catch (Exception e)
        {

        }
        if (packageInfo == null)
        {
            return 0;
        } else
        {
            return 1;
        }
    }

    /**
     * 提交购买
     */
    private void submitBuyPay()
    {
        // checkClick runs first, so even a call with no config marks a click and blocks another
        // one for 500 ms.
        if(checkClick() && currentConfig != null){
            Logger.debug("Test", "payMode:"+payMode);
            // Refreshes the subscription flag and product id from the config so the order events
            // logged in onSuccess use current values.
            isSubscribe = currentConfig.getIsSubscribe();
            purchaseId = currentConfig.getProductId();
             // Any payMode other than 1, 2 or 3, including 0, goes to GooglePayUtil.purchase with
             // the whole config.
             if (payMode == 1)
            {
                payOrderDoky(currentConfig.getServiceId(), hasDokyWallet());
            } else if (payMode == 2)
            {
                payOrderCoda(currentConfig.getServiceId(), hasDokyWallet());
            }else if(payMode == 3){
                payOrderShareiPay(currentConfig.getServiceId(), hasDokyWallet());
            } else{
                GooglePayUtil.purchase(BuySecondLevelActivity.this, currentConfig);
            }
        }
    }

    /**
     * Returns the config's unit whenever code is non-empty, otherwise the placeholder "--".
     */
    private String unitMoney(String code){
        if(!StringUtils.isEmpty(code))
        {
            return currentConfig.getAmountUnit();
        }else{
            return "--";
        }
    }

    @Override
    public void onBackPressed()
    {
        // Finishes directly instead of calling the superclass handler.
        closeActivty();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_buy_second_level_agreement)
        {
            showWebViewActivity(WebUrls.PROTOCOL_URL, "" + getString(R.string.str_protocol_of_usage));
        } else if (v.getId() == R.id.tv_buy_second_level_select_buy)
        {
            // The analytics event is logged on every tap of the buy button, even when checkClick
            // rejects it. The source is "vip" for "1", "diamond" for "2", and empty otherwise.
            submitBuyPay();
            String value = "";
            if("1".equals(fromVipSrc))
            {
                value = "vip";
            }else if("2".equals(fromVipSrc))
            {
                value = "diamond";
            }
            AnalyticsUtil.logEvent(mContext, "Client_Confirm_Payment", "Source" , value);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        this.setIsShowMenu(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buy_second_level_layout);
        actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setLeftButton(R.drawable.btn_back_selector, new ActionBarFragment.BackClickListener()
        {
            @Override
            public void onClick(View view)
            {
                closeActivty();
            }
        });

        // Reads the config, renewFlag (-1 if absent), the two source strings and the pager tag.
        // The activation event is tracked before the null check, so it is recorded even when the
        // screen closes at once.
        currentConfig = (ServiceConfigBean) getIntent().getSerializableExtra("config");
        renewFlag = getIntent().getIntExtra("renewFlag", -1);
        fromVipSrc = getIntent().getStringExtra("fromVipSrc");
        fromSrc = getIntent().getStringExtra("fromSrc");
        pagerTag = getIntent().getStringExtra("BuySecondLevelActivity_key");
        ActivationTracker.track(mContext, "payPageIntercept", fromSrc);
        // Without a config nothing can be shown, so the activity finishes and returns before any
        // view lookup.
        if (currentConfig == null)
        {
            closeActivty();
            return;
        }
        isSubscribe = currentConfig.getIsSubscribe();

        topLayout = findViewById(R.id.ll_second_page_top_layout);
        paymentLayout = findViewById(R.id.ll_second_page_payment_layout);
        // Tapping a channel changes only payMode, the highlighted item and the gift count. The
        // price and button text are not recomputed.
        paymentLayout.setPaymentItemClickListener(new SecondPagePaymentLayout.PaymentItemClickListener()
        {
            @Override
            public void onItemClick(PaymentObjBean model, int position)
            {
                if(model != null){
                    payMode = model.getType();
                    Logger.debug("Test", "onItemClick--payMode:"+payMode);
                    paymentLayout.updateItemState(position);

                    int showGiftCount = currentConfig.getGivingDiamondCount();
                    if(payMode == 0){
                        showGiftCount = 0;
                    }
                    topLayout.setGivingCount(showGiftCount, "","");
                }
            }
        });
        tv_pay_select_buy = findViewById(R.id.tv_buy_second_level_select_buy);
        tv_pay_select_buy.setOnClickListener(this);

        tv_redwrap_price = findViewById(R.id.tv_buy_second_level_redwrap_price);
        tv_total_price = findViewById(R.id.tv_buy_second_level_total_price);
        tv_agreement = findViewById(R.id.tv_buy_second_level_agreement);
        tv_agreement.setOnClickListener(this);

        // 配置信息
        GetConfigInfoResponse configInfo = HugApplication.getInstance().getConfigInfo();
        // The flags stay 0 when the app config or its pay-url part is absent, leaving only the
        // type-0 channel.
        if (configInfo != null)
        {
            PayUrlBean payUrlBean = configInfo.getPayUrlCfg();
            if (payUrlBean != null)
            {
                hasDoky = payUrlBean.getHasPtmPay();
                hasCoda = payUrlBean.getHasCodapay();
                hasPayer = payUrlBean.getHasPayermax();
                showServiceDesc = payUrlBean.getShowServiceDesc();
            }
        }

        setTitleFromSrc(currentConfig);
        // Must run after the flags are read, since it derives the default payMode from them.
        setButtonType();

        // serviceAmount must be set before getSecondLevelConfig, because its reply computes
        // totalPrice from it.
        try
        {
            serviceAmount = currentConfig.getAmountDouble();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        getSecondLevelConfig();

    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (uiHandler != null)
        {
            uiHandler = null;
        }
    }

    @Override
    public void onLoading(String url, long loadedBytes, long totalBytes)
    {

    }

    @Override
    public void onResponeStart(String url)
    {
        // Shows the loading dialog for the order and page-settings paths. The back-cancel listener
        // is attached to whatever dialog exists, so pressing back cancels all ApiClient requests.
        if ("/kkhugpay/kkhugsubmitDokyPay".equals(url))
        {
            showLoadingDialog("");
        } else if ("/kkhugpay/kkhugsubmitCodapay".equals(url) || "/kkhugpay/kkhugsubmitPayermax".equals(url)){
            showLoadingDialog("");
        } else if ("/kkhugpay/kkhugpaySelect".equals(url))
        {
            showLoadingDialog("");
        }
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null)
        {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener()
            {
                @Override
                public void onBackCancel(DialogInterface dialog)
                {
                    ApiClient.getInstance().cancelAll();
                }
            });
        }
    }

    @Override
    public void onSuccess(String url, Object obj)
    {
        // The dialog is dismissed first for every reply. Each branch then checks the reply type
        // before casting.
        dismissLoadingDialog();
        if ("/kkhugpay/kkhugpaySelect".equals(url))
        {
            if (obj instanceof PaySecondLevelResponse)
            {
                PaySecondLevelResponse response = (PaySecondLevelResponse) obj;
                if (response != null)
                {
                    // The discount is taken only when the server reports success. The default type
                    // and the list rebuild happen either way.
                    if (response.getIsSucceed() == 1)
                    {
                        redWrapPrice = response.getRedWrapCutPrice();
                    }
                    // A non-zero server default replaces the locally chosen payMode, and 0 keeps
                    // it. Example: local choice 1 with server default 3 gives payMode 3. If
                    // payermax is disabled, no item has type 3, and index 0 is highlighted.
                    if (response.getDefaultPayType() != 0)
                    {
                        payMode = response.getDefaultPayType();
                    }

                    setPayModeState(response.getCodaPayShow(), response.getPayermaxShow());
                }
            }
        } else if ("/kkhugpay/kkhugsubmitDokyPay".equals(url))
        {
            if (obj instanceof CardPayOrderResponse)
            {
                CardPayOrderResponse response = (CardPayOrderResponse) obj;
                if (response != null)
                {
                    int isSucceed = response.getIsSucceed();
                    String msg = response.getMsg();
                    // On success an order event is logged. openType 1 opens the returned url;
                    // openType 2 uses the wallet app if installed, else the url. Any other
                    // openType does nothing further and leaves the screen open.
                    if (isSucceed == 1)
                    {
                        if(isSubscribe == 1){
                            FaceBookEventUtil.getInstance().logDokySubscribe_orderEvent(purchaseId);
                        }else{
                            FaceBookEventUtil.getInstance().logDokyPurchase_orderEvent(purchaseId);
                        }

                        int openType = response.getOpenType();
                        if (openType == 1)
                        { //H5的url
                            startDokyWebViewPay(response.getPayUrl());
                        } else if (openType == 2)
                        { //拉起APP
                            if (hasDokyWallet() == 1)
                            {//已安装APP
                                // totalPrice is the discounted amount set by setPayModeState.
                                startDokyWallet(totalPrice, response.getOrderid(), response.getTxnToken(), response.getMid());
                            } else
                            {//未安装APP 使用H5的url
                                startDokyWebViewPay(response.getPayUrl());
                            }
                        }
                    } else
                    {
                        ToastUtil.show(msg);
                    }
                }
            }
        } else if ("/kkhugpay/kkhugsubmitPayermax".equals(url)){
            if (obj instanceof CardPayOrderResponse)
            {
                CardPayOrderResponse response = (CardPayOrderResponse) obj;
                if (response != null)
                {
                    int isSucceed = response.getIsSucceed();
                    String msg = response.getMsg();
                    if (isSucceed == 1)
                    {
                        if(isSubscribe == 1){
                            FaceBookEventUtil.getInstance().logDokySubscribe_orderEvent(purchaseId);
                        }else{
                            FaceBookEventUtil.getInstance().logDokyPurchase_orderEvent(purchaseId);
                        }

                        int openType = response.getOpenType();
                        if (openType == 1)
                        { //H5的url
                            startDokyWebViewPay(response.getPayUrl());
                        } else if (openType == 2)
                        { //拉起APP
                            if (hasDokyWallet() == 1)
                            {//已安装APP
                                startDokyWallet(totalPrice, response.getOrderid(), response.getTxnToken(), response.getMid());
                            } else
                            {//未安装APP 使用H5的url
                                startDokyWebViewPay(response.getPayUrl());
                            }
                        }
                    } else
                    {
                        ToastUtil.show(msg);
                    }
                }
            }
        } else if ("/kkhugpay/kkhugsubmitCodapay".equals(url) || "/kkhugpay/kkhugsubmitPayermax".equals(url))
        {
            if (obj instanceof CardPayOrderResponse)
            {
                CardPayOrderResponse response = (CardPayOrderResponse) obj;
                if (response != null)
                {
                    int isSucceed = response.getIsSucceed();
                    String msg = response.getMsg();
                    if (isSucceed == 1)
                    {
                        if(isSubscribe == 1){
                            FaceBookEventUtil.getInstance().logDokySubscribe_orderEvent(purchaseId);
                        }else{
                            FaceBookEventUtil.getInstance().logDokyPurchase_orderEvent(purchaseId);
                        }

                        int openType = response.getOpenType();
                        if (openType == 1)
                        { //H5的url
                            startDokyWebViewPay(response.getPayUrl());
                        } else if (openType == 2)
                        { //拉起APP
                            if (hasDokyWallet() == 1)
                            {//已安装APP
                                startDokyWallet(totalPrice, response.getOrderid(), response.getTxnToken(), response.getMid());
                            } else
                            {//未安装APP 使用H5的url
                                startDokyWebViewPay(response.getPayUrl());
                            }
                        }
                    } else
                    {
                        ToastUtil.show(msg);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String url, Throwable t, int errNo, String strMsg)
    {
        // Any failure dismisses the dialog and toasts a non-empty message. Only a page-settings
        // failure also rebuilds the screen.
        dismissLoadingDialog();
        if (!StringUtils.isEmpty(strMsg))
        {
            ToastUtil.show(strMsg);
        }

        if("/kkhugpay/kkhugpaySelect".equals(url)){
            // Falls back to payMode 0 with no discount, so the channel list and prices still
            // appear.
            payMode = 0;
            setPayModeState("", "");
        }
    }

    /**
     * 防止双击
     */
    protected boolean checkClick()
    {
        // Returns true only when no reset is pending, and each call posts a reset 500 ms later.
        // Example: taps at 0, 300 and 600 ms are accepted, rejected and accepted, because the
        // reset from the first tap clears the flag at 500 ms.
        boolean wasClicked = isClicked;
        isClicked = true;
        uiHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                isClicked = false;
            }
        }, 500);
        return !wasClicked;
    }

}
