/*
 * Lists by nickname the users that the application object holds as favorites, and on a tap sends a
 * like request with that user's id. The server's reply message, or the failure message, is shown
 * as a toast, and the start and progress callbacks do nothing.
 */
package com.draralor.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.base.common.net.ResponseCallback;
import com.base.util.ToastUtil;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.request.MatchLikeRequest;
import com.draralor.model.response.ReturnMsgResponse;
import com.draralor.ui.HugBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the server picked as matches for me; a tap likes the user (a match when the like is
 * mutual).
 */
public class MutuallyActivity extends HugBaseActivity implements ResponseCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.each_other_love_layout);
        // The list is read once at creation, and users and names share positions, so a row's
        // position selects the user whose id is sent.
        final List<UserBaseBean> users = HugApplication.getInstance().getFavoriteUsers();
        List<String> names = new ArrayList<>();
        for (UserBaseBean u : users) {
            names.add(u.getNickName());
        }
        ListView list = findViewById(ViewIds.list_view);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Each tap sends its own request, so tapping the same row twice sends two likes.
        list.setOnItemClickListener((parent, view, position, id) -> ApiClient.getInstance().matchImmediately(
                new MatchLikeRequest(users.get(position).getId()), ReturnMsgResponse.class, this));
    }

    @Override
    public void onResponeStart(String url) {
    }

    @Override
    public void onLoading(String url, long count, long current) {
    }

    @Override
    public void onSuccess(String url, Object result) {
        // A result of another type shows no toast.
        if (result instanceof ReturnMsgResponse) {
            ToastUtil.showToast(((ReturnMsgResponse) result).getMsg());
        }
    }

    @Override
    public void onFailure(String url, Throwable t, int errorNo, String msg) {
        ToastUtil.showToast(msg);
    }
}
