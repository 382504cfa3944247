package com.base.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Where a loaded bitmap goes: an ImageView. A view whose tag is a url (a recycled row showing
 * another picture by now) only takes the bitmap loaded for that url.
 */
public class ImageTarget {
    private final ImageView view;

    private ImageTarget(ImageView view) {
        this.view = view;
    }

    public static ImageTarget of(ImageView view) {
        return new ImageTarget(view);
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
        Object tag = view.getTag();
        if (bitmap != null && (!(tag instanceof String) || tag.equals(url))) {
            view.setImageBitmap(bitmap);
        }
    }
}
