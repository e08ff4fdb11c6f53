/*
 * Reports the orientation sensor's first value to a single listener whenever it differs by more
 * than one unit from the previous event. start registers at UI rate and stop unregisters;
 * setListener must come before start, because events call the listener without a null check.
 */
package com.velvolin.evlib.storage;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听器
 *
 */
public class SensorWatcher implements SensorEventListener {
    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private float lastValue;
    private ChangeListener listener;

    public SensorWatcher(Context context) {
        this.context = context;
    }

    /**
     * If the device has no orientation sensor, nothing is registered and no callbacks arrive.
     */
    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        // Relies on start having set sensorManager first.
        sensorManager.unregisterListener(this);
    }

    /**
     * 监听回调接口
     */
    public interface ChangeListener {
        void onChanged(float x);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //对数据进行处理
        int sensorType = event.sensor.getType();
        if (sensorType != Sensor.TYPE_ORIENTATION) {
            return;
        }
        float currentValue = event.values[SensorManager.DATA_X];
        // Compares with the previous event, not the last reported one: with lastValue 10, readings
        // 10.8 then 11.5 each differ by under 1, so neither fires.
        if (Math.abs(currentValue - lastValue) > 1) {
            listener.onChanged(currentValue);
        }
        lastValue = currentValue;
    }

    /**
     * 设置监听
     */
    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }
}
