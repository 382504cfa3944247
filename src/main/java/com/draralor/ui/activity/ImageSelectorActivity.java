/*
 * Lets the user pick pictures from the device's media store, grouped by folder, or take one with
 * the camera. onCreate reads every image path once into folders, builds the folder list with
 * counts and shows the all-pictures folder. The adapter reports ticks through the listener, which
 * keeps the chosen paths and updates the done label. The done button returns a copy of those
 * paths, while a camera result returns the adapter's photo path alone. Both routes end in
 * finishWith, which sets RESULT_OK with the paths under "listImage".
 */
package com.draralor.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.draralor.LayoutIds;
import com.draralor.StringRes;
import com.draralor.ViewIds;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.adapter.ImageSelectorAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks pictures from the device's image folders or takes one with the camera. With extra "type"
 * 1 a tap on a picture returns it at once; otherwise up to SELECTED_MAX_IMAGE_NUM are ticked and
 * returned by the done button. The result carries the paths under "listImage".
 */
public class ImageSelectorActivity extends HugBaseActivity {
    /**
     * Passed together with the current count to the done label's format string.
     */
    public static final int SELECTED_MAX_IMAGE_NUM = 9;

    /**
     * Insertion order keeps the all-pictures entry first in the folder list. The other folders
     * follow in the order their newest picture appears, because the query sorts newest first.
     */
    private final Map<String, List<String>> folders = new LinkedHashMap<>();
    private ImageSelectorAdapter adapter;
    private TextView chooseDir;
    private ListView dirList;
    /**
     * Replaced by the list the adapter reports on each tick. It starts empty, so done does nothing
     * before the first pick.
     */
    private List<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.image_selector_layout);
        adapter = new ImageSelectorAdapter(this);
        adapter.setType(getIntent().getIntExtra("type", 0));
        ((GridView) findViewById(ViewIds.id_gridView)).setAdapter(adapter);
        chooseDir = findViewById(ViewIds.id_choose_dir);
        dirList = findViewById(ViewIds.id_list_dir);
        final TextView done = findViewById(ViewIds.btn_ok);
        // In single-pick mode (type 1) the done button is hidden.
        done.setVisibility(adapter.getType() == 1 ? View.GONE : View.VISIBLE);
        adapter.setSelectedImageListener(new ImageSelectorAdapter.ISelectedImage() {
            @Override
            public void onSelectedImages(List<String> images) {
                selected = images;
                done.setText(getString(StringRes.str_image_select_done, images.size(), SELECTED_MAX_IMAGE_NUM));
            }
        });
        done.setText(getString(StringRes.str_image_select_done, 0, SELECTED_MAX_IMAGE_NUM));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection leaves the screen open.
                if (!selected.isEmpty()) {
                    finishWith(new ArrayList<>(selected));
                }
            }
        });
        chooseDir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dirList.setVisibility(dirList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        loadFolders();
        // names and labels share positions, so a tapped row's position picks its folder name. For
        // example, a folder with 12 pictures is listed as its name followed by (12).
        final List<String> names = new ArrayList<>(folders.keySet());
        List<String> labels = new ArrayList<>();
        for (String name : names) {
            labels.add(name + " (" + folders.get(name).size() + ")");
        }
        dirList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        dirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFolder(names.get(position));
            }
        });
        // This must come after loadFolders, because showFolder reads the folder map.
        showFolder(adapter.mTotalDirName);
    }

    /** Reads the device's pictures, newest first: all of them, then each folder. */
    private void loadFolders() {
        List<String> all = new ArrayList<>();
        // The all-pictures entry is put in first, even when the query yields nothing, so
        // showFolder on it finds a list.
        folders.put(adapter.mTotalDirName, all);
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (c == null) {
            return;
        }
        try {
            while (c.moveToNext()) {
                String path = c.getString(0);
                // Pictures are grouped by the name of their parent folder only, so two folders
                // with the same name on different paths share one entry.
                String dir = new File(path).getParentFile().getName();
                all.add(path);
                if (!folders.containsKey(dir)) {
                    folders.put(dir, new ArrayList<String>());
                }
                folders.get(dir).add(path);
            }
        } finally {
            c.close();
        }
    }

    /** Shows a folder's pictures; "all pictures" starts with the camera tile. */
    private void showFolder(String name) {
        List<String> data = new ArrayList<>();
        if (name.equals(adapter.mTotalDirName)) {
            // The all-pictures name itself becomes the first item, as the marker for the camera
            // tile.
            data.add(adapter.mTotalDirName);
        }
        data.addAll(folders.get(name));
        chooseDir.setText(name);
        dirList.setVisibility(View.GONE);
        adapter.setData(data);
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putExtra("listImage", paths));
        finish();
    }

    /** The camera's photo (request code 0, written to the adapter's file) is returned at once. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera shot, or a result with another request code, leaves the screen open.
        if (requestCode == 0 && resultCode == RESULT_OK && adapter.getmCurrentPhotoPath() != null) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(adapter.getmCurrentPhotoPath());
            finishWith(paths);
        }
    }
}
