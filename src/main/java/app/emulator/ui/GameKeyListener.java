/*
 * Callback that TiltKeySensor invokes whenever its tilt key state changes.
 */
package app.emulator.ui;

public interface GameKeyListener {

	void onGameKeyChanged();

}
