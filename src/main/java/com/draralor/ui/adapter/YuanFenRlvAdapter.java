/*
 * Lays out a RecyclerView with an optional banner row at position 0, shown only while hotUsers is
 * non-empty, followed by one cell per user. banner() gives the offset, 0 or 1, that getItemCount,
 * getItemViewType and onBindViewHolder use to map positions to users. Tapping a head opens that
 * user's space through the activity. Tapping a hello button not yet used calls sayHello, whose
 * callback marks the user, redraws the cell and posts a SayHelloEvent. clearData and setData do
 * not notify, so the caller does.
 */
package com.draralor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.net.ResponseCallback;
import com.base.util.ToastUtil;
import com.draralor.Drawable2;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.event.SayHelloEvent;
import com.draralor.model.bean.ImageBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.YuanfenBean;
import com.draralor.model.request.SayHelloRequest;
import com.draralor.model.response.SayHelloResponse;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.util.EventBusHelper;
import com.draralor.util.ImageLoader;
import com.draralor.widget.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the people of the search area: one cell per user with its head picture, nickname and a
 * say-hello button, after a first row with the banner of hot users when there are any.
 */
public class YuanFenRlvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final HomeTabActivity mContext;
    private final List<UserBaseBean> users = new ArrayList<>();
    /**
     * Kept across setData calls that pass no hot users, so the banner stays until clearData.
     */
    private final List<UserBaseBean> hotUsers = new ArrayList<>();

    public YuanFenRlvAdapter(HomeTabActivity context) {
        mContext = context;
    }

    public void clearData() {
        users.clear();
        hotUsers.clear();
    }

    /** Adds the rows (entries without a user are skipped); hot users, when given, replace the banner's. */
    public void setData(List<YuanfenBean> list, List<UserBaseBean> hot) {
        // list is read directly, so it must not be null; null entries and entries without a user
        // base are dropped.
        for (YuanfenBean bean : list) {
            if (bean != null && bean.getUserBase() != null) {
                users.add(bean.getUserBase());
            }
        }
        // A null or empty hot list leaves the current banner users as they are.
        if (hot != null && hot.size() > 0) {
            hotUsers.clear();
            hotUsers.addAll(hot);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 users and 3 hot users give 11 items, the banner plus 10 cells.
        return users.size() + banner();
    }

    /** 1 while the banner row shows, else 0. */
    private int banner() {
        return hotUsers.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is only ever position 0 while the banner shows; every other position is type 1.
        return position < banner() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(LayoutIds.yuanfen_hot_banner_layout, parent, false);
            Banner banner = view.findViewById(ViewIds.yuanfen_hot_banner_layout);
            // The banner is built and started once, when its holder is created; its users are set
            // on each bind.
            banner.setAdapter(new HomeBannerAdapter(mContext), true);
            banner.setLoopTime(5000L);
            banner.start();
            return new RecyclerView.ViewHolder(view) { };
        }
        return new UserHolder(inflater.inflate(LayoutIds.yuanfen_grid_three_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < banner()) {
            Banner banner = holder.itemView.findViewById(ViewIds.yuanfen_hot_banner_layout);
            // A new list is passed, so later changes to hotUsers do not reach the banner until the
            // next bind.
            banner.setData(new ArrayList<>(hotUsers));
            return;
        }
        final UserHolder h = (UserHolder) holder;
        // The offset is subtracted, so with the banner showing, position 1 is users[0].
        final UserBaseBean user = users.get(position - banner());
        h.nick.setText(user.getNickName());
        ImageBean image = user.getImage();
        ImageLoader.getInstance().loadRoundImage(mContext, h.head, image == null ? null : image.getThumbnailUrl(), 10);
        h.hello.setImageResource(user.isSayHello() ? Drawable2.video_sayhelloed_icon : Drawable2.video_sayhello_icon);
        h.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.jumpUserSpace(user, 0);
            }
        });
        h.hello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the user is marked as greeted, further taps do nothing.
                if (!user.isSayHello()) {
                    // The position is read at tap time rather than at bind time, so it still
                    // points to this cell if rows have moved since.
                    sayHello(user, h.getAdapterPosition());
                }
            }
        });
    }

    /** Greets the user; on success the cell shows it and SayHelloEvent tells the other lists. */
    private void sayHello(final UserBaseBean user, final int position) {
        ApiClient.getInstance().sayHello(new SayHelloRequest(user.getId(), 1), SayHelloResponse.class, new ResponseCallback() {
            @Override
            public void onResponeStart(String apiName) {
            }

            @Override
            public void onLoading(String apiName, long count, long current) {
            }

            @Override
            public void onSuccess(String apiName, Object object) {
                SayHelloResponse response = (SayHelloResponse) object;
                // An isSucceed of 1 means success; any other value shows the server's message and
                // leaves the cell as it was.
                if (response.getIsSucceed() == 1) {
                    user.setSayHello(true);
                    notifyItemChanged(position);
                } else {
                    ToastUtil.show(response.getMsg());
                }
                // The event is posted on both outcomes, carrying the success flag. Its position
                // includes the banner offset.
                EventBusHelper.getInstance().post(new SayHelloEvent(user.getId(), position, response.getIsSucceed() == 1));
            }

            @Override
            public void onFailure(String apiName, Throwable t, int errNo, String errMsg) {
                // A network failure posts no event and leaves the cell unchanged.
                ToastUtil.show(errMsg);
            }
        });
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView nick;
        final ImageView hello;

        UserHolder(View view) {
            super(view);
            head = view.findViewById(ViewIds.iv_grid_item_layout_1);
            nick = view.findViewById(ViewIds.tv_grid_item_nick_1);
            hello = view.findViewById(ViewIds.iv_grid_item_sayhello_icon_1);
        }
    }
}
