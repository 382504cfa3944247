/*
 * Lists, by nickname, the users who like me and opens a tapped user's space. One request in
 * onCreate fills the list. onSuccess rebuilds users and the adapter's names together, so a row's
 * position is also the user's index in users.
 */
package com.draralor.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.common.net.ResponseCallback;
import com.base.util.ToastUtil;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.request.PagingRequest;
import com.draralor.model.response.WhoLoveMeResponse;
import com.draralor.ui.HugBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who like me; a tap opens the user's space.
 */
public class WhoLoveMeActivity extends HugBaseActivity implements ResponseCallback {
    /**
     * Parallel to the adapter's names; a row's position indexes into this list.
     */
    private final List<UserBaseBean> users = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.me_who_love_layout);
        ListView list = findViewById(ViewIds.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        // The second argument passed here is -1, where the visitor list passes 1.
        list.setOnItemClickListener((parent, view, position, id) -> jumpUserSpace(users.get(position), -1));
        // Requested once, with the arguments 1 and 50, and never refreshed in this class.
        ApiClient.getInstance().getUserLikeMeList(new PagingRequest(1, 50), WhoLoveMeResponse.class, this);
    }

    @Override
    public void onResponeStart(String url) {
    }

    @Override
    public void onLoading(String url, long count, long current) {
    }

    @Override
    public void onSuccess(String url, Object result) {
        // A null list leaves the current rows unchanged instead of clearing them.
        if (result instanceof WhoLoveMeResponse && ((WhoLoveMeResponse) result).getListUser() != null) {
            users.clear();
            users.addAll(((WhoLoveMeResponse) result).getListUser());
            // clear and add on ArrayAdapter notify the list themselves, so the rows redraw without
            // an explicit notify.
            adapter.clear();
            for (UserBaseBean u : users) {
                adapter.add(u.getNickName());
            }
        }
    }

    @Override
    public void onFailure(String url, Throwable t, int errorNo, String msg) {
        // Errors only show the server's message; the current rows stay on screen.
        ToastUtil.showToast(msg);
    }
}
