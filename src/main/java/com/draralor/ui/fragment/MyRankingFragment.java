/*
 * Shows a charm leaderboard for one gender at a time. Two tabs switch between the girls' list (1)
 * and the boys' list (0). Creating the view or clicking a tab sends a request through ApiClient
 * with this fragment as the callback. onSuccess fills the three podium slots from the first
 * entries and gives the full list to the adapter. Taps on podium heads and list rows go through
 * getVipIntercept, which asks the activity about membership before opening a profile or the
 * purchase page. The last rank and today's added score feed the personal ranking dialog, and a
 * delayed VIP prompt may be queued on a Handler that onDestroy clears.
 */
package com.draralor.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import com.base.util.ToastUtil;
import com.base.util.Logger;
import com.base.common.net.ResponseCallback;
import com.base.ui.fragment.BaseFragment;
import com.draralor.ColorRes;
import com.draralor.Drawable2;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.api.WebUrls;
import com.draralor.model.bean.ImageBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.request.GetCharmRequest;
import com.draralor.model.response.GetCharmResponse;
import com.draralor.model.response.ServiceConfigResponse;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.adapter.CharmAdapter;
import com.draralor.util.AnalyticsUtil;
import com.draralor.util.ImageLoader;
import com.draralor.util.prefs.AppPreferences;
import com.draralor.widget.dialog.CharmMePaiDialog;

import java.util.List;

/**
 * A single instance is both the click listener for every tab and hint view and the network
 * callback for each request it sends.
 */
public class MyRankingFragment extends BaseFragment implements View.OnClickListener, ResponseCallback {

    /**
     * Kept across view rebuilds so onCreateView can hand back the same inflated tree instead of
     * inflating it again.
     */
    private View rootView;

    /**
     * Set in onCreate by a cast, so the host must be a HugBaseActivity or the cast throws
     * ClassCastException.
     */
    private HugBaseActivity mActivity;

    private LinearLayout mLyCharmFrDay;
    private TextView charm_fr_day_tv;
    private LinearLayout mLyCharmFrWeek;
    private TextView charm_fr_week_tv;
    private ImageView mImgCharmHint, mImgCharmMePai;
    private TextView mTvCharmHint;

    private ImageView mImgHeadTwo, mImgHeadOne, mImgHeadThree;
    private TextView mTvTwoCredit, mTvTwoName, mTvOneCredit, mTvOneName, mTvThreeCredit, mTvThreeName;
    private TextView charm_new_diamonds_tv,  charm_new_one_tv,  charm_new_three_tv;
    private RelativeLayout rv_charm_data;
    private RecyclerView mRvCharm;
    private CharmAdapter charmAdapter;
    //我的排名
    private int mySort;
    //我的今日加分
    private int todayAddScore;
    /**
     * Read once in onCreate and compared with isGril to decide whether the me-pai icon shows and
     * whether a VIP may open a profile.
     */
    private int mGender;
    //男孩
    private int mBoy = 0;
    //女孩
    private int mGirl = 1;

    /**
     * These start as empty objects, but onSuccess sets them to null before refilling, so after the
     * first non-empty list a null field means that podium slot has no user.
     */
    private GetCharmResponse.CharmView charmView1 = new GetCharmResponse.CharmView();
    private GetCharmResponse.CharmView charmView2 = new GetCharmResponse.CharmView();
    private GetCharmResponse.CharmView charmView3 = new GetCharmResponse.CharmView();

    /**
     * 1 while the girls' tab is shown and 0 for the boys' tab, the same values as mGirl and mBoy.
     * It starts at 1, the girls' tab, and initData requests the list of the tab shown, also when the
     * view is built again. It is compared with mGender, so the stored gender must use the same 0/1
     * encoding.
     */
    private int isGril = 1;
    /**
     * Mirrors whether the hint text is visible: the hint icon toggles it and tapping the text
     * clears it.
     */
    private boolean mHintClick = false;
    /**
     * Created lazily when a response asks for the VIP tip. It is set back to null after the last
     * pending prompt runs or in onDestroy.
     */
    private Handler autoOpenTimer;

