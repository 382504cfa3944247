/*
 * The view inflates its layout into itself and keeps the diamond count text. One onClick routes
 * taps on all four entries to the listener set by setOnMineModuleItemClickListener. bindUser
 * changes only the count.
 */
package com.draralor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.model.bean.UserBean;
import com.draralor.ui.HugBaseActivity;

/**
 * The four entries of the my-space screen: my profile, my visitors, my gifts and my diamonds
 * (with the diamond count).
 */
public class MyTabModuleItemLayout extends LinearLayout implements View.OnClickListener {

    /** Told which entry was tapped. */
    public interface OnModuleItemClickListener {
        void onClickInfo();

        void onClickVisitors();

        void onClickGifts();

        void onClickDiamonds();
    }

    private OnModuleItemClickListener listener;
    /**
     * Found once in the constructor; if the layout lacks tv_my_diamond_count this stays null and
     * bindUser throws.
     */
    private final TextView diamondCount;

    public MyTabModuleItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this view, so the findViewById calls below search the new children.
        inflate(context, LayoutIds.mytab_module_item_layout, this);
        diamondCount = findViewById(ViewIds.tv_my_diamond_count);
        findViewById(ViewIds.rv_my_tab_module_item_info).setOnClickListener(this);
        findViewById(ViewIds.rv_my_tab_module_item_visitors).setOnClickListener(this);
        findViewById(ViewIds.rv_my_tab_module_item_gifts).setOnClickListener(this);
        findViewById(ViewIds.rv_my_tab_module_item_diamonds).setOnClickListener(this);
    }

    public void setOnMineModuleItemClickListener(OnModuleItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the user's diamonds; nothing changes without a user. */
    public void bindUser(HugBaseActivity activity, UserBean user) {
        // A null user leaves the last count shown.
        if (user != null) {
            diamondCount.setText(String.valueOf(user.getDiamondCount()));
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener taps are dropped.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == ViewIds.rv_my_tab_module_item_info) {
            listener.onClickInfo();
        } else if (id == ViewIds.rv_my_tab_module_item_visitors) {
            listener.onClickVisitors();
        } else if (id == ViewIds.rv_my_tab_module_item_gifts) {
            listener.onClickGifts();
        } else {
            listener.onClickDiamonds();
        }
    }
}
