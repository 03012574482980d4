/*
 * Reads a compressed game list from the assets, builds one GameEntry per item node, and writes the
 * first entry's ROM to external storage by joining its asset parts in listed order. extractRom
 * returns the ROM's path, or null when the list has no items or writing fails. The static entries
 * list is replaced on each call. A ROM file already on disk is taken as complete and left
 * untouched.
 */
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
	/**
	 * Asset names of the ROM pieces, taken from the data attribute of each part child, in the
	 * order they are concatenated.
	 */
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
		InputStream partStream = null;
		try {
			String base = "/sdcard/roms/";
			new File(base).mkdirs();

			String rom = ((GameEntry) entries.elementAt(0)).romName;
			String path = base + rom;
			File file = new File(path);
			// Only a missing file is written, so later calls return the path without copying the
			// assets again.
			if (!file.exists()) {
				fos = new FileOutputStream(file);
				for (int i = 0; i < ((GameEntry) entries.elementAt(0)).parts.size(); i++) {
					String part = (String) ((GameEntry) entries.elementAt(0)).parts.elementAt(i);
					partStream = activity.getAssets().open(part);
					byte[] data;
					// When available() reports a size, the part is read in one readFully call; a
					// zero report falls back to reading until end of stream.
					int avail = partStream.available();
					if (avail > 0) {
						data = new byte[avail];
						new DataInputStream(partStream).readFully(data, 0, data.length);
					} else {
						data = AppUtils.readAllBytes(partStream);
					}
					fos.write(data);
					partStream.close();
				}
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (partStream != null) {
					partStream.close();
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
			GameEntry entry = new GameEntry();
			entry.title = node.getAttribute("name");
			entry.imagePath = node.getAttribute("img");
			entry.romName = node.getAttribute("rom");
			ConfigNode[] children = ConfigNode.parseChildren(node.getChildren());
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					ConfigNode child = children[i];
					if (child.getTag().equals("part")) {
						entry.parts.addElement(child.getAttribute("data"));
					}
				}
			}

			entries.addElement(entry);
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