    /**
     * The overridden methods.
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (HugBaseActivity) getActivity();
        mGender = AppPreferences.getInstance().getGender();
    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // A retained rootView is reused, so only the first call inflates the layout.
            if (rootView == null) {
                rootView = inflater.inflate(LayoutIds.charm_activity_new_layout, container, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rootView = inflater.inflate(LayoutIds.charm_activity_new_layout, container, false);
        }
        // A view may have only one parent, and adding one that is still attached throws
        // IllegalStateException, so the old tree is detached from its previous container first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Both run on every view creation: the adapter and listeners are rebuilt and the list is
        // requested again, so list data is not carried across rebuilds.
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued VIP prompt so it cannot run against a destroyed fragment.
        if (autoOpenTimer != null) {
            autoOpenTimer.removeCallbacksAndMessages(null);
            autoOpenTimer = null;
        }
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {

    }

    /**
     * The Listenr methods.
     */

    @Override
    public void onFailure(String url, Throwable error, int code, String message) {
        // Closes the dialog opened in onResponeStart and shows the server message as given.
        mActivity.dismissLoadingDialog();
        ToastUtil.show(message);
    }

    @Override
    public void onLoading(String url, long totalSize, long currentSize) {
    }

    @Override
    public void onResponeStart(String url) {
        mActivity.showLoadingDialog("");

    }

    @Override
    public void onSuccess(String url, Object response) {
        mActivity.dismissLoadingDialog();
        // Only the charm list path is handled. Other URLs just close the loading dialog.
        if("/kkhugcharm/kkhuggetCharmList".equals(url)){
            if(!(response instanceof GetCharmResponse)) return;
            GetCharmResponse charmResponse = (GetCharmResponse) response;
            if (charmResponse == null) return;
            mySort = charmResponse.getMySort();
            todayAddScore = charmResponse.getTodayAddScore();
            Logger.info("魅力榜是否弹出提示充值vip" + charmResponse.getIsShowVipTip());
            List<GetCharmResponse.CharmView> charmViews = charmResponse.getCharmViews();
            // A null or empty list only shows a toast, and the podium and adapter keep what the
            // previous response put there.
            if (charmViews != null && charmViews.size() >= 1) {

                // Cleared first so slots beyond the list size end up null. For example, a list of
                // two leaves charmView3 null, and slot three shows the placeholder head with a
                // blank score.
                this.charmView1 = null;
                this.charmView2 = null;
                this.charmView3 = null;

                if(charmViews.size() >= 3) {
                    charmView1 = charmViews.get(0);
                    charmView2 = charmViews.get(1);
                    charmView3 = charmViews.get(2);
                }else if(charmViews.size() == 2){
                    charmView1 = charmViews.get(0);
                    charmView2 = charmViews.get(1);
                }else if(charmViews.size() == 1){
                    charmView1 = charmViews.get(0);
                }

                // The click listener reads the charmView1 field when tapped, not when it is set,
                // so a later response changes which user a tap opens. The credit badge shows only
                // when getIsHighCredit() is 1.
                if(charmView1 != null) {
                    ImageLoader.getInstance().display(mActivity, mImgHeadOne, charmView1.getIconUrl());
                    mImgHeadOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getVipIntercept(charmView1);
                        }
                    });
                    mTvOneName.setVisibility(View.VISIBLE);
                    mTvOneName.setText(charmView1.getNickName());
                    charm_new_one_tv.setText(String.valueOf(charmView1.getCharmScore()));
                    mTvOneCredit.setVisibility(View.GONE);
                    if (charmView1.getIsHighCredit() == 1) {
                        mTvOneCredit.setVisibility(View.VISIBLE);
                    }
                }else {
                    // The placeholder head follows the tab shown now (isGril), not the tab the
                    // request was sent for.
                    if(isGril == 1){
                        mImgHeadOne.setImageResource(Drawable2.icon_head_girl);
                    }else{
                        mImgHeadOne.setImageResource(Drawable2.icon_head_man);
                    }
                    mTvOneName.setVisibility(View.GONE);
                    mTvOneCredit.setVisibility(View.GONE);
                }

