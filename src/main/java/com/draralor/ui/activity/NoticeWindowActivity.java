/*
 * Shows a message notice that, from API 27 on, can appear over the lock screen and turn the screen
 * on. onCreate fills the layout from the intent's "text" and "content" extras and keeps the
 * "userBase" sender for the body tap. Tapping the body hands the sender to jumpMessagePage and
 * then closes the window; the close button only closes it.
 */
package com.draralor.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.ui.HugBaseActivity;

/**
 * The message notice shown over the lock screen: who wrote ("text") and what ("content");
 * tapping it opens the chat with the sender ("userBase"), close dismisses it.
 */
public class NoticeWindowActivity extends HugBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked and setTurnScreenOn exist only from API 27 (O_MR1), so older devices
        // skip both calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        setContentView(LayoutIds.window_activity);
        // Final so the click listener can capture it; it is null when the extra is missing, and
        // jumpMessagePage receives it as it is.
        final UserBaseBean user = (UserBaseBean) getIntent().getSerializableExtra("userBase");
        ((TextView) findViewById(ViewIds.tv_window_name)).setText(getIntent().getStringExtra("text"));
        ((TextView) findViewById(ViewIds.tv_window_content)).setText(getIntent().getStringExtra("content"));
        findViewById(ViewIds.ll_window_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat is opened first and the notice is finished after it, so the window does
                // not stay behind the chat.
                jumpMessagePage(user);
                finish();
            }
        });
        findViewById(ViewIds.tv_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
