/*
 * Lists, by nickname, the users who visited my space and opens a tapped user's space. The visitors
 * are requested once in onCreate. onSuccess replaces both the users list and the adapter's names
 * in the same order, so a row's position is also its index in users. An empty view covers the time
 * before any rows arrive.
 */
package com.draralor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.common.net.ResponseCallback;
import com.base.util.ToastUtil;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.request.GetSeeMeListRequest;
import com.draralor.model.response.GetSeeMeListResponse;
import com.draralor.ui.HugBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who looked at my space, newest first; a tap opens the user's space.
 */
public class VisitorMeActivity extends HugBaseActivity implements ResponseCallback {
    /**
     * Kept parallel to the adapter's names; the click handler looks up users by the tapped row's
     * position.
     */
    private final List<UserBaseBean> users = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.visitor_me);
        ListView list = findViewById(ViewIds.list_view);
        // The adapter gets its own empty list because the rows are names only, built from users in
        // onSuccess.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // The empty layout shows until the first names are added, and again whenever a reply
        // brings no rows.
        list.setEmptyView(findViewById(ViewIds.visitor_no_data_all_layout));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpUserSpace(users.get(position), 1);
            }
        });
        // The request is made only once, in onCreate, with the arguments 1 and 50; no later page
        // is requested in this class.
        ApiClient.getInstance().getSeeMeList(new GetSeeMeListRequest(1, 50), GetSeeMeListResponse.class, this);
    }

    @Override
    public void onResponeStart(String url) {
    }

    @Override
    public void onLoading(String url, long count, long current) {
    }

    @Override
    public void onSuccess(String url, Object result) {
        // A reply of another type, or one with a null list, leaves the rows that are already
        // shown.
        if (result instanceof GetSeeMeListResponse && ((GetSeeMeListResponse) result).getListUser() != null) {
            users.clear();
            users.addAll(((GetSeeMeListResponse) result).getListUser());
            // ArrayAdapter notifies the list on each clear and add by default, so no explicit
            // notifyDataSetChanged is needed.
            adapter.clear();
            for (UserBaseBean u : users) {
                adapter.add(u.getNickName());
            }
        }
    }

    @Override
    public void onFailure(String url, Throwable t, int errorNo, String msg) {
        ToastUtil.showToast(msg);
    }
}
