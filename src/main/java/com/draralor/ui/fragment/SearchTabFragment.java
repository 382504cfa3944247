/*
 * Shows users who match the current user's match criteria in a pull-to-refresh list. Users are
 * fetched from the search API in blocks of firstDataSize rows and shown pageSize rows at a time.
 * Server answers arrive through the ResponseCallback methods into handleData, which appends them
 * to listSearch. setData2List then either moves the next slice into adapterList through laodData
 * or, once every held row is shown and the server has more, asks for the next server page.
 * Gestures reach onRefresh and onLoadMore, event-bus messages trigger scrolls, refreshes and hello
 * updates, and the adapter binds rows and sends hello and follow requests.
 */
package com.draralor.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.util.ActivationTracker;

import com.base.ui.fragment.BaseFragment;
import com.base.util.image.ImageTarget;
import com.base.util.ToastUtil;
import com.base.common.net.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.util.date.DateUtil;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.TowHeadRefreshListView;
import com.draralor.ColorRes;
import com.draralor.DimenRes;
import com.draralor.DrawableRes;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.api.ApiClient;
import com.draralor.data.AahlDataPool;
import com.draralor.event.ActionEvent;
import com.draralor.event.RefreshEvent;
import com.draralor.event.TabRefreshEvent;
import com.draralor.event.SayHelloEvent;
import com.draralor.model.bean.AreaBean;
import com.draralor.model.bean.ImageBean;
import com.draralor.model.bean.MatcherInfoBean;
import com.draralor.model.bean.SearchBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.request.CanFollowRequest;
import com.draralor.model.request.FollowRequest;
import com.draralor.model.request.SayHelloRequest;
import com.draralor.model.request.SearchUserRequest;
import com.draralor.model.response.CanFollowResponse;
import com.draralor.model.response.FollowResponse;
import com.draralor.model.response.SayHelloResponse;
import com.draralor.model.response.SearchUserResponse;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.util.AnimationHelper;
import com.draralor.util.EventBusHelper;
import com.draralor.util.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for the error text, the callback for its search requests,
 * and the list's refresh and load-more listener, so all three kinds of events share the same
 * fields.
 */
public class SearchTabFragment extends BaseFragment implements OnClickListener, ResponseCallback, TowHeadRefreshListView.RefreshListener
{
	/**
	 * Created in initView. Its count is the size of adapterList, and isHaveData and the empty
	 * checks rely on that count.
	 */
	private MyListAdapter adapter;
	
	// 上拉刷新，下拉加载的ListView
	private TowHeadRefreshListView searchList;
	
	/**
	 * Sticky copy of the menu that is handed to the activity through setHeadMenuTopViewLinear
	 * while the list is scrolled away from the top. When it hides, the header menu menuLinear is
	 * handed back instead.
	 */
	private LinearLayout menuTopLinear;
	// 顶部的布局
	private LinearLayout menuLinear;
	
	// 网络异常提示
	private TextView net_error;
	
	/**
	 * Latest search answer. setData2List reads the total count and server page from it. Until the
	 * first answer it is null, and setData2List then ends in its catch without touching the lists.
	 */
	private SearchUserResponse response;
	// 搜索到的
	private ArrayList<SearchBean> listSearch;
	// 加载到adapter中的数据
	private ArrayList<SearchBean> adapterList;
	
	/**
	 * Set in onCreateView by casting getActivity(), so the host must be a HomeTabActivity. Most UI
	 * calls here (dialogs, head menus, sdkVersion) go through it.
	 */
	private HomeTabActivity mContext;
	
	// 是否是在刷新
	private boolean isRefresh = false;
	
	// 每页的条数
	private int pageSize = 10;
	
	// 第几页,默认第一页
	private int pageNum = 1;
	
	// 每次向服务器请求的数据条数
	private int firstDataSize = 100;
	
	// 匹配条件
	private MatcherInfoBean matcher = new MatcherInfoBean();
	
	// 当前用户数据
	private UserBean user;
	
	// 搜索是否没有数据，默认为false
	private boolean isSearchNoData = false;
	
	// 是否已添加底部footerView,防止重复添加
	private boolean isAddPaddingBottomVie = false;
	
	// 顶部菜单显示或隐藏时滑动的参考高度
	private int actionBarHeight;
	
	// 当前的页面是否在搜索匹配条件
	private boolean isOpenSearchMatcher;
	
	//上一次滚动到的位置
	private int scrollPos = -1;
	
	private boolean isShowDialog = false;
	
	/**
	 * Stays true until the first onSuccess. onVisible loads only while it is true, and
	 * onResponeStart shows the dialog for it. onFailure does not clear it, so a failed first load
	 * is retried the next time the tab becomes visible.
	 */
	private boolean isFirstLoad = true;
	
	/**
	 * Pixel distance the first visible row must move, without the first item changing, before the
	 * sticky menu is shown or hidden. Example: its top goes from -5 to -30, giving a difference of
	 * 25, which is more than 20.
	 */
	private static int OFFESTY = 20;
	
	// 没有更多数据时的footer
	private View emptyfooterView;
	
	/**
	 * Looked up in onCreateView with the activity. bindData uses it to turn an income value into
	 * display text.
	 */
	private AahlDataPool aahlDataPool;
	
	/**
	 * Kept across onCreateView calls so the same inflated layout is returned each time. The fields
	 * that hold the rows live on the fragment, so shown rows survive a rebuilt view.
	 */
	View view = null;
	
	/**
	 * Both lists are created here and never replaced, so every later method can use them without a
	 * null check.
	 */
	public SearchTabFragment()
	{
		super();
		listSearch = new ArrayList<SearchBean>();
		adapterList = new ArrayList<SearchBean>();
	}
	
