/*
 * Switches one content container between three child pages by tag. showPage adds a page the first
 * time its tag is asked for, and shows it again later. In the same transaction it hides whichever
 * of the other pages exist, then marks the matching title selected. The first page comes from the
 * titles' selected state when the view is created.
 */
package com.draralor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.ui.fragment.BaseFragment;
import com.draralor.IdRes;
import com.draralor.LayoutRes;

/**
 * The online tab of the home screen: the video feed, the private videos and the people search, one
 * at a time, chosen by the three titles at the top.
 */
public class OnlinePlayTabFragment extends BaseFragment {
    /**
     * The tags are also the child fragments' tags, so findFragmentByTag finds a page added
     * earlier.
     */
    private static final String VIDEO = "video";
    private static final String PRIVATE = "private";
    private static final String SEARCH = "search";
    private View videoTitle;
    private View privateTitle;
    private View searchTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.online_play_tab_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        videoTitle = view.findViewById(IdRes.tv_online_video);
        privateTitle = view.findViewById(IdRes.tv_online_private);
        searchTitle = view.findViewById(IdRes.tv_online_search);
        videoTitle.setOnClickListener(v -> showPage(VIDEO));
        privateTitle.setOnClickListener(v -> showPage(PRIVATE));
        searchTitle.setOnClickListener(v -> showPage(SEARCH));
        // Private wins if its title is already selected, then search, else video.
        showPage(privateTitle.isSelected() ? PRIVATE : searchTitle.isSelected() ? SEARCH : VIDEO);
    }

    /** Shows the page with this tag, creating it the first time, and hides the others. */
    private void showPage(String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment page = fm.findFragmentByTag(tag);
        if (page == null) {
            // Any tag other than video or private creates the search page.
            ft.add(IdRes.online_play_content, VIDEO.equals(tag) ? new VideoPlayFragment()
                    : PRIVATE.equals(tag) ? new OnlinePrivateVideoFragment() : new SearchTabFragment(), tag);
        } else {
            ft.show(page);
        }
        // Checks all three tags, so every page that exists other than the target is hidden, not
        // only the one shown last.
        for (String otherTag : new String[] {VIDEO, PRIVATE, SEARCH}) {
            Fragment other = fm.findFragmentByTag(otherTag);
            if (other != null && !otherTag.equals(tag)) {
                ft.hide(other);
            }
        }
        // commit runs the transaction later, on the main thread; the titles below change at once.
        ft.commit();
        videoTitle.setSelected(VIDEO.equals(tag));
        privateTitle.setSelected(PRIVATE.equals(tag));
        searchTitle.setSelected(SEARCH.equals(tag));
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
    }
}
