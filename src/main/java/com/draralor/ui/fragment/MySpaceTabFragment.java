/*
 * Drives the "my space" profile tab. It inflates the layout, binds views and click handlers
 * whenever the tab's visibility changes, and requests the current user's info from ApiClient, with
 * the fragment itself as the ResponseCallback. onSuccess then fills the nickname, flag, unread
 * badge, signature, VIP expiry, diamond count, advert and header image from the MyInfoResponse.
 * The user field is shared: onVisible, onSuccess and the upload event replace it, while the
 * diamond broadcast receiver and the follow event change it in place. onAttach must capture the
 * host HugBaseActivity before onCreateView or onVisible run, and onCreate's event-bus and
 * broadcast registrations are undone in onDestroy.
 */
package com.draralor.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.draralor.util.ActivationTracker;

import com.base.util.Logger;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.util.date.DateUtils;
import com.base.ui.fragment.BaseFragment;
import com.draralor.DimenRes;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.AdvertBean;
import com.draralor.model.bean.ImageBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.response.MyInfoResponse;
import com.draralor.model.response.ServiceConfigResponse;
import com.draralor.event.ActionEvent;
import com.draralor.event.DiamondConfigEvent;
import com.draralor.event.FollowEvent;
import com.draralor.event.TabRefreshEvent;
import com.draralor.event.UploadIconEvent;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.activity.GiftMyActivity;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.ui.activity.MyAlbumActivity;
import com.draralor.ui.activity.MyInformActivity;
import com.draralor.ui.activity.PerfectInformationToLetter;
import com.draralor.ui.activity.SettingActivity;
import com.draralor.util.AnimationHelper;
import com.draralor.util.EventBusHelper;
import com.draralor.util.EventStatistics;
import com.draralor.util.ImageLoader;
import com.draralor.util.StatusBarUtil;
import com.draralor.util.prefs.AppPreferences;
import com.draralor.widget.MyTabModuleItemLayout;
import com.draralor.widget.ScrollViewExtend;
import com.draralor.widget.dialog.UploadCommitDialog;
import com.draralor.widget.dialog.UploadGuideDialog;

import java.util.ArrayList;

/**
 * Serves as the click listener for the header and menu views and as the network callback, so it
 * tells responses apart by their URL path in onSuccess.
 */
