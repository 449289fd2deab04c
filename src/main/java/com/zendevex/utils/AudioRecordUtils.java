/*
 * Records microphone audio into WAV files and plays audio files back. startRecording checks
 * permissions, stops any playback, starts the shared AudioRecord and hands a RecordTask to a
 * single-thread executor. That task appends PCM buffers to the file and reports start, progress,
 * error and finish to the RecordListener through a main-thread Handler. The WAV header is written
 * with a zero data size before capture, rewritten with the final size afterwards, and parsed back
 * by the header readers. Playback goes through one lazily created MediaPlayer whose outcomes reach
 * the PlayListener, and release ends both sides and shuts the executor down.
 */
package com.zendevex.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioRecordUtils {
    private static final String TAG = AudioRecordUtils.class.getSimpleName();
    /**
     * RECORD_AUDIO is checked only by checkAllPermissions; checkStoragePermissions skips it and
     * checks the other two.
     */
    private static final String[] requiredPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * One worker thread, so recording tasks run one at a time in submission order; release shuts
     * it down, and tasks submitted after that are rejected.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    /**
     * Carries every RecordTask callback from the worker thread onto the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Directory for the fallback file that preparePersonalFile creates.
     */
    private String storageDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "audio";
    private AudioRecord audioRecord;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    private final int sampleRate = 11025; //音频最小的通用采样率
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;//立体声
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT; //每次采样的Bit最小单位
    /**
     * Minimum AudioRecord buffer for these settings; audioBuffer has the same size, so each read
     * returns at most this many bytes.
     */
    private final int bufferSize;
    private final byte audioBuffer[];
    private final int bitsPerSample = 16;
    private final int encoding = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Byte rate of the captured PCM: 11025 samples × 2 channels × 2 bytes = 44100, the same value
     * writeWavHeader stores; used to turn byte counts into durations.
     */
    private final int bytesPerSecond = 44100;
    /**
     * Paths of recordings that passed the minimum length; release deletes each of them.
     */
    private final ArrayList<String> recordedFiles = new ArrayList<>();
    /**
     * 60000 ms × 44100 / 1000 caps a recording at 2,646,000 data bytes; the 1000 ms minimum gives
     * 44,100 bytes, and shorter recordings are deleted.
     */
    private long maxDurationMs = 60 * 1000L;
    private long minDurationMs = 1000L;
    private MediaPlayer mediaPlayer;
    private RecordListener recordListener;
    private PlayListener playListener;

    public AudioRecordUtils(Context context) {
        this.context = context;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        audioBuffer = new byte[bufferSize];
    }

    /**
     * Fallback output for paths not ending in .wav: creates the audio directory if needed and
     * deletes any earlier personal_audio.wav, so each such recording starts a fresh file instead
     * of appending.
     */
    private String preparePersonalFile() {
        String path = storageDir;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        path = path + File.separator + "personal_audio.wav";
        file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        return path;
    }

    public boolean checkAllPermissions() {
        // Below API 23 permissions are granted at install, so the check passes without looking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : requiredPermissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * False for a paused or reset player, so stopPlaying leaves such a player alone.
     */
    public synchronized boolean isPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return true;
        }
        return false;
    }

    /**
     * Synchronized like isPlaying; the recording thread polls this to decide when to stop, and it
     * turns false once the recorder is stopped or set to null.
     */
    public synchronized boolean isRecording() {
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            return true;
        }
        return false;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Stops the recorder only if it was initialized, then releases it; a running RecordTask
        // sees isRecording turn false and ends its loop.
        if (this.audioRecord != null) {
            if (this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                this.audioRecord.stop();
            }
            this.audioRecord.release();
            this.audioRecord = null;
        }
        //删除本次录音临时文件
        for (String s : recordedFiles) {
            // Deletes every kept recording, not only the latest one.
            File file = new File(s);
            file.delete();
        }
        if (mediaPlayer != null) {
            // stopPlaying can set the player to null when stop throws, hence the second null check
            // before release.
            stopPlaying();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            this.mediaPlayer = null;
        }
        executor.shutdown();
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // Only a playing player is stopped; if stop throws the reference is dropped, otherwise
        // reset returns it to the idle state so play can set a new data source.
        if (isPlaying()) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
                mediaPlayer = null;
            } finally {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                }
            }
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // Stopping the recorder makes the RecordTask loop exit at its next isRecording check; the
        // task then finalizes the file and sends onRecordFinish.
        if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop();
        }
    }

    private byte[] readFileBytes(String path) {
        File file = new File(path);
        return readHeaderBytes(file);
    }

    /**
     * Reads the 44-byte header and decodes its byte rate; 0 when the header can't be read.
     */
    private int readByteRate(String path) {
        byte[] header = readFileBytes(path);
        return parseByteRate(header);
    }

    private byte[] readHeaderBytes(File wavFile) {
        // Returns null unless a single read fills all 44 header bytes, so a missing or shorter
        // file yields null and the parsers then return 0.
        byte[] header = new byte[44];
        int readCount = 0;
        if (wavFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(wavFile);
                readCount = fis.read(header);
            } catch (Exception e) {
            } finally {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        if (readCount != header.length) {
            return null;
        }
        return header;
    }

    /**
     * Callbacks from RecordTask arrive on the main thread, but the missing-permission error from
     * startRecording is delivered directly on the caller's thread.
     */
    public interface RecordListener {
        /**
         * 开始录制
         *
         * @param filePath 文件路径
         */
        void onRecordStart(@Nullable String filePath);

        /**
         * 录制中... 定时回调
         *
         * @param filePath 文件路径
         * @param second   录制时长
         */
        void onRecordProgress(@Nullable String filePath, long second);

        /**
         * 录制结束 包括主动取消和完成
         *
         * @param filePath 文件路径
         * @param second   录制时长
         */
        void onRecordFinish(@Nullable String filePath, long second);

        /**
         * 录制错误
         *
         * @param filePath 文件路径
         * @param error    失败原因
         */
        void onRecordError(@Nullable String filePath, Throwable error);
    }

    /**
     * onPlayComplete is called on normal completion and also on playback or preparation failure,
     * so it marks the end of playback either way.
     */
    public interface PlayListener {
        void onPlayStart(View view);

        void onPlayComplete(View view);
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * 播放音频
     *
     * @param audioPath
     */
    public void play(String audioPath, View view) {
        boolean success = true;
        // The player is created once and reused; any current playback is stopped before the new
        // source is set.
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        // A null or empty path does nothing further and sends no callback.
        if (TextUtils.isEmpty(audioPath)) {
            success = false;
        }
        if (success) {
            //播放结束监听
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (playListener != null) {
                        playListener.onPlayComplete(view);
                    }
                    // Resetting after completion leaves the player idle and reusable for the next
                    // play call.
                    AudioRecordUtils.this.mediaPlayer.reset();
                }
            });
            //播放失败监听
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    if (playListener != null) {
                        playListener.onPlayComplete(view);
                    }
                    AudioRecordUtils.this.mediaPlayer.release();
                    AudioRecordUtils.this.mediaPlayer = null;
                    // Returning true marks the error as handled, so the completion listener is not
                    // also called; the player is released and dropped, and the next play creates a
                    // new one.
                    return true;
                }
            });
            try {
                // reset comes first because the player may still hold an earlier source; prepare
                // is synchronous, so start runs only once the file is ready.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.prepare();
                mediaPlayer.start();
                if (this.playListener != null) {
                    this.playListener.onPlayStart(view);
                }
            } catch (IOException e) {
                //发生异常后，一定要释放实例避免内存泄漏
                mediaPlayer.release();
                mediaPlayer = null;
                //设置播放错误回调
                if (playListener != null) {
                    playListener.onPlayComplete(view);
                }
            }
        }
    }

    /**
     * 是否wav格式音频路径
     *
     * @param fileName 音频路径
     * @return true：是wav格式音频路径
     */
    private boolean isWavPath(String fileName) {
        // Decides in startRecording whether the caller's path is used as given or replaced by the
        // personal file.
        return fileName != null && !fileName.trim().isEmpty() && fileName.endsWith(".wav");
    }

    /**
     * 是否mp3格式音频路径
     *
     * @param fileName 音频路径
     * @return true：是mp3格式音频路径
     */
    private boolean isMp3Path(String fileName) {
        return fileName != null && !fileName.trim().isEmpty() && fileName.endsWith(".mp3");
    }

    private int toUnsigned(byte b) {
        // Masks off sign extension, so a byte of -1 becomes 255 before it is shifted into the
        // larger int.
        return b & 0xFF;
    }

    private int parseByteRate(byte[] header) {
        // Little-endian 32-bit value at offsets 28–31; for a header from writeWavHeader the bytes
        // 0x44, 0xAC, 0, 0 give 44100. A null header yields 0.
        return header != null ? ((toUnsigned(header[28])) |
                (toUnsigned(header[29]) << 8) |
                (toUnsigned(header[30]) << 16) |
                (toUnsigned(header[31]) << 24))
                : 0;
    }

    /**
     * Whole seconds, truncated: 2,646,000 data bytes / 44100 = 60; returns 0 when the header is
     * missing or either field is 0, which also avoids dividing by zero.
     */
    private long getAudioDuration(String path) {
        byte[] byteArray = readFileBytes(path);
        int byteRate = parseByteRate(byteArray);
        int dataSize = parseDataSize(byteArray);
        if (dataSize == 0 || byteRate == 0) {
            return 0;
        }
        return dataSize / byteRate;
    }

    public boolean checkStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : requiredPermissions) {
                // Skips RECORD_AUDIO so only the storage permissions decide the result.
                if (!permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void startRecording(String path) {
        if (!checkAllPermissions()) {
            if (recordListener != null) {
                recordListener.onRecordError(path, new Throwable("没有权限"));
            }
            return;
        }
        // A call while already recording is ignored, so only one RecordTask captures at a time.
        if (isRecording()) {
            return;
        }
        stopPlaying();
        // 录制的音频文件
        if (!isWavPath(path)) {
            path = preparePersonalFile();
        }
        // The recorder is reused across recordings and rebuilt only when missing or not
        // initialized.
        if (audioRecord == null || audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            //采样频率，声道，PCM编码
            audioRecord = new AudioRecord(audioSource,
                    sampleRate, channelConfig, audioFormat, bufferSize);
        }
        // Capture starts before the task is submitted so the task's first isRecording check is
        // true; otherwise it would end without capturing anything.
        audioRecord.startRecording();
        executor.submit(new RecordTask(path, maxDurationMs));
    }

    private int readDataSize(File wavFile) {
        byte[] header = readHeaderBytes(wavFile);
        return parseDataSize(header);

    }

    /**
     * Little-endian data size at offsets 40–43, the field writeWavHeader fills last; a null header
     * gives 0.
     */
    private int parseDataSize(byte[] header) {
        return header != null ? ((toUnsigned(header[40])) |
                (toUnsigned(header[41]) << 8) |
                (toUnsigned(header[42]) << 16) |
                (toUnsigned(header[43]) << 24))
                : 0;
    }

    private boolean writeWavHeader(File wavAudio, int dataSize) {
        if (wavAudio == null) {
            return false;
        }
        // The RIFF size counts everything after its own 8 bytes, that is 36 more header bytes plus
        // the data, so 44100 data bytes give 44136.
        long totalDataLen = dataSize + 36;
        // 16 × 11025 × 2 / 8 = 44100 bytes per second, with the channel count 2 fixed to match
        // CHANNEL_IN_STEREO.
        long byteRate = bitsPerSample * sampleRate * 2 / 8;
        RandomAccessFile randomAccessFile = null;
        byte[] header = new byte[44];
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        //音频数据大小
        header[4] = (byte) (totalDataLen & 0xff);
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        //WAVE
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        //FMT Chunk
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' '; //过渡字节
        //数据大小
        header[16] = 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        //编码方式
        header[20] = 1;
        header[21] = 0;
        //通道数
        header[22] = 2;
        header[23] = 0;
        //采样率
        header[24] = (byte) (sampleRate & 0xff);
        header[25] = (byte) ((sampleRate >> 8) & 0xff);
        header[26] = (byte) ((sampleRate >> 16) & 0xff);
        header[27] = (byte) ((sampleRate >> 24) & 0xff);
        //GET ByteRate(采样率*通道数*采样精度/8)
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        //GET BlockAlign （通道数*采样精度/8）
        header[32] = (byte) (bitsPerSample * 2 / 8);
        header[33] = 0;
        //GET BPS（采样精度）
        header[34] = bitsPerSample;
        header[35] = 0;
        //GET DATA
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        //原始数据长度
        header[40] = (byte) (dataSize & 0xff);
        header[41] = (byte) ((dataSize >> 8) & 0xff);
        header[42] = (byte) ((dataSize >> 16) & 0xff);
        header[43] = (byte) ((dataSize >> 24) & 0xff);

        try {
            // rw mode overwrites the first 44 bytes without truncating, so the audio data after
            // the header stays in place.
            randomAccessFile = new RandomAccessFile(wavAudio, "rw");
            randomAccessFile.seek(0);
            randomAccessFile.write(header, 0 , header.length);
            return true;
        } catch (Exception e) {

        } finally {
            try {
                randomAccessFile.close();
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Runs on the executor thread and handles one recording file from header creation to the final
     * header rewrite.
     */
    private class RecordTask implements Runnable {
        /**
         * One reusable Runnable posted after each buffer; it reads elapsedMs when it runs, so it
         * reports the latest value rather than the one at posting time.
         */
        private Runnable progressUpdater = new Runnable() {
            @Override
            public void run() {
                if (recordListener != null) {
                    recordListener.onRecordProgress(filePath, elapsedMs);
                }
            }
        };
        private String filePath;
        private File file;
        private long maxDurationMs;
        private long elapsedMs;

        RecordTask(String filePath, long maxDurationMs) {
            this.filePath = filePath;
            this.file = new File(filePath);
            this.maxDurationMs = maxDurationMs;
        }

        @Override
        public void run() {
            // A missing or header-less file gets a fresh 44-byte header with data size 0.
            if (!file.exists() || file.length() < 44) {
                file.delete();
                writeWavHeader(file, 0);
            }
            int dataSize = 0;
            // Starting from the stored data size and seeking to the end lets an existing .wav at
            // the given path be appended to, with its earlier data counted toward both limits.
            dataSize = readDataSize(file);
            long maxAudioSize = maxDurationMs * bytesPerSecond / 1000;
            long minAudioSize = minDurationMs * bytesPerSecond / 1000;
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(file, "rw");
                raf.seek(file.length());
                // onRecordStart is sent only if capture is active and the size limit isn't already
                // reached.
                if (isRecording() && dataSize < maxAudioSize) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recordListener != null) {
                                recordListener.onRecordStart(filePath);
                            }
                        }
                    });
                }
                while (isRecording() && dataSize < maxAudioSize) {
                    //读取声音数据
                    int readSize = audioRecord.read(audioBuffer, 0, audioBuffer.length);
                    // Error codes are skipped and the read retried, so they never reach the file
                    // or the size count.
                    if (readSize == AudioRecord.ERROR_INVALID_OPERATION ||
                            readSize == AudioRecord.ERROR_BAD_VALUE) {
                        continue;
                    }
                    //写入到文件
                    raf.write(audioBuffer, 0, readSize);
                    dataSize += readSize;
                    //更新已录制时长（毫秒）
                    elapsedMs = dataSize * 1000L / bytesPerSecond;
                    mainHandler.post(progressUpdater);
                }
            } catch (final Exception e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (recordListener != null) {
                            recordListener.onRecordError(filePath, e);
                        }
                    }
                });
            } finally {
                try {
                    raf.close();
                } catch (Exception e) {
                }
                // Stops the recorder when the loop ended for a reason other than a stop, such as
                // the size limit or an exception.
                if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                //是否超过最短时长，不超过，删除。
                if (dataSize < minAudioSize) {
                    file.delete();
                } else {
                    // Kept files get their final data size written into the header and are deleted
                    // later by release.
                    recordedFiles.add(filePath);
                    writeWavHeader(file, dataSize);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (recordListener != null) {
                            // onRecordFinish follows any error callback and reports the last
                            // progress value, which stays 0 if no buffer was written.
                            recordListener.onRecordFinish(filePath, elapsedMs);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置录制回调
     *
     * @param recordListener
     */
    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }
}