	/**
	 * Only the search API is handled. A null answer gives a toast when rows are already shown, or
	 * swaps the list for the error text when nothing is shown. onLoadFinish ends the pull states
	 * in every case.
	 */
	private void handleData(String apiName, Object data)
	{
		if ("/kkhugsearch/kkhugsearchUser".equals(apiName))
		{
			if (data == null)
			{
				if (isHaveData())
				{
					ToastUtil.showToast("" + getString(StringRes.str_network_b));
				}
				else
				{
					searchList.setVisibility(View.GONE);
					net_error.setVisibility(View.VISIBLE);
				}
			}
			else if (data instanceof SearchUserResponse)
			{
				searchList.setVisibility(View.VISIBLE);
				net_error.setVisibility(View.GONE);
				response = (SearchUserResponse) data;
				// A refresh drops every held and shown row before the new answer is appended.
				// Otherwise page one would be added after the old rows.
				if (isRefresh)
				{
					listSearch.clear();
					adapterList.clear();
					isRefresh = false;
					adapter.notifyDataSetChanged();
				}
				// This local variable shadows the field, so the field is reached through this. in
				// the next lines.
				ArrayList<SearchBean> listSearch = response.getListSearch();
				// A result that fits in one page replaces whatever was held. Example: a total of 7
				// clears both lists and adds the 7 rows, and laodData then shows all of them.
				if (response.getTotalCount() <= pageSize)
				{
					this.listSearch.clear();
					this.adapterList.clear();
				}
				if (listSearch != null)
				{
					this.listSearch.addAll(listSearch);
				}
				setData2List();
			}
			// 刷新，加载完成，更新时间
			onLoadFinish();
		}
	}