public class MySpaceTabFragment extends BaseFragment
    implements View.OnClickListener, ScrollViewExtend.OnScrollChangedListener, ResponseCallback {
  /**
   * Views below are looked up from rootView in initView and stay null until then, which is why
   * onSuccess checks several of them before use.
   */
  private ImageView iconsVipView;
  private ScrollViewExtend scrollView;
  private ImageView my_space_country_icon;
  private TextView mNickNameView;
  private TextView mTvMeSignature;
  private ImageView my_space_update_autograph_icon;

  private View rootView;
  private HugBaseActivity mContext;
  private MyTabModuleItemLayout itemLayout;
  private LinearLayout vip_end_time_ll;
  private TextView tv_vip_end_time;
  private View mAdvertView;
  private TextView mTvGiftsNum;
  private RelativeLayout my_space_head_rl;

  public MySpaceTabFragment() {
  }

  /**
   * Runs on both show and hide, and each time it rebinds views and refetches user info. On show it
   * first reloads user from the application, so itemLayout.bindUser in initView sees the latest
   * cached user. The guide dialog appears once, because the flag is set to "1" right after the
   * first show whatever the user does in the dialog.
   */
  @Override protected void onVisible(boolean visible) {
    if (visible) {
      user = HugApplication.getInstance().getCurrentUser();
      isShowLoad = true;
    } else {
      isShowLoad = false;
    }
    initView();
    getMyInfoData();

    if (!TextUtils.equals(AppPreferences.getInstance().getGuideFlag(), "1")) {
      uploadIconDialog();
      AppPreferences.getInstance().setGuideFlag("1");
    }
    // menuLinear is assigned in initView, so it is still null here if rootView has not been
    // inflated yet.
    mContext.setHeadMenuLinear(menuLinear);
  }

  private void getMyInfoData() {
    // The result arrives later in onSuccess or onFailure through this fragment's ResponseCallback
    // methods.
    ApiClient.getInstance().getMyInfo(MyInfoResponse.class, this);
  }

  private void initView() {
    // A visibility callback that comes before onCreateView only triggers the data request, because
    // no views can be looked up yet.
    if (null == rootView) return;

    RelativeLayout memberLayout = rootView.findViewById(ViewIds.my_space_meun_member_rlt);
    TextView tvOpen = rootView.findViewById(ViewIds.tv_card_open);

    AnimationHelper.getInstance().apply(tvOpen);

    View statusBarView = rootView.findViewById(ViewIds.view_myspace_status_bar);
    StatusBarUtil.setPadding(getActivity(), statusBarView);

    menuLinear = rootView.findViewById(ViewIds.myspace_menu_view);
    RelativeLayout noticeLayout = rootView.findViewById(ViewIds.my_space_card_notices);
    ImageView setImg = rootView.findViewById(ViewIds.my_space_meun_setting_im);
    mTvSmallBell = rootView.findViewById(ViewIds.tv_small_bell);

    iconsVipView = rootView.findViewById(ViewIds.icons_vip);
    tv_vip_end_time = rootView.findViewById(ViewIds.tv_vip_end_time);
    vip_end_time_ll = rootView.findViewById(ViewIds.vip_end_time_ll);
    ImageView upPic = rootView.findViewById(ViewIds.icons_photo);
    RelativeLayout upPiclin = rootView.findViewById(ViewIds.lin_up_pic);
    mNickNameView = rootView.findViewById(ViewIds.nick_name);
    my_space_country_icon = rootView.findViewById(ViewIds.my_space_country_icon);
    mTvMeSignature = rootView.findViewById(ViewIds.tv_me_signature);

    my_space_update_autograph_icon = rootView.findViewById(ViewIds.my_space_update_autograph_icon);

    upPic.setOnClickListener(this);
    upPiclin.setOnClickListener(this);

    memberLayout.setOnClickListener(this);
    noticeLayout.setOnClickListener(this);
    setImg.setOnClickListener(this);

    scrollView = rootView.findViewById(ViewIds.scrollView);
    itemLayout = rootView.findViewById(ViewIds.mytab_item_layout);
    // Four shortcuts from the module grid, each either opening an activity or delegating to the
    // host activity (visitors, diamond pay dialog).
    itemLayout.setOnMineModuleItemClickListener(new MyTabModuleItemLayout.OnModuleItemClickListener() {

      @Override public void onClickInfo() {
        ActivationTracker.onClickEvent(getActivity(), "perfectInfoClick");
        Intent intent = new Intent(getActivity(), PerfectInformationToLetter.class);
        startActivity(intent);
      }

      @Override public void onClickVisitors() {
        mContext.jumpVisitorMeActivity();
      }

      @Override public void onClickGifts() {
        Intent intent = new Intent(getActivity(), GiftMyActivity.class);
        startActivity(intent);
      }

      @Override public void onClickDiamonds() {
        ActivationTracker.onClickEvent(mContext, "clickMyDiamond");
        mContext.showPayDiamondDialog("6");
      }
    });
    if (itemLayout != null) {
      // Pushes the user cached at the time of this call into the module items, so values change
      // only when initView runs again.
      itemLayout.bindUser(mContext, user);
    }
  }

  private TextView mTvSmallBell;

  private LinearLayout menuLinear;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflating with a null root returns a view with no parent, so the removal below only acts on
    // a view that is already attached. mContext must have been set by onAttach before this call.
    rootView = View.inflate(mContext, LayoutIds.my_space_v2_new_layout, null);
    ViewGroup p = (ViewGroup) rootView.getParent();
    if (p != null) {
      p.removeView(rootView);
    }
    return rootView;
  }

  private void initBodyLayoutView() {
    // Only the header image depends on user here, so with no user the header keeps whatever it
    // showed before.
    if (user == null) return;
    if (user != null) setHeaderImage();
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    // Both the header image and the photo icon open the head upload screen.
    if (id == ViewIds.header_view || id == ViewIds.icons_photo) {
      mContext.jumpUpHeadActivity();
    } else if (id == ViewIds.my_space_meun_member_rlt) {
      EventStatistics.getInstance().onEvent("MyClickVip");
      // Asks the host for the service configuration and opens the purchase flow only when a
      // non-null config arrives, passing its VIP flag along.
      mContext.judgeServiceByType(0, 5, false, new Response.Listener<ServiceConfigResponse>() {
        @Override public void onResponse(ServiceConfigResponse cfg) {
          if (cfg != null) {
            mContext.jumpBuyService(cfg.getIsVip(), 5);
          }
        }
      });
    } else if (id == ViewIds.my_space_meun_setting_im) {
      ActivationTracker.onClickEvent(mContext, "settingBtnClick");
      Intent intent = new Intent(mContext, SettingActivity.class);
      startActivity(intent);
    } else if (id == ViewIds.my_space_card_notices) {
      Intent noticeIntent = new Intent(getActivity(), MyInformActivity.class);
      startActivity(noticeIntent);
    } else if (id == ViewIds.lin_up_pic) {
      Intent intentUpPic = new Intent(getActivity(), MyAlbumActivity.class);
      startActivity(intentUpPic);
    }
  }

  @Override public void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldx, int oldy) {

  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Pairs with the unregistration in onDestroy. The broadcast receiver is skipped if no activity
    // is attached yet.
    EventBusHelper.getInstance().register(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.bc.UPDATE_DIAMOND");
    if (getActivity() != null) getActivity().registerReceiver(mReceiver, intentFilter);
  }

  /**
   * A diamondCount of -1 means refetch from the server; any other value overwrites the cached
   * count, including 0 when the extra is missing. For example, an extra of 25 sets the user's
   * count to 25, but the visible number changes only when setDiamondCount runs in the next
   * onSuccess.
   */
  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("com.bc.UPDATE_DIAMOND".equals(action)) {
        if (user == null) return;
        int diamondCount = intent.getIntExtra("diamondCount", 0);
        if (diamondCount == -1) {
          Logger.log("Test", "通话结束，更新钻石");
          // Marks the refetch as one with no visible loading state before the request is sent.
          isShowLoad = false;
          getMyInfoData();
        } else {
          user.setDiamondCount(diamondCount);
        }
      }
    }
  };

  @Override public void onDestroy() {
    super.onDestroy();
    EventBusHelper.getInstance().unregister(this);
    if (mReceiver != null) {
      // unregisterReceiver throws if the receiver was never registered or no activity is attached.
      // That exception is swallowed, and nulling the field makes any later call skip the block.
      try {
        getActivity().unregisterReceiver(mReceiver);
      } catch (Exception e) {
      }
      mReceiver = null;
    }
  }

  /**
   * The event carries its own refresh work, and the fragment only triggers it.
   */
  public void onEventMainThread(TabRefreshEvent event) {
    if (event != null) {
      event.refresh();
    }
  }

  /**
   * Diamond configuration changes are picked up by refetching the whole my-info response.
   */
  public void onEventMainThread(DiamondConfigEvent event) {
    if (event != null) {
      ApiClient.getInstance().getMyInfo(MyInfoResponse.class, this);
    }
  }

  public void onEventMainThread(ActionEvent event) {
    if (event != null) {
      event.execute();
    }
  }

  public void onEventMainThread(UploadIconEvent event) {
    // Only successful uploads react. Data is refetched, the commit dialog is shown if asked for,
    // and the header is redrawn at once from the application's user without waiting for the
    // response.
    if (event != null && event.isSuccess()) {
      getMyInfoData();
      if (event.isShowDialog()) {
        UploadCommitDialog dialog = UploadCommitDialog.newInstance(event.getIconUrl());
        dialog.setListener(new UploadCommitDialog.CommitDialogListener() {
          @Override public void onYesOnclick() {

          }
        });
        dialog.show(getChildFragmentManager(), mContext, "upHeadCommitDialog");
      }
      user = HugApplication.getInstance().getCurrentUser();
      initBodyLayoutView();
    }
  }

  public void onEventMainThread(FollowEvent event) {
    if (event != null && user != null) {
      long followNum;
      // Type 1 adds one follow and any other type removes one, so 10 becomes 11 or 9. Only the
      // in-memory user changes.
      if (event.getType() == 1) {
        followNum = user.getFollowNum() + 1L;
      } else {
        followNum = user.getFollowNum() - 1L;
      }
      user.setFollowNum(followNum);
    }
  }

  /**
   * Set false before silent refetches and back to true once a response or failure arrives.
   */
  private boolean isShowLoad = true;

  @Override public void onResponeStart(String url) {
    if ("/kkhugspace/kkhugmyInfo".equals(url)) {

    }
  }

  @Override public void onLoading(String url, long progress, long maxProgress) {
  }

  /**
   * Replaced by onVisible, onSuccess and the upload event; changed in place by the receiver and
   * the follow event.
   */
  private UserBean user;

  @Override public void onSuccess(String url, Object dataBean) {

    // The loading dialog is dismissed for every URL, even when the response body is not processed.
    mContext.dismissLoadingDialog();
    if ("/kkhugspace/kkhugmyInfo".equals(url)) {
      isShowLoad = true;
      if (dataBean instanceof MyInfoResponse) {
        MyInfoResponse info = (MyInfoResponse) dataBean;
        if (info == null) return;
        try {
          user = info.getUser();

          if (user != null) {
            if (mNickNameView != null) {
              // A non-empty name state is shown with the under-review suffix in place of the
              // nickname.
              String nameState = StringUtils.isEmpty(user.getNameState()) ? user.getNickName()
                  : (user.getNameState() + getString(StringRes.str_under_review_ing));
              mNickNameView.setText(nameState);
            }
            if (user.getArea() != null) {
              // 设置国家
              if (TextUtils.isEmpty(user.getArea().getCountryLogo())) {
                my_space_country_icon.setVisibility(View.GONE);
              } else {
                my_space_country_icon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance()
                    .displayFlag(mContext, my_space_country_icon, user.getArea().getCountryLogo());
              }
            }
            //unReadCount
            int unReadCount = info.getUnreadNoticeCount();
            if (mTvSmallBell != null) {
              // Any non-zero count shows the badge with that number, and only zero hides it.
              if (unReadCount != 0) {
                mTvSmallBell.setVisibility(View.VISIBLE);
                mTvSmallBell.setText(unReadCount + "");
              } else {
                mTvSmallBell.setVisibility(View.GONE);
              }
            }

            if (mTvMeSignature != null && my_space_update_autograph_icon != null) {
              // Click listeners are attached on every successful response, so they are in place
              // only once data has loaded.
              mTvMeSignature.setOnClickListener(this);
              my_space_update_autograph_icon.setOnClickListener(this);
              if (!StringUtils.isEmpty(user.getMonologue())) {
                mTvMeSignature.setVisibility(View.VISIBLE);
                my_space_update_autograph_icon.setVisibility(View.VISIBLE);
                mTvMeSignature.setText(user.getMonologue());
              } else {
                mTvMeSignature.setVisibility(View.GONE);
                my_space_update_autograph_icon.setVisibility(View.GONE);
              }
            }

            if (iconsVipView != null && tv_vip_end_time != null) {
              // Only a value of 1 counts as VIP, and a non-empty expiry string is reformatted to
              // "yyyy-MM-dd HH:mm" before it is shown.
              if (user.getIsVipUser() == 1) {
                iconsVipView.setVisibility(View.VISIBLE);
                String vipEndTimeStr = user.getVipEndTime();
                if (!StringUtils.isEmpty(vipEndTimeStr)) {
                  tv_vip_end_time.setText(DateUtils.format(vipEndTimeStr, "yyyy-MM-dd HH:mm"));
                  vip_end_time_ll.setVisibility(View.VISIBLE);
                } else {
                  vip_end_time_ll.setVisibility(View.GONE);
                }
              } else {
                iconsVipView.setVisibility(View.GONE);
                vip_end_time_ll.setVisibility(View.GONE);
              }
            }
            setGiftCount(info.getReceiveGiftNum());
            if (user != null) {
              setDiamondCount(user.getDiamondCount());
            }
            AdvertBean ad = info.getAdvert();
            if (ad != null) {
              // Auto-open adverts go through the list-based binder with no target view, which
              // requires the host to be a HomeTabActivity. Other adverts bind into mAdvertView and
              // open the advert on click.
              if (ad.getAutoOpen() == 1) {
                ArrayList<AdvertBean> data = new ArrayList<>();
                data.add(ad);
                int height = (int) mContext.getResources()
                    .getDimension(DimenRes.my_info_advertise_img_height);
                AdvertBean.Tool.bindAdView(data, null, height, (HomeTabActivity) getActivity());
              } else {
                if (mAdvertView != null) {
                  int height = (int) mContext.getResources()
                      .getDimension(DimenRes.my_info_advertise_img_height);
                  AdvertBean.Tool.bindAdView(ad, mAdvertView, height);
                  mAdvertView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                      ActivationTracker.onClickEvent(getActivity(), "advertisementIconClick");
                      AdvertBean.Tool.execAdvert(ad, v, (HomeTabActivity) getActivity());
                    }
                  });
                  if (mAdvertView.getVisibility() != View.VISIBLE) {
                    mAdvertView.setVisibility(View.VISIBLE);
                  }
                }
              }
            }
          }
          // Runs even when user is null and simply returns in that case.
          initBodyLayoutView();

          // A server flag of 1 shows the upload guide again, regardless of the one-time guide
          // flag.
          if (info.getUploadIconFlag() == 1) {
            uploadIconDialog();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Prefers the full image URL and falls back to the thumbnail, loading nothing when both are
   * empty. An isMain of 10 shows my_space_head_rl; any other value hides it. Exceptions are
   * printed and stop the remaining steps.
   */
  private void setHeaderImage() {
    ImageView iv = rootView.findViewById(ViewIds.header_view);
    my_space_head_rl = rootView.findViewById(ViewIds.my_space_head_rl);
    iv.setOnClickListener(this);

    try {
      ImageBean imageBean = user.getImage();
      String imgUrl = "";
      if (imageBean != null) imgUrl = imageBean.getImageUrl();
      if (StringUtils.isEmpty(imgUrl)) {
        if (imageBean != null) imgUrl = imageBean.getThumbnailUrl();
      }
      if (!StringUtils.isEmpty(imgUrl)) ImageLoader.getInstance().displayImage(mContext, iv, imgUrl);

      if (user.getImage().getIsMain() == 10) {
        my_space_head_rl.setVisibility(View.VISIBLE);
      } else {
        my_space_head_rl.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void uploadIconDialog() {
    // The upload button sends the user to head upload, and closing does nothing further. The
    // dialog is shown on the activity's fragment manager under the tag "guideDialog".
    UploadGuideDialog guideDialog = UploadGuideDialog.getInstance();

    guideDialog.setListener(new UploadGuideDialog.UploadGuideListener() {
      @Override public void onUploadClick() {
        mContext.jumpUpHeadActivity();
      }

      @Override public void onCloseClick() {

      }
    });
    guideDialog.show(mContext.getSupportFragmentManager(), "guideDialog");
  }

  private void setGiftCount(int count) {
    if (mTvGiftsNum != null) {
      // Counts of zero or below hide the label, and positive counts show it, so 3 shows "3".
      if (count > 0) {
        mTvGiftsNum.setVisibility(View.VISIBLE);
        mTvGiftsNum.setText(count + "");
      } else {
        mTvGiftsNum.setVisibility(View.GONE);
      }
    }
  }

  private void setDiamondCount(int count) {
    if (itemLayout != null) {
      ((TextView) itemLayout.findViewById(ViewIds.tv_my_diamond_count)).setText(String.valueOf(count));
    }
  }

  /**
   * Handles failures for every URL alike, showing the message it received as a toast.
   */
  @Override public void onFailure(String url, Throwable e, int errorNo, String msg) {
    isShowLoad = true;
    mContext.dismissLoadingDialog();
    ToastUtil.show(msg);
  }

  /**
   * Both attach overloads may run for a single attach, and the null check keeps the first
   * assignment. The cast fails if the host is not a HugBaseActivity.
   */
  @Override public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    if (mContext == null) {
      mContext = (HugBaseActivity) activity;
    }
  }

  @Override public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    if (context instanceof Activity && mContext == null) {
      mContext = (HugBaseActivity) context;
    }
  }
}
