/*
 * Exercises ExtensionContext only through its function map, as the AIR host does, and checks the
 * effects on Robolectric's recorder, player, package manager and activity manager, and on a local
 * HTTP server. Each test gets a fresh context bound to a new activity, with its recording file
 * registered as playable media. Standard output is captured because status events such as playback
 * completion are printed there. held reads private fields by reflection to reach the recorder and
 * the player.
 */
package com.czt.mp3recorder.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;

import com.adobe.fre.FREObject;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** Each job reached as AIR reaches it: FREExtension, createContext, getFunctions, call. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionContextTest {
	/**
	 * Kept so tearDown can put the real stream back; otherwise later tests would print into this
	 * buffer.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Activity activity;
	private ExtensionContext context;

	@Before
	public void setUp() {
		System.setOut(new PrintStream(out, true));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = (ExtensionContext) new Extension().createContext("");
		context.setActivity(activity);
		// Robolectric's player cannot prepare a path without registered media info.
		// MediaInfo(1000, 0) makes this path 1000 ms long with no preparation delay, so completion
		// can fire.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context.mFile.toString()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	/**
	 * Every argument reaches the function as a string FREObject. An unregistered name makes get
	 * return null, and the call then throws NullPointerException.
	 */
	private FREObject call(String name, String... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			objects[i] = FREObject.newObject(args[i]);
		}
		return context.getFunctions().get(name).call(context, objects);
	}

	private void install(String packageName, int versionCode, String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.versionName = versionName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/**
	 * Reads a private field by its exact name, so renaming m_Rec or m_Player in ExtensionContext
	 * makes these tests fail with NoSuchFieldException.
	 */
	private Object held(String name) throws Exception {
		Field field = ExtensionContext.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(context);
	}

	/** A device's recorder: stop throws when no audio has been captured since start. */
	@Implements(MediaRecorder.class)
	public static class ShadowRecorderWithoutAudio extends ShadowMediaRecorder {
		@Implementation
		protected void stop() {
			throw new RuntimeException("stop failed.");
		}
	}

	private boolean playCompleted() {
		// Two seconds of main-looper time covers the 1000 ms track registered in setUp.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Searches all output since setUp, so a completion from any earlier playback in the same
		// test also counts.
		return out.toString().contains("StatusEvent mp3playComplete");
	}

	@Test
	public void recordsIntoTheFileAndStops() throws Exception {
		call("Client_RecStart");
		MediaRecorder rec = (MediaRecorder) held("m_Rec");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(rec).getState());
		assertEquals(context.mFile.getAbsolutePath(), shadowOf(rec).getOutputPath());
		call("Client_RecStop");
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(rec).getState());
		// The field is cleared after stop, so the next Client_RecStart has to build a new
		// recorder.
		assertNull(held("m_Rec"));
	}

	@Test
	@Config(shadows = ShadowRecorderWithoutAudio.class)
	public void stopRightAfterStartStillReleasesTheRecorder() throws Exception {
		call("Client_RecStart");
		MediaRecorder rec = (MediaRecorder) held("m_Rec");
		call("Client_RecStop");
		// Even when stop throws, the recorder ends up released and the field cleared.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(rec).getState());
		assertNull(held("m_Rec"));
	}

	@Test
	public void recordingStopsThePlayer() throws Exception {
		call("Client_Mp3Start");
		call("Client_RecStart");
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf((MediaRecorder) held("m_Rec")).getState());
		// Starting to record halts the player, so no completion event appears within two seconds.
		assertFalse(playCompleted());
	}

	@Test
	public void playsToTheEnd() throws Exception {
		call("Client_Mp3Start");
		assertTrue(playCompleted());
		MediaPlayer ended = (MediaPlayer) held("m_Player");
		call("Client_Mp3Start");
		// A new Client_Mp3Start releases the player left over from the finished playback, taking
		// it to END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(ended).getState());
	}

	@Test
	public void stopEndsPlayback() throws Exception {
		call("Client_Mp3Start");
		call("Client_Mp3Stop");
		assertFalse(playCompleted());
	}

	@Test
	public void mp3FileIsTheRecordingOnExternalStorage() throws Exception {
		// The returned string is the absolute path of rec.amr in the external storage directory.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "rec.amr").getAbsolutePath(),
				call("Client_Mp3File").getAsString());
	}

	@Test
	public void appIsInstall() throws Exception {
		install("com.example.app", 1, "1.0");
		install("co", 1, "1.0");
		// Lookup ignores case: COM.Example.App finds com.example.app, yet the installed package co
		// still gives false.
		assertTrue(call("Client_AppIsInstall", "COM.Example.App").getAsBool());
		assertFalse(call("Client_AppIsInstall", "com.example.other").getAsBool());
		assertFalse(call("Client_AppIsInstall", "co").getAsBool());
	}

	@Test
	public void appVersionIsTheCodeUpTo10000ElseTheName() throws Exception {
		install("com.example.small", 10000, "1.0");
		install("com.example.large", 10001, "2.0.1");
		// Version codes up to 10000 come back as an int, 10001 and above as the version name
		// string, and a missing package as 0.
		assertEquals(10000, call("Client_AppVersion", "com.example.small").getAsInt());
		assertEquals("2.0.1", call("Client_AppVersion", "com.example.large").getAsString());
		assertEquals(0, call("Client_AppVersion", "com.example.other").getAsInt());
	}

	@Test
	public void appKillAsksTheActivityManager() throws Exception {
		assertTrue(call("Client_AppKill", "com.example.app").getAsBool());
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// True means the package name was passed to the activity manager's background kill, which
		// the shadow records; co gives false.
		assertEquals("com.example.app", shadowOf(manager).getBackgroundPackage());
		assertFalse(call("Client_AppKill", "co").getAsBool());
	}

	@Test
	public void upLoaderPostsTheFileAsAFormPart() throws Exception {
		File file = new File(activity.getCacheDir(), "up.bin");
		// The bytes 0 and 0xff check that file content is sent raw. Decoding the body as
		// ISO-8859-1 maps each byte to one char for the check below.
		Files.write(file.toPath(), new byte[] { 'a', 0, (byte) 0xff, 'z' });
		List<String> bodies = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			bodies.add(exchange.getRequestMethod() + " " + new String(
					exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			call("Client_UpLoader", "", "upfile", file.getPath(),
					"http://localhost:" + server.getAddress().getPort() + "/");
		} finally {
			server.stop(0);
		}
		assertEquals(1, bodies.size());
		assertTrue(bodies.get(0).startsWith("POST "));
		assertTrue(bodies.get(0).contains("name=\"upfile\"; filename=\"up.bin\""));
		// The part headers end with a blank line, followed by exactly the four file bytes and then
		// CRLF.
		assertTrue(bodies.get(0).contains("\r\n\r\na\0\u00ffz\r\n"));
	}

	@Test
	public void upLoadFailsWhenNothingListens() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			// Closing the socket leaves a port with no listener, so the connection is refused.
			port = socket.getLocalPort();
		}
		File file = new File(activity.getCacheDir(), "up.bin");
		Files.write(file.toPath(), new byte[] { 'a' });
		// Calls UpLoaderFile directly with null as its first argument; a failed connection returns
		// false rather than throwing.
		assertFalse(context.UpLoaderFile(null, "upfile", file, "http://localhost:" + port + "/"));
	}
}
