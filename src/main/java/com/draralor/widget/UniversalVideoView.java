package com.draralor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that can stretch its video over the whole area it is given (fit XY) instead of
 * keeping the video's aspect ratio.
 */
public class UniversalVideoView extends VideoView {
    private boolean fitXY;

    public UniversalVideoView(Context context) {
        super(context);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitXY(boolean fitXY) {
        this.fitXY = fitXY;
        requestLayout();
    }

    /** Continues the video from this many milliseconds. */
    public void seekToPosition(int position) {
        seekTo(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fitXY) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
