package app.emulator.ui;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;

public class GameEntry {

	public String title;
	public String imagePath;
	public String romName;
	public Bitmap icon;
	public Vector parts = new Vector();

	public static Vector entries;

	public static String extractRom(Activity activity) {
		entries = new Vector();

		try {
			InputStream is = activity.getAssets().open("game.xml");
			String xml = new String(GzipInflater.inflate(AppUtils.readAllBytes(is)));
			is.close();
			ConfigNode root = ConfigNode.parse(xml);
			parseEntries(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (entries.size() == 0) {
			return null;
		}

		FileOutputStream fos = null;
		InputStream is1 = null;
		try {
			String base = "/sdcard/roms/";
			new File(base).mkdirs();

			String rom = ((GameEntry) entries.elementAt(0)).romName;
			String path = base + rom;
			File file = new File(path);
			if (!file.exists()) {
				fos = new FileOutputStream(file);
				for (int i = 0; i < ((GameEntry) entries.elementAt(0)).parts.size(); i++) {
					String path1 = (String) ((GameEntry) entries.elementAt(0)).parts.elementAt(i);
					is1 = activity.getAssets().open(path1);
					byte[] data;
					int avail = is1.available();
					if (avail > 0) {
						data = new byte[avail];
						new DataInputStream(is1).readFully(data, 0, data.length);
					} else {
						data = AppUtils.readAllBytes(is1);
					}
					fos.write(data);
					is1.close();
				}
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (is1 != null) {
					is1.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e1) {
			}
			// a partial file would never be extracted again
			new File("/sdcard/roms/" + ((GameEntry) entries.elementAt(0)).romName).delete();
			return null;
		}

		return "/sdcard/roms/" + ((GameEntry) entries.elementAt(0)).romName;
	}

	private static void parseEntries(ConfigNode node) {
		if (node.getTag().equals("item")) {
			GameEntry sr = new GameEntry();
			sr.title = node.getAttribute("name");
			sr.imagePath = node.getAttribute("img");
			sr.romName = node.getAttribute("rom");
			ConfigNode[] children = ConfigNode.parseChildren(node.getChildren());
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					ConfigNode ch = children[i];
					if (ch.getTag().equals("part")) {
						sr.parts.addElement(ch.getAttribute("data"));
					}
				}
			}

			entries.addElement(sr);
		} else {
			ConfigNode[] children = ConfigNode.parseChildren(node.getChildren());
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					parseEntries(children[i]);
				}
			}
		}
	}
}