                // The second slot shows its score in charm_new_diamonds_tv and is cleared the same
                // way when empty.
                if(charmView2 != null) {
                    ImageLoader.getInstance().display(mActivity, mImgHeadTwo, charmView2.getIconUrl());
                    mImgHeadTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getVipIntercept(charmView2);
                        }
                    });
                    mTvTwoName.setVisibility(View.VISIBLE);
                    mTvTwoName.setText(charmView2.getNickName());
                    charm_new_diamonds_tv.setText(String.valueOf(charmView2.getCharmScore()));
                    mTvTwoCredit.setVisibility(View.GONE);
                    if (charmView2.getIsHighCredit() == 1) {
                        mTvTwoCredit.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(isGril == 1){
                        mImgHeadTwo.setImageResource(Drawable2.icon_head_girl);
                    }else{
                        mImgHeadTwo.setImageResource(Drawable2.icon_head_man);
                    }
                    mTvTwoName.setVisibility(View.GONE);
                    mTvTwoCredit.setVisibility(View.GONE);
                    charm_new_diamonds_tv.setText("");
                }

                if(charmView3 != null) {
                    ImageLoader.getInstance().display(mActivity, mImgHeadThree, charmView3.getIconUrl());
                    mImgHeadThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getVipIntercept(charmView3);
                        }
                    });
                    mTvThreeName.setVisibility(View.VISIBLE);
                    mTvThreeName.setText(charmView3.getNickName());
                    charm_new_three_tv.setText(String.valueOf(charmView3.getCharmScore()));
                    mTvThreeCredit.setVisibility(View.GONE);
                    if (charmView3.getIsHighCredit() == 1) {
                        mTvThreeCredit.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(isGril == 1){
                        mImgHeadThree.setImageResource(Drawable2.icon_head_girl);
                    }else{
                        mImgHeadThree.setImageResource(Drawable2.icon_head_man);
                    }
                    mTvThreeName.setVisibility(View.GONE);
                    mTvThreeCredit.setVisibility(View.GONE);
                    charm_new_three_tv.setText("");
                }

                // The adapter gets the whole list, including the three users already on the
                // podium, plus the current tab value as its gender.
                charmAdapter.setData(charmViews);
                charmAdapter.setGender(isGril);
                // Each response with the tip flag posts another prompt 3000 ms later, so repeated
                // loads can queue several prompts on the same Handler.
                if (charmResponse.getIsShowVipTip() == 1) {
                    if (autoOpenTimer == null) {
                        autoOpenTimer = new Handler();
                    }
                    autoOpenTimer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.setSayHelloPaymentIntercept(getString(StringRes.str_charm_dialog_b), getString(StringRes.str_greet_vip_a), getString(StringRes.str_home_greet_tips_two));
                            // Kept while another prompt is pending, so onDestroy can still cancel it.
                            if (autoOpenTimer != null && !autoOpenTimer.hasMessages(0)) {
                                autoOpenTimer = null;
                            }
                        }
                    }, 3000);
                }

            }else{
                ToastUtil.show(getString(StringRes.str_no_binding_data_for_now));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged on every resume, not once per fragment.
        AnalyticsUtil.onEvent(mActivity, "Client_Hot_Leaderboard");
    }

    private void initData() {
        // A fresh vertical layout manager is attached each time because initView has just set a
        // new adapter on the RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCharm.setLayoutManager(manager);
        requestCharmList(isGril);
        // The me-pai icon shows only on the tab that matches the user's own gender. For example,
        // mGender 0 with the default isGril 1 hides it.
        if (isGril == mGender) {
            mImgCharmMePai.setVisibility(View.VISIBLE);
        } else {
            mImgCharmMePai.setVisibility(View.GONE);
        }
    }

    private void initView() {

        mLyCharmFrDay = rootView.findViewById(ViewIds.charm_fr_day_ly);
        charm_fr_day_tv = rootView.findViewById(ViewIds.charm_fr_day_tv);
        mLyCharmFrWeek = rootView.findViewById(ViewIds.charm_fr_week_ly);
        charm_fr_week_tv = rootView.findViewById(ViewIds.charm_fr_week_tv);
        mTvCharmHint = rootView.findViewById(ViewIds.tv_charm_hint);
        mImgCharmHint = rootView.findViewById(ViewIds.img_charm_hint);
        mImgCharmMePai = rootView.findViewById(ViewIds.img_charm_me_pai);

        mRvCharm = rootView.findViewById(ViewIds.rv_charm);

        mImgHeadTwo = rootView.findViewById(ViewIds.img_head_two);
        mTvTwoCredit = rootView.findViewById(ViewIds.tv_two_credit);
        mTvTwoName = rootView.findViewById(ViewIds.tv_two_name);

        mImgHeadOne = rootView.findViewById(ViewIds.img_head_one);
        mTvOneCredit = rootView.findViewById(ViewIds.tv_one_credit);
        mTvOneName = rootView.findViewById(ViewIds.tv_one_name);

        mImgHeadThree = rootView.findViewById(ViewIds.img_head_three);
        mTvThreeCredit = rootView.findViewById(ViewIds.tv_three_credit);
        mTvThreeName = rootView.findViewById(ViewIds.tv_three_name);

        charm_new_diamonds_tv = rootView.findViewById(ViewIds.charm_new_diamonds_tv);
        charm_new_one_tv = rootView.findViewById(ViewIds.charm_new_one_tv);
        charm_new_three_tv = rootView.findViewById(ViewIds.charm_new_three_tv);


        mLyCharmFrDay.setOnClickListener(this);
        mLyCharmFrWeek.setOnClickListener(this);
        mImgCharmMePai.setOnClickListener(this);
        mImgCharmHint.setOnClickListener(this);
        mTvCharmHint.setOnClickListener(this);

        // Row taps share the podium path, so list users are also gated by getVipIntercept.
        charmAdapter = new CharmAdapter(mActivity);
        mRvCharm.setAdapter(charmAdapter);
        charmAdapter.setOnItemClickLintent(new CharmAdapter.OnItemClickLintent() {
            @Override
            public void onIdClick(GetCharmResponse.CharmView model) {
                getVipIntercept(model);
            }
        });


    }

    /**
     * The sex argument is 1 for girls and 0 for boys. The result comes back through
     * onResponeStart, then onSuccess or onFailure on this fragment.
     */
    private void requestCharmList(int sex) {
        GetCharmRequest request = new GetCharmRequest(sex);
        ApiClient.getInstance().getCharmList(request, GetCharmResponse.class, this);
    }

    public void getVipIntercept(final GetCharmResponse.CharmView model) {
        // The same pair is passed both to the membership check and to the purchase page opened for
        // non-members.
        final int fromSrc = 28;
        final int renewFlag = 0;
        mActivity.judgeServiceByType(renewFlag, fromSrc, false, new Response.Listener<ServiceConfigResponse>() {
            @Override
            public void onResponse(ServiceConfigResponse response) {
                // A null service response does nothing: no toast and no navigation.
                if (response == null) return;
                if (response.getIsVip() == 1) {
                    // A member opens a profile only from the opposite-gender tab and with a
                    // non-null model. Tapping an empty podium slot or a same-gender user shows the
                    // toast instead.
                    if (isGril != mGender && model != null) {
                        mActivity.jumpUserSpace(changeUser(model), -1);
                    }else{
                        ToastUtil.show(""+getString(StringRes.str_opposite_sex_can_be_viewed));
                    }
                } else {
                    // A non-member is sent to purchase, and the me-pai icon stays hidden until a
                    // tab click or a view rebuild sets its visibility again.
                    mActivity.jumpBuyService(renewFlag, fromSrc);
                    mImgCharmMePai.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Converts a list entry into the minimal UserBean the profile page is opened with. The user id
     * becomes a string, and the icon URL serves as both the full image and the thumbnail. A null
     * model returns null.
     */
    private UserBean changeUser(GetCharmResponse.CharmView model) {
        if (model != null) {
            UserBean bean = new UserBean();
            bean.setId(String.valueOf(model.getUserId()));
            bean.setNickName(model.getNickName());
            ImageBean imageBean = new ImageBean();
            imageBean.setImageUrl(model.getIconUrl());
            imageBean.setThumbnailUrl(model.getIconUrl());
            bean.setImage(imageBean);
            return bean;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // The day layout is the girls' tab. isGril is set before the request so that placeholders
        // and the adapter gender from the coming response match this tab.
        if (vId == ViewIds.charm_fr_day_ly) {
            isGril = 1;
            if (1 == mGender) {
                mImgCharmMePai.setVisibility(View.VISIBLE);
            } else {
                mImgCharmMePai.setVisibility(View.GONE);
            }
            mLyCharmFrDay.setBackground(getResources().getDrawable(Drawable2.ranking_queenslist_checked_bg));
            mLyCharmFrWeek.setBackground(getResources().getDrawable(Drawable2.ranking_handsome_unchecked_bg));
            charm_fr_day_tv.setTextColor(getResources().getColor(ColorRes.color_A82FFC));
            charm_fr_week_tv.setTextColor(getResources().getColor(ColorRes.white));
            requestCharmList(mGirl);

        } else if (vId == ViewIds.charm_fr_week_ly) {
            // The week layout is the boys' tab. It mirrors the girls' branch with the checked and
            // unchecked backgrounds and colours swapped.
            isGril = 0;
            if (0 == mGender) {
                mImgCharmMePai.setVisibility(View.VISIBLE);
            } else {
                mImgCharmMePai.setVisibility(View.GONE);
            }
            mLyCharmFrDay.setBackground(getResources().getDrawable(Drawable2.ranking_queenslist_unchecked_bg));
            mLyCharmFrWeek.setBackground(getResources().getDrawable(Drawable2.ranking_handsome_checked_bg));
            charm_fr_day_tv.setTextColor(getResources().getColor(ColorRes.white));
            charm_fr_week_tv.setTextColor(getResources().getColor(ColorRes.color_A82FFC));
            requestCharmList(mBoy);

        } else if (vId == ViewIds.img_charm_me_pai) {
            // The dialog shows the rank and added score from the last successful response. Both
            // are 0 if none has arrived yet.
            final CharmMePaiDialog charmMePaiDialog = CharmMePaiDialog.newInstance(mySort, todayAddScore);
            charmMePaiDialog.setOnDialogClickListener(new CharmMePaiDialog.OnDialogClickListener() {
                @Override
                public void onYesOnclick() {
                    // The dialog is closed before the help page opens, so it is not left behind
                    // the web view.
                    charmMePaiDialog.dismiss();
                    // 跳转攻略页面
                    mActivity.showWebViewActivity(WebUrls.CHARM_HELP, ""+getString(StringRes.str_how_increase_charisma));
                }

                @Override
                public void onNoOnclick() {
                }
            });
            charmMePaiDialog.show(mActivity.getSupportFragmentManager(), mActivity, "charmMePaiDialog");

        } else if (vId == ViewIds.img_charm_hint) {
            // Each tap on the hint icon flips the hint text between shown and hidden.
            if (mHintClick) {
                mHintClick = false;
                mTvCharmHint.setVisibility(View.GONE);
            } else {
                mHintClick = true;
                mTvCharmHint.setVisibility(View.VISIBLE);
            }

        } else if (vId == ViewIds.tv_charm_hint) {
            // Tapping the hint text always hides it and resets the toggle, so the next icon tap
            // shows it again.
            mHintClick = false;
            mTvCharmHint.setVisibility(View.GONE);

        }
    }
}
