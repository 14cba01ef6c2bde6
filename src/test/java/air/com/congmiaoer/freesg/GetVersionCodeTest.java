/*
 * Runs GetVersionCode.main with System.out swapped for a buffer and checks that the trimmed output
 * is exactly 1.0.0. The finally block restores the real stream even if main throws.
 */
package air.com.congmiaoer.freesg;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {

	@Test
	public void printsTheVersion() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		assertEquals("1.0.0", out.toString().trim());
	}
}
