/*
 * Binds a list of service plans to rows whose look depends on a fixed display mode, the signing
 * state and the selected position. The mode passed to the constructor picks what the header
 * widgets show: 1 shows a crown image chosen by plan length, 2 shows an animated recommendation
 * text. setData fills the list and setItemPositionUpdate records the selected row and signing
 * state; neither calls notifyDataSetChanged, so the rows change only when the list next redraws.
 * getView applies the plan's own data first and then the selection styling, and the selection step
 * can override what the earlier step set.
 */
package com.draralor.ui.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.text.StringUtils;
import com.draralor.AnimRes;
import com.draralor.ColorRes;
import com.draralor.Drawable2;
import com.draralor.ViewIds;
import com.draralor.LayoutIds;
import com.draralor.model.bean.ServiceConfigBean;
import com.draralor.ui.HugBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务配置适配器
 *
 */
public class ServiceConfigAdapter extends BaseAdapter {
    
    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups; it is stored
     * as the row view's tag.
     */
    public static class ViewHolder {
        /**
         * 所有的item布局
         */
        RelativeLayout rv_item;

        /**
         * 推荐描述文本
         */
        TextView tv_phone_bill;

        /**
         * 第一行描述
         */
        TextView tv_des_one;

        /**
         * 第二行描述
         */
        TextView tv_des_two;

        /**
         * 第三行描述
         */
        TextView tv_des_three;

        /**
         * 第四行描述
         */
        TextView tv_des_four;

        /**
         * vip价格
         */
        TextView tv_amount;

        /**
         * 皇冠icon
         */
        ImageView iv_crown;

        /**
         * The plan currently bound to this row, reassigned on every bind so that code holding the
         * row view can reach it through the tag.
         */
        public ServiceConfigBean vipConfig;
    }

    /**
     * 上下文
     */
    private HugBaseActivity activity;

    /**
     * 服务配置
     */
    private List<ServiceConfigBean> configs;

    /**
     * vip更新位置
     */
    private int positionUpdate = -1;

    /**
     * 1 means signed, which hides the price and lets the second description show; any other value
     * shows the price and hides that description. It starts at 1 until setItemPositionUpdate
     * changes it.
     */
    private int isSigning = 1;

    /**
     * Display mode fixed at construction: 1 enables the crown image, 2 enables the recommendation
     * animation, and any other value turns both off.
     */
    private int showFlag;


    /**
     * The list starts empty rather than null, so setData and getCount can rely on it. The
     * selection starts at -1, which matches no position, so no row is styled as selected until
     * setItemPositionUpdate runs.
     */
    public ServiceConfigAdapter(HugBaseActivity activity, int showFlag) {
        this.activity = activity;
        this.showFlag = showFlag;
        configs = new ArrayList<>();
    }

    /** 关闭动画 */
    private void closeAnimation(TextView textView) {
        // Failures are swallowed, so a null view, for example, leaves the row unchanged instead of
        // stopping the bind.
        try {
            textView.clearAnimation();
            textView.setVisibility(View.GONE);
        } catch (Exception e) {
            //nothing to do
        }
    }

