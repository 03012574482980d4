/*
 * Fetches an item configuration from a remote address, caches it in a private file, and turns its
 * app nodes into widgets that are later placed on the screen. The constructor does all of this on
 * the calling thread, including the download. It then hands the three filled lists to an
 * OverlayPlacer on the UI thread, since Android views may only be added there. The cached file is
 * read back even when the download fails, so the last stored copy is used.
 */
package app.emulator.ui;

import android.content.Context;
import android.widget.AbsoluteLayout;

import com.jaldatec.uuemu.keyprofiles.EmulatorActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class ConfigLoader {
	EmulatorActivity activity;
	AbsoluteLayout floatLayout;
	AbsoluteLayout backLayout;
	Vector floatItems;
	Vector popItems;
	Vector backItems;

	public ConfigLoader(EmulatorActivity activity, AbsoluteLayout floatLayout, AbsoluteLayout backLayout) {
		this.activity = activity;
		this.floatLayout = floatLayout;
		this.backLayout = backLayout;
		loadConfig();
	}

	private void loadConfig() {

		try {
			String url = new StringBuffer("http://www.ads.example/apk/apk.jsp?").append(AppUtils.buildMetaParams(activity)).toString();
			byte[] data = AppUtils.downloadBytes(url);
			// A reply of nine bytes or fewer is treated as no usable reply, and the previous cache
			// stays in place.
			if (data != null && data.length > 9) {
				try {
					// private mode: readable and writeable by this application only
					FileOutputStream fos = activity.openFileOutput("backup.db", Context.MODE_PRIVATE);
					try {
						fos.write(data);
					} finally {
						fos.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			String xml = "";
			try {
				FileInputStream fis = activity.openFileInput("backup.db");
				try {
					// GzipInflater hands back its input unchanged when it is not gzip data, so a
					// plain XML cache also works.
					xml = new String(GzipInflater.inflate(AppUtils.readAllBytes(fis)));
				} finally {
					fis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			floatItems = new Vector();
			popItems = new Vector();
			backItems = new Vector();

			ConfigNode root = ConfigNode.parse(xml);
			collectItems(root);
			activity.runOnUiThread(new OverlayPlacer(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void collectItems(ConfigNode root) {
		if (root.getTag().equals(ConfigKeys.APP_TAG)) {
			AdWidget item = new AdWidget(activity);
			item.configure(root);
			// An item whose configure call left no view is dropped; nodes nested under an app node
			// are not searched.
			if (item.view != null) {
				String type = root.getAttribute(ConfigKeys.TYPE_ATTR);
				if (type.equals(ConfigKeys.FLOAT_TYPE)) {
					floatItems.addElement(item);
				} else if (type.equals(ConfigKeys.POP_TYPE)) {
					popItems.addElement(item);
				} else if (type.equals(ConfigKeys.BACK_TYPE)) {
					backItems.addElement(item);
				}
			}
		} else {
			ConfigNode[] children = ConfigNode.parseChildren(root.getChildren());
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					collectItems(children[i]);
				}
			}
		}

	}
}
