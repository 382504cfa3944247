package com.draralor.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.draralor.ui.HugBaseActivity;

/**
 * The start page for screens that need a signed-in user: it sends a signed-out user on to the
 * app's launcher screen, where the user signs in, and closes.
 */
public class FlashActivity extends HugBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (start != null) {
            startActivity(start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }
}
