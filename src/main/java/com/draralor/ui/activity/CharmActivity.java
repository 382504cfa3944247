package com.draralor.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.draralor.ViewIds;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.fragment.MyRankingFragment;

/**
 * The charm ranking on a screen of its own (opened from a charm reminder).
 */
public class CharmActivity extends HugBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(ViewIds.content);
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(ViewIds.content, new MyRankingFragment()).commit();
        }
    }
}
