package com.czt.mp3recorder.ane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Example, not a test (mvn test leaves it out): does the AIR application's part on Robolectric's
 * device. Each call in -Dcalls, separated by ';', is a function name and its string arguments:
 *
 * mvn -q test -Dtest=AirHostExample -Dcalls="Client_RecStart;Client_RecStop;Client_Mp3File"
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREExtension extension = new Extension();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		ShadowLog.stream = System.out;
		// Robolectric's recorder writes no file: the recording plays as 1 s of audio.
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource(((ExtensionContext) context).mFile.toString()),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split(" +");
			if (words[0].isEmpty()) {
				continue;
			}
			FREObject[] args = new FREObject[words.length - 1];
			for (int i = 1; i < words.length; i++) {
				args[i - 1] = FREObject.newObject(words[i]);
			}
			FREObject ret = context.getFunctions().get(words[0]).call(context, args);
			System.out.println(words[0] + " -> " + ret);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		context.dispose();
		extension.dispose();
	}
}
