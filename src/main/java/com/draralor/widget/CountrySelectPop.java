/*
 * Shows a popup that slides down from the top with a two-column grid of countries taken from
 * HugApplication's country list. Tapping a country other than the filter's current one lets a VIP
 * user switch: the item is marked selected, the filter bean's country id and logo are updated, and
 * a CountryChangeEvent is posted. Other users get a payment prompt from the hosting
 * HugBaseActivity. The content view, adapter and click listener are built once in the constructor,
 * and taps outside the popup also close it.
 */
package com.draralor.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.event.CountryChangeEvent;
import com.draralor.model.bean.CountryBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.adapter.HomeDrawAdapter;
import com.draralor.util.EventBusHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 *
 * @describe 选择国家的Pop
 */
public class CountrySelectPop extends BasePopupWindow {
    /**
     * contentView is also the root that initRecyclerView searches for the grid.
     */
    private View contentView;
    private RecyclerView recyclerView;
    private HomeDrawAdapter drawAdapter;//adapter

    public CountrySelectPop(Context context) {
        super(context);
        setContentView(createContentView());
    }

    private View createContentView() {
        // The inflated layout is stored in contentView and returned to the constructor, which
        // installs it with setContentView.
        contentView = createPopupById(LayoutIds.activity_home_drawerlayout_item);
        setOutSideDismiss(true);
        initRecyclerView(contentView);//初始化
        return contentView;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        AnimationHelper.AnimationBuilder builder = AnimationHelper.asAnimation();
        // Show slides in from the top and dismiss slides back toward the top, so the popup leaves
        // the way it came.
        builder.withTranslation(TranslationConfig.FROM_TOP);
        return builder.toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        AnimationHelper.AnimationBuilder builder = AnimationHelper.asAnimation();
        builder.withTranslation(TranslationConfig.TO_TOP);
        return builder.toDismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * 初始化RecyclerView
     * @param view 根View
     */
    private void initRecyclerView(View view) {
        // A missing root leaves recyclerView and drawAdapter null, so the grid never appears.
        if (view == null)
            return;
        recyclerView = view.findViewById(ViewIds.home_drawlayout_rly);
        //初始化布局管理器
        recyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 2));//两列网格
        //Adapter初始化
        if (drawAdapter == null) {
            // The adapter and its listener are created only when absent, so the click listener is
            // never attached twice.
            drawAdapter = new HomeDrawAdapter();
            //开启动画
            drawAdapter.setAnimationEnable(true);
            drawAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);//滑动方式
            recyclerView.setAdapter(drawAdapter);
            //列表每一项点击事件
            drawAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The country changes only when the list has items, a filter exists, the
                    // tapped id differs from the filter's current country, and the app country
                    // list is non-empty. Otherwise the click only reaches dismiss() below.
                    if (drawAdapter.getData().size() > 0 && HugApplication.getInstance().getFilterBean() != null
                            && HugApplication.getInstance().getFilterBean().getCountryId()
                            != drawAdapter.getData().get(position).getId()
                            && HugApplication.getInstance().getCountryList() != null
                            && HugApplication.getInstance().getCountryList().size() > 0) {
                        UserBaseBean userBase = HugApplication.getInstance().getUserBase();
                        if (userBase != null){
                            // Only isVipUser 1 may switch; with no logged-in user the tap changes
                            // nothing and only closes the popup.
                            if (userBase.getIsVipUser()==1){
                                //设置选中
                                for (CountryBean countryBean:drawAdapter.getData()){
                                    // Clearing every old flag first leaves exactly one country
                                    // marked once the tapped one is set.
                                    if (countryBean.getIsSelect()==1){
                                        countryBean.setIsSelect(0);
                                    }
                                }
                                drawAdapter.getData().get(position).setIsSelect(1);
                                //刷新
                                drawAdapter.notifyDataSetChanged();
                                //更新筛选条件中的国家
                                HugApplication.getInstance().getFilterBean().setCountryId(drawAdapter.getData().get(position).getId());
                                HugApplication.getInstance().getFilterBean().setCountryLogo(drawAdapter.getData().get(position).getImageUrl());
                                //通知国家已切换
                                EventBusHelper.getInstance().post(new CountryChangeEvent(drawAdapter.getData().get(position).getId(),
                                        drawAdapter.getData().get(position).getImageUrl(),
                                        1000));
                            }else {
                                // Exceptions from the cast or the prompt are printed and
                                // swallowed, so dismiss() still runs.
                                try {
                                    ((HugBaseActivity)getContext()).setSayHelloPaymentIntercept(getContext().getString(StringRes.str_home_isvip),
                                            getContext().getString(StringRes.str_greet_vip_a),
                                            getContext().getString(StringRes.str_home_isvip_b));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // dismiss() runs on every click, whatever branch was taken.
                    dismiss();
                }
            });
        }
        // The grid is filled only while the adapter is empty and the app's country list has
        // entries; a null or empty list leaves the grid blank. The click handler later reads the
        // tapped country by position from this same data.
        if (drawAdapter != null && drawAdapter.getData().size() == 0) {
        if (HugApplication.getInstance().getCountryList() != null
                && HugApplication.getInstance().getCountryList().size() > 0){
             drawAdapter.setList(HugApplication.getInstance().getCountryList());
            }
        }
    }
}
