/*
 * Binds each ServiceConfigBean to the plan row layout: its service description as the name, its
 * amount unit and amount as the price, and its recommend text as the tag.
 */
package com.draralor.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.draralor.Drawable2;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.model.bean.ServiceConfigBean;

/**
 * The VIP plans of the VIP purchase page: name, price and recommend tag; the plan with isSelect 1
 * is highlighted.
 */
public class VipServiceAdapter extends BaseQuickAdapter<ServiceConfigBean, BaseViewHolder> {
    public VipServiceAdapter() {
        super(LayoutIds.vip_service_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceConfigBean bean) {
        // An isSelect of 1 picks the selected background and any other value the plain one. To
        // move the highlight, the caller changes isSelect and refreshes the rows.
        holder.setBackgroundResource(ViewIds.rv_svip_meal_item,
                bean.getIsSelect() == 1 ? Drawable2.buy_pay_item_selected_bg : Drawable2.buy_pay_item_select_bg);
        holder.setText(ViewIds.tv_svip_meal_item_name, bean.getServiceDesc());
        holder.setText(ViewIds.tv_svip_meal_item_desc, bean.getAmountUnit() + " " + bean.getAmount());
        holder.setText(ViewIds.tv_svip_meal_item_tag, bean.getRecommendDesc());
        // The tag is hidden when the recommend text is null or empty.
        holder.setGone(ViewIds.tv_svip_meal_item_tag, TextUtils.isEmpty(bean.getRecommendDesc()));
    }
}
