/*
 * Robolectric tests of EmulatorActivity against a local HTTP server that answers config requests.
 * Each test launches the activity, which unpacks the bundled ROM, fetches the overlay config and
 * listens for tilt, and then checks the views it built. The server records the last request's raw
 * query and replies with the bytes in answer, or 404 when that is null. start() adds an
 * orientation sensor to the shadow sensor manager before each launch; tilt() later sends its
 * events from that sensor.
 */
package app.emulator.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.jaldatec.uuemu.keyprofiles.EmulatorActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.zip.Deflater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class EmulatorActivityTest {

	/**
	 * The path the bundled game is unpacked to; it is deleted before and after each test so every
	 * test starts with no ROM present.
	 */
	static final File ROM = new File("/sdcard/roms/demo.jar");

	HttpServer server;
	byte[] answer; // null: the server answers 404
	String query;
	ActivityController controller;

	// The config server, reached through the proxy setting as in the README's start command.
	@Before
	public void setUp() throws Exception {
		ROM.delete();
		// Port 0 lets the system choose a free port, which the proxy port property below then
		// reads back from the running server.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				query = exchange.getRequestURI().getRawQuery();
				// A length of -1 means no body will follow, which matches the empty write for the
				// 404 case.
				exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
				OutputStream os = exchange.getResponseBody();
				os.write(answer == null ? new byte[0] : answer);
				os.close();
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void tearDown() {
		server.stop(0);
		ROM.delete();
	}

	EmulatorActivity start() {
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		// setup() takes the activity through create, start and resume; controller is kept so a
		// test can later drive pause, stop and destroy.
		controller = Robolectric.buildActivity(EmulatorActivity.class).setup();
		return (EmulatorActivity) controller.get();
	}

	SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	@Test
	public void launcherStartsTheEmulatorWithItsLayersStacked() {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		assertEquals(EmulatorActivity.class.getName(),
				context.getPackageManager().resolveActivity(main, 0).activityInfo.name);
		EmulatorActivity activity = start();
		// In a FrameLayout, child index is drawing order, so these checks pin the back layer under
		// the game view and the float layer on top.
		ViewGroup screen = (ViewGroup) activity.backLayout.getParent();
		assertSame(activity.backLayout, screen.getChildAt(0));
		assertSame(activity.gameView, screen.getChildAt(1));
		assertSame(activity.floatLayout, screen.getChildAt(2));
	}

	@Test
	public void unpacksTheBundledGameOnce() throws Exception {
		EmulatorActivity activity = start();
		// The game is bundled as two asset parts, demo.jar.0 and demo.jar.1, and the unpacked ROM
		// must equal them joined in that order.
		byte[] part0 = AppUtils.readAllBytes(activity.getAssets().open("demo.jar.0"));
		byte[] part1 = AppUtils.readAllBytes(activity.getAssets().open("demo.jar.1"));
		byte[] joined = new byte[part0.length + part1.length];
		System.arraycopy(part0, 0, joined, 0, part0.length);
		System.arraycopy(part1, 0, joined, part0.length, part1.length);
		assertArrayEquals(joined, Files.readAllBytes(ROM.toPath()));
		assertEquals("ROM: /sdcard/roms/demo.jar, keys: 0", activity.gameView.getText().toString());

		// Overwriting the ROM and launching again shows that an existing file is left as it is
		// rather than unpacked a second time.
		FileOutputStream fos = new FileOutputStream(ROM);
		fos.write("kept".getBytes());
		fos.close();
		start();
		assertEquals("kept", new String(Files.readAllBytes(ROM.toPath())));
	}

	@Test
	public void givesNoRomPathWhenStorageIsUnavailable() throws Exception {
		File roms = ROM.getParentFile();
		roms.delete();
		// With a file in the folder's place the ROM can't be written, yet the activity must still
		// start, showing a null path.
		new FileOutputStream(roms).close(); // a plain file where the folder belongs
		try {
			assertEquals("ROM: null, keys: 0", start().gameView.getText().toString());
		} finally {
			roms.delete();
		}
	}

	/**
	 * Checks the WebView at index in layer: its absolute x, y, width and height, and the last URL
	 * it was asked to load.
	 */
	static void assertPlaced(AbsoluteLayout layer, int index, int x, int y, int width, int height, String url) {
		WebView view = (WebView) layer.getChildAt(index);
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		assertArrayEquals(new int[] { x, y, width, height },
				new int[] { params.x, params.y, params.width, params.height });
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
	}

	// Robolectric's screen is 320 x 470 pixels.
	static void assertSampleConfigShown(EmulatorActivity activity) {
		assertEquals(1, activity.backLayout.getChildCount());
		// Each placement fits the 320 x 470 screen: 220 + 100 = 320 and 430 + 40 = 470 put the
		// back item in the bottom-right corner, while (320 - 200) / 2 = 60 and (470 - 50) / 2 =
		// 210 center the first float item.
		assertPlaced(activity.backLayout, 0, 220, 430, 100, 40, "http://www.ads.example/back.html");
		assertEquals(2, activity.floatLayout.getChildCount()); // the admob item is skipped
		assertPlaced(activity.floatLayout, 0, 60, 210, 200, 50, "http://www.ads.example/float.html");
		assertPlaced(activity.floatLayout, 1, 10, 20, 120, 30, "http://www.ads.example/pop.html");
	}

	@Test
	public void placesTheServersOverlayItemsAndKeepsTheLastConfig() throws Exception {
		byte[] config = sampleConfig();
		answer = config;
		assertSampleConfigShown(start());
		assertEquals("channel=demo", query);

		// The second launch gets bytes that are no valid config, yet the same items appear and
		// backup.db still holds the first config's bytes.
		answer = "123456789".getBytes();
		EmulatorActivity activity = start();
		assertSampleConfigShown(activity);
		assertArrayEquals(config, AppUtils.readAllBytes(activity.openFileInput("backup.db")));

		// With the server stopped the fetch fails outright, and the third launch still shows the
		// last kept config.
		server.stop(0);
		assertSampleConfigShown(start());
	}

	static byte[] sampleConfig() throws Exception {
		// The sample config is gzip'd at the default level, and its first block is checked to be
		// type 2, dynamic Huffman codes.
		return GzipInflaterTest.gzip(Files.readAllBytes(Paths.get("stubs/sample-config.xml")),
				Deflater.DEFAULT_COMPRESSION, 2);
	}

	/**
	 * Advances the main looper's clock by one refresh interval and returns the WebView's reload
	 * count so far; the count only grows, so each call adds at most one.
	 */
	static int reloadsAfterInterval(AdWidget item) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdWidget.REFRESH_INTERVAL));
		return shadowOf((WebView) item.view).getReloadInvocations();
	}

	@Test
	public void webItemsReloadEveryIntervalUntilPausedOrCancelled() throws Exception {
		answer = sampleConfig();
		AdWidget item = (AdWidget) start().configLoader.floatItems.elementAt(0);
		assertEquals(1, reloadsAfterInterval(item));
		assertEquals(2, reloadsAfterInterval(item));
		// A paused refresher misses a full interval and the count stays at 2; after resume one
		// more interval brings it to 3, and after cancel it stays at 3.
		item.refresher.pause();
		assertEquals(2, reloadsAfterInterval(item));
		item.refresher.resume();
		assertEquals(3, reloadsAfterInterval(item));
		item.refresher.cancel();
		assertEquals(3, reloadsAfterInterval(item));
	}

	void tilt(float pitch, float roll) {
		// Orientation events carry azimuth, pitch and roll in degrees, in that order; azimuth is
		// always 0 here.
		Sensor sensor = sensors().getDefaultSensor(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 0, pitch, roll }).build());
	}

	void assertKeys(EmulatorActivity activity, int keys) {
		assertEquals("ROM: /sdcard/roms/demo.jar, keys: " + keys, activity.gameView.getText().toString());
	}

	@Test
	public void tiltPressesKeysUntilTheActivityIsDestroyed() {
		EmulatorActivity activity = start();
		// Traced in portrait: roll -5 gives 8, roll +5 gives 4, and pitch -5 with roll 2 gives 0,
		// so keys follow roll and a roll of 2 presses nothing at the starting sensitivity.
		tilt(0, -5);
		assertKeys(activity, 8);
		tilt(0, 5);
		assertKeys(activity, 4);
		tilt(-5, 2);
		assertKeys(activity, 0);

		// At sensitivity 12 a roll of just -2 already gives 8; at -3 even a roll of -20 gives 0.
		activity.tiltSensor.setSensitivity(12);
		tilt(0, -2);
		assertKeys(activity, 8);
		activity.tiltSensor.setSensitivity(-3);
		tilt(0, -20);
		assertKeys(activity, 0);

		// Destroying the activity runs its onDestroy, which must leave the shadow sensor manager
		// with no listener for tiltSensor.
		controller.pause().stop().destroy();
		assertFalse(shadowOf(sensors()).hasListener(activity.tiltSensor));
	}

	@Test
	public void inLandscapeTiltReadsThePitch() {
		// The +land qualifier turns the device to landscape for this test; now roll -5 gives 0 and
		// pitch -5 gives 8, the key that roll -5 gave in portrait.
		RuntimeEnvironment.setQualifiers("+land");
		EmulatorActivity activity = start();
		tilt(0, -5);
		assertKeys(activity, 0);
		tilt(-5, 0);
		assertKeys(activity, 8);
	}
}
