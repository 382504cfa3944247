/*
 * Builds one row per payment method from the list given to bindItems, and replaces any rows from
 * an earlier bind. Row index, list index and the position handed to the listener are the same
 * number. Selection is only drawn by updateItemState; a tap only calls the listener, so the caller
 * has to call updateItemState itself to move the highlight.
 */
package com.draralor.ui.payview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.Drawable2;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.model.bean.PaymentObjBean;

import java.util.List;

/**
 * The payment methods of the second-level payment page, one row each with its name and the gift
 * diamonds it brings; one row is selected, and a tap hands the method to the listener.
 */
public class SecondPagePaymentLayout extends LinearLayout {

    /** Hears the payment method the user tapped. */
    public interface PaymentItemClickListener {
        /**
         * position is the item's index in the list passed to bindItems.
         */
        void onItemClick(PaymentObjBean model, int position);
    }

    private PaymentItemClickListener listener;

    public SecondPagePaymentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPaymentItemClickListener(PaymentItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * selectIndex outside the list, such as -1, leaves no row selected.
     */
    public void bindItems(Context context, List<PaymentObjBean> items, int selectIndex) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final PaymentObjBean item = items.get(i);
            // Final copies so each row's listener reports its own item and index.
            final int position = i;
            View row = LayoutInflater.from(context).inflate(LayoutIds.buy_second_page_payment_item_layout, this, false);
            ((TextView) row.findViewById(ViewIds.tv_buy_payment_title)).setText(title(context, item));
            TextView gift = row.findViewById(ViewIds.tv_buy_payment_item_coin_count);
            gift.setText(context.getString(StringRes.str_diamond_gift_count, item.getGiftCount()));
            // Gift text shows only for a non-zero type with a positive gift count; type 0 rows
            // never show it.
            gift.setVisibility(item.getType() != 0 && item.getGiftCount() > 0 ? View.VISIBLE : View.GONE);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set before or after binding.
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
            addView(row);
        }
        // Runs after all rows are added, because it walks the child views.
        updateItemState(selectIndex);
    }

    /** Marks the row at position selected and the others not. */
    public void updateItemState(int position) {
        // Example: position 2 of 4 rows selects row 2 with the selected background and resets rows
        // 0, 1 and 3.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setBackgroundResource(i == position ? Drawable2.buy_pay_item_selected_bg : Drawable2.buy_pay_item_select_bg);
        }
    }

    /**
     * Types 2 and 3 prefer the server's display text and fall back to a fixed string when it is
     * empty; type 1 and every other type, including 0, use fixed strings.
     */
    private static String title(Context context, PaymentObjBean item) {
        switch (item.getType()) {
            case 1:
                return context.getString(StringRes.str_pay_paytm);
            case 2:
                return TextUtils.isEmpty(item.getCodaPayShow()) ? context.getString(StringRes.str_pay_card) : item.getCodaPayShow();
            case 3:
                return TextUtils.isEmpty(item.getPayermaxShow()) ? context.getString(StringRes.str_pay_wallet) : item.getPayermaxShow();
            default:
                return context.getString(StringRes.str_pay_google);
        }
    }
}
