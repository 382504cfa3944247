/*
 * Shows a user's album photos as fixed-size square grid cells, either normally or in locked form.
 * The album flag is set through setData or setAlbumFlag and decides on each bind whether the lock
 * overlay shows and which image-loader call is used. setData appends to the existing list, so
 * callers that want to replace the album call clearData first. The current user's info is held
 * only so callers can read or replace it; binding never uses it.
 */
package com.draralor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.util.text.StringUtils;
import com.draralor.DimenRes;
import com.draralor.HugApplication;
import com.draralor.ViewIds;
import com.draralor.LayoutIds;
import com.draralor.model.bean.ImageBean;
import com.draralor.model.bean.UserBean;
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户相册的adpter
 *
 */
public class SpacePhotoAdapter extends BaseAdapter {
    /**
     * Cached child views plus the image and flag that were bound, kept as the row view's tag.
     */
    public static class ViewHolder {
        /**
         * 头像视图
         */
        ImageView userPhoto;

        /**
         * Lock overlay, visible only when the album flag is not 1.
         */
        ImageView iv_space_photo_suo_im;

        /**
         * 相册的图片
         */
        public ImageBean image;

        /**
         * Copy of the album flag taken at bind time, so code holding the row can tell whether the
         * image was shown locked.
         */
        public int albumOutFlag;

        RelativeLayout item_layout;
    }

    /**
     * 当前的用户信息
     */
    private UserBean myInfo;

    /**
     * activity
     */
    private HugBaseActivity activity;

    /**
     * 照片集合
     */
    private List<ImageBean> photos;

    /**
     * 1 means the album is open; 0 (the default) and any other value show photos locked.
     */
    private int albumFlag;

    /**
     * Cell width in pixels, read once from a dimension resource. The height equals it, so cells
     * are square.
     */
    private float newItemWidth;

    private float newItemHeight;

    public SpacePhotoAdapter(HugBaseActivity activity) {
        this.activity = activity;
        // Taken from the application's current user once, at construction; setMyInfo can replace
        // it later.
        myInfo = HugApplication.getInstance().getCurrentUser();
        photos = new ArrayList<>();
        // getDimension returns pixels for the current density, so cells keep the same physical
        // size on different screens.
        this.newItemWidth = activity.getResources().getDimension(DimenRes.dp_80);
        this.newItemHeight = newItemWidth;
    }

    /**
     * 设置用户的头像
     *
     * @param userPhoto 用户头像
     * @param imageBean 头像
     * @param suoTag 锁标识
     */
    private void setUserHeadPhoto(ImageView userPhoto, ImageBean imageBean, ImageView suoTag) {
        // The full image URL is preferred and the thumbnail is the fallback. If both are empty
        // nothing loads and the lock visibility is left unchanged, so a recycled cell can keep its
        // previous picture.
        if (imageBean != null) {
            String urlImg = imageBean.getImageUrl();
            if (StringUtils.isEmpty(urlImg)) {
                urlImg = imageBean.getThumbnailUrl();
            }
            if (!StringUtils.isEmpty(urlImg)) {
                // The open state hides the lock and loads normally; the locked state shows the
                // lock and uses the loader's locked variant.
                if (albumFlag == 1) {
                    suoTag.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadImage(activity, userPhoto, urlImg, 8);
                } else {
                    suoTag.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadLockedImage(activity, userPhoto, urlImg, 8);
                }
            }
        }
    }

    /**
     * 清空
     */
    public void clearData() {
        // Does not notify the view; the grid changes on its next redraw.
        photos.clear();
    }

    public int getAlbumFlag() {
        return albumFlag;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回我的信息
     *
     * @return 用户
     */
    public UserBean getMyInfo() {
        return myInfo;
    }

    /**
     * 返回照片
     *
     * @return 所有的照片
     */
    public List<ImageBean> getPhotos() {
        // Returns the live backing list, not a copy, so changes made through it show up in the
        // grid.
        return photos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = View.inflate(activity, LayoutIds.space_photo_item, null);
            holder.item_layout= rowView.findViewById(ViewIds.rv_space_photo_item_layout);
            holder.userPhoto =  rowView.findViewById(ViewIds.iv_space_photo_item);
            holder.iv_space_photo_suo_im = rowView.findViewById(ViewIds.iv_space_photo_suo_im);
            // Forces the cell to the square size, overriding whatever size the layout declares.
            ViewGroup.LayoutParams layoutParams = holder.item_layout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = Math.round(newItemWidth);
                layoutParams.height = Math.round(newItemHeight);
            }
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
            // The size is applied again on reuse, so a recycled cell also ends up with the current
            // size.
            ViewGroup.LayoutParams layoutParams = holder.item_layout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = Math.round(newItemWidth);
                layoutParams.height = Math.round(newItemHeight);
            }
        }

        ImageBean image = photos.get(position);
        if (image != null) {
            setUserHeadPhoto(holder.userPhoto, image, holder.iv_space_photo_suo_im);
            holder.image = image;
            // Stored only for non-null images; a null entry leaves the holder with whatever the
            // earlier row left there.
            holder.albumOutFlag = albumFlag;
        }

        return rowView;
    }

    public void setAlbumFlag(int albumFlag) {
        this.albumFlag = albumFlag;
    }

    /**
     * 设置数据
     *
     * @param photos 相册
     */
    public void setData(List<ImageBean> photos, int albumFlag) {
        // Appends without clearing, so calling it twice with the same list shows each photo twice.
        this.photos.addAll(photos);
        this.albumFlag = albumFlag;
    }

    /**
     * 设置自己的信息
     *
     * @param userBean 用户
     */
    public void setMyInfo(UserBean userBean) {
        this.myInfo = userBean;
    }
}
