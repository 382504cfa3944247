/*
 * Shows the VIP purchase screen: a poster carousel, an optional rolling text strip from the cached
 * app config, and a three-column grid of service plans loaded from the server. The plan list
 * arrives through the ResponseCallback methods and is stored in serviceConfigList. A tap on a grid
 * item or the server's preselection routes through setSelectPay, which records serviceConfig. The
 * commit button then passes that plan, debounced by checkClick, to the inherited second-level
 * purchase page. Leaving by the back key or the back icon goes through an intercept dialog, and
 * any DiamondConfigEvent closes the screen.
 */
package com.draralor.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.event.DiamondConfigEvent;
import com.draralor.model.bean.PosterInfoBean;
import com.draralor.model.bean.ServiceConfigBean;
import com.draralor.model.request.ServiceConfigRequest;
import com.draralor.model.response.GetConfigInfoResponse;
import com.draralor.model.response.ServiceConfigResponse;
import com.draralor.third.fackbook.FaceBookEventUtil;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.adapter.BuyPosterViewPagerAdapter;
import com.draralor.ui.adapter.VipServiceAdapter;
import com.draralor.util.EventBusHelper;
import com.draralor.util.StatusBarUtil;
import com.draralor.util.googlepay.GooglePayUtil;
import com.draralor.widget.FullyGridLayoutManager;
import com.draralor.widget.RollBuyServiceView;
import com.draralor.widget.dialog.InterceptHintDialog;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class BuyVipServiceActivity extends HugBaseActivity
      implements ResponseCallback, View.OnClickListener {

  private String fromSrc;
  private RollBuyServiceView rollView;
  private UltraViewPager loopScrollViewPager;
  public Handler uiHandler = new Handler();
  private RecyclerView myRecycleView;
  private VipServiceAdapter myAdapter;
  private TextView service_auto_tv;
  private TextView service_commit_tv;
  /**
   * Set from the "renewFlag" intent extra, -1 when the extra is missing, and only forwarded to the
   * purchase page.
   */
  private int renewFlag;
  
  /**
   * Debounce flag owned by checkClick; true for 500 ms after a click is accepted.
   */
  private boolean isClicked = false;

  /**
   * Plan currently selected in the grid; the commit button does nothing while it is null.
   */
  private ServiceConfigBean serviceConfig;
  
  /**
   * Plans from the last successful config response; stays null until then, so poster taps before
   * that pass null to the pay call.
   */
  private List<ServiceConfigBean> serviceConfigList;
  
  @Override protected void onCreate(Bundle savedInstanceState) {
    setIsShowMenu(false);
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.buy_service_layout);
    // Registration is needed for onEventMainThread to receive events and is undone in onDestroy.
    EventBusHelper.getInstance().register(this);
    StatusBarUtil.setTransparentStatusBar(BuyVipServiceActivity.this);
    ImageView iv_buy_service_back = findViewById(ViewIds.iv_buy_service_back);
    iv_buy_service_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        closeBuyServiceActivty();
      }
    });

    View view_buy_status_bar = findViewById(ViewIds.view_buy_status_bar);
    StatusBarUtil.setStatusBarView(getActivity(), view_buy_status_bar);
    // Both extras are only stored and passed on with the purchase and tracking calls.
    renewFlag = getIntent().getIntExtra("renewFlag",-1);
    fromSrc = getIntent().getStringExtra("fromSrc");
    com.draralor.util.ActivationTracker.trackEvent(mContext,"payPageIntercept",fromSrc);
    FaceBookEventUtil.getInstance().logPayment_dialogEvent();

    loopScrollViewPager = findViewById(ViewIds.vp_svip_service_auto_loop);
    loopScrollViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
    // The five posters are built locally, and their list order is the carousel order.
    PosterInfoBean posterInfoBean = new PosterInfoBean();
    posterInfoBean.setImageUrl("poster_vip_4");


    PosterInfoBean posterInfoBean2 = new PosterInfoBean();
    posterInfoBean2.setImageUrl("poster_vip_3");


    PosterInfoBean posterInfoBean3 = new PosterInfoBean();
    posterInfoBean3.setImageUrl("poster_vip_5");


    PosterInfoBean posterInfoBean4 = new PosterInfoBean();
    posterInfoBean4.setImageUrl("poster_vip_2");



    PosterInfoBean posterInfoBean5 = new PosterInfoBean();
    posterInfoBean5.setImageUrl("poster_vip_1");
    List<PosterInfoBean> posterInfoList = new ArrayList<>();
    posterInfoList.add(posterInfoBean);
    posterInfoList.add(posterInfoBean2);
    posterInfoList.add(posterInfoBean3);
    posterInfoList.add(posterInfoBean4);
    posterInfoList.add(posterInfoBean5);
    setPosterDataView(posterInfoList);
    setRollBuyServiceData();
    service_auto_tv = findViewById(ViewIds.service_auto_tv);
    service_commit_tv = findViewById(ViewIds.service_commit_tv);
    setViewsClickListener(service_commit_tv);
    myRecycleView = findViewById(ViewIds.ll_vip_meal_recycleview);
    FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getContext(),3);
    myRecycleView.setLayoutManager(layoutManager);

    // The adapter must exist before the request below, since onSuccess only fills the list when
    // myAdapter is non-null.
    initRecycleView();
    ServiceConfigRequest request = new ServiceConfigRequest(1);
    // This activity is the callback, so onResponeStart, onSuccess and onFailure handle the result.
    ApiClient.getInstance().getServiceConfig(request, ServiceConfigResponse.class, this);
  }

  /**
   * Only the dialog's cancel action finishes the activity; the OK action leaves the user on this
   * screen.
   */
  private void closeBuyServiceActivty(){

    InterceptHintDialog dialog = InterceptHintDialog.newInstance();
    dialog.setOnDialogClickListener(new InterceptHintDialog.OnDialogClickListener() {
      @Override
      public void onClickCancal() {
        finish();
      }

      @Override
      public void onClickOk() {
      }
    });
    dialog.show(getSupportFragmentManager(), "interceptHintDialog");
  }

  /**
   * Unregistering here pairs with the register in onCreate so a destroyed screen gets no further
   * events.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (uiHandler != null) {
      uiHandler = null;
    }
    EventBusHelper.getInstance().unregister(BuyVipServiceActivity.this);
  }

  /**
   * Nothing changes when the config or its other-config part is null; otherwise the strip is shown
   * only for a non-empty shuffle list. An existing rollView is reused rather than recreated.
   */
  private void setRollBuyServiceData(){
    LinearLayout ll_svip_service_roll = findViewById(ViewIds.ll_svip_service_roll);
    GetConfigInfoResponse configInfo = HugApplication.getInstance().getConfigInfo();
    if(configInfo!=null&&configInfo.getOtherCfg()!=null){
      List<String> payShuffList = configInfo.getPayShuffList();
      if(payShuffList!=null&&payShuffList.size()!=0){
        ll_svip_service_roll.setVisibility(View.VISIBLE);
        try {
          if(rollView!=null){
            ll_svip_service_roll.addView(rollView);
          }else{
            rollView = new RollBuyServiceView(this);
            ll_svip_service_roll.addView(rollView);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        rollView.setData( payShuffList);
      }else{
        ll_svip_service_roll.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The null check makes repeat calls keep the same adapter and click listener.
   */
  private void initRecycleView() {
    if(myAdapter==null){
      myAdapter = new VipServiceAdapter();
      myAdapter.setAnimationEnable(true);
      myAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
      myRecycleView.setAdapter(myAdapter);
      myAdapter.setOnItemClickListener((adapter, view, position) -> {

        // Null entries are ignored, so tapping one leaves the current selection unchanged.
        if(myAdapter.getData().get(position) == null || myAdapter.getData().size() <= 0) return;
        // Clearing every flag first keeps at most one plan marked as selected before the tapped
        // one is set to 1.
        for(ServiceConfigBean data:myAdapter.getData()) {
          if(data.getIsSelect()==1){
            data.setIsSelect(0);
          }
        }
        setSelectPay(myAdapter.getData().get(position));
        myAdapter.getData().get(position).setIsSelect(1);
        myAdapter.notifyDataSetChanged();
      });
    }
  }

  /**
   * An empty or null list hides the pager instead of building an adapter.
   */
  private void setPosterDataView(List<PosterInfoBean> posterInfoList) {
    if (posterInfoList == null || posterInfoList.size() == 0) {
      loopScrollViewPager.setVisibility(View.GONE);
    } else {
      BuyPosterViewPagerAdapter loopScrollAdapter =
            new BuyPosterViewPagerAdapter(BuyVipServiceActivity.this, posterInfoList);

      loopScrollAdapter.setPosterItemClickListener(new BuyPosterViewPagerAdapter.PosterItemClickListener() {
        @Override public void onItemClick(PosterInfoBean posterInfoBean) {
          // Only posters whose click flag is 1 start a purchase, and they buy the recommended plan
          // instead of the grid selection. The posters built in onCreate set no click flag.
          if(posterInfoBean!=null&&posterInfoBean.getClickFlag()==1){
            GooglePayUtil.startPay(BuyVipServiceActivity.this,getNewRecommendConfig());
          }
        }
      });
      loopScrollViewPager.setAdapter(loopScrollAdapter);
      // The indicator must be initialized before getIndicator is configured, and build is called
      // last so the settings take effect.
      loopScrollViewPager.initIndicator();
      //设置圆点指示器颜色
      //设置指示器位置
      loopScrollViewPager.getIndicator()
            .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
            .setFocusColor(Color.WHITE)
            .setNormalColor(Color.LTGRAY)
            .setMargin(0, 0, 2, 25)
            //圆点大小
            .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                  getResources().getDisplayMetrics()));
      loopScrollViewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER);
      //构造指示器
      loopScrollViewPager.getIndicator().build();
      // With the five local posters this takes the looping branch and advances every 4000 ms; a
      // single poster would not scroll.
      if (posterInfoList.size() > 1) {
        //设置无限循环
        loopScrollViewPager.setInfiniteLoop(true);
        //设置自动循环
        loopScrollViewPager.setAutoScroll(4000);
      } else {
        //如果热点显示小于2个就取消自动循环
        loopScrollViewPager.disableAutoScroll();
      }
      loopScrollViewPager.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The loading dialog is shown only for the service-config request. A back press on whatever
   * loading dialog exists cancels all pending API calls.
   */
  @Override public void onResponeStart(String cmdKey) {
    if ("/kkhugpay/kkhuggetServiceConfig".equals(cmdKey)) {
      showLoadingDialog("");
    }
    LoadingDialog loadingDialog = getLoadingDialog();
    if (loadingDialog != null) {
      loadingDialog.setOnBackCancelListener(new LoadingDialog.BackCancelListener() {
        @Override public void onBackCancel(DialogInterface dialogInterface) {
          ApiClient.getInstance().cancelAll();
        }
      });
    }
  }

  /**
   * Returns null for a missing or empty list, otherwise the plan chosen by getRecommendIndex.
   */
  private ServiceConfigBean getNewRecommendConfig() {
    if(serviceConfigList==null||serviceConfigList.size() == 0){
      return null;
    }
    int index = getRecommendIndex(serviceConfigList);
    return serviceConfigList.get(index);
  }

  /**
   * Finds the first plan whose recommend flag is 1, falling back to 0. For flags [0, 1, 1] it
   * returns 1, and for [0, 0] it returns 0.
   */
  private int getRecommendIndex(List<ServiceConfigBean> sourceList) {
    int recommendIndex = 0;
    if(sourceList==null){
      return recommendIndex;
    }
    for(int i = 0;i<sourceList.size();i++){
      Logger.d("Test","index:"+i);
      if(sourceList.get(i).getIsRecommend() == 1){
        return i;
      }
    }
    return recommendIndex;
  }

  /**
   * The dialog is dismissed before the key check, so it closes for every successful command.
   */
  @Override public void onSuccess(String cmdKey, Object data) {
    dismissLoadingDialog();
    if ("/kkhugpay/kkhuggetServiceConfig".equals(cmdKey)) {
      if (data != null && data instanceof ServiceConfigResponse) {
        ServiceConfigResponse outputBean = (ServiceConfigResponse) data;
        if(outputBean!=null){
          if ((outputBean.getIsSucceed() == 1)) {
            List<ServiceConfigBean> configViewList = outputBean.getConfigViews();
            // An empty plan list hides the grid, and no selection is made.
            if (configViewList == null || configViewList.size() == 0) {
              myRecycleView.setVisibility(View.GONE);
            } else {
              if( myRecycleView.getVisibility() == View.GONE){
                myRecycleView.setVisibility(View.VISIBLE);
              }
              // The plan at index 1, the second entry, is preselected on load instead of the
              // recommended one.
              configViewList.get(1).setIsSelect(1);
              setSelectPay(configViewList.get(1));
              if(myAdapter!=null){
                myAdapter.setList(configViewList);
              }

              // Stored after the adapter update so that poster taps can look up the recommended
              // plan.
              serviceConfigList = configViewList;
            }
          } else {
            ToastUtil.show(outputBean.getMsg());
          }
        }
      }
    }
  }

  /**
   * A null argument leaves the previous selection in place. The subscription branches only decide
   * whether the detail text is copied into service_auto_tv.
   */
  private void setSelectPay(ServiceConfigBean serviceConfigBean){
    if(serviceConfigBean!=null){
      serviceConfig = serviceConfigBean;
      if(serviceConfig.getIsSubscribe()==1){
        if(!TextUtils.isEmpty(serviceConfig.getSubscribeDetail())){
          service_auto_tv.setVisibility(View.GONE);
          service_auto_tv.setText(serviceConfig.getSubscribeDetail());
        }else{
          service_auto_tv.setVisibility(View.GONE);
        }
      }else{
        service_auto_tv.setVisibility(View.GONE);
      }
    }
  }


  /**
   * Any failure dismisses the dialog, and a toast appears only when the server sent a message.
   */
  @Override public void onFailure(String cmdKey, Throwable e, int code, String msg) {
    dismissLoadingDialog();
    if (!StringUtils.isEmpty(msg)) {
      ToastUtil.show(msg);
    }
  }

  @Override public void onLoading(String cmdKey, long count, long current) {

  }

  /**
   * A second call within 500 ms of an accepted one is dropped, so a double tap opens one purchase
   * page.
   */
  private void submitBuyPay(ServiceConfigBean serviceConfig){
    if(checkClick() && serviceConfig!=null){
      Logger.d("Test","svip-进入二级页面:"+ serviceConfig.getAmount());
      jumpBuySecondLevelPage(renewFlag,fromSrc,serviceConfig,"1","BuyVipServiceActivity");
    }
  }

  /**
   * Returns true only when no click was accepted in the last 500 ms. A click at 0 ms returns true,
   * one at 200 ms returns false, and the flag clears at 500 ms.
   */
  protected boolean checkClick() {
    boolean oldValue = isClicked;
    isClicked = true;
    uiHandler.postDelayed((new Runnable() {
      @Override public void run() {
        isClicked = false;
      }
    }), 500L);
    return !oldValue;
  }
  /**
   * The back key gets the same intercept dialog as the back icon instead of closing directly.
   */
  @Override public void onBackPressed() {
    closeBuyServiceActivty();
  }
  /**
   * Only the commit button is handled here, and only once a plan has been selected.
   */
  @Override public void onClick(View view) {
    switch(view.getId()){
      case com.draralor.R.id.service_commit_tv:
        if(serviceConfig!=null){
          Logger.i("serviceConfig","serviceConfig"+serviceConfig.getServiceDesc());
          submitBuyPay(serviceConfig);
        }
        break;
    }
  }

  /**
   * Any non-null event of this type closes the purchase screen.
   */
  public void onEventMainThread(DiamondConfigEvent event) {
    if(event!=null){
      finish();
    }
  }
}
