/*
 * Keeps a paged grid of nearby users in step with the server. Each request goes through load,
 * which stores the requested page in pageNum before asking the API. onSuccess reads pageNum to
 * decide whether to replace the list or append to it, and uses the page size to decide whether
 * load-more stays open. The users list is shared with the adapter and changed in place. A failure
 * steps pageNum back so the same page is asked for again.
 */
package com.draralor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.net.ResponseCallback;
import com.base.ui.fragment.BaseFragment;
import com.base.util.ToastUtil;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.NearbyUserBean;
import com.draralor.model.request.GetNearbyUserRequest;
import com.draralor.model.response.GetNearbyUserResponse;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.adapter.MapNearbyGridAdapter;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page tab with the two-column grid of nearby users: loads the first page when first shown,
 * reloads on pull-to-refresh, adds pages on load-more, and opens a user's space on a tap.
 */
public class NearbyTabFragment extends BaseFragment implements ResponseCallback {
    /**
     * Also the end-of-data test: a page with fewer than 30 users closes load-more.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * The adapter holds this same list, so it is only cleared and appended to, followed by
     * notifyDataSetChanged, and never replaced.
     */
    private final List<NearbyUserBean> users = new ArrayList<>();
    private MapNearbyGridAdapter adapter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * The page asked for last; onSuccess treats 1 as a reload.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final HugBaseActivity activity = (HugBaseActivity) getActivity();
        View view = inflater.inflate(LayoutIds.nearby_fragment_layout, container, false);
        emptyView = view.findViewById(ViewIds.empty_view_title);
        refreshLayout = view.findViewById(ViewIds.sr_nearby_layout);
        refreshLayout.setRefreshHeader(new MaterialHeader(activity));
        refreshLayout.setRefreshFooter(new BallPulseFooter(activity));
        // Page 1 makes onSuccess clear the old rows before adding the new ones.
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(pageNum + 1));
        recyclerView = view.findViewById(ViewIds.rv_map_nearby);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new MapNearbyGridAdapter(activity, users);
        // Taps on users without a userBase do nothing.
        adapter.setOnItemClickLintent(bean -> {
            if (bean.getUserBase() != null) {
                activity.jumpUserSpace(bean.getUserBase(), 0);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        // Loads only while the list is empty, so switching back to this tab keeps the loaded
        // pages; a tab whose first load came back empty loads again on each show.
        if (isVisibleToUser && users.isEmpty()) {
            load(1);
        }
    }

    private void load(int page) {
        pageNum = page;
        ApiClient.getInstance().getNearbyUser(new GetNearbyUserRequest(page, PAGE_SIZE), GetNearbyUserResponse.class, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests made with this fragment as their callback when it is destroyed.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    public void onResponeStart(String apiName) {
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Any other object, or a missing list, counts as an empty page.
        List<NearbyUserBean> page = object instanceof GetNearbyUserResponse ? ((GetNearbyUserResponse) object).getListUser() : null;
        if (pageNum == 1) {
            users.clear();
        }
        if (page != null) {
            users.addAll(page);
        }
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(true);
        // Example: 30 users keep load-more open; 12 users or a null list mark that there is no
        // more data.
        if (page == null || page.size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore(true);
        }
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: page 3 fails, so pageNum becomes 2 and the next load-more asks for page 3 again; a
     * failed page 1 stays at 1 through the max.
     */
    @Override
    public void onFailure(String apiName, Throwable t, int errNo, String errMsg) {
        // The page that failed is asked for again by the next load-more.
        pageNum = Math.max(1, pageNum - 1);
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        ToastUtil.show(errMsg);
        // Earlier pages stay on screen, so the empty view shows only if nothing has loaded at all.
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
