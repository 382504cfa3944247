/*
 * Records microphone audio into an AMR file in the app cache while the dialog is shown.
 * startRecord starts the recorder and a 60-second timer, and either dismiss or the timer ends the
 * recording through stopRecord, which posts the file path and its length in whole seconds. The
 * event's last flag is true when the timer ended the recording, so the screen still has to close
 * the dialog, and false when dismiss ended it. stopRecord returns early once recorder is null, so
 * a second call posts nothing.
 */
package com.draralor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.base.util.Logger;
import com.draralor.R;
import com.draralor.event.VoiceRecordEvent;
import com.draralor.util.EventBusHelper;

import java.io.File;

/**
 * Shown while a voice message is recorded. Closing it ends the recording and posts the file as a
 * VoiceRecordEvent; a recording that reaches the length limit ends by itself and asks the screen to
 * close the dialog.
 */
public class RecordVoiceDialog extends Dialog {
    private static final int MAX_SECONDS = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Timer callback: passing true marks the event as one the screen must answer by closing the
     * dialog.
     */
    private final Runnable limit = () -> stopRecord(true);
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public RecordVoiceDialog(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText(R.string.str_recording);
        text.setGravity(Gravity.CENTER);
        int pad = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        setContentView(text);
    }

    /** Shows the dialog and records into the app's cache under the given name. */
    public void startRecord(String name) {
        file = new File(getContext().getCacheDir(), name + ".amr");
        try {
            // The setters run in the order MediaRecorder requires: source, output format, encoder,
            // file, then prepare and start.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Logger.error("can't record: " + e);
            recorder.release();
            recorder = null;
            // On failure the dialog is not shown and no timer is posted, so a later dismiss posts
            // no event.
            return;
        }
        startTime = System.currentTimeMillis();
        // The long literal keeps the product a long: 60 × 1000 = 60000 ms.
        handler.postDelayed(limit, MAX_SECONDS * 1000L);
        show();
    }

    private void stopRecord(boolean dismissDialog) {
        // Removing the timer first keeps it from firing again after a manual close.
        handler.removeCallbacks(limit);
        if (recorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when no valid audio was captured; the error is logged
            // and the event is still posted.
            recorder.stop();
        } catch (RuntimeException e) {
            Logger.error("recording ended without sound: " + e);
        }
        recorder.release();
        recorder = null;
        // Whole seconds, rounded down: 4.9 s of recording gives 4.
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        EventBusHelper.getInstance().post(new VoiceRecordEvent(file.getAbsolutePath(), seconds, dismissDialog));
    }

    @Override
    public void dismiss() {
        // The recording ends before the dialog closes; false tells the screen the dialog needs no
        // further closing.
        stopRecord(false);
        super.dismiss();
    }
}
