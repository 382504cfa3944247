/*
 * Holds a ViewPager with two pages, HomeOnlineFrament and NearbyTabFragment, under a MyTabLayout
 * titled from two string resources, and opens a CountrySelectPop from the country icon. Setup
 * happens in onInitCreated each time onVisible reports the fragment as visible. The page list and
 * titles are built once and reused, while the pager adapter is rebuilt on each call.
 */
package com.draralor.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.ui.fragment.BaseFragment;
import com.draralor.ColorRes;
import com.draralor.Drawable2;
import com.draralor.HugApplication;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.event.CountryChangeEvent;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.ui.adapter.ViewPagerAdapter;
import com.draralor.util.AnimationHelper;
import com.draralor.util.EventBusHelper;
import com.draralor.util.StatusBarUtil;
import com.draralor.util.TitleBarHelper;
import com.draralor.widget.CountrySelectPop;
import com.draralor.widget.tablayout.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomePageTabFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The host must be a HomeTabActivity, or the cast in onCreate throws ClassCastException.
     */
    private HomeTabActivity mContext;
    private CountrySelectPop selectPop;
    private View view = null;
    private LinearLayout home_pager_ll;
    private TextView country_name_tv;
    private ImageView yuanfen_country_im;

    private MyTabLayout home_pager_mytab;
    private ViewPager home_pager_viewpager;
    /**
     * Built once, so repeated setup hands the same two fragment instances to each new adapter.
     */
    private List<Fragment> frags;
    private String[] titles;

    /**
     * Runs on every onVisible(true). It registers with the event bus each time, and it does the
     * view work only once view has been inflated.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void onInitCreated() {
        EventBusHelper.getInstance().register(this);
        if (view != null) {
            View statusBar = view.findViewById(ViewIds.view_home_status_bar);
            StatusBarUtil.setStatusBarView(getActivity(), statusBar);
            yuanfen_country_im = view.findViewById(ViewIds.yuanfen_country_im);
            yuanfen_country_im.setOnClickListener(this);
            home_pager_ll = view.findViewById(ViewIds.home_pager_ll);
            country_name_tv=view.findViewById(ViewIds.country_name_tv);

            home_pager_mytab = view.findViewById(ViewIds.home_pager_mytab);
            home_pager_viewpager = view.findViewById(ViewIds.home_pager_viewpager);
            // With a limit of 1 and two pages, the page that is not shown stays loaded.
            home_pager_viewpager.setOffscreenPageLimit(1);
            home_pager_mytab.setIndicatorResId(Drawable2.home_pager_indicator);
            home_pager_mytab.setTabContainerGravity(Gravity.LEFT);

            if (titles == null) {
                titles =new String[] {getString(StringRes.str_home_pager_a),getString(StringRes.str_home_pager_b)};
            }
            if (frags == null) {
                frags = new ArrayList<>();
                frags.add(new HomeOnlineFrament());
                frags.add(new NearbyTabFragment());
            }
            // The pages are nested in this fragment, so they go through the child fragment manager
            // and not the activity's manager.
            ViewPagerAdapter adapter=new ViewPagerAdapter(getChildFragmentManager(),frags);
            home_pager_viewpager.setAdapter(adapter);
            // The titles pair with frags by index: the first title labels HomeOnlineFrament and
            // the second labels NearbyTabFragment.
            home_pager_mytab.setupWithViewPager(home_pager_viewpager,titles);
            AnimationHelper.getInstance().startAnimation(yuanfen_country_im,1);
            TitleBarHelper.getInstance().setTitleBar(getString(StringRes.str_home_pager_tab_a), ColorRes.title_bg, ColorRes.color_F52FFC, true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id ==ViewIds.yuanfen_country_im){
            // The popup is created on the first tap and reused after that, always anchored to
            // home_pager_ll.
            if(selectPop==null){
                selectPop=new CountrySelectPop(mContext);
                selectPop.showPopupWindow(home_pager_ll);
            }else{
                selectPop.showPopupWindow(home_pager_ll);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (HomeTabActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls and detached from any earlier parent before it is
        // returned, because a view that still has a parent cannot be added to a new container.
        if (view == null) {
            view = inflater.inflate(LayoutIds.fragment_home_pager_layout, container,false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void onEventMainThread(CountryChangeEvent msg){
    }

    @Override
    protected void onVisible(boolean isVisibleToUser){
        if (isVisibleToUser) {
            // 在这里实现Fragment数据的缓加载.
            onInitCreated();
            UserBaseBean bean = HugApplication.getInstance().getUserBase();
        }
    }

    @Override
    public boolean isSaveState()
    {
        return false;
    }

    @Override
    public void setInitialSavedState(SavedState state)
    {
        super.setInitialSavedState(state);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
