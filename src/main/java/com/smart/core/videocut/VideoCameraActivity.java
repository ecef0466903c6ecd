/*
 * Runs at most one recording at a time with MediaRecorder. The record button starts and stops it,
 * and a non-null mRecorder marks a recording in progress. mTick refreshes the mm:ss label every
 * second and stops the recording at the maximum length. stopRecording then either deletes a file
 * that is too short or failed, or returns its path to the caller and finishes. onDestroy stops the
 * tick and frees the recorder if the screen closes mid-recording.
 */
package com.smart.core.videocut;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.songpan.R;

import java.io.File;
import java.io.IOException;

/**
 * Records a video. Extras: "send_int" the shortest and "send_int_string" the longest length in
 * seconds. Started for a result; a recording comes back with result code 3 and its file path in
 * the "url" extra. A recording shorter than the shortest is dropped; one reaching the longest
 * stops by itself.
 */
public class VideoCameraActivity extends RxBaseActivity {
    public static final int VIDEO_CAMERA_RESULT = 3;
    /**
     * 0 when the extra is absent, which sets no minimum.
     */
    private int minDuration;
    /**
     * 0 means no limit, because the tick only stops the recording when this is positive.
     */
    private int maxDuration;
    private MediaRecorder mRecorder;
    private File mFile;
    /**
     * Taken from elapsedRealtime, which ignores wall-clock changes and keeps counting in deep
     * sleep.
     */
    private long mStartTime;
    private TextView mTime;
    private TextView mRecord;
    /**
     * Created during field setup on the UI thread, so it posts to the main looper and the tick may
     * touch views.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Counts whole seconds, rounded down: 75 400 ms gives 75, shown as "01:15".
            int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
            mTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            // The check runs on each tick, so the recording stops at the first tick at or after
            // maxDuration seconds.
            if (maxDuration > 0 && seconds >= maxDuration) {
                stopRecording();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_camera;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        minDuration = getIntent().getIntExtra("send_int", 0);
        maxDuration = getIntent().getIntExtra("send_int_string", 0);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTime = (TextView) findViewById(R.id.video_camera_time);
        mRecord = (TextView) findViewById(R.id.video_camera_record);
        mRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mRecorder is non-null only between a successful start and releaseRecorder, which
                // is what lets the one button toggle.
                if (mRecorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
    }

    private void startRecording() {
        // The cache directory keeps the file private to the app, and the millisecond time stamp
        // gives each attempt a new name.
        mFile = new File(getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: sources, then output format, then encoders and output
        // file, then prepare and start. Calls out of order throw IllegalStateException.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mFile.getPath());
        // The preview surface must be set before prepare.
        mRecorder.setPreviewDisplay(((SurfaceView) findViewById(R.id.video_camera_preview)).getHolder().getSurface());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            ToastHelper.showToastShort("无法打开相机");
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        mRecord.setText(R.string.circle_record_stop);
        mHandler.post(mTick);
    }

    private void stopRecording() {
        // The tick is removed first so it cannot call stopRecording again on the released
        // recorder.
        mHandler.removeCallbacks(mTick);
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        try {
            // stop throws RuntimeException when no valid data was recorded, e.g. right after
            // start. Setting duration to -1 then forces the file to be dropped below.
            mRecorder.stop();
        } catch (RuntimeException e) {
            duration = -1;
        }
        releaseRecorder();
        mRecord.setText(R.string.circle_record_start);
        // With minDuration 3, a 2 500 ms recording is below 3 000 and is deleted. A failed stop
        // (-1) is dropped even when minDuration is 0.
        if (duration < minDuration * 1000L) {
            mFile.delete();
            ToastHelper.showToastShort("录制时间不能少于" + minDuration + "秒");
            return;
        }
        Intent data = new Intent();
        data.putExtra("url", mFile.getPath());
        // The result code is 3 rather than RESULT_OK, so the caller must check
        // VIDEO_CAMERA_RESULT.
        setResult(VIDEO_CAMERA_RESULT, data);
        finish();
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the tick and frees the camera when the activity closes while recording.
        mHandler.removeCallbacks(mTick);
        releaseRecorder();
        super.onDestroy();
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }
}
