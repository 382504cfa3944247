/*
 * Reuses the user-space screen for the current user. It puts that user into the intent under
 * "userBase_key" before the parent's creation, reports the space as unlocked and shows the
 * add-picture button. The button opens the image selector in single-pick mode, and the first
 * returned path is uploaded; once the upload finishes, the album is loaded again.
 */
package com.draralor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draralor.HugApplication;
import com.draralor.ViewIds;

import java.util.ArrayList;

/**
 * My album: my photos and videos, open, and a button that picks a picture and adds it to my
 * photos.
 */
public class MyAlbumActivity extends UserSpaceActivity {
    /**
     * This request code lets onActivityResult tell the picker's answer apart from other results.
     */
    private static final int REQUEST_ALBUM_IMAGE = 0x4802;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is set before super.onCreate, so it is already in the intent while the parent
        // sets itself up.
        getIntent().putExtra("userBase_key", HugApplication.getInstance().getCurrentUser());
        super.onCreate(savedInstanceState);
        View add = findViewById(ViewIds.btn_set_user_image);
        add.setVisibility(View.VISIBLE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 makes the selector return one picture on a tap, so only the first path is
                // used below.
                startActivityForResult(new Intent(MyAlbumActivity.this, ImageSelectorActivity.class).putExtra("type", 1),
                        REQUEST_ALBUM_IMAGE);
            }
        });
    }

    @Override
    protected boolean isUnlocked() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, uploads nothing.
        if (requestCode == REQUEST_ALBUM_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> picked = data.getStringArrayListExtra("listImage");
            if (picked != null && !picked.isEmpty()) {
                uploadImage(picked.get(0), false);
            }
        }
    }

    @Override
    protected void onImageUploaded() {
        load();
    }
}
