/*
 * Detects shakes from the accelerometer. The constructor registers at game rate; onSensorChanged
 * samples at most every 50 ms, scales the change in acceleration since the previous sample by the
 * elapsed time, and when that reaches the threshold and more than 2000 ms have passed since the
 * last shake, calls the listener and vibrates for 500 ms. A listener must be set before the first
 * shake, because onShake is called on it directly; unregisterListener stops the events.
 */
package com.zendevex.app.ui.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public class SensorManagerHelper implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;
    private Vibrator vibrator;
    /**
     * Previous sample's axes, starting at 0. The first event sees lastUpdateTime 0, so its
     * interval is the whole current time in ms, its speed is near zero, and it only seeds these
     * values.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private OnShakeListener shakeListener;
    /**
     * Compared with the scaled speed computed in onSensorChanged, not with a raw acceleration.
     */
    private final int shakeThreshold = 5000;  // 运动阈值
    private final int updateInterval = 50;  // 两次检测的时间间隔
    private long lastUpdateTime;
    private final int shakeInterval = 2000;  //摇一摇间隔
    /**
     * Starts at 0, so the first shake that passes the threshold is never suppressed.
     */
    private long lastShakeTime;


    public SensorManagerHelper(Context context){
        this.context = context;
        //初始化震动
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //注册事件
        registerListener();
    }

    //注册事件
    public void registerListener() {
        //创建传感器对象
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        //获取加速度传感器
        if (sensorManager != null) {
            // With no accelerometer, sensor stays null, nothing is registered and no shake is ever
            // reported.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        //注册传感器监听事件
        if (sensor != null) {
            //第一个参数：监听事件
            //第二个参数：传感器对象
            //第三个参数：传感器变化频率(分别为：最快，次快，游戏，正常)
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    //取消注册事件
    public void unregisterListener() {
        // Removes this helper from every sensor it was registered for; calling registerListener
        // again registers it anew.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //当前时间
        long currentTime = System.currentTimeMillis();
        //两次检测的时间间隔
        long timeInterval = (currentTime - lastUpdateTime);
        //判断是否达到了检测时间间隔
        if (timeInterval < updateInterval) return;
        //更新最后一次检测时间
        lastUpdateTime = currentTime;

        //传感器信息
        float[] values = event.values;
        // Readings include gravity, but only differences between samples are used, so a phone at
        // rest gives deltas near zero.
        float x = values[0];//x轴方向的加速度
        float y = values[1];//y轴方向的加速度
        float z = values[2];//z轴方向的加速度

        //变化值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        //更新记录
        lastX = x;
        lastY = y;
        lastZ = z;

        // Worked example: a change of (3, 4, 0) over 50 ms gives sqrt(25) = 5, then 5 / 50 * 10000
        // = 1000, below the 5000 threshold; a change of magnitude 25 over 50 ms gives exactly 5000
        // and counts.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        //达到速度阀值，发出提示
        if (speed >= shakeThreshold){
            //两次摇一摇间隔
            if (currentTime - lastShakeTime > shakeInterval){
                //更新摇一摇时间
                lastShakeTime = currentTime;
                //摇一摇事件回调
                shakeListener.onShake();
                //震动
                vibrator.vibrate(500);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    //创建摇一摇监听
    public interface OnShakeListener {
        void onShake();
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnShakeListener(OnShakeListener listener){
        this.shakeListener = listener;
    }
}
