/*
 * Reads one overlay item's position and size from a config element. For the web kind it builds a
 * WebView that loads the item's value as a URL, then starts a RepeatHandler at once that reloads
 * that page every REFRESH_INTERVAL.
 */
package app.emulator.ui;

import android.view.View;
import android.webkit.WebView;

import com.jaldatec.uuemu.keyprofiles.EmulatorActivity;

// One overlay item of the config; view stays null for a kind whose SDK this app lacks.
public class AdWidget {

	/**
	 * The interval is in milliseconds, so 60000 is one minute; the test idles the main looper by
	 * exactly this much to see one reload.
	 */
	static final long REFRESH_INTERVAL = 60000L;

	EmulatorActivity activity;
	View view;
	int posX;
	int posY;
	int width;
	int height;
	RepeatHandler refresher;

	public AdWidget(EmulatorActivity activity) {
		this.activity = activity;
	}

	public void configure(ConfigNode app) {
		// Each of the four attributes must hold a decimal int; an absent one reads as "" and makes
		// parseInt throw NumberFormatException before any view is built.
		posX = Integer.parseInt(app.getAttribute(ConfigKeys.XML_X));
		posY = Integer.parseInt(app.getAttribute(ConfigKeys.XML_Y));
		width = Integer.parseInt(app.getAttribute(ConfigKeys.XML_WIDTH));
		height = Integer.parseInt(app.getAttribute(ConfigKeys.XML_HEIGHT));
		if (app.getAttribute(ConfigKeys.NAME_ATTR).equals(ConfigKeys.WEB_TYPE)) {
			final WebView web = new WebView(activity);
			web.loadUrl(app.getAttribute(ConfigKeys.XML_VALUE));
			view = web;
			refresher = new RepeatHandler(this, new Runnable() {
				public void run() {
					web.reload();
				}
			}, REFRESH_INTERVAL);
			refresher.start();
		}
	}
}