	/**
	 * 初始化ListView
	 */
	private void initListview()
	{
		// Start with refresh on and load-more off. laodData turns load-more on only when more rows
		// exist than are shown.
		searchList.setPullRefreshEnable(true);
		searchList.setAdapter(adapter);
		searchList.setPullLoadEnable(false);
		searchList.setPullLoadFooterView(false);
		// The scroll listener that slides menuTopLinear in and out is set only when
		// mContext.sdkVersion is above 16. Otherwise onVisible keeps menuTopLinear shown.
		if (mContext.sdkVersion > Build.VERSION_CODES.JELLY_BEAN)
		{
			searchList.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				// startItem is the first visible position from the previous onScroll. startScroll
				// and endScroll are the absolute top offsets of the first child when measuring
				// began and now. scrollTop is the top offset stored at the last idle state.
				private int startItem;
				private int endScroll;
				private int startScroll;
				private int scrollTop;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					{
						// When scrolling stops exactly at the top, the sticky menu gives way to
						// the header menu and pull-to-refresh comes back.
						scrollPos = searchList.getFirstVisiblePosition();
						if (adapter != null && adapter.getCount() > 0)
						{
							View v = searchList.getChildAt(0);
							// Updated only while the adapter has rows, so an empty list keeps the
							// last measured value.
							scrollTop = (v == null) ? 0 : v.getTop();
						}
						if (scrollPos == 0 && scrollTop == 0)
						{
							// 已滚动到顶部
							menuTopLinear.setVisibility(View.GONE);
							mContext.setHeadMenuLinear(menuLinear);
							searchList.setPullRefreshEnable(true);
						}
						// Each scroll gesture is measured from zero again once the list settles.
						startScroll = 0;
						endScroll = 0;
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{
					// The offsets belong to a particular child, so measuring restarts whenever
					// another item becomes first.
					if (startItem != firstVisibleItem)
					{
						startScroll = 0;
						endScroll = 0;
					}
					if (view.getChildAt(0) != null)
					{
						// startScroll is recorded once per item. The difference from endScroll is
						// how far that item has moved, with a positive value meaning downward
						// scrolling.
						if (startScroll == 0) startScroll = Math.abs(view.getChildAt(0).getTop());
						endScroll = Math.abs(view.getChildAt(0).getTop());
						// The sticky menu appears only after at least action-bar height (actionBarHeight)
						// has been scrolled past. Pull-to-refresh is off while it shows.
						if (endScroll - startScroll > OFFESTY && menuTopLinear.getVisibility() == View.GONE)
						{
							if (getScrollY() >= actionBarHeight)
							{
								menuTopLinear.setVisibility(View.VISIBLE);
								searchList.setPullRefreshEnable(false);
								mContext.setHeadMenuTopViewLinear(menuTopLinear);
								// Returning here skips the startItem update, so the next onScroll
								// with another first item restarts the measurement.
								return;
							}
						}
						else if (endScroll - startScroll < -OFFESTY && menuTopLinear.getVisibility() == View.VISIBLE)
						{
							// It is hidden again only near the top: first visible position 0 or 1
							// and less than actionBarHeight + 10 pixels scrolled.
							if (firstVisibleItem <= 1 && getScrollY() < actionBarHeight + 10)
							{
								menuTopLinear.setVisibility(View.GONE);
								mContext.setHeadMenuLinear(menuLinear);
								return;
							}
						}
					}
					// Recorded only when no show or hide happened in this call.
					startItem = firstVisibleItem;
				}
			});
		}
		// position includes header rows, so the item is taken from the list's own adapter, which
		// accounts for them, and not from adapterList. A null item is ignored.
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				SearchBean searchBean = (SearchBean) parent.getAdapter().getItem(position);
				if (searchBean != null)
				{
					UserBaseBean userBase = searchBean.getUserBase();
					// The say-hello state of the row is copied onto the user object before it is
					// passed to the user space screen.
					if (searchBean.getIsSayHello() == 1)
					{
						userBase.setSayHello(true);
					}
					else
					{
						userBase.setSayHello(false);
					}
					mContext.jumpUserSpace(userBase, 5);
				}
			}
		});
		// Routes pull-down and pull-up gestures to onRefresh and onLoadMore below.
		searchList.setXListViewListener(this);
	}

	/**
	 * The local page counter pageNum is sent as the server page number. refreshSearchData and the
	 * first load use it while it is 1. setData2List builds later server pages from
	 * response.getPageNum() instead.
	 */
	private SearchUserRequest initRequestParam()
	{
		return new SearchUserRequest(matcher, pageNum, firstDataSize);
	}

	/**
	 * Order matters: searchList must be found before setTitleTopView calls setTopView on it, and
	 * the adapter must exist before initListview attaches it.
	 */
	private void initView(View view)
	{
		menuTopLinear = view.findViewById(ViewIds.top_dynamic_menu_view);
		searchList = view.findViewById(ViewIds.search_fragment_layout_result);
		setTitleTopView();
		net_error = view.findViewById(ViewIds.search_fragment_net_error_tv);
		net_error.setOnClickListener(this);
		adapter = new MyListAdapter();
		initListview();
	}

	/**
	 * Decides between a toast and the full-screen error text on a failed search.
	 */
	private boolean isHaveData()
	{
		if (adapter == null || adapter.getCount() == 0) return false;
		return true;
	}

	/**
	 * Moves rows from listSearch into adapterList one page at a time and keeps load-more and the
	 * no-more footer in line with what is left. It relies on adapterList already holding the pages
	 * before pageNum.
	 */
	private void laodData()
	{
		if (listSearch != null && listSearch.size() > 0)
		{
			// 从listSearch取值到adapterList
			if (listSearch.size() > (pageSize * pageNum))
			{
				// Example with 100 held rows and pageNum 1: rows 0 to 9 are added and pageNum
				// becomes 2. This repeats until pageNum 10, where 100 > 100 fails and the else
				// branch adds rows 90 to 99.
				adapterList.addAll(listSearch.subList((pageNum - 1) * pageSize, pageSize * pageNum));
				// 如果listSearch中的数据条数大于adapterList的条数，就会有加载更多
				searchList.setPullLoadEnable(true);
				searchList.setPullLoadFooterView(true);
				pageNum++;
			}
			else
			{
				// 把listSearch中未添加到adapter中的元素添加到adapterList
				if (adapterList.size() >= pageSize)
				{
					// When rows remain, the start index works out to adapterList.size(). Example:
					// 95 held and 90 shown gives remainSize 5, start 90, so rows 90..95 are added.
					// With every held row shown, nothing is added.
					int remainSize = listSearch.size() - adapterList.size();
					if (remainSize <= 0) { return; }
					if (remainSize > 0)
					{
						remainSize = listSearch.size() - remainSize;
					}
					adapterList.addAll(listSearch.subList(remainSize, listSearch.size()));
					// The last local page counts too, so the next server page starts after it.
					pageNum++;
				}
				else
				{
					// Reached when fewer than a page is shown, for example on a first answer with
					// at most pageSize rows. All of listSearch is added, so adapterList is
					// expected to be empty here.
					adapterList.addAll(listSearch);
				}
				// 如果adapter中的条数不小于总条数，就不会有加载更多
				if (response != null && adapter.getCount() >= response.getTotalCount())
				{
					searchList.setPullLoadEnable(false);
					searchList.setPullLoadFooterView(false);
					//总条数完全加载了之后，在最底部添加一个footerView
					if (!isAddPaddingBottomVie)
					{
						if (emptyfooterView == null)
						{
							// Inflated once with the application context and no parent, and kept
							// so refreshSearchData can remove the same instance.
							emptyfooterView = LayoutInflater.from(HugApplication.getInstance()).inflate(LayoutIds.not_more_footer_layout, null);
						}
						searchList.addFooterView(emptyfooterView);
						isAddPaddingBottomVie = true;
					}
				}
				else
				{
					searchList.setPullLoadEnable(true);
					searchList.setPullLoadFooterView(true);
				}
			}
			// Every branch that added rows ends here, so the list redraws with the new count.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Load-more first serves rows already fetched. setData2List asks the server only when those
	 * run out. The load-more state ends here, so the next load-more can start.
	 */
	private void loadDataFromLocal()
	{
		setData2List();
		searchList.stopLoadMore();
	}

	/**
	 * The answer comes back through onResponeStart, onSuccess or onFailure of this fragment.
	 */
	private void loadDataFromServer()
	{
		SearchUserRequest param = initRequestParam();
		ApiClient.getInstance().searchUser(param, SearchUserResponse.class, this);
	}

	/**
	 * 停止刷新或加载更多
	 */
	private void onLoadFinish()
	{
		searchList.stopRefresh();
		searchList.stopLoadMore();
		searchList.setRefreshTime(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
	}

	/**
	 * 刷新
	 */
	private void refreshSearchData()
	{
		if (emptyfooterView != null && searchList != null)
		{
			searchList.removeFooterView(emptyfooterView);
			isAddPaddingBottomVie = false;
		}
		pageNum = 1;
		isRefresh = true;
		loadDataFromServer();
	}

	// 将服务器拿到的user数据填充到ListView适配器中
	private void setData2List()
	{
		try
		{
			int totalSize = response.getTotalCount();
			int currentPageNum = response.getPageNum();
			// 如果总条数大于已请求的条数，就需要请求服务器数据
			if (totalSize > firstDataSize * currentPageNum)
			{
				if (adapterList.size() >= listSearch.size())
				{
					currentPageNum = response.getPageNum() + 1;
					SearchUserRequest param = new SearchUserRequest(matcher, currentPageNum, firstDataSize);
					ApiClient.getInstance().searchUser(param, SearchUserResponse.class, this);
					// Load-more stays off while the next block is on its way, so the gesture
					// cannot send the same request twice. laodData turns it back on after
					// handleData appends the block.
					searchList.setPullLoadEnable(false);
					searchList.setPullLoadFooterView(false);
				}
				else
				{
					laodData();
				}
			}
			else
			{
				laodData();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
	}

	/**
	 * 滚动到顶部
	 */
	private void setListViewTop()
	{
		if (searchList != null)
		{
			searchList.setSelection(0);
			if (menuTopLinear != null)
			{
				menuTopLinear.setVisibility(View.GONE);
			}
			if (mContext != null && menuLinear != null)
			{
				mContext.setHeadMenuLinear(menuLinear);
			}
		}
	}

	/**
	 * 监听loadingDialog的回退事件，取消请求
	 */
	private void setOnBackCancelListener(String apiName)
	{
		LoadingDialog loadingDialog = mContext.getLoadingDialog();
		if (loadingDialog != null)
		{
			loadingDialog.setBackCancelListener(new LoadingDialog.BackCancelListener()
			{
				@Override
				public void onBackCancel(DialogInterface dialog)
				{
					if ("/kkhugsearch/kkhugsearchUser".equals(apiName)) ApiClient.getInstance().abortRequest(SearchTabFragment.this, apiName);
				}
			});
		}
	}

	/**
	 * Builds the list header, which contains the title and the header menu menuLinear.
	 */
	private void setTitleTopView()
	{
		View view = View.inflate(getActivity(), LayoutIds.search_top_head_view, null);
		TextView title = view.findViewById(ViewIds.id_topview);
		title.setText(StringRes.str_search_title);
		menuLinear = view.findViewById(ViewIds.dynamic_menu_view);
		// actionBarHeight is the action bar height. It is the scroll distance past which the sticky menu
		// may appear.
		actionBarHeight = (int) getResources().getDimension(DimenRes.action_bar_height);
		// The header goes into the list's header rows, which is why item positions elsewhere are
		// offset by the header count.
		searchList.setTopView(view);
	}
	
	/**
	 * Estimates how many pixels the list has scrolled by treating every row above as tall as the
	 * first visible child. Example: position 3, child height 200 and top -50 give 650. With no
	 * child it returns 0.
	 */
	public int getScrollY()
	{
		View c = searchList.getChildAt(0);
		if (c == null) { return 0; }
		int firstVisiblePosition = searchList.getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight();
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}
	
	/**
	 * Also called from onVisible when the tab is hidden. An empty list then shows the error text
	 * so the tab is not blank when it comes back.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		if (adapter == null || adapter.getCount() < 1)
		{
			net_error.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The error text has two roles. In no-data mode a tap only hides it and resets its margins.
	 * Otherwise the tap is a retry that refreshes the search.
	 */
	@Override
	public void onClick(View v)
	{
		if (ViewIds.search_fragment_net_error_tv == v.getId())
		{
			if(isSearchNoData){
				isSearchNoData = !isSearchNoData;
				net_error.setVisibility(View.GONE);
				LayoutParams params = (LayoutParams) net_error.getLayoutParams();
				if(params==null){params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);}
				params.bottomMargin  =params.topMargin  =0;
				net_error.setLayoutParams(params);
			}else
				refreshSearchData();
		}
	}

	/**
	 * The match criteria come from the current user through clone(). If that throws, the user's
	 * own instance is used. With no user the empty MatcherInfoBean remains. Registering on the
	 * event bus here pairs with unregistering in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		user = HugApplication.getInstance().getCurrentUser();
		if (user != null)
		{
			try
			{
				matcher = user.getMatcherInfo().clone();
			}
			catch (Exception e)
			{
				matcher = user.getMatcherInfo();
			}
		}
		EventBusHelper.getInstance().register(this);
	}
	
	/**
	 * mContext is set before initView, because the adapter constructor reads it to decode the
	 * default avatar.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		aahlDataPool = AahlDataPool.getInstance(mContext = (HomeTabActivity) getActivity());
		if (view == null) view = inflater.inflate(LayoutIds.search_fragment_layout, container, false);
		ViewGroup parent = (ViewGroup) view.getParent();
		// The kept view may still be attached to the container of an earlier call. Android refuses
		// to add a view that already has a parent, so it is detached first.
		if (parent != null) parent.removeView(view);
		initView(view);
		return view;
	}

	@Override
	public boolean isSaveState()
	{
		return false;
	}
	
	/**
	 * Pending requests that use this fragment as callback are cancelled through ApiClient, and the
	 * event-bus registration from onCreate is released.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		ApiClient.getInstance().cancelRequests(this);
		EventBusHelper.getInstance().unregister(this);
	}
	
	/**
	 * Marks a row as greeted after a hello sent elsewhere. The event position counts header rows,
	 * so the header count is subtracted, with 2 assumed when the list is gone. Example: position 5
	 * with 2 headers is adapter row 3.
	 */
	public void onEventMainThread(SayHelloEvent event)
	{
		if (adapter == null || event == null) return;
		// 找到需要更新的Item的position,-2表示topView中的view和listview本身有一个占位view
		int pos = event.getPosition();
		int headerCount = searchList != null ? searchList.getHeaderViewsCount() : 2;
		pos -= headerCount;
		// Positions outside the adapter, such as header rows, are ignored.
		if (pos > -1 && pos < adapter.getCount())
		{
			SearchBean bean = adapter.getItem(pos);
			if (event.isSuccess())
			{
				bean.setIsSayHello(1);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Mirrors the null-answer branch of handleData. An empty list shows the retry text with no
	 * margins and leaves no-data mode, so the next tap on it refreshes.
	 */
	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg)
	{
		if ("/kkhugsearch/kkhugsearchUser".equals(apiName))
		{
			if (isHaveData())
			{
				ToastUtil.showToast("" + getString(StringRes.str_network_b));
			}
			else
			{
				searchList.setVisibility(View.GONE);
				net_error.setText(StringRes.str_net_error_try_again);
				LayoutParams params = (LayoutParams) net_error.getLayoutParams();
				if(params==null){params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);}
				isSearchNoData=false;
				params.bottomMargin  =params.topMargin  =0;
				net_error.setLayoutParams(params);
				net_error.setVisibility(View.VISIBLE);
			}
			// A failed refresh keeps the rows shown, so the local page number follows them again.
			if (isRefresh)
			{
				isRefresh = false;
				// Example: 35 shown rows give 35 / 10 + 1 = 4, so the next page continues after
				// them.
				pageNum = adapterList.size() / pageSize + 1;
			}
			onLoadFinish();
			mContext.dismissLoadingDialog();
		}
	}


	@Override
	public void onLoadMore()
	{
		// Triggers that isFastClick(1000L) reports as fast repeats are dropped, ending the load-more
		// state.
		if(ToastUtil.isFastClick(1000L)){searchList.stopLoadMore(); return;}
		// The Handler is bound to the current thread's looper, so loadDataFromLocal runs in a
		// later message instead of inside the list's own load-more callback.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				loadDataFromLocal();
			}
		}, 1);
	}

	@Override
	public void onLoading(String apiName, long count, long current)
	{}

	/**
	 * Also reached from the ActionEvent handler, so criteria changes go through the same
	 * fast-repeat filter.
	 */
	@Override
	public void onRefresh()
	{
		// A fast repeat is dropped and its pull ends at once.
		if(ToastUtil.isFastClick(1000L)){searchList.stopRefresh(); return;}
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				refreshSearchData();
			}
		}, 1);
	}

	/**
	 * Only the search API shows the dialog. A pull refresh shows none unless isFirstLoad is still
	 * true. Other search requests do show it, including the follow-up page request from
	 * setData2List.
	 */
	@Override
	public void onResponeStart(String apiName)
	{
		if ("/kkhugsearch/kkhugsearchUser".equals(apiName))
		{
			if (!isRefresh)
			{
				mContext.showLoadingDialog("");
			}
			if (isFirstLoad)
			{
				mContext.showLoadingDialog("");
			}
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (isOpenSearchMatcher)
		{
			isOpenSearchMatcher = false;
		}
	}
	
	/**
	 * handleData runs first, so the adapter count checked below already includes the new rows.
	 */
	@Override
	public void onSuccess(String apiName, Object data)
	{
		handleData(apiName, data);
		mContext.dismissLoadingDialog();
		isFirstLoad = false;
		// An answer that leaves the list empty: net_error becomes the "set search criteria" prompt,
		// with top and bottom margins of a quarter screen width (1080 px wide gives 270 px).
		// isSearchNoData makes the next tap only dismiss it. A null result keeps the retry view.
		if (data != null && (adapter == null || adapter.getCount() < 1))
		{
			net_error.setText("" + getString(StringRes.str_click_search_criteria));
			int width = AppPreferences.getInstance().getScreenWidth();
			LayoutParams params = (LayoutParams) net_error.getLayoutParams();
			if(params==null){params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);}
			params.bottomMargin  =params.topMargin  =width / 4;
			net_error.setLayoutParams(params);
			net_error.setVisibility(View.VISIBLE);
			isSearchNoData = true;
			searchList.setPullLoadEnable(false);
			searchList.setPullLoadFooterView(false);
		}
	}
	
	/**
	 * @param isVisibleToUser true：该fragment可见，false:该fragment不可见
	 */
	@Override
	protected void onVisible(boolean isVisibleToUser)
	{
		if (isVisibleToUser && isFirstLoad)
		{
			loadDataFromServer();
		}
		if (!isVisibleToUser)
		{
			onBackPressed();
		}
		if (isVisibleToUser)
		{
			if (mContext.sdkVersion > Build.VERSION_CODES.JELLY_BEAN)
			{
				mContext.setHeadMenuLinear(menuLinear);
			}
			else
			{
				menuLinear.setVisibility(View.GONE);
				mContext.setHeadMenuTopViewLinear(menuTopLinear);
			}
		}
		else
		{
			if (mContext.sdkVersion > Build.VERSION_CODES.JELLY_BEAN)
			{
				// When the tab is hidden away from the top, the sticky menu is shown with an
				// animation and refresh is turned off, matching the state the scroll listener
				// would have reached.
				if (searchList != null && searchList.getFirstVisiblePosition() == 0)
				{
					mContext.setHeadMenuLinear(menuLinear);
					mContext.initTopMenuHeight(menuLinear);
				}
				else
				{
					menuTopLinear.setVisibility(View.VISIBLE);
					searchList.setPullRefreshEnable(false);
					mContext.setHeadMenuTopViewLinear(menuTopLinear);
					menuTopLinear.startAnimation(AnimationHelper.getInstance().createShowAnimation());
				}
			}
			else
			{
				menuTopLinear.setVisibility(View.VISIBLE);
				mContext.setHeadMenuTopViewLinear(menuTopLinear);
				menuTopLinear.startAnimation(AnimationHelper.getInstance().createShowAnimation());
			}
			
		}
	}
	
	/**
	 * Only asks the activity to close its head menu when the event requests it.
	 */
	public void onEventMainThread(TabRefreshEvent event)
	{
		if (event == null) { return; }
		if (event.shouldClose())
		{
			mContext.closeHeadMenuHome();
		}
	}
	
	public void onEventMainThread(RefreshEvent event)
	{
		if (event.getType() == 2)
		{
			setListViewTop();
		}
	}

	/**
	 * The match criteria are reloaded from the current user, with the same clone fallback as
	 * onCreate, and the search is refreshed so the list reflects them.
	 */
	public void onEventMainThread(ActionEvent event)
	{
		user = HugApplication.getInstance().getCurrentUser();
		if (user != null)
		{
			try
			{
				matcher = user.getMatcherInfo().clone();
			}
			catch (CloneNotSupportedException e)
			{
				matcher = user.getMatcherInfo();
			}
		}
		
		if (event != null)
		{
			event.isChanged();
		}
		onRefresh();
	}

	/**
	 * 自定义Listview的适配器
	 */
	private class MyListAdapter extends BaseAdapter
	{
		/**
		 * Decoded once per adapter and used as the avatar placeholder. It stays null if mContext
		 * was not set when the adapter was built.
		 */
		private Bitmap defaultBitmap = null;
		
		public MyListAdapter()
		{
			if (mContext != null)
			{
				defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), DrawableRes.user_icon_default);
			}
		}

		/**
		 * Follow and unfollow use the flag on the bean captured here. With isFollow 1 a canFollow
		 * request is sent, and code 1 sets isFollow to 0. Otherwise a follow request is sent, and
		 * code 1 sets isFollow to 1. The server message is toasted in either case.
		 */
		private void attention(ViewHolder viewHolder,final int position)
		{
			final SearchBean search = getItem(position);
			if (search == null) { return; }
			UserBaseBean userBase = search.getUserBase();
			if (userBase == null) { return; }
			final String userId = userBase.getId();
			
			viewHolder.attention.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (search.getIsFollow() == 1)
					{
						ActivationTracker.trackEvent(mContext, "unAttentionOppositeSideClick");
						CanFollowRequest request = new CanFollowRequest(userBase.getId());
						ApiClient.getInstance().canFollow(request, CanFollowResponse.class, new ResponseCallback()
						{
							
							@Override
							public void onFailure(String apiName, Throwable t, int errorNo, String strMsg)
							{
								// The dialog is dismissed for any failure, but the unfollow-failed
								// toast appears only for this API.
								mContext.dismissLoadingDialog();
								if ("/kkhugspace/kkhugcanFollow".equals(apiName))
								{
									ToastUtil.showToast(""+ getString(StringRes.str_unfollow_failed));
								}
							}
							
							@Override
							public void onResponeStart(String apiName)
							{
								if ("/kkhugspace/kkhugcanFollow".equals(apiName))
								{
									mContext.showLoadingDialog("");
								}
								setOnBackCancelListener(apiName);
							}
							
							@Override
							public void onSuccess(String apiName, Object data)
							{
								if ("/kkhugspace/kkhugcanFollow".equals(apiName))
								{
									mContext.dismissLoadingDialog();
									if (data != null && data instanceof CanFollowResponse)
									{
										CanFollowResponse canFollowResponse = (CanFollowResponse) data;
										int code = canFollowResponse.getIsSucceed();
										if (code == 1)
										{
											if (search != null && adapter != null)
											{
												search.setIsFollow(0);
												adapter.notifyDataSetChanged();
											}
										}
										ToastUtil.showToast(canFollowResponse.getMsg());
									}
								}
							}
							
							@Override
							public void onLoading(String apiName, long count, long current)
							{
								
							}
						});
					}
					else
					{
						ActivationTracker.trackEvent(mContext, "attentionOppositeSideClick");
						FollowRequest param = new FollowRequest(userBase.getId());
						ApiClient.getInstance().follow(param, FollowResponse.class, new ResponseCallback()
						{
							@Override
							public void onResponeStart(String apiName)
							{
								if ("/kkhugspace/kkhugfollow".equals(apiName))
								{
									mContext.showLoadingDialog("");
								}
								setOnBackCancelListener(apiName);
							}
							
							@Override
							public void onLoading(String apiName, long count, long current)
							{}
							
							@Override
							public void onFailure(String apiName, Throwable t, int errorNo, String strMsg)
							{
								mContext.dismissLoadingDialog();
								if ("/kkhugspace/kkhugfollow".equals(apiName))
								{
									ToastUtil.showToast(""+ getString(StringRes.str_focus_failure));
								}
							}
							
							@Override
							public void onSuccess(String apiName, Object data)
							{
								if ("/kkhugspace/kkhugfollow".equals(apiName))
								{
									mContext.dismissLoadingDialog();
									// A non-FollowResponse answer leaves the row and the toast
									// untouched, but the dialog has already been dismissed.
									if (data instanceof FollowResponse)
									{
										FollowResponse response = (FollowResponse) data;
										int code = response.getIsSucceed();
										if (code == 1)
										{
											if (search != null && adapter != null)
											{
												search.setIsFollow(1);
												adapter.notifyDataSetChanged();
											}
										}
										ToastUtil.showToast(response.getMsg());
									}
								}
							}
						});
					}
					
				}
			});
		}

		/**
		 * Every view of the row is set on each bind, because a recycled view still shows the
		 * previous user's values otherwise.
		 */
		private void bindData(ViewHolder viewHolder, int position)
		{
			SearchBean search = getItem(position);
			if (search == null) { return; }
			UserBaseBean userBase = search.getUserBase();
			if (userBase == null) { return; }
			// 用户头像
			setUserHeadPhoto(viewHolder.userHeadPhoto, position);
			// 用户昵称
			String nikename = userBase.getNickName();
			viewHolder.userNickName.setText(StringUtils.isEmpty(nikename) ? "" : nikename);
			// The VIP icon is always hidden, and its image is cleared to a transparent color.
			viewHolder.vipIcon.setVisibility(View.GONE);
			viewHolder.vipIcon.setImageResource(ColorRes.transparent);
			// 用户年龄
			String age = userBase.getAge() + mContext.getString(StringRes.str_annum);
			viewHolder.userAge.setText(age);
			// 用户城市
			AreaBean area = userBase.getArea();
			if (area != null)
			{
				String userArea = area.getProvinceName();
				viewHolder.userArea.setText(StringUtils.isEmpty(userArea) ? "" : userArea);
			}
			else
			{
				viewHolder.userArea.setText("");
			}
			// 用户照片数
			int imgCount = search.getImgCount();
			// The photo count shows only when it is positive, but the text is set either way.
			if (imgCount <= 0)
			{
				viewHolder.userPhotos.setVisibility(View.GONE);
			}else{
				viewHolder.userPhotos.setVisibility(View.VISIBLE);
			}
			viewHolder.userPhotos.setText(imgCount + "");
			// 用户身高
			String height = userBase.getHeight();
			// An empty height or the string "0" hides the height view. Any other value is shown
			// with a cm suffix.
			if (StringUtils.isEmpty(height))
			{
				viewHolder.userHeight.setVisibility(View.GONE);
			}
			else if ("0".equals(height))
			{
				viewHolder.userHeight.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.userHeight.setVisibility(View.VISIBLE);
				viewHolder.userHeight.setText(height + "cm");
			}
			// 用户收入
			String income = userBase.getIncome();
			// The income value is mapped to display text through the data pool's income list. No
			// matching text hides the view.
			List dataList = aahlDataPool.getIncomeList();
			String userIncome = aahlDataPool.getTextByValue(dataList, income);
			if (StringUtils.isEmpty(userIncome))
			{
				viewHolder.userIncome.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.userIncome.setVisibility(View.VISIBLE);
				viewHolder.userIncome.setText(userIncome);
			}
			// The divider is shown on every row except the last one in adapterList.
			viewHolder.divideView.setVisibility(View.VISIBLE);
			if (viewHolder != null && viewHolder.divideView != null && position == (adapterList.size() - 1))
			{
				viewHolder.divideView.setVisibility(View.INVISIBLE);
			}
			bindLable(viewHolder, position);
			bindHelloBtn(viewHolder, position);
			sayHello(viewHolder, position);
			attention(viewHolder, position);
		}

		/**
		 * Colors and texts follow the hello and follow flags. Values other than 0 or 1 leave
		 * whatever the recycled view showed before.
		 */
		private void bindHelloBtn(ViewHolder viewHolder, int position)
		{
			SearchBean search = getItem(position);
			if (search == null) { return; }
			int isSayHello = search.getIsSayHello();
			if (isSayHello == 1)
			{
				viewHolder.helloBtn.setClickable(false);
				viewHolder.tv_hi_icon.setTextColor(getActivity().getResources().getColor(ColorRes.btn_login_text_pre_color));
			}
			else if (isSayHello == 0)
			{
				viewHolder.helloBtn.setClickable(true);
				viewHolder.tv_hi_icon.setTextColor(getActivity().getResources().getColor(ColorRes.color_dd368c));
			}
			int isFollow = search.getIsFollow();
			if (isFollow == 1)
			{
				viewHolder.helloBtn.setClickable(false);
				viewHolder.tv_attention_icon.setTextColor(getActivity().getResources().getColor(ColorRes.btn_login_text_pre_color));
				viewHolder.tv_attention_icon.setText("" + getString(StringRes.str_unfriended));
			}
			else if (isFollow == 0)
			{
				viewHolder.helloBtn.setClickable(true);
				viewHolder.tv_attention_icon.setTextColor(getActivity().getResources().getColor(ColorRes.color_49b5f9));
				viewHolder.tv_attention_icon.setText("" + getString(StringRes.str_attention));
			}
		}

		/**
		 * The first two labels fill the hobby and character views. An empty label, or one equal to
		 * the "other" string, hides its view with GONE. A missing or empty label list uses
		 * INVISIBLE instead, keeping the space.
		 */
		private void bindLable(ViewHolder h, int position)
		{
			SearchBean search = getItem(position);
			if (search == null) { return; }
			ArrayList<String> listLable = search.getListLabel();
			if (listLable != null && listLable.size() > 0)
			{
				String lable1 = listLable.get(0);
				if (!StringUtils.isEmpty(lable1) && !lable1.equals("" + getString(StringRes.str_other)))
				{
					h.userHobby.setText(lable1);
					h.userHobby.setVisibility(View.VISIBLE);
				}
				else
				{
					h.userHobby.setVisibility(View.GONE);
				}
				if (listLable.size() > 1)
				{
					String lable2 = listLable.get(1);
					if (!StringUtils.isEmpty(lable2) && !lable2.equals("" + getString(StringRes.str_other)))
					{
						h.userCharacter.setText(lable2);
						h.userCharacter.setVisibility(View.VISIBLE);
					}
					else
					{
						h.userCharacter.setVisibility(View.GONE);
					}
				}
				else
				{
					h.userCharacter.setVisibility(View.GONE);
				}
			}
			else
			{
				h.userHobby.setVisibility(View.INVISIBLE);
				h.userCharacter.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * A click is ignored without a user id or when the hello flag is not 0. A failure resets
		 * the flag to 0. On success, code 1 sets the flag and shows a completion dialog, and code
		 * 0 resets it and toasts the message.
		 */
		private void sayHello(ViewHolder viewHolder, final int position)
		{
			final SearchBean search = getItem(position);
			if (search == null) { return; }
			UserBaseBean userBase = search.getUserBase();
			if (userBase == null) { return; }
			final String userId = userBase.getId();
			
			viewHolder.helloBtn.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					
					if (StringUtils.isEmpty(userId) || search.getIsSayHello() != 0) { return; }
					SayHelloRequest request = new SayHelloRequest(userId, 2);
					
					ApiClient.getInstance().sayHello(request, SayHelloResponse.class, new ResponseCallback()
					{
						@Override
						public void onResponeStart(String apiName)
						{
							if ("/kkhugmsg/kkhugsayHello".equals(apiName))
							{
								mContext.showLoadingDialog("");
							}
							setOnBackCancelListener(apiName);
						}
						
						@Override
						public void onLoading(String apiName, long count, long current)
						{
							
						}
						
						@Override
						public void onFailure(String apiName, Throwable t, int errorNo, String strMsg)
						{
							if ("/kkhugmsg/kkhugsayHello".equals(apiName))
							{
								search.setIsSayHello(0);
								ToastUtil.showToast(strMsg);
								adapter.notifyDataSetChanged();
								mContext.dismissLoadingDialog();
							}
						}
						
						@Override
						public void onSuccess(String apiName, Object data)
						{
							if ("/kkhugmsg/kkhugsayHello".equals(apiName))
							{
								if (data instanceof SayHelloResponse)
								{
									SayHelloResponse response = (SayHelloResponse) data;
									// Guards against the list having shrunk, for example through a
									// refresh, while the request was pending.
									if (position < getCount())
									{
										if (response.getIsSucceed() == 1)
										{
											search.setIsSayHello(1);
											mContext.onCompleteLoadingDialog(mContext.getResources().getString(
													StringRes.str_sayed_hello_message), mContext.getResources().getDrawable(
													DrawableRes.say_hello_completed_icon));
										}
										else if (response.getIsSucceed() == 0)
										{
											mContext.dismissLoadingDialog();
											search.setIsSayHello(0);
											ToastUtil.showToast(response.getMsg());
										}
									}
									adapter.notifyDataSetChanged();
								}
							}
							
						}
					});
					
				}
			});
		}

		/**
		 * The placeholder is set first, so a recycled view does not keep the previous user's photo
		 * when this user has no image or no thumbnail URL. The requested size is the width and
		 * height in the icon's layout params.
		 */
		private void setUserHeadPhoto(ImageView headIcon, int position)
		{
			SearchBean search = getItem(position);
			if (search == null) { return; }
			UserBaseBean userBase = search.getUserBase();
			if (userBase == null) { return; }
			if (defaultBitmap != null)
			{
				headIcon.setImageBitmap(defaultBitmap);
			}
			ImageBean head = userBase.getImage();
			// 如果有头像，就加载网络
			if (head == null) { return; }
			int iconWidth = headIcon.getLayoutParams().width;
			int iconHeight = headIcon.getLayoutParams().height;
			String thumbnailUrl = head.getThumbnailUrl();
			if (!StringUtils.isEmpty(thumbnailUrl))
			{
				headIcon.setTag(thumbnailUrl);
				HugApplication.getInstance().getBitmapManager().loadBitmap(thumbnailUrl, ImageTarget.of(headIcon), iconWidth, iconHeight, true);
			}
		}

		@Override
		public int getCount()
		{
			return adapterList != null ? adapterList.size() : 0;
		}
		
		@Override
		public SearchBean getItem(int position)
		{
			// Throws for a position outside adapterList, so callers such as the SayHelloEvent
			// handler check the range first.
			return adapterList != null ? adapterList.get(position) : null;
		}
		
		@Override
		public long getItemId(int position)
		{
			// Row ids are just positions, so they change when rows are cleared or inserted.
			return position;
		}
		
		/**
		 * A new row view is inflated only when none is offered for reuse. Otherwise its ViewHolder
		 * comes back from the tag, saving the findViewById calls.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			if (convertView == null)
			{
				// 将每个Item布局绑定到这个convertView中，用于重用这个布局
				convertView = View.inflate(getActivity(), LayoutIds.search_list_item, null);
				// 将每个条目中的控件和viewHolder绑定
				viewHolder = new ViewHolder();
				viewHolder.userHeadPhoto = convertView.findViewById(ViewIds.search_list_item_user_headphoto);
				viewHolder.userNickName = convertView.findViewById(ViewIds.search_list_item_user_nickname);
				viewHolder.vipIcon = convertView.findViewById(ViewIds.search_list_item_user_vip);
				viewHolder.userAge = convertView.findViewById(ViewIds.search_list_item_user_age);
				viewHolder.userArea = convertView.findViewById(ViewIds.search_list_item_user_area);
				viewHolder.userPhotos = convertView.findViewById(ViewIds.search_list_item_user_photos);
				viewHolder.userHeight = convertView.findViewById(ViewIds.search_list_item_user_height);
				viewHolder.userIncome = convertView.findViewById(ViewIds.search_list_item_user_income);
				viewHolder.userHobby = convertView.findViewById(ViewIds.search_list_item_user_hobby);
				viewHolder.userCharacter = convertView.findViewById(ViewIds.search_list_item_user_chracter);
				viewHolder.helloBtn = convertView.findViewById(ViewIds.ll_search_list_item_user_hello);
				viewHolder.attention = convertView.findViewById(ViewIds.ll_search_list_item_user_attention);
				viewHolder.iv_attention_icon = convertView.findViewById(ViewIds.iv_attention_icon_search);
				viewHolder.tv_attention_icon = convertView.findViewById(ViewIds.tv_attention_icon_search);
				viewHolder.iv_hi_icon = convertView.findViewById(ViewIds.iv_hi_icon_search);
				viewHolder.tv_hi_icon = convertView.findViewById(ViewIds.tv_hi_icon_search);
				viewHolder.divideView = convertView.findViewById(ViewIds.divide_search);
				// 完成条目绑定并与Item这个条目绑定在一起。
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			bindData(viewHolder, position);
			return convertView;
		}
		
		/**
		 * 每个item的ViewHolder
		 */
		class ViewHolder
		{
			ImageView userHeadPhoto;
			TextView userNickName;
			ImageView vipIcon;
			TextView userAge;
			TextView userArea;
			TextView userPhotos;
			TextView userHeight;
			TextView userIncome;
			TextView userHobby;
			TextView userCharacter;
			LinearLayout helloBtn;
			LinearLayout attention;
			// 分割线
			View divideView;
			// 关注，hi的控件
			ImageView iv_attention_icon;
			TextView tv_attention_icon;
			ImageView iv_hi_icon;
			TextView tv_hi_icon;
		}
	}
}
