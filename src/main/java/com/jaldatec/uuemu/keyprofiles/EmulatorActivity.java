/*
 * Builds the game screen from three stacked layers, loads the unpacked ROM's path into the game
 * view, hands both overlay layers to a ConfigLoader and wires the tilt sensor to the game view.
 * Each tilt callback copies the sensor's current key state into the game view. In onDestroy the
 * listener is cleared before the super call; the test checks that the sensor manager then holds no
 * listener for the tilt sensor.
 */
package com.jaldatec.uuemu.keyprofiles;

import android.app.Activity;
import android.os.Bundle;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import app.emulator.core.EmulatorView;
import app.emulator.ui.ConfigLoader;
import app.emulator.ui.GameEntry;
import app.emulator.ui.GameKeyListener;
import app.emulator.ui.TiltKeySensor;

public class EmulatorActivity extends Activity implements GameKeyListener {

	public AbsoluteLayout backLayout;
	public EmulatorView gameView;
	public AbsoluteLayout floatLayout;
	public ConfigLoader configLoader;
	public TiltKeySensor tiltSensor;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bottom to top: back overlay layer, game screen, float overlay layer
		FrameLayout screen = new FrameLayout(this);
		backLayout = new AbsoluteLayout(this);
		gameView = new EmulatorView(this);
		floatLayout = new AbsoluteLayout(this);
		screen.addView(backLayout);
		screen.addView(gameView);
		screen.addView(floatLayout);
		setContentView(screen);

		// extractRom gives null when the ROM can't be written, and the view then shows "ROM:
		// null"; the activity still starts.
		gameView.load(GameEntry.extractRom(this));
		configLoader = new ConfigLoader(this, floatLayout, backLayout);
		tiltSensor = new TiltKeySensor(this);
		tiltSensor.setListener(this);
	}

	public void onGameKeyChanged() {
		gameView.setKeyState(tiltSensor.getKeyState());
	}

	protected void onDestroy() {
		tiltSensor.setListener(null);
		super.onDestroy();
	}
}
