/*
 * Base activity whose onCreate registers it with the event bus, then sets the layout from
 * getLayoutId, then calls initView and initData in that order; onDestroy unregisters it. A layout
 * id of 0 or less skips both setContentView and the keyboard hook.
 */
package com.draralor.ui.newbase;

import android.os.Bundle;
import android.view.ViewGroup;

import com.draralor.ui.HugBaseActivity;
import com.draralor.util.EventBusHelper;

public abstract class MyBaseActivity extends HugBaseActivity{
    protected abstract int getLayoutId();

    public ViewGroup getContentView() {
        return findViewById(android.R.id.content);
    }

    protected void initLayout(){
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initSoftKeyboard();
        }
    }

    /**
     * 在指定onClick事件控件，点击后隐藏软键盘
     */
    protected void initSoftKeyboard() {
        // Taps that no child view handles reach the content root and hide the soft keyboard.
        getContentView().setOnClickListener(view -> hideSoftKeyboard());
    }

    protected abstract void initView();
    protected abstract void initData();

    protected void initActivity(){
        initLayout();
        initView();
        initData();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        initActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }
}
