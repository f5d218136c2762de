package raldalia.bmsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class BMSnowRendererTest extends BMSnowTestCase {

	@Test
	public void launchesTheEngineOnceAndRunsAFrameEachDraw() {
		// the GL thread gets no surface here, so its callbacks are called on the renderer the activity set
		BMSnowRenderer renderer = ReflectionHelpers.getField(view, "mRenderer");

		renderer.onSurfaceChanged(null, 480, 800);
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);

		String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bmsnow/";
		assertEquals(List.of("launchSBApp 480 800 " + appDir, "runSBFrame"), engineLog());
		assertTrue(new File(appDir).isDirectory());
	}
}
