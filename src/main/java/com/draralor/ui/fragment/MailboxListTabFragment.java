/*
 * Inflates the mailbox tab layout and puts a PersonalLetterListFragment into its content container
 * as a child fragment; onVisible does nothing.
 */
package com.draralor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.ui.fragment.BaseFragment;
import com.draralor.IdRes;
import com.draralor.LayoutRes;

/**
 * The message-box tab of the home screen: holds the list of conversations.
 */
public class MailboxListTabFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.mailbox_tab_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If the child manager already holds a fragment in that container, for example after the
        // view is recreated, no second list is added.
        if (getChildFragmentManager().findFragmentById(IdRes.mailbox_content) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(IdRes.mailbox_content, new PersonalLetterListFragment()).commit();
        }
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
    }
}
