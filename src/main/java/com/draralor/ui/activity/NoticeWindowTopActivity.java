/*
 * Shows a message notice at the top of the unlocked screen, with the sender's nickname and round
 * thumbnail from the "userBase" extra and the text from "content". Tapping the body hands the
 * sender to jumpMessagePage and closes the notice; the close button only closes it.
 */
package com.draralor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.ImageLoader;

/**
 * The message notice shown at the top of the screen while the phone is unlocked: the sender
 * ("userBase") and the text ("content"); tapping it opens the chat, close dismisses it.
 */
public class NoticeWindowTopActivity extends HugBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.window_top_activity);
        // Final because both the header and the body's click listener use it; it may be null.
        final UserBaseBean user = (UserBaseBean) getIntent().getSerializableExtra("userBase");
        // With no sender, the name and image keep whatever the layout shows, but the content text
        // and both taps are still set up.
        if (user != null) {
            ((TextView) findViewById(ViewIds.tv_window_top_name)).setText(user.getNickName());
            // A sender without an image gets no thumbnail load, which avoids calling
            // getThumbnailUrl on null.
            if (user.getImage() != null) {
                ImageLoader.getInstance().loadCircleImage(this, findViewById(ViewIds.iv_window_top),
                        user.getImage().getThumbnailUrl());
            }
        }
        ((TextView) findViewById(ViewIds.tv_window_content)).setText(getIntent().getStringExtra("content"));
        findViewById(ViewIds.ll_window_top_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body tap passes the same possibly null sender that filled the header.
                jumpMessagePage(user);
                finish();
            }
        });
        findViewById(ViewIds.tv_window_top_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
