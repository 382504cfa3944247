/*
 * Pages a list of posters in a ViewPager, one full-size image per page. instantiateItem tries the
 * poster's imageUrl first as the name of an app drawable and falls back to loading it as a URL.
 * Each page passes its poster to the click listener that is set at tap time.
 */
package com.draralor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.draralor.model.bean.PosterInfoBean;
import com.draralor.util.ImageLoader;

import java.util.List;

/**
 * The posters of the buying pages, one page each; a poster's image is a drawable of the app when
 * one has that name, else an image URL. A tap hands the poster to the listener.
 */
public class BuyPosterViewPagerAdapter extends PagerAdapter {

    /** Hears the poster the user tapped. */
    public interface PosterItemClickListener {
        void onItemClick(PosterInfoBean data);
    }

    /**
     * Used both to create the page views and to look up drawables by name in this app's package.
     */
    private final Context context;
    /**
     * Stored as given and not copied, so the caller must notify the pager after changing it.
     */
    private final List<PosterInfoBean> posters;
    /**
     * May be null or set later; each tap reads the current value.
     */
    private PosterItemClickListener listener;

    public BuyPosterViewPagerAdapter(Context context, List<PosterInfoBean> posters) {
        this.context = context;
        this.posters = posters;
    }

    public void setPosterItemClickListener(PosterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return posters.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own ImageView, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PosterInfoBean poster = posters.get(position);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // String.valueOf turns a null URL into "null"; getIdentifier returns 0 when no drawable
        // has that name, for example for a full image URL.
        int res = context.getResources().getIdentifier(String.valueOf(poster.getImageUrl()), "drawable", context.getPackageName());
        if (res != 0) {
            image.setImageResource(res);
        } else {
            ImageLoader.getInstance().loadImage(context, image, poster.getImageUrl());
        }
        // poster is captured per page, so a tap reports the poster that page was built for.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(poster);
                }
            }
        });
        // The pager requires the page to be added to the container before instantiateItem returns
        // it.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem created, because the key is the view
        // itself.
        container.removeView((View) object);
    }
}
