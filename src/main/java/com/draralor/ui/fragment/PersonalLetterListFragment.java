/*
 * Shows the user's letter boxes in a pull-to-refresh list, with a user banner above it. A load
 * starts in initData or onRefresh, which ask the server for up to pageSize boxes. onSuccess saves
 * that reply through MessageManager and then calls getMsgBoxList, which reads one local page and
 * passes it back into onSuccess as an ArrayList under the same tag. That second pass fills the
 * adapter and decides on load-more and the empty state. Deleting asks for confirmation, deletes on
 * the server, then deletes locally. pageNum, isAutoRefresh, lastLoadCount, the saved scroll
 * position and isAddHeaderView tie these callbacks together, and event-bus events restart the
 * flow.
 */
package com.draralor.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralor.util.ActivationTracker;
import com.base.util.Logger;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.util.ToastUtil;
import com.base.ui.fragment.BaseFragment;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.draralor.HugApplication;
import com.draralor.ViewIds;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.api.ApiClient;
import com.draralor.model.bean.MsgBoxBean;
import com.draralor.model.bean.PayMaleBean;
import com.draralor.model.bean.SayHelloCfgBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.request.DeleteMsgRequest;
import com.draralor.model.request.GetMsgBoxListRequest;
import com.draralor.model.response.DeleteMsgResponse;
import com.draralor.model.response.GetConfigInfoResponse;
import com.draralor.model.response.GetMsgBoxListResponse;
import com.draralor.message.MessageManager;
import com.draralor.event.AutoRefreshEvent;
import com.draralor.event.HotDataEvent;
import com.draralor.event.MessageSentEvent;
import com.draralor.event.PushNotifyEvent;
import com.draralor.event.UnreadCountEvent;
import com.draralor.event.VoiceOnlineEvent;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.ui.activity.MessageContentActivity;
import com.draralor.ui.adapter.HomeBannerAdapter;
import com.draralor.ui.adapter.PersonalLetterListAdapter;
import com.draralor.util.ActivityUtil;
import com.draralor.util.AnalyticsUtil;
import com.draralor.util.CacheUtil;
import com.draralor.util.EventBusHelper;
import com.draralor.util.prefs.AppPreferences;
import com.draralor.widget.banner.Banner;
import com.draralor.widget.banner.indicator.RectangleIndicator;
import com.draralor.widget.dialog.DeleteConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 信箱页面--列表
 */
public class PersonalLetterListFragment extends BaseFragment implements PullRefreshListView.XListViewListener, ResponseCallback {

    /**
     * Number of boxes requested from the server per request. Local pages read by getMsgBoxList use
     * localPageSize instead.
     */
    public static final int pageSize = 200;
    private HomeTabActivity mActivity;
    private View rootView;
    private PullRefreshListView listView;
    private PersonalLetterListAdapter adapter;
    private UserBean user;
    /**
     * One-based local page number. Refresh paths reset it to 1, onLoadMore increments it, and an
     * auto refresh restores it from lastLoadPageNum.
     */
    private int pageNum = 1;
    private int localPageSize = 20;
    /**
     * Box count from the last local count query. onSuccess compares it with the rows shown to
     * decide whether load-more stays enabled.
     */
    private int totalCount = 0;
    private LinearLayout message_nodata_ll;
    private RelativeLayout relative;
    /**
     * First visible list position, saved when scrolling goes idle. -1 means nothing is saved yet,
     * and then an auto refresh does not restore the position.
     */
    private int scrollPos = -1;
    /**
     * Pixel offset of the first visible row, saved with scrollPos and passed to
     * setSelectionFromTop after an auto refresh.
     */
    private int scrollTop = -1;
    private Banner mBanner;
    private HomeBannerAdapter messageBannerAdapter;
    /**
     * Rows put into the adapter since it was last cleared. An auto refresh uses it as the page
     * size so one local query reloads everything that was shown. For example, after pages of 20
     * and 20 it is 40.
     */
    private int lastLoadCount = 0;
    /**
     * pageNum as it was at the last idle scroll. It is put back after an auto refresh so load-more
     * continues from the page already reached.
     */
    private int lastLoadPageNum = 0;
    /**
     * Set by AutoRefreshEvent. It is cleared in getMsgBoxList only after the local page has been
     * shown and the scroll position restored.
     */
    private boolean isAutoRefresh = false;
    /**
     * One-shot flag read by onResponeStart. When true, the next list request does not open another
     * loading dialog.
     */
    private boolean isRefresh = false;

