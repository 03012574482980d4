/*
 * Turns orientation sensor readings into a key state: tilting past the threshold one way sets bit
 * 4 and the other way bit 8, and the listener is told only when that state changes. Sensor updates
 * are received only while a listener is set.
 */
package app.emulator.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class TiltKeySensor implements SensorEventListener {

	private static final float[] TILT_LEVELS = { 30, 20, 15, 10, 8, 6, 5, 3, 2, 1 };

	private float threshold = TILT_LEVELS[7];

	private Context context;

	private int keyState;

	private GameKeyListener listener;

	public TiltKeySensor(Context context) {
		this.context = context;
	}

	public final int getKeyState() {
		return keyState;
	}

	public final void setSensitivity(int level) {
		// Clamps the level to 0-9, where higher levels pick a smaller angle. For example, level 12
		// becomes 9 with a 1-degree threshold; the default index 7 is 3 degrees.
		threshold = TILT_LEVELS[level < 0 ? 0 : level > 9 ? 9 : level];
	}

	public final void setListener(GameKeyListener listener) {
		if (this.listener != listener) {
			SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (this.listener != null) {
				sensors.unregisterListener(this);
			}
			this.listener = listener;
			if (this.listener != null) {
				sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION),
						SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent evt) {
		// Landscape reads values[1], other orientations values[2]; with threshold 3, a reading of
		// 5 gives tilt -5 and key 4.
		float tilt = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? -evt.values[2]
				: -evt.values[1];
		int key = 0;

		if (tilt < -threshold) {
			key |= 4;
		} else if (tilt > threshold) {
			key |= 8;
		}

		if (key != keyState) {
			keyState = key;
			if (listener != null) {
				listener.onGameKeyChanged();
			}
		}

	}

}
