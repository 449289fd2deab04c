/*
 * Plays one audio file at a time through a single shared MediaPlayer. play hands a path to the
 * shared instance, which ignores blank paths and a repeat of the path already playing. For any
 * other path it resets the player, then sets the source, prepares synchronously and starts.
 */
package com.zendevex.utils;

import android.media.MediaPlayer;

/**
 * 音频播放工具类
 */

public class AudioPlayUtils {

    private String currentPath;
    private MediaPlayer player;
    private static AudioPlayUtils instance = new AudioPlayUtils();

    MediaPlayer.OnErrorListener errorListener = (mp, what, extra) -> {
        return false;
    };
    private MediaPlayer.OnCompletionListener completionListener = mp -> {};
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = (mp, percent) -> {};


    private AudioPlayUtils() {

    }

    private void initPlayer() {
        this.player = new MediaPlayer();
        player.setOnErrorListener((mp, what, extra) -> {
            return false;
        });//错误回调
        player.setOnCompletionListener(completionListener);//播放完程
        player.setOnBufferingUpdateListener(bufferingListener);//缓冲进度回调(网路播放时)
    }

    /**
     * Locks on the class, so concurrent play calls run one at a time.
     */
    synchronized public static void play(String audioFilePath) {
        instance.startPlayback(audioFilePath);
    }

    synchronized public boolean isPlaying() {

        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    public boolean isBlank(String str) {
        return (str == null || str.trim().isEmpty());
    }

    public void startPlayback(String filePath) {
        if (isBlank(filePath)) {
            return;
        }

        if (isPlaying()) {
            // The same path requested while it is still playing keeps the current playback instead
            // of restarting it.
            if (currentPath.equals(filePath)) {
                return;
            } else {
                player.reset();
            }

        }

        if (player == null) {
            initPlayer();
        } else {
            // a finished player must return to the idle state before a new data source is set
            player.reset();
        }

        try {
            player.setDataSource(filePath);
            player.prepare();
            player.start();
            currentPath = filePath;
        } catch (Exception e) {
            // On any setup failure the player is dropped, so the next call builds a fresh one
            // through initPlayer.
            player = null;
        }

    }


}
