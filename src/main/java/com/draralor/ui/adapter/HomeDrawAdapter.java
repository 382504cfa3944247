/*
 * Renders a list of countries with the BaseQuickAdapter library. Each row shows the country name
 * and, when one is available, a flag loaded from its URL, and the selected country is highlighted.
 */
package com.draralor.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.draralor.ColorRes;
import com.draralor.Drawable2;
import com.draralor.ViewIds;
import com.draralor.LayoutIds;
import com.draralor.model.bean.CountryBean;
import com.draralor.util.ImageLoader;

public class HomeDrawAdapter extends BaseQuickAdapter<CountryBean, BaseViewHolder> {
    public HomeDrawAdapter() {
        super(LayoutIds.item_home_draw_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CountryBean countryBean) {
        // A null bean leaves the row untouched.
        if (countryBean!=null){
            // Only an isSelect value of 1 counts as selected and gets the highlighted background
            // with white text; every other value gets the plain background with black text. Both
            // branches set both properties, so a recycled row never keeps the previous row's
            // styling.
            if (countryBean.getIsSelect()==1){
                baseViewHolder.setBackgroundResource(ViewIds.item_home_draw_ll, Drawable2.home_draw_item_select_bg);
                baseViewHolder.setTextColor(ViewIds.item_draw_world_tv, getContext().getResources().getColor(ColorRes.white));
            }else {
                baseViewHolder.setBackgroundResource(ViewIds.item_home_draw_ll, Drawable2.home_draw_item_bg);
                baseViewHolder.setTextColor(ViewIds.item_draw_world_tv, getContext().getResources().getColor(ColorRes.black));
            }
            baseViewHolder.setText(ViewIds.item_draw_world_tv, countryBean.getName());

            // The flag image is only loaded when a URL is present; otherwise it is cleared so a
            // recycled row does not keep the previous country's flag.
            if (!TextUtils.isEmpty(countryBean.getImageUrl())){
                ImageView imageView=baseViewHolder.getView(ViewIds.item_draw_world_im);
                ImageLoader.getInstance().loadImage(getContext(), imageView, countryBean.getImageUrl());
            }else {
                baseViewHolder.setImageDrawable(ViewIds.item_draw_world_im, null);
            }
        }
    }
}
