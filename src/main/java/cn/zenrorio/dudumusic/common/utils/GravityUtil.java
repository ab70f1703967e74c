package cn.zenrorio.dudumusic.common.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.zenrorio.dudumusic.common.iface.GravityCallBack;

/**
 * Watches how the phone is held (the accelerometer) and tells the callback the angle, in degrees,
 * whenever it turns to another quarter: 0 upright, 90 on its left side, 180 upside down, 270 on its right.
 */
public class GravityUtil implements SensorEventListener {
    private static GravityUtil instance;
    private GravityCallBack callBack;
    private SensorManager sensorManager;
    private int lastAngle = -1;

    public static synchronized GravityUtil getInstance() {
        if (instance == null) {
            instance = new GravityUtil();
        }
        return instance;
    }

    public void init(GravityCallBack callBack) {
        this.callBack = callBack;
    }

    public void start(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        lastAngle = -1;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        int angle;
        if (Math.abs(y) >= Math.abs(x)) {
            angle = y >= 0 ? 0 : 180;
        } else {
            angle = x >= 0 ? 90 : 270;
        }
        if (angle != lastAngle) {
            lastAngle = angle;
            if (callBack != null) {
                callBack.onGravityChange(angle);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