    /**
     * 设置手机话费变化动画
     *
     * @param textView 动画视图
     * @param bean 数据项
     */
    private void setAnimation(TextView textView, ServiceConfigBean bean) {
        // The text is shown and animated only when the mode is 2 and the plan has a non-empty
        // recommendation text. Every other path clears the animation and hides the view, so a
        // recycled row never keeps a previous row's animation.
        if (showFlag == 1) {
            textView.clearAnimation();
            textView.setVisibility(View.GONE);
        } else if (showFlag == 2) {
            // A failure while reading the bean or loading the animation falls back to the hidden
            // state.
            try {
                String recommendDesc = bean.getRecommendDesc();
                if (!StringUtils.isEmpty(recommendDesc)) {
                    textView.setVisibility(View.VISIBLE);
                    // REVERSE makes each repeat play backwards, so the scale pulses in and out
                    // instead of jumping back to its start. How many times it repeats comes from
                    // the animation resource.
                    Animation animation = AnimationUtils.loadAnimation(activity, AnimRes.discount_scale);
                    animation.setRepeatMode(Animation.REVERSE);
                    textView.startAnimation(animation);
                    textView.setText(recommendDesc);
                } else {
                    textView.clearAnimation();
                    textView.setVisibility(View.GONE);
                }

            } catch (Exception ignore) {
                textView.clearAnimation();
                textView.setVisibility(View.GONE);
            }

        } else {
            textView.clearAnimation();
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头部图标
     *
     * @param imageView 头部图标
     * @param bean 会员配置子项
     */
    private void setCrownIcon(ImageView imageView, ServiceConfigBean bean) {
        // Only mode 1 can show a crown. Any other mode hides it before getView's selection step
        // runs.
        if (showFlag == 1) {
            int dayCount = bean.getDayCount();
            imageView.setVisibility(View.VISIBLE);
            // The plan length picks the crown: 30 gives the first image, 90 the second and 365 the
            // third. Any other count, such as 180, hides the icon.
            if (dayCount == 30) {
                imageView.setBackgroundResource(Drawable2.service_item_crown_one);
            } else if (dayCount == 90) {
                imageView.setBackgroundResource(Drawable2.service_item_crown_two);
            } else if (dayCount == 365) {
                imageView.setBackgroundResource(Drawable2.service_item_crown_three);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Empties the list without notifying the view, so visible rows stay until the next redraw.
        configs.clear();
    }

    @Override
    public int getCount() {
        return configs.size();
    }

    @Override
    public Object getItem(int position) {
        return configs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is filled once.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = View.inflate(activity, LayoutIds.service_vip_item, null);
            
            holder.rv_item =  rowView.findViewById(ViewIds.rv_service_item);

            holder.tv_phone_bill = rowView.findViewById(ViewIds.tv_service_item_phone_bill);
            holder.tv_des_one = rowView.findViewById(ViewIds.tv_service_item_des_one);
            holder.tv_des_two = rowView.findViewById(ViewIds.tv_service_item_des_two);
            holder.tv_des_three = rowView.findViewById(ViewIds.tv_service_item_des_three);
            holder.tv_des_four = rowView.findViewById(ViewIds.tv_service_item_des_four);

            holder.tv_amount = rowView.findViewById(ViewIds.tv_service_item_amount);
            holder.iv_crown = rowView.findViewById(ViewIds.iv_service_item_crown);

            // Reused rows get their holder back from this tag.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        ServiceConfigBean bean = configs.get(position);
        if (bean != null) {
            // Read once here because the signing step further down decides this text's visibility
            // again.
            String secondDesc = bean.getSecondDesc();

            if (!StringUtils.isEmpty("")) {
                holder.tv_des_one.setVisibility(View.VISIBLE);
                holder.tv_des_one.setText(Html.fromHtml(""));
            } else {
                holder.tv_des_one.setVisibility(View.GONE);
            }

            // The text is parsed as HTML, so markup in the description is rendered as styled text
            // rather than shown literally.
            if (!StringUtils.isEmpty(secondDesc)) {
                holder.tv_des_two.setVisibility(View.VISIBLE);
                holder.tv_des_two.setText(Html.fromHtml(secondDesc));
            } else {
                holder.tv_des_two.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty("")) {
                holder.tv_des_three.setVisibility(View.VISIBLE);
                holder.tv_des_three.setText(Html.fromHtml(""));
            } else {
                holder.tv_des_three.setVisibility(View.GONE);
            }


            if (!StringUtils.isEmpty("")) {
                holder.tv_des_four.setVisibility(View.VISIBLE);
                holder.tv_des_four.setText(Html.fromHtml(""));
            } else {
                holder.tv_des_four.setVisibility(View.GONE);
            }


            // Rounds the amount to a whole number with a currency prefix; an amount of 29.6 shows
            // as ¥30. A failure leaves the previous text in place.
            try {
                holder.tv_amount.setText(Html.fromHtml("¥" + Math.round(bean.getAmount())));
            } catch (Exception ignore) {
            }
            
            holder.vipConfig = bean;

            // Runs after the description block: signed rows show the second description in place
            // of the price when there is one, unsigned rows show the price instead.
            if (isSigning == 1) {//已签约不显示价格
                holder.tv_amount.setVisibility(View.GONE);
                holder.tv_des_two.setVisibility(StringUtils.isEmpty(secondDesc) ? View.GONE : View.VISIBLE);
            } else {
                holder.tv_amount.setVisibility(View.VISIBLE);
                holder.tv_des_two.setVisibility(View.GONE);
            }

            // These calls set the crown and recommendation text from the mode alone. The selection
            // branch below repeats them for the selected row and hides both on every other row.
            setCrownIcon(holder.iv_crown, bean);
            
            setAnimation(holder.tv_phone_bill, bean);
            
            //是否选中的效果
            if (positionUpdate == position) {
                // The selected row gets the highlighted background, title-colored descriptions and
                // a distinct price color.
                holder.rv_item.setBackgroundResource(Drawable2.buy_pay_item_selected_bg);
                
                holder.tv_des_one.setTextColor(activity.getResources().getColor(ColorRes.title_bg));
                holder.tv_des_two.setTextColor(activity.getResources().getColor(ColorRes.title_bg));
                holder.tv_des_three.setTextColor(activity.getResources().getColor(ColorRes.title_bg));

                if (!StringUtils.isEmpty("")) {
                    holder.tv_des_four.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_des_four.setVisibility(View.GONE);
                }
                
                setAnimation(holder.tv_phone_bill, bean);
                
                holder.tv_amount.setTextColor(activity.getResources().getColor(ColorRes.color_ccec5e2a));

                setCrownIcon(holder.iv_crown, bean);
            } else {
                // Unselected rows always lose the recommendation text, so at most one row animates
                // at a time.
                closeAnimation(holder.tv_phone_bill);
                
                holder.rv_item.setBackgroundResource(Drawable2.buy_pay_item_select_bg);
                
                holder.tv_des_one.setTextColor(activity.getResources().getColor(ColorRes.color_989898));
                holder.tv_des_two.setTextColor(activity.getResources().getColor(ColorRes.color_3b3b3b));
                holder.tv_des_three.setTextColor(activity.getResources().getColor(ColorRes.color_3b3b3b));
                holder.tv_des_four.setVisibility(View.GONE);
                
                holder.tv_amount.setTextColor(activity.getResources().getColor(ColorRes.color_989898));
                
                // Hides the crown on unselected rows even in mode 1, so only the selected row can
                // show one.
                holder.iv_crown.setVisibility(View.GONE);
            }
        }

        return rowView;
    }

    /**
     * 保存产品配置
     *
     * @param configs 产品配置
     */
    public void setData(List<ServiceConfigBean>  configs) {
        // The field is assigned in the constructor and never set to null, so this check always
        // passes. Clearing first makes this call a replacement, not an append.
        if (this.configs != null) {
            this.configs.clear();
        }

        // Copies the elements, so later changes to the caller's list do not reach the adapter.
        // Duplicates are kept, and a null argument throws.
        this.configs.addAll(configs);
    }

    /**
     * 是否选中操作
     *
     * @param positionUpdate 点击的下标
     * @param isSigning 是否签约 1-已签约
     */
    public void setItemPositionUpdate(int positionUpdate, int isSigning) {
        // Passing -1 or a position past the end selects no row.
        this.positionUpdate = positionUpdate;
        this.isSigning = isSigning;
    }
}
