/*
 * Static helpers: turn the manifest's meta-data into a URL-encoded query string, fetch a URL's
 * whole body, read a stream to its end, and read the screen size in pixels from the display
 * metrics.
 */
package app.emulator.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

public class AppUtils {

	// The manifest's <meta-data> as name=value pairs joined with '&'.
	public static String buildMetaParams(Activity activity) throws Exception {
		// Without the GET_META_DATA flag metaData is not filled; the null check below then yields
		// "" for an app with no meta-data entries.
		Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
				PackageManager.GET_META_DATA).metaData;
		StringBuffer params = new StringBuffer();
		if (meta != null) {
			for (Iterator it = meta.keySet().iterator(); it.hasNext();) {
				String name = (String) it.next();
				if (params.length() > 0) {
					params.append('&');
				}
				// Name and value are both encoded as UTF-8 form data, so a space becomes '+'; a
				// non-string value goes through String.valueOf first, e.g. an int 5 becomes "5".
				params.append(URLEncoder.encode(name, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(meta.get(name)), "UTF-8"));
			}
		}
		return params.toString();
	}

	// The body at url, or null when it can't be had.
	public static byte[] downloadBytes(String url) {
		try {
			InputStream is = new URL(url).openStream();
			try {
				return readAllBytes(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			// Any failure, such as a malformed URL, an unreachable host or a 404 that makes
			// openStream throw, ends as null rather than an exception.
			return null;
		}
	}

	public static byte[] readAllBytes(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// read gives -1 only at end of stream and may fill less than the 4096-byte buffer, so only
		// the first n bytes are copied each time.
		while ((n = is.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