    /**
     * Runs only after the server confirms a delete. Once the local delete is saved, it updates the
     * unread count, drops the row from the adapter and closes the dialog that onResponeStart
     * opened for the delete request.
     */
    private void delMsgBoxByIdLocal(final MsgBoxBean msgBox) {
        MessageManager.getInstance().deleteMsgBoxById(msgBox.getId(), new MessageManager.SaveCallback() {
            @Override
            public void onSaveOk() {
                unReadCountRefresh();
                adapter.removeMsgBoxById(msgBox.getId());
                mActivity.dismissLoadingDialog();
            }
        });
    }

    private void delMsgByIdServer(String id) {
        // The reply reaches onSuccess or onFailure under the delete tag, because this fragment is
        // the callback.
        ApiClient.getInstance().deleteMsg(new DeleteMsgRequest("1", id, ""), DeleteMsgResponse.class, this);
    }

    /**
     * Reads one page of boxes from the local store instead of the server. Users with gender 0 go
     * through countMsgBox and queryMsgBoxPage, and everyone else through the "Other" variants.
     * Nothing happens if there is no current user. The page size is lastLoadCount during an auto
     * refresh and localPageSize otherwise, so auto refresh with lastLoadCount 40 reads page 1 with
     * 40 rows.
     */
    private void getMsgBoxList() {
        final MessageManager db = MessageManager.getInstance();
        UserBaseBean userBaseBean = HugApplication.getInstance().getCurrentUser();
        if (userBaseBean != null) {
            int myGender = userBaseBean.getGender();
            if (myGender == 0) {
                db.countMsgBox(new MessageManager.DataCallback<Integer>() {
                    @Override
                    public void callBack(Integer result) {
                        if (result != null) {
                            totalCount = result;
                            if (totalCount > 0) {
                                db.queryMsgBoxPage(pageNum, isAutoRefresh ? lastLoadCount : localPageSize, new MessageManager.DataCallback<List<MsgBoxBean>>() {
                                    @Override
                                    public void callBack(List<MsgBoxBean> result) {
                                        // Reuses the list tag so the ArrayList branch of onSuccess
                                        // fills the adapter.
                                        onSuccess("/kkhugmsg/kkhuggetMsgBoxList", result);
                                        if (isAutoRefresh) {
                                            // Restoring the scroll must follow onSuccess, because
                                            // the rows have to be in the adapter before the
                                            // position can be selected.
                                            if (scrollPos != -1 && scrollTop != -1 && listView != null) {
                                                listView.setSelectionFromTop(scrollPos, scrollTop);
                                            }
                                            // Auto refresh read from page 1, so pageNum goes back
                                            // to the page reached before. The flag is cleared only
                                            // after that.
                                            pageNum = lastLoadPageNum;
                                            isAutoRefresh = false;
                                        }
                                    }
                                });
                            } else {
                                // On this branch a zero or missing count only ends the pull state.
                                // For gender 0 the empty text comes from the header view added in
                                // initData or initView.
                                onLoad();
                            }
                        } else {
                            onLoad();
                        }
                    }
                });
            } else {
                db.countOtherMsgBox(new MessageManager.DataCallback<Integer>() {
                    @Override
                    public void callBack(Integer result) {
                        if (result != null) {
                            totalCount = result;
                            if (totalCount > 0) {
                                db.queryOtherMsgBoxPage(pageNum, isAutoRefresh ? lastLoadCount : localPageSize, new MessageManager.DataCallback<List<MsgBoxBean>>() {
                                    @Override
                                    public void callBack(List<MsgBoxBean> result) {
                                        onSuccess("/kkhugmsg/kkhuggetMsgBoxList", result);
                                        if (isAutoRefresh) {
                                            if (scrollPos != -1 && scrollTop != -1 && listView != null) {
                                                listView.setSelectionFromTop(scrollPos, scrollTop);
                                            }
                                            pageNum = lastLoadPageNum;
                                            isAutoRefresh = false;
                                        }
                                    }
                                });
                            } else {
                                // With no boxes, ends the pull state, closes the loading dialog
                                // and updates the header visibility.
                                onLoad();
                                mActivity.dismissLoadingDialog();
                                showNoDataTips();
                            }
                        } else {
                            onLoad();
                            mActivity.dismissLoadingDialog();
                            showNoDataTips();
                        }
                    }
                });
            }
        }
    }

