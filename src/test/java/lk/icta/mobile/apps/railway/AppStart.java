/*
 * Starts the launcher under Robolectric with native graphics, gives the looper and Volley time to
 * deliver answers from the web service, then draws the screen into a bitmap and writes it out as a
 * PNG. The screen size and density come from the Config qualifiers.
 */
package lk.icta.mobile.apps.railway;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (not a test, and not in the test run): launches the launcher screen in
 * Robolectric, lets the web service answers arrive, then saves the screen as a PNG and prints its
 * path. Run it with the start command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		VpiAbsTestActivity activity = Robolectric.setupActivity(VpiAbsTestActivity.class);
		// Fifty rounds advance looper time by 5 seconds in total, while the real sleeps, 2.5
		// seconds in all, let Volley's network threads finish and post their answers.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		View screen = activity.getWindow().getDecorView();
		// Sized to the decor view as laid out for the configured screen, so the PNG matches it
		// pixel for pixel.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Relative to the working directory; made absolute so the printed path can be opened
		// directly.
		File file = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + file);
	}
}
