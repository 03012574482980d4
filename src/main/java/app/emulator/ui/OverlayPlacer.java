/*
 * Runs on the UI thread after ConfigLoader has filled its lists, resolving each item's position
 * against the screen size and adding its view with an absolute layout. Back items go into the back
 * layout. Float and then pop items both go into the float layout, so pop views are added after,
 * and by default drawn above, the float views.
 */
package app.emulator.ui;

import android.widget.AbsoluteLayout;

class OverlayPlacer implements Runnable {

	final ConfigLoader owner;

	OverlayPlacer(ConfigLoader owner) {
		this.owner = owner;
	}

	// A position of -1 centres the item, -2 aligns it to the right/bottom edge.
	public void run() {
		for (int i = 0; i < owner.backItems.size(); i++) {
			AdWidget item = (AdWidget) owner.backItems.elementAt(i);
			// With a 480-pixel screen and a 320-pixel item, -1 gives x 80 and -2 gives 160. The
			// result is stored back into posX, so a second run would keep it rather than recompute
			// it.
			item.posX = item.posX == -1 ? (AppUtils.getScreenWidth(owner.activity) - item.width) / 2
					: item.posX == -2 ? AppUtils.getScreenWidth(owner.activity) - item.width : item.posX;
			item.posY = item.posY == -1 ? (AppUtils.getScreenHeight(owner.activity) - item.height) / 2
					: item.posY == -2 ? AppUtils.getScreenHeight(owner.activity) - item.height : item.posY;
			item.view.setLayoutParams(new AbsoluteLayout.LayoutParams(item.width, item.height, item.posX, item.posY));
			owner.backLayout.addView(item.view);
		}
		for (int i = 0; i < owner.floatItems.size(); i++) {
			AdWidget item = (AdWidget) owner.floatItems.elementAt(i);
			item.posX = item.posX == -1 ? (AppUtils.getScreenWidth(owner.activity) - item.width) / 2
					: item.posX == -2 ? AppUtils.getScreenWidth(owner.activity) - item.width : item.posX;
			item.posY = item.posY == -1 ? (AppUtils.getScreenHeight(owner.activity) - item.height) / 2
					: item.posY == -2 ? AppUtils.getScreenHeight(owner.activity) - item.height : item.posY;
			item.view.setLayoutParams(new AbsoluteLayout.LayoutParams(item.width, item.height, item.posX, item.posY));
			owner.floatLayout.addView(item.view);
		}
		for (int i = 0; i < owner.popItems.size(); i++) {
			AdWidget item = (AdWidget) owner.popItems.elementAt(i);
			item.posX = item.posX == -1 ? (AppUtils.getScreenWidth(owner.activity) - item.width) / 2
					: item.posX == -2 ? AppUtils.getScreenWidth(owner.activity) - item.width : item.posX;
			item.posY = item.posY == -1 ? (AppUtils.getScreenHeight(owner.activity) - item.height) / 2
					: item.posY == -2 ? AppUtils.getScreenHeight(owner.activity) - item.height : item.posY;
			item.view.setLayoutParams(new AbsoluteLayout.LayoutParams(item.width, item.height, item.posX, item.posY));
			owner.floatLayout.addView(item.view);
		}
	}
}