    /**
     * Creates the adapter on first use, adding the empty header for gender 0 before setAdapter. It
     * then waits for MessageManager.prepareMsgBox before asking the server for page 1. The server
     * reply continues in onSuccess.
     */
    private void initData() {
        if (adapter == null && mActivity != null) {
            adapter = new PersonalLetterListAdapter(mActivity);
            if (user != null && user.getGender() == 0) {
                addHeaderView();
            }
            listView.setAdapter(adapter);
        }
        MessageManager.getInstance().prepareMsgBox(new MessageManager.DataCallback<Boolean>() {
            @Override
            public void callBack(Boolean result) {
                pageNum = 1;
                ApiClient.getInstance().getMsgBoxList(new GetMsgBoxListRequest(pageNum, pageSize, 0), GetMsgBoxListResponse.class, PersonalLetterListFragment.this);
            }
        });
    }

    /**
     * rootView is kept across onCreateView calls, so existing list and banner references are
     * reused. The listeners and settings are applied again on each call.
     */
    private void initView() {
        if (listView == null) {
            listView = rootView.findViewById(ViewIds.list_view);
        }

        if (mBanner == null) {
            mBanner = rootView.findViewById(ViewIds.home_messgae_banner);
        }
        message_nodata_ll = rootView.findViewById(ViewIds.message_nodata_ll);
        relative = rootView.findViewById(ViewIds.relative);

        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        // Pull refresh is always on. Load-more starts off and is turned on in onSuccess only when
        // more local boxes exist than are shown.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setPullLoadFooterView(false);
        listView.setXListViewListener(this);
        listView.setDivider(null);

        // The header is kept with the reused list, so a rebuilt view still removes the one attached.
        if (headerView == null) {
            headerView = View.inflate(getActivity(), LayoutIds.empty_layout, null);
        }
        TextView textview = headerView.findViewById(ViewIds.msg_empty);
        // Sets the header's empty text from a string resource on every view build.
        textview.setText(getResources().getString(StringRes.str_home_message_d));

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The position is saved only when scrolling stops, not on every scroll frame.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollPos = listView.getFirstVisiblePosition();
                    if (adapter != null) {
                        lastLoadPageNum = pageNum;
                        if (adapter.getCount() > 0) {
                            View firstVisibleItemView = listView.getChildAt(0);
                            // getChildAt(0) is the first visible row, so its top gives the offset
                            // for setSelectionFromTop. It falls back to 0 when there is no child.
                            scrollTop = (firstVisibleItemView != null) ? firstVisibleItemView.getTop() : 0;
                        }
                    }
                    if (Logger.DEBUG) {
                        Logger.debug("scrollPos === " + scrollPos + " scrollTop === " + scrollTop);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows, so getItemAtPosition is used and anything that is
                // not a MsgBoxBean, such as the header, is skipped.
                Object object = parent.getItemAtPosition(position);
                if (object instanceof MsgBoxBean) {
                    MsgBoxBean msgBoxBean = (MsgBoxBean) object;
                    if (msgBoxBean != null) {
                        delMsgBoxById(msgBoxBean);
                    }
                }
                // Returning true consumes the long press, so the item click listener is not also
                // run.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every click is tracked, including clicks on the header and on rows that do not
                // open a chat.
                ActivationTracker.trackEvent(mActivity, "listItemClick");
                Object object = parent.getItemAtPosition(position);
                if (object instanceof MsgBoxBean) {
                    MsgBoxBean msgBoxBean = (MsgBoxBean) object;
                    if (msgBoxBean != null) {
                        // 类型为用户，则进入聊天界面
                        if (msgBoxBean.getItemType() == 2) {
                            UserBaseBean userBase = msgBoxBean.getUserBase();
                            if (userBase != null) {
                                // The intent carries the user, the box, the guide flag and the
                                // reply type under the keys MessageContentActivity reads.
                                Intent intent = new Intent(HugApplication.getInstance(), MessageContentActivity.class); // 聊天界面
                                intent.putExtra("userBase_key", userBase);
                                intent.putExtra("msgBox_key", msgBoxBean);
                                intent.putExtra("isShowMsgGuide_key", msgBoxBean.getIsShowMsgGuide());
                                intent.putExtra("replyType", msgBoxBean.getReplyType());
                                startActivity(intent);
                                AnalyticsUtil.onEvent(mActivity, "Client_Chating", "Souce", "message_list");
                            }
                        }
                        // Runs after any click on a box, whatever its type.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Covers a view built before initData created the adapter, with the same header rule for
        // gender 0.
        if (adapter == null) {
            adapter = new PersonalLetterListAdapter(mActivity);
            if (user != null && user.getGender() == 0) {
                addHeaderView();
            }
            listView.setAdapter(adapter);
        }

        setMessageBanner();
        // Text view that setEmtyView shows or hides.
        emptyView = rootView.findViewById(ViewIds.msg_empty);
    }

    //停止刷新
    private void onLoad() {
        // Ends both pull-refresh and load-more states. Every path that finishes a load calls it.
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }


    /**
     * While the header is attached it is forced visible. Otherwise it is hidden when the adapter
     * is empty. This branch needs adapter to be non-null.
     */
    private void showNoDataTips() {
        if (isAddHeaderView) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            int count = adapter.getCount();
            if (count < 1 && !isAddHeaderView) {
                headerView.setVisibility(View.GONE);
            }
        }
    }

    private TextView emptyView;
    /**
     * Inflated once and kept, so addHeaderView and removeHeaderView always work on the same view.
     */
    private View headerView;
    /**
     * Tracks whether headerView is attached to the list. Every add and remove flips it, so the
     * header is never added twice.
     */
    private boolean isAddHeaderView;

    /**
     * The header is added only on page 1, while the adapter is empty and not already attached.
     * Because of that guard, the flip always sets the flag to true.
     */
    private void addHeaderView() {
        if (pageNum == 1) {
            if (!isAddHeaderView && adapter.getCount() < 1) {
                listView.addHeaderView(headerView);
                isAddHeaderView = !isAddHeaderView;
            }
        }
    }

    /**
     * Returns the adapter's row count, or 0 with no adapter, after updating the empty state. For
     * gender 0 the list stays visible and the header is removed once rows exist. For other users
     * an empty list is hidden and emptyView shows str_no_personal.
     */
    private int setEmtyView() {
        int count = 0;
        if (adapter == null) {
            return count;
        }
        count = adapter.getCount();
        if (user != null && user.getGender() == 0) {
            if (isAddHeaderView && count > 0) {
                listView.removeHeaderView(headerView);
                isAddHeaderView = !isAddHeaderView;
            }
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            if (count <= 0) {
                listView.setVisibility(View.GONE);
                emptyView.setText(getResources().getString(StringRes.str_no_personal));
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        return count;
    }

    /**
     * Sets up the banner adapter, indicator and 5000 ms loop only once, on first call. Each call
     * then shows the banner with the application's user base list, or hides it when that list is
     * null or empty.
     */
    private void setMessageBanner() {
        Logger.info("setMessageBanner", "setMessageBanner -------");
        if (messageBannerAdapter == null) {
            messageBannerAdapter = new HomeBannerAdapter(mActivity);
            mBanner.setHost(PersonalLetterListFragment.this);
            mBanner.setAdapter(messageBannerAdapter, true);
            mBanner.setIndicator(new RectangleIndicator(mActivity), false);
            mBanner.setIndicatorStyle(10, 10, 0.0f);
            mBanner.setRadius(15.0f);
            mBanner.setLoopTime(5000L);
            mBanner.start();
        }
        if (HugApplication.getInstance().getUserBaseList() != null && HugApplication.getInstance().getUserBaseList().size() > 0) {
            if (mBanner.getVisibility() == View.GONE) {
                mBanner.setVisibility(View.VISIBLE);
            }
            mBanner.setData(HugApplication.getInstance().getUserBaseList());
        } else {
            if (mBanner.getVisibility() == View.VISIBLE) {
                mBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Box waiting for the server's delete result. A second confirmed delete before the reply
     * replaces it, and it is cleared only after a successful delete.
     */
    private MsgBoxBean delMsgBox;

    /**
     * Ignores null and the box whose uid is "1". Otherwise it opens a confirm dialog. Confirming
     * sends only the server request, and the local delete waits for the reply in onSuccess.
     */
    public void delMsgBoxById(final MsgBoxBean msgBox) {
        Logger.info("Text", "删除信箱消息");
        if (msgBox == null) {
            return;
        }
        if ("1".equals(msgBox.getUid())) {// 管理员信不让删除
            Logger.info("Text", "管理员信不让删除");
            return;
        }
        delMsgBox = msgBox;
        DeleteConfirmDialog deleteConfirmDialog = DeleteConfirmDialog.newInstance();
        deleteConfirmDialog.setOnClickDelListener(new DeleteConfirmDialog.OnClickDelListener() {
            @Override
            public void onClickDel() {
                if (adapter == null) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                if (listView == null) {
                    return;
                }
                // The server delete is keyed by the other user's id, not by the letter box id. A
                // letter without user data gives it as its uid.
                delMsgByIdServer(msgBox.getUserBase() != null ? msgBox.getUserBase().getId() : msgBox.getUid());
            }
        });
        deleteConfirmDialog.show(getActivity().getSupportFragmentManager(), "msgDelDialog");
    }

    public void listTopAction() {
        if (listView != null) {
            // Jumps straight to position 0 without animating.
            listView.setSelection(0);
        }
    }

    /**
     * Only View.VISIBLE and View.GONE are handled, and any other value is ignored. The visibility
     * changes only when the current state differs.
     */
    public void noDataTis(int isShow) {
        if (isShow == View.VISIBLE) {
            if (message_nodata_ll.getVisibility() == View.GONE) {
                message_nodata_ll.setVisibility(View.VISIBLE);
            }
        } else if (isShow == View.GONE) {
            if (message_nodata_ll.getVisibility() == View.VISIBLE) {
                message_nodata_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onVisible(boolean isVisible) {
        // When hidden, it reloads only if the adapter exists and is still empty. When visible, it
        // always reloads.
        if (!isVisible) {
            if (adapter == null || adapter.getCount() != 0) {
                return;
            }
        }
        // The dialog is opened here, so isRefresh stops onResponeStart from opening a second one.
        isRefresh = true;
        if (mActivity != null) {
            mActivity.showLoadingDialog("");
        }
        initData();
    }

    @Override
    protected boolean isTrace() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a HomeTabActivity, or the cast throws. user is read once here, so the
        // gender checks in initView and setEmtyView use this copy, while getMsgBoxList reads the
        // current user each time.
        mActivity = (HomeTabActivity) getActivity();
        user = HugApplication.getInstance().getCurrentUser();
        // Registration lasts until onDestroy, so the onEventMainThread handlers also run while the
        // view is destroyed but the fragment is alive.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once and keeps the view across view rebuilds.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.notification_layout, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, so the kept rootView is detached from its old container
        // before it is returned again.
        if (parent != null) {
            parent.removeView(rootView);
        }

        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        CacheUtil.clear();
    }


    /**
     * Only ever sets isAutoRefresh to true. The refresh then reads the local store through
     * onRefreshData, with no server request.
     */
    public void onEventMainThread(AutoRefreshEvent event) {
        if (event.isAutoRefresh()) {
            isAutoRefresh = true;
        }
        onRefreshData();
    }

    @Override
    public void onFailure(final String tag, Throwable error, int errorNo, String strMsg) {
        // Nothing is shown once the host activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        ToastUtil.show(strMsg);
        onLoad();
        ApiClient.getInstance().abortRequest(this, tag);
        mActivity.dismissLoadingDialog();
        // A failed list load re-evaluates the empty state with the rows already shown. A failed
        // delete adds a second toast and leaves delMsgBox set.
        if ("/kkhugmsg/kkhuggetMsgBoxList".equals(tag)) {
            setEmtyView();
        } else if ("/kkhugmsg/kkhugdeleteMsg".equals(tag)) {
            ToastUtil.show("" + getString(StringRes.str_fail_to_delete));
        }

    }

    @Override
    public void onLoadMore() {// 加载更多
        // Repeated triggers are throttled through ToastUtil.isFastClick with a 1500 ms window; a
        // dropped one ends the load-more state.
        if (!ToastUtil.isFastClick(1500L)) {
            // Load-more pages only through the local store, which holds up to pageSize boxes saved
            // by the last server reply.
            pageNum = pageNum + 1;
            getMsgBoxList();
        } else {
            onLoad();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh already shows its own indicator, so no loading dialog is requested.
        onRefresh(false);
    }

    /**
     * Full reload from the server, page 1. isRefresh is set so that onResponeStart does not open a
     * dialog, whether this method opened one or the pull indicator is showing.
     */
    public void onRefresh(boolean isLoadingBg) {
        // Throttled through ToastUtil.isFastClick with a 1000 ms window; a dropped refresh ends the
        // pull at once.
        if (!ToastUtil.isFastClick(1000L)) {
            if (isLoadingBg) {
                if (mActivity != null) {
                    mActivity.showLoadingDialog("");
                }
            }
            if (adapter == null) {
                if (mActivity != null) {
                    adapter = new PersonalLetterListAdapter(mActivity);
                }
            }
            if (listView != null && listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }
            isRefresh = true;
            pageNum = 1;
            // The empty header is removed before the request when rows are already shown.
            if (isAddHeaderView && adapter.getCount() > 0) {
                if (listView != null) {
                    listView.removeHeaderView(headerView);
                    isAddHeaderView = !isAddHeaderView;
                }
            }
            // abortRequest is called for the list tag before the new list request is sent.
            ApiClient.getInstance().abortRequest(this, "/kkhugmsg/kkhuggetMsgBoxList");
            ApiClient.getInstance().getMsgBoxList(new GetMsgBoxListRequest(pageNum, pageSize, 0), GetMsgBoxListResponse.class, this);
        } else {
            onLoad();
        }
    }

    //供外部调用的刷新列表
    public void onRefreshData() {
        // Reads page 1 from the local store only. Unlike onRefresh, it has no throttle and makes
        // no server request.
        if (adapter == null) {
            if (mActivity != null) {
                adapter = new PersonalLetterListAdapter(mActivity);
            }
        }
        if (listView != null && listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        }
        pageNum = 1;
        if (isAddHeaderView) {
            if (adapter == null) {
                // With the header attached but no adapter, it stops here without reading.
                return;
            }
            if (adapter.getCount() > 0) {
                if (listView != null) {
                    listView.removeHeaderView(headerView);
                    isAddHeaderView = !isAddHeaderView;
                }
            }
        }
        getMsgBoxList();
    }

    /**
     * Only server requests reach this method, not the local page path. The list tag opens the
     * dialog unless isRefresh is set, and that flag is then consumed. The delete tag always opens
     * it.
     */
    @Override
    public void onResponeStart(final String tag) {
        if (mActivity == null) {
            return;
        }
        if ("/kkhugmsg/kkhuggetMsgBoxList".equals(tag)) {
            if (!isRefresh) {
                mActivity.showLoadingDialog("");
            } else {
                isRefresh = false;
            }

        } else if ("/kkhugmsg/kkhugdeleteMsg".equals(tag)) {
            mActivity.showLoadingDialog("");
        }

        LoadingDialog loadingDialog = mActivity.getLoadingDialog();
        if (loadingDialog != null) {
            // Backing out of the dialog aborts the request for the tag that opened it.
            loadingDialog.setBackCancelListener(new LoadingDialog.BackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    ApiClient.getInstance().abortRequest(PersonalLetterListFragment.this, tag);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the rows on return, for example from the chat screen started by an item
            // click.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The list tag arrives in two shapes. A GetMsgBoxListResponse from the server is saved and
     * then read back as a local page. An ArrayList comes from getMsgBoxList and fills the adapter.
     * The delete tag finishes a confirmed delete.
     */
    @Override
    public void onSuccess(final String tag, Object response) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if ("/kkhugmsg/kkhuggetMsgBoxList".equals(tag)) {
            if (response instanceof GetMsgBoxListResponse) {
                GetMsgBoxListResponse msgBoxList = (GetMsgBoxListResponse) response;
                if (msgBoxList == null) {
                    return;
                }

                // The voice-chat users, last time and last box id from every server list reply are
                // published before the boxes are saved.
                EventBusHelper.getInstance().post(new VoiceOnlineEvent(msgBoxList.getVoiceChatUsers()));
                AppPreferences appPreferences = AppPreferences.getInstance();
                appPreferences.setLastTime(msgBoxList.getLastTime());
                appPreferences.setLastMsgBoxId(msgBoxList.getLastMsgBoxId());
                ArrayList<MsgBoxBean> list = msgBoxList.getListMsgBox();
                if (list != null && list.size() > 0) {
                    noDataTis(View.GONE);
                    Logger.trace("Test", "保存消息到数据库中：" + list.size());
                    // The adapter is filled only after the save finishes, through getMsgBoxList
                    // and the ArrayList branch.
                    MessageManager.getInstance().saveMsgBoxList(list, new MessageManager.SaveCallback() {
                        @Override
                        public void onSaveOk() {
                            Logger.trace("Test", "保存成功后，读取第一页数据加入到ListView中");
                            getMsgBoxList();
                        }
                    });
                } else {//显示占位图
                    noDataTis(View.VISIBLE);
                    onLoad();
                    mActivity.dismissLoadingDialog();
                    showNoDataTips();
                    setEmtyView();
                }

            } else if (response instanceof ArrayList) {
                noDataTis(View.GONE);
                ArrayList<MsgBoxBean> list = (ArrayList<MsgBoxBean>) response;

                if (adapter == null) {
                    adapter = new PersonalLetterListAdapter(mActivity);
                }
                // Page 1 or an auto refresh replaces the rows, and other pages append. Example:
                // pages 1 and 2 of 20 rows leave lastLoadCount at 40.
                if (pageNum <= 1 || isAutoRefresh) {
                    lastLoadCount = 0;
                    adapter.clearData();
                }
                lastLoadCount += list.size();
                adapter.setData(list);

                adapter.notifyDataSetChanged();
                // Publishes the local unread count. It may also turn off the message dialog
                // preference. That happens when the dialog is enabled, the app is in the
                // foreground, the pay config exists and the say-hello content is empty.
                // msgDialogNum must be above 0 and the unread count at least that number, a
                // more-message config must exist, and the message tab must be current. Example:
                // with msgDialogNum 5 and 7 unread, the flag is turned off.
                MessageManager.getInstance().getUnreadCount(new MessageManager.DataCallback<Integer>() {
                    @Override
                    public void callBack(Integer result) {
                        EventBusHelper.getInstance().post(new UnreadCountEvent(result));

                        AppPreferences appPreferences = AppPreferences.getInstance();
                        HugApplication app = HugApplication.getInstance();
                        if (appPreferences.isMsgDialogEnabled() && ActivityUtil.isForeground()) {
                            GetConfigInfoResponse res = app.getConfigInfo();
                            if (res != null) {
                                SayHelloCfgBean cfg = res.getSayHelloCfg();
                                PayMaleBean payMaleCfg = res.getPayMaleCfg();
                                if (payMaleCfg != null && (cfg == null || StringUtils.isEmpty(cfg.getContent()))) {
                                        int num = payMaleCfg.getMsgDialogNum();
                                        if (num > 0 && result >= num
                                            && payMaleCfg.getMoreMsgDialogCfg() != null) {
                                            if (mActivity != null && mActivity.getCurrentTabId() == HomeTabActivity.HOME_TAB_MESSAGE) {
                                                appPreferences.setMsgDialogEnabled(false);
                                            }
                                        }
                                }
                            }
                        }
                    }
                });

                //设置是否显示占位图以及PullLoadEnable
                int shownCount = setEmtyView();
                // Example: with totalCount 45, 20 rows shown keeps load-more enabled, and 45 shown
                // disables it.
                if (totalCount > shownCount) {
                    listView.setPullLoadEnable(true);
                    listView.setPullLoadFooterView(true);
                } else {
                    listView.setPullLoadEnable(false);
                    listView.setPullLoadFooterView(false);
                }

                onLoad();
                mActivity.dismissLoadingDialog();
                showNoDataTips();
            } else {
                noDataTis(View.VISIBLE);
                onLoad();
                mActivity.dismissLoadingDialog();
                showNoDataTips();
            }
        } else if ("/kkhugmsg/kkhugdeleteMsg".equals(tag)) {// 删除信箱消息
            if (response instanceof DeleteMsgResponse) {
                DeleteMsgResponse resp = (DeleteMsgResponse) response;
                if (resp != null) {
                    int isSucceed = resp.getIsSucceed();
                    resp.getMsg();
                    // Only isSucceed 1 deletes locally. delMsgBoxByIdLocal then closes the dialog
                    // after its save. Any other value, or a missing response, closes the dialog
                    // here with a failure toast.
                    if (isSucceed == 1) {// 删除成功
                        Logger.trace("Test", "服务器删除消息成功" + isSucceed);
                        if (delMsgBox != null) {
                            delMsgBoxByIdLocal(delMsgBox);
                            delMsgBox = null;
                        }
                    } else {
                        mActivity.dismissLoadingDialog();
                        ToastUtil.show("" + getString(StringRes.str_fail_to_delete));
                    }
                } else {
                    mActivity.dismissLoadingDialog();
                    ToastUtil.show("" + getString(StringRes.str_fail_to_delete));
                }
            } else {
                mActivity.dismissLoadingDialog();
            }
        }
        // Reached after both tags and both list shapes, including local-page calls from
        // getMsgBoxList, except on the early returns.
        ApiClient.getInstance().abortRequest(this, tag);
    }

    @Override
    public void onLoading(String url, long total, long current) {
    }

    public void onEventMainThread(MessageSentEvent event) {
        // A sent message starts a server refresh without a dialog.
        onRefresh();
    }

    public void onEventMainThread(PushNotifyEvent event) {
        if (event != null) {
            if (event.getMsg() != null) {
                // When a push has a message and type 2, onRefresh runs twice, and the second call
                // goes through the same throttle check.
                onRefresh();
            }
            if (event.getType() == 2) {
                onRefresh();
            }
        }
    }

    public void onEventMainThread(HotDataEvent event) {
        if (event != null) {
            if (event.isUpdated()) {
                // Re-applies the banner data and visibility when the shared user list changes.
                setMessageBanner();
            }
        }
    }

    /**
     * Posts the unread count after a local delete.
     */
    private void unReadCountRefresh() {
        MessageManager.getInstance().getUnreadCount(new MessageManager.DataCallback<Integer>() {
            @Override
            public void callBack(Integer result) {
                EventBusHelper.getInstance().post(new UnreadCountEvent(result.intValue()));
            }
        });
    }

    /**
     * Loads only when the adapter exists and is empty. isRefresh is not set here, so
     * onResponeStart opens the loading dialog.
     */
    public void refreshData() {
        if (adapter != null && adapter.getCount() == 0) {// 数据为空则拉取数据
            initData();
        }
    }


}
