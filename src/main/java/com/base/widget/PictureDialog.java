/*
 * Shows three tappable rows built in code. The photo and gallery rows dismiss the dialog and start
 * an activity for result with REQUEST_CAMERA or REQUEST_ALBUM; the cancel row only dismisses. The
 * host activity must forward its results to onActivityResult. That method reads the bitmap (the
 * camera's "data" extra, or a stream decoded from the picked uri), writes it as JPEG to a new
 * cache file and passes the path and bitmap to the listener.
 */
package com.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralor.StringRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user add one picture: take a photo or pick one from the gallery. The activity passes
 * its results to onActivityResult; the picture is saved to a file in the app's cache and handed to
 * the ImageAddListener with its path and bitmap.
 */
public class PictureDialog extends Dialog {
    /**
     * The host's onActivityResult matches against these codes; another request of the same
     * activity that used them would be taken here.
     */
    public static final int REQUEST_CAMERA = 0x5101;
    public static final int REQUEST_ALBUM = 0x5102;

    public interface ImageAddListener {
        void onAddImageFinish(String imagePath, Bitmap bitmap);
    }

    private final Activity activity;
    private final ImageAddListener listener;

    public PictureDialog(Activity activity, ImageAddListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        addOption(box, StringRes.base_take_photo, () -> activity.startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
        addOption(box, StringRes.base_choose_album, () -> activity.startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM));
        addOption(box, android.R.string.cancel, null);
        setContentView(box);
    }

    private void addOption(LinearLayout box, int textRes, final Runnable action) {
        TextView option = new TextView(getContext());
        int pad = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
        option.setPadding(pad, pad, pad, pad);
        option.setText(textRes);
        // dismiss runs first, so the dialog is gone when the camera or gallery screen opens.
        option.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.run();
            }
        });
        box.addView(option);
    }

    /** Handles the camera or gallery result; returns false for other request codes. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return false;
        }
        // A cancelled or empty result is still reported as handled, but the listener is not
        // called.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return true;
        }
        try {
            Bitmap bitmap;
            if (requestCode == REQUEST_CAMERA) {
                // The capture intent carries no output uri, so the result is the small thumbnail
                // bitmap in the "data" extra.
                bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            } else {
                // A uri that cannot be opened throws FileNotFoundException, which the IOException
                // catch below takes; a stream that does not decode gives a null bitmap.
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            if (bitmap == null) {
                return true;
            }
            // The millisecond timestamp gives each pick its own file name in the cache directory.
            File file = new File(activity.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            listener.onAddImageFinish(file.getAbsolutePath(), bitmap);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }
}
