/*
 * Shows a full-screen pager of images. It reads a list of image paths or addresses and a start
 * index from the launching intent. ImageLoader fills a new ImageView for each page when the pager
 * asks for it. A page listener keeps an "n/total" indicator in step with the selected page. The
 * adapter and the indicator share one count, which is 0 when the list extra is absent.
 */
package com.imageselector.imageloader;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.util.ImageLoader;

import java.util.ArrayList;

/**
 * Shows pictures (files or addresses from extra "listImage") one page each, starting at
 * "imagePosition", with the page number.
 */
public class ImageSelectorPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.image_selector_prview_layout);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("listImage");
        // A missing list counts as empty, so the adapter reports no pages and the list is not
        // read.
        final int count = images == null ? 0 : images.size();
        final TextView indicator = findViewById(ViewIds.pv_image_preview_indicator);
        ViewPager pager = findViewById(ViewIds.vp_image_preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by the ImageView that instantiateItem returns, so the view
                // itself is the page object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                ImageLoader.getInstance().loadImage(images.get(position), view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page's view once the pager drops it, so off-screen pages do not pile
                // up in the container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at zero; position 2 of 5 images shows "3/5".
                indicator.setText((position + 1) + "/" + count);
            }
        });
        int start = getIntent().getIntExtra("imagePosition", 0);
        pager.setCurrentItem(start);
        // Sets the first indicator text directly: empty when there are no images, otherwise for
        // example "1/4" for start 0 of 4.
        indicator.setText(count == 0 ? "" : (start + 1) + "/" + count);
    }
}
