/*
 * Builds the ranking screen: a left-aligned tab strip bound to a ViewPager that holds one ranking
 * page, plus a hint icon that toggles an explanatory text. onVisible runs the setup each time the
 * fragment becomes visible. The titles and page list are built once and reused, while a new pager
 * adapter and tab binding are made on each setup. Event-bus registration happens in that setup and
 * is undone in onDestroy.
 */
package com.draralor.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.ui.fragment.BaseFragment;
import com.draralor.DrawableRes;
import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.event.CountryChangeEvent;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.ui.adapter.ViewPagerAdapter;
import com.draralor.util.EventBusHelper;
import com.draralor.util.StatusBarUtil;
import com.draralor.widget.tablayout.MyTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RankingTabFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cast from the host activity in onCreate; any other host makes the cast throw
     * ClassCastException.
     */
    private HomeTabActivity mContext;
    private View view;
    private List<Fragment> frags;
    private String[] titles;
    private MyTabLayout ranking_pager_mytab;
    private ViewPager ranking_pager_viewpager;
    private ImageView mImgCharmHint;
    private TextView mTvCharmHint;
    /**
     * True while the hint text is shown; both click targets keep it in step with the text's
     * visibility.
     */
    private boolean mHintClick = false;

    /**
     * Does nothing but register for events unless onCreateView has already set view.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void onInitCreated() {
        EventBusHelper.getInstance().register(this);
        if (null != view) {
            View statusBarView = view.findViewById(ViewIds.view_rank_status_bar);
            StatusBarUtil.fitStatusBar(getActivity(), statusBarView);
            mImgCharmHint = view.findViewById(ViewIds.img_charm_hint);
            mImgCharmHint.setOnClickListener(this);
            mTvCharmHint = view.findViewById(ViewIds.tv_charm_hint);
            mTvCharmHint.setOnClickListener(this);

            ranking_pager_mytab = view.findViewById(ViewIds.ranking_pager_mytab);
            ranking_pager_viewpager = view.findViewById(ViewIds.ranking_pager_viewpager);
            // Keeps one page on each side of the current one alive in the pager.
            ranking_pager_viewpager.setOffscreenPageLimit(1);
            //底部指示器的图片
            ranking_pager_mytab.setIndicatorResId(DrawableRes.home_pager_white_im);
            //Tab内容靠左显示
            ranking_pager_mytab.setTabContainerGravity(Gravity.LEFT);
            // Titles and pages are created only on the first setup, one title per page, so
            // repeated setups reuse the same MyRankingFragment.
            if (titles == null) {
                titles = new String[1];
                titles[0] = getString(StringRes.str_ranking_title_a);
            }
            if (frags == null) {
                frags = new ArrayList<>();
                frags.add(new MyRankingFragment());
            }
            // Uses the child fragment manager, so the pager's pages belong to this fragment rather
            // than the activity.
            ranking_pager_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), frags));
            ranking_pager_mytab.setupWithViewPager(ranking_pager_viewpager, titles);
        }
    }

    @Override
    public void onClick(View view) {
        // The icon toggles the hint text, and tapping the text itself always hides it.
        if (view.getId() == ViewIds.img_charm_hint) {
            if (mHintClick) {
                mHintClick = false;
                mTvCharmHint.setVisibility(View.GONE);
            } else  {
                mHintClick = true;
                mTvCharmHint.setVisibility(View.VISIBLE);
            }
        } else  if (view.getId() == ViewIds.tv_charm_hint) {
            mHintClick = false;
            mTvCharmHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (HomeTabActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the inflated view and detaches it from any earlier parent before returning it.
        if (view == null) {
            view = inflater.inflate(LayoutIds.fragment_ranking_layout, container, false);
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

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            onInitCreated();
        }
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public boolean isSaveState() {
        return false;
    }

    //===================event========================
    public void onEventMainThread(CountryChangeEvent event) {
    }


}
