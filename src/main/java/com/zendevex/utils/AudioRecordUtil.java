/*
 * Records microphone audio to AMR files in a save folder and reports progress to an optional
 * listener. startRecording sets up a MediaRecorder, starts it and begins polling the input level
 * every 100 ms on the main thread. stopRecording is called by the caller, or automatically at the
 * 60-second limit; it stops polling, releases the recorder and returns how long the recording
 * lasted. The recorder, the recording flag and the start time are shared between these calls and
 * the polling task.
 */
package com.zendevex.utils;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class AudioRecordUtil {

    private final static String TAG = "AudioRecordUtil";
    private long startTime;
    private long stopTime;
    private boolean recording;
    private long totalTime;
    private MediaRecorder recorder;
    private String saveDir;
    private String currentFile;
    private static final int MAX_DURATION_MS = 1000 * 60;
    private static final int INTERVAL_MS = 5000;
    private long elapsedTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 100 ms while recording, and stops on its own once recording is false or
     * the recorder is gone.
     */
    private Runnable amplitudeUpdater = new Runnable() {
        @Override
        public void run() {
            if (recorder == null || !recording) {
                return;
            }
            double db = 0;
            int ma = recorder.getMaxAmplitude();
            if (ma > 1) {
                // Converts the peak amplitude since the last read to decibels: a peak of 1000
                // gives 20 × 3 = 60, while a peak of 0 or 1 reports 0.
                db = 20 * Math.log10(ma);
            }
            if (listener != null) {
                listener.onAmplitude(db, System.currentTimeMillis() - startTime);
            }
            handler.postDelayed(this, 100L);
        }
    };
    private OnUpdateListener listener;


    public void setListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public AudioRecordUtil() {
        this(Environment.getExternalStorageDirectory() + "/record/");
    }

    public AudioRecordUtil(String saveDir) {
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.saveDir = saveDir;
    }


    /**
     * Returns false when the recorder cannot start; it is then released and the next call makes a
     * new one.
     */
    public boolean startRecording() {
        // Clears any pending poll so that a restart does not leave two polling loops running.
        handler.removeCallbacks(amplitudeUpdater);
        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        // The previous call's file is deleted, so only the newest recording stays on disk.
        if (currentFile != null) {
            File file = new File(currentFile);
            if (file.exists()) {
                file.delete();
            }
        }

        // Each file name carries the current millisecond time, so successive recordings get
        // distinct names.
        currentFile = saveDir + "m" + System.currentTimeMillis() + ".amr";


        // MediaRecorder needs this order: source, then output format, then encoder and file, then
        // prepare and start.
        try {
            //音频输入源
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置输出格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            //设置音频编码
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // The recorder signals when MAX_DURATION_MS (60 000 ms) is reached, and the
                    // recording then ends exactly as if stopRecording had been called.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecording();
                    }
                }
            });
            //设置输出文件
            recorder.setOutputFile(currentFile);
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.prepare();
            recorder.start();
            this.startTime = System.currentTimeMillis();
            recording = true;
            if (listener != null) {
                listener.onStart(currentFile);
            }
            handler.post(amplitudeUpdater);
            return true;
        } catch (Exception e) {
            recorder.reset();
            recorder.release();
            recorder = null;
            recording = false;
            return false;
        }
    }

    public long stopRecording() {
        handler.removeCallbacks(amplitudeUpdater);
        // Stopping when not recording returns 0 and fires no onStop.
        boolean wasRecording = recording;
        if (recording) {
            recording = false;
            if (recorder != null) {
                try {
                    // A failing stop is ignored, and the finally block still releases the recorder
                    // so that the next start creates a new one.
                    recorder.stop();
                } catch (Exception e) {
                } finally {
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
            }

            if (listener != null) {
                listener.onStop(currentFile);
            }
        }
        if (!wasRecording) {
            return 0;
        }
        stopTime = System.currentTimeMillis();

        return stopTime - startTime;
    }


    public interface OnUpdateListener {
        void onStart(String fileName);

        void onStop(String fileName);

        void onAmplitude(double amplitude, long time);
    }

}
