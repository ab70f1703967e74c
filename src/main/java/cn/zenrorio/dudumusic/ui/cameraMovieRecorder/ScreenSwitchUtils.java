package cn.zenrorio.dudumusic.ui.cameraMovieRecorder;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.zenrorio.dudumusic.iface.CameraOverTurnCallBack;

/**
 * Follows how the phone is held (from the accelerometer) while the shooting screen is open:
 * portrait, or landscape turned to the left or to the right. Each change between portrait and
 * landscape is reported to the callback, true when the phone is back upright.
 */
public class ScreenSwitchUtils implements SensorEventListener {

    private final SensorManager sensorManager;
    private final CameraOverTurnCallBack callBack;
    private boolean portrait = true;
    private boolean leftCrossScreen;

    private ScreenSwitchUtils(Context context, CameraOverTurnCallBack callBack) {
        this.sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        this.callBack = callBack;
    }

    public static ScreenSwitchUtils init(Context context, CameraOverTurnCallBack callBack) {
        return new ScreenSwitchUtils(context, callBack);
    }

    public void start(Activity activity) {
        if (sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public boolean isPortrait() {
        return portrait;
    }

    /** In landscape: whether the phone is turned to the left (its top edge on the left). */
    public boolean isLeftCrossScreen() {
        return leftCrossScreen;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // Gravity mostly along y means upright; mostly along x means on its side.
        boolean nowPortrait = Math.abs(y) >= Math.abs(x);
        if (!nowPortrait) {
            leftCrossScreen = x > 0;
        }
        if (nowPortrait != portrait) {
            portrait = nowPortrait;
            if (callBack != null) {
                callBack.onOverTurnCallBack(portrait);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
