/*
 * Prints the started activity's view tree from the content frame down, one line per view, indented
 * two spaces per level. Each line names the view's class and adds absolute position and size, a
 * WebView's last loaded URL and a TextView's text where they apply. An orientation sensor is added
 * before setup, and the main looper is idled afterwards so that posted work has run before
 * printing.
 */
package com.jaldatec.uuemu.keyprofiles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

// Not a test: starts the app's launcher activity (or the one named by -Dactivity=<class>)
// under Robolectric, as a phone does, and prints what is on its screen. See README.md.
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity");
		if (name == null) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(context.getPackageName());
			name = context.getPackageManager().resolveActivity(main, 0).activityInfo.name;
		}
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		// Class.forName throws for an unknown class name and asSubclass throws ClassCastException
		// for a class that is not an Activity; either one fails the run.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("started " + name);
		print(activity.findViewById(android.R.id.content), "");
	}

	static void print(View view, String indent) {
		StringBuffer line = new StringBuffer(indent).append(view.getClass().getSimpleName());
		// Only children of an AbsoluteLayout, such as the overlay items, carry these params and so
		// get coordinates.
		if (view.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
			AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
			line.append(" x=" + params.x + " y=" + params.y + " width=" + params.width + " height=" + params.height);
		}
		if (view instanceof WebView) {
			line.append(" url=" + shadowOf((WebView) view).getLastLoadedUrl());
		}
		// EmulatorView extends TextView, so the game view's line shows its ROM path and key state.
		if (view instanceof TextView) {
			line.append(" text=" + ((TextView) view).getText());
		}
		System.out.println(line);
		// A ListView's lines come from its adapter items in their string form, not from its child
		// views; any other ViewGroup is walked child by child.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getCount(); i++) {
				System.out.println(indent + "  item: " + list.getItemAtPosition(i));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
