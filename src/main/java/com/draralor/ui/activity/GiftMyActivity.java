/*
 * Shows the gifts the current user received. onCreate asks the API for them with this activity as
 * callback, and onSuccess fills a plain text list with one line per gift and sets the count label
 * to the sum of all gift counts. A failure shows the server's message as a toast, and the start
 * and progress callbacks do nothing.
 */
package com.draralor.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.base.common.net.ResponseCallback;
import com.base.util.ToastUtil;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.response.GetReceiveGiftsResponse;
import com.draralor.ui.HugBaseActivity;

import java.util.ArrayList;

/**
 * The gifts I received: how many, and each gift with its count and sender.
 */
public class GiftMyActivity extends HugBaseActivity implements ResponseCallback {
    private ArrayAdapter<String> adapter;
    private TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.gift_me_activity_layout);
        count = findViewById(ViewIds.gift_me_received_count_tv);
        ListView list = findViewById(ViewIds.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        ApiClient.getInstance().getReceiveGifts(GetReceiveGiftsResponse.class, this);
    }

    @Override
    public void onResponeStart(String url) {
    }

    @Override
    public void onLoading(String url, long total, long current) {
    }

    @Override
    public void onSuccess(String url, Object result) {
        // A result of another type, or one with no gift list, leaves the list and the count as
        // they were.
        if (!(result instanceof GetReceiveGiftsResponse) || ((GetReceiveGiftsResponse) result).getListGift() == null) {
            return;
        }
        // The adapter is cleared before it is refilled, so a repeated response replaces the lines
        // instead of appending to them. For example, gifts with counts 2 and 3 give two lines and
        // a total of 5.
        int total = 0;
        adapter.clear();
        for (GetReceiveGiftsResponse.Gift g : ((GetReceiveGiftsResponse) result).getListGift()) {
            total += g.getCount();
            // A gift with no sender data gets an empty sender name in its line.
            adapter.add(getString(StringRes.str_gift_received_item, g.getName(), g.getCount(),
                    g.getUserBase() == null ? "" : g.getUserBase().getNickName()));
        }
        count.setText(String.valueOf(total));
    }

    @Override
    public void onFailure(String url, Throwable t, int errorNo, String msg) {
        ToastUtil.showToast(msg);
    }
}
