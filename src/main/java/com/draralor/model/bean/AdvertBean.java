package com.draralor.model.bean;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.ImageLoader;
import java.util.List;

/**
 * An advert of the my-space screen: image, page address and title; autoOpen 1 shows it by itself.
 */
public class AdvertBean {
    private int autoOpen;
    private String imageUrl;
    private String url;
    private String title;

    /** Shows adverts in views and opens their pages. */
    public static class Tool {
        /** Binds the first advert into view; with no view it pops up in a dialog over activity. */
        public static void bindAdView(List<AdvertBean> ads, View view, int height,
                final HugBaseActivity activity) {
            if (ads == null || ads.isEmpty() || activity == null) return;
            final AdvertBean ad = ads.get(0);
            if (view != null) {
                bindAdView(ad, view, height);
                return;
            }
            final Dialog dialog = new Dialog(activity);
            ImageView image = new ImageView(activity);
            dialog.setContentView(image,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            bindAdView(ad, image, height);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    execAdvert(ad, v, activity);
                }
            });
            dialog.show();
        }

        /** Sets the view's height and loads the advert image into it when it is an image view. */
        public static void bindAdView(AdvertBean ad, View view, int height) {
            if (ad == null || view == null) return;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                lp.height = height;
                view.setLayoutParams(lp);
            }
            if (view instanceof ImageView) {
                ImageLoader.getInstance()
                        .loadImage(view.getContext(), (ImageView) view, ad.imageUrl);
            }
        }

        /** Opens the advert's page in the app's web view. */
        public static void execAdvert(AdvertBean ad, View v, HugBaseActivity activity) {
            if (ad != null && activity != null && !TextUtils.isEmpty(ad.url)) {
                activity.showWebViewActivity(ad.url, ad.title);
            }
        }
    }

    public int getAutoOpen() { return autoOpen; }
}
