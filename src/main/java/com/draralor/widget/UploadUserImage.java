package com.draralor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.base.common.net.ResponseCallback;
import com.base.util.ToastUtil;
import com.base.widget.PictureDialog;
import com.draralor.StringRes;
import com.draralor.api.ApiClient;
import com.draralor.event.UploadEnvEvent;
import com.draralor.model.request.UploadImgRequest;
import com.draralor.model.response.UploadImgResponse;
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.EventBusHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Prompt asking a user without a head picture to upload one: a tap picks a picture through the
 * host screen and uploads it; shown, it hides itself after a while.
 */
public class UploadUserImage extends TextView implements View.OnClickListener, PictureDialog.ImageAddListener {
    private HugBaseActivity yybase;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public UploadUserImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(StringRes.str_upload_head_hint);
        setOnClickListener(this);
    }

    /** The screen that shows the picture picker. */
    public void setYybase(HugBaseActivity yybase) {
        this.yybase = yybase;
    }

    /** Starts the timer that hides the prompt 10 s after it is shown. */
    public void startHideTimer() {
        removeCallbacks(hide);
        if (getVisibility() == VISIBLE) {
            postDelayed(hide, 10000);
        }
    }

    /** A head picture was uploaded: the prompt is not needed any more. */
    public void refresh() {
        removeCallbacks(hide);
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (yybase != null) {
            yybase.showInsertSinglePictureDialog(this);
        }
    }

    @Override
    public void onAddImageFinish(String imagePath, Bitmap bitmap) {
        try {
            ApiClient.getInstance().uploadImg(new UploadImgRequest(new FileInputStream(imagePath)), UploadImgResponse.class, new ResponseCallback() {
                @Override
                public void onResponeStart(String apiName) {
                }

                @Override
                public void onLoading(String apiName, long count, long current) {
                }

                @Override
                public void onSuccess(String apiName, Object object) {
                    EventBusHelper.getInstance().post(new UploadEnvEvent(true));
                }

                @Override
                public void onFailure(String apiName, Throwable t, int errNo, String errMsg) {
                    ToastUtil.show(errMsg);
                }
            });
        } catch (FileNotFoundException e) {
            ToastUtil.show(e.getMessage());
        }
    }
}
