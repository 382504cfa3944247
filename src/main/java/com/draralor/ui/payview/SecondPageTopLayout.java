package com.draralor.ui.payview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;

/**
 * The head of the second-level payment page: what is bought (the plan's name, and the diamond
 * count when diamonds are bought), the gift diamonds and the price.
 */
public class SecondPageTopLayout extends LinearLayout {
    private final TextView name;
    private final TextView diamondCount;
    private final TextView givingCount;
    private final TextView price;

    public SecondPageTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, LayoutIds.buy_second_page_top_layout, this);
        name = findViewById(ViewIds.tv_second_top_name);
        diamondCount = findViewById(ViewIds.tv_second_top_diamond_count);
        givingCount = findViewById(ViewIds.tv_second_top_giving_count);
        price = findViewById(ViewIds.tv_second_top_price);
    }

    /** pagerTag is the page the purchase came from; the VIP page buys a plan, not diamonds. */
    public void bindItems(Context context, int diamonds, int giftCount, String priceText, String pagerTag,
                          String serviceDesc) {
        name.setText(serviceDesc);
        diamondCount.setText(context.getString(StringRes.str_diamond_count, diamonds));
        diamondCount.setVisibility("BuyVipServiceActivity".equals(pagerTag) ? View.GONE : View.VISIBLE);
        price.setText(priceText);
        setGivingCount(giftCount, "", "");
    }

    /** Shows the gift diamonds (hidden when none), with the given text before and after. */
    public void setGivingCount(int giftCount, String before, String after) {
        givingCount.setText(before + getContext().getString(StringRes.str_diamond_gift_count, giftCount) + after);
        givingCount.setVisibility(giftCount > 0 ? View.VISIBLE : View.GONE);
    }
}
