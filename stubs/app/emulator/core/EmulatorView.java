package app.emulator.core;

import android.content.Context;
import android.widget.TextView;

// Stand-in for the emulator core that would run the game: it only shows
// the path of the ROM it is loaded with and the key state it is handed.
public class EmulatorView extends TextView {

	private String romPath;

	public EmulatorView(Context context) {
		super(context);
	}

	public void load(String path) {
		romPath = path;
		setKeyState(0);
	}

	public void setKeyState(int keys) {
		setText("ROM: " + romPath + ", keys: " + keys);
	}
}
