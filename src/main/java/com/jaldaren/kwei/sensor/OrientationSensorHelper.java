/*
 * Watches the orientation sensor and passes the first axis reading to one listener whenever it
 * moves more than one degree from the last notified value. startListening registers at
 * SENSOR_DELAY_UI, and stopListening unregisters. stopListening relies on the sensorManager that
 * startListening sets, so startListening has to be called first.
 */
package com.jaldaren.kwei.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听
 */
public class OrientationSensorHelper implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;
    /**
     * Each new reading is compared with the last value that was notified, so a slow turn is
     * still reported once it passes one degree.
     */
    private float lastValue = 0f;  //上次方向角度

    //该接口用于通知朝向变化
    public interface OnOrientationListener
    {
        void onOrientationChanged(float orientation);
    }
    private OnOrientationListener listener;
    /**
     * Only one listener is held; setting another replaces it, and null stops callbacks.
     */
    public void setmOnOrientationListener(OnOrientationListener mOnOrientationListener) {
        this.listener = mOnOrientationListener;
    }

    public OrientationSensorHelper(Context c) {
        this.context = c;
    }

    //打开方向传感器
    public void startListening() {
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        // 判断是否有相关传感器
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        // When no sensor is found nothing is registered and no callbacks ever arrive.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    //停止监听
    public void stopListening() {
        // sensorManager is set only in startListening.
        sensorManager.unregisterListener(this);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {

            // DATA_X is the first value of the reading, and only that value is compared and
            // reported.
            float x = event.values[SensorManager.DATA_X];

            // 变化超过1度才通知
            if (Math.abs(x - lastValue) >1.0) {
                if (listener != null){
                    listener.onOrientationChanged(x);
                }
                // lastValue moves only when the threshold is passed, even with no listener set.
                // For example, from 10.0 the readings 10.6 and then 11.2 give a single callback at
                // 11.2. Across the 0/360 wrap, 359.5 after 0.5 differs by 359 and counts as a
                // change.
                lastValue = x;
            }
        }

    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
