package com.base.ui.fragment;

import androidx.fragment.app.Fragment;

import com.base.util.Logger;

/**
 * The base of the app's fragments. It calls onVisible when the fragment becomes visible to the user
 * or stops being visible (resumed, its page's hint set and not hidden, nor inside a hidden fragment).
 */
public abstract class BaseFragment extends Fragment {
    private boolean visible;

    /** Called with true when the fragment becomes visible to the user and with false when it stops being so. */
    protected abstract void onVisible(boolean isVisibleToUser);

    /** True when a tab host should keep this fragment's view while another tab shows. */
    public boolean isSaveState() {
        return true;
    }

    /** True when visibility changes are written to the log. */
    protected boolean isTrace() {
        return true;
    }

    /** Handles the back key the activity hands to this fragment: pops the fragment's own back stack, if any. */
    public void onBackPressed() {
        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisible();
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).checkVisible();
                }
            }
        }
    }

    private void checkVisible() {
        boolean now = isResumed() && !isRemoving() && getUserVisibleHint() && !isHidden();
        for (Fragment p = getParentFragment(); now && p != null; p = p.getParentFragment()) {
            now = !p.isHidden() && p.getUserVisibleHint();
        }
        if (now != visible) {
            visible = now;
            if (isTrace()) {
                Logger.debug(getClass().getSimpleName(), "visible " + now);
            }
            onVisible(now);
        }
    }
}
