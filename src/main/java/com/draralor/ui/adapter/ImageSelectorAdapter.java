/*
 * Backs an image grid whose square cells are a third of the screen wide. In it the user picks one
 * photo, previews photos, marks several, or takes a new photo with the camera. setData replaces
 * the path list, and getView then binds each cell: the entry equal to mTotalDirName becomes a
 * camera tile, and every other entry becomes a thumbnail. The type field chooses the mode: 1
 * returns the tapped image to the calling activity at once, while any other value opens a preview
 * and shows a select button. Marked paths live in mSelectedImage, which outlasts setData and
 * clearData.
 */
package com.draralor.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.draralor.util.ImageLoader;

import com.base.AppStatePrefs;
import com.draralor.DrawableRes;
import com.draralor.IdRes;
import com.draralor.LayoutRes;
import com.draralor.StringRes;
import com.base.util.ToastUtil;
import com.base.util.file.SdCardUtils;
import com.base.util.text.StringUtils;
import com.draralor.HugApplication;
import com.draralor.ui.activity.ImageSelectorActivity;
import com.imageselector.imageloader.ImageSelectorPreviewActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImageSelectorAdapter extends BaseAdapter {

    /**
     * After every select or unselect tap, it receives the adapter's live selection list itself
     * rather than a copy.
     */
    public interface ISelectedImage {
        void onSelectedImages(List<String> mSelectedImages);
    }

    /**
     * Paths the user has marked, in the order they were marked; the select handler caps the count
     * at ImageSelectorActivity.SELECTED_MAX_IMAGE_NUM.
     */
    private List<String> mSelectedImage = new LinkedList<String>();
    private ImageSelectorActivity mActivity;
    /**
     * Edge length in pixels of a square cell, one third of the stored screen width, so a width of
     * 1080 gives 360. Zero means the width was unknown, and cells are then sized after layout
     * instead.
     */
    private int imageWidht = 0;
    private LayoutInflater inflater = null;
    private List<String> mDatas;
    private Drawable unselectedDraw;
    /**
     * Marker path: a data entry equal to this string is drawn as the camera tile instead of being
     * loaded as an image.
     */
    public String mTotalDirName = "All pictures";
    private ISelectedImage mSelectedImageListener;
    /**
     * Selection mode: 1 means a single pick with an immediate result, and any other value means
     * multi-select with preview.
     */
    private int type;

    /**
     * Path of the file handed to the camera app as its output, or null when no file was prepared
     * for the latest capture.
     */
    private String mCurrentPhotoPath;

    /**
     * Empties the path list and the image loader cache but keeps the current selection, and does
     * not call notifyDataSetChanged.
     */
    public void clearData() {
        if (mDatas != null)
            mDatas.clear();

        ImageLoader.getInstance().clearCache();
    }

    public int getType() {
        return type;
    }

    public class ViewHolder {
        private ImageView imageView;
        private ImageButton imageItemSelect;
    }

    public ImageSelectorAdapter(ImageSelectorActivity activity) {
        mActivity = activity;
        imageWidht = AppStatePrefs.getInstance().getScreenWidth() / 3;
        inflater = LayoutInflater.from(activity);
        unselectedDraw = activity.getResources().getDrawable(DrawableRes.picture_unselected);
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View view = convertView;
        // Standard convertView reuse: a row is inflated and its views cached in a ViewHolder tag
        // only when the grid offers no recycled row.
        if (view == null) {
            vh = new ViewHolder();
            view = inflater.inflate(LayoutRes.grid_item, null);

            vh.imageView = view.findViewById(IdRes.id_item_image);
            vh.imageItemSelect = view.findViewById(IdRes.id_item_select);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        final String imagePath = getItem(position);
        if (!StringUtils.isEmpty(imagePath)) {
            final ImageView mImageView = vh.imageView;
            final ImageButton mSelect = vh.imageItemSelect;

            // With no known width, the image view's own width is read after it has been laid out
            // and used for both sides, which makes the cell square.
            if (imageWidht == 0) {
                mImageView.post(new Runnable() {
                    public void run() {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        params.width = mImageView.getWidth();
                        params.height = mImageView.getWidth();
                        mImageView.setLayoutParams(params);
                    }
                });
            } else {
                // The params object is edited in place and takes effect when the grid lays the
                // cell out.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                params.width = imageWidht;
                params.height = imageWidht;
            }

            // The camera tile hides the select button, clears any dim filter a recycled row left
            // behind, and returns early, so none of the thumbnail listeners below are attached to
            // it.
            if (mTotalDirName.equals(imagePath)) {
                mSelect.setVisibility(View.GONE);
                mImageView.setTag(imagePath);
                mImageView.setColorFilter(null);
                mImageView.setImageBitmap(BitmapFactory.decodeResource(mActivity.getResources(), DrawableRes.shoot_camerafre_nor));
                mImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String dir = (String) v.getTag();

                        if (mTotalDirName.equals(dir)) {
                            try {
                                // Reset on every tap, so a capture started without external
                                // storage leaves no path from an earlier capture.
                                mCurrentPhotoPath = null;
                                Intent camerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                if (SdCardUtils.isAvailable()) {
                                    // The output file is named after the current time in
                                    // milliseconds, sits in an image folder under the storage
                                    // root, and is created empty before the camera writes to it.
                                    File mFile = new File(SdCardUtils.getRootDir(mActivity).getAbsolutePath()
                                            + "/image/", System.currentTimeMillis() + ".jpg");
                                    if (!mFile.exists()) {
                                        mFile.getParentFile().mkdir();
                                        try {
                                            mFile.createNewFile();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    mCurrentPhotoPath = mFile.getAbsolutePath();
                                    // From Android N on, file URIs passed to other apps are
                                    // refused, so the file is shared through a FileProvider
                                    // content URI instead.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        /**这里的authority需要和manifest中的provider节点的android:authorities一致*/
                                        String authority = HugApplication.getInstance().getPackageName() + ".provider";
                                        camerIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, authority, mFile));
                                    } else {
                                        camerIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                    }
                                }
                                // The capture starts only when some app can handle the intent, and
                                // its result comes back to the activity with request code 0.
                                if(ToastUtil.isIntentAvailable(mActivity, camerIntent)){
                                    mActivity.startActivityForResult(camerIntent, 0);
                                }else{
                                    ToastUtil.showToast(StringRes.str_dont_have_camera_app);
                                }
                            } catch (Exception e) {
                                // Any failure while preparing the file or the intent shows a toast
                                // instead of crashing.
                                e.printStackTrace();
                                ToastUtil.showToast(StringRes.str_cant_insert_album);
                            }

                        }
                    }
                });

                return view;
            }

            // Everything a recycled row may carry over is reset here: button visibility and image,
            // bitmap, and dim filter. The selection state is then reapplied at the end.
            mImageView.setBackgroundDrawable(null);
            // 设定显示的checkBox
            if (type == 1) {
                mSelect.setVisibility(View.GONE);
            } else {
                mSelect.setVisibility(View.VISIBLE);
            }

            mSelect.setImageDrawable(unselectedDraw);
            mImageView.setImageDrawable(null);

            // 显示图片
            ImageLoader.getInstance(3, ImageLoader.QueueType.LIFO).loadImage(imagePath, mImageView);

            // 设定ImageView的点击监听
            mImageView.setColorFilter(null);

            // The position is stored on the view and read back on tap, so the handler uses the
            // position of the latest bind.
            mImageView.setTag(IdRes.tag_position_id, position);
            mImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag(IdRes.tag_position_id);
                    // Single-pick mode returns a one-item list under listImage with RESULT_OK and
                    // closes the selector.
                    if (type == 1) {
                        String photoPath = mDatas.get(position);
                        Intent baseResultIntent = new Intent();
                        ArrayList<String> mList = new ArrayList<String>();
                        mList.add(photoPath);
                        baseResultIntent.putExtra("listImage", mList);

                        if (mActivity != null) {
                            mActivity.setResult(Activity.RESULT_OK, baseResultIntent);
                            mActivity.finish();
                        }
                    } else {
                        // Preview mode passes the tapped position and the whole path list; the
                        // cast holds because setData always stores an ArrayList.
                        Intent intent = new Intent(mActivity, ImageSelectorPreviewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("imagePosition", position);
                        try {
                            intent.putExtra("listImage", (ArrayList<String>) mDatas);
                        } catch (Exception e) {

                        }
                        mActivity.startActivity(intent);
                    }
                }
            });

            mSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping toggles the path. A marked path is removed and undimmed. An unmarked
                    // one is added and dimmed only while fewer than the maximum are marked;
                    // otherwise a toast reports the limit. The listener is told after every tap,
                    // even when nothing changed.
                    if (mSelectedImage.contains(imagePath)) {
                        mSelectedImage.remove(imagePath);
                        mSelect.setImageResource(DrawableRes.picture_unselected);
                        mImageView.setColorFilter(null);
                    } else {
                        if (mSelectedImage.size() < ImageSelectorActivity.SELECTED_MAX_IMAGE_NUM) {
                            mSelectedImage.add(imagePath);
                            mSelect.setImageResource(DrawableRes.pictures_selected);
                            mImageView.setColorFilter(Color.parseColor("#77000000"));
                        } else {
                            ToastUtil.showToast("最多可以选择" + ImageSelectorActivity.SELECTED_MAX_IMAGE_NUM + "张图片");
                        }
                    }

                    if (mSelectedImageListener != null) {
                        mSelectedImageListener.onSelectedImages(mSelectedImage);
                    }
                }
            });

            // Reapplies the marked look for paths selected earlier, since the button and filter
            // were reset above.
            if (mSelectedImage.contains(imagePath)) {
                mSelect.setImageResource(DrawableRes.pictures_selected);
                mImageView.setColorFilter(Color.parseColor("#77000000"));
            }
        }
        return view;
    }

    /**
     * Copies the given paths into the adapter's own list, so later changes to the caller's list do
     * not reach the grid; a null argument leaves the grid empty.
     */
    public void setData(List<String> dirPaths) {
        if (mDatas == null) {
            mDatas = new ArrayList<String>();
        } else {
            mDatas.clear();
        }

        if (dirPaths != null) {
            mDatas.addAll(dirPaths);
        }

        notifyDataSetChanged();
    }

    public void setSelectedImageListener(ISelectedImage listner) {
        mSelectedImageListener = listner;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getmCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public void setmCurrentPhotoPath(String mCurrentPhotoPath) {
        this.mCurrentPhotoPath = mCurrentPhotoPath;
    }
}
