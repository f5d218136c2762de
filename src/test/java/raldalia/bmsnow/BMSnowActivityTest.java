/*
 * Drives BMSnowActivity through its lifecycle with the controller from the shared setup. The tests
 * check the window flags, the registration of the accelerometer listener, and which lifecycle
 * events reach the engine.
 */
package raldalia.bmsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.hardware.SensorEventListener;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BMSnowActivityTest extends BMSnowTestCase {

	@Test
	public void startsFullScreenWithTheEngineViewAndTiltListener() {
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));

		assertTrue(sensors.getListeners().get(0) instanceof BMSnowSensorListener);
		assertTrue(sensors.hasListener(sensors.getListeners().get(0), accelerometer));
	}

	@Test
	public void startFailsWithoutAnAccelerometer() {
		sensors.removeSensor(accelerometer);

		// Creating the activity needs an accelerometer to be present; without one it throws
		// IndexOutOfBoundsException.
		assertThrows(IndexOutOfBoundsException.class,
				() -> Robolectric.buildActivity(BMSnowActivity.class).create());
	}

	@Test
	public void pauseResumeAndRotationReachTheEngineAndKeepTheActivity() {
		SensorEventListener tilt = sensors.getListeners().get(0);
		controller.pause();
		assertFalse(sensors.hasListener(tilt));
		controller.resume();
		assertTrue(sensors.hasListener(tilt, accelerometer));
		// Pause unregisters the same listener and resume registers it again, and each sends one
		// call to the engine, in that order.
		assertEquals(List.of("handleJavaPause", "handleJavaResume"), engineLog());

		Configuration rotated = new Configuration(activity.getResources().getConfiguration());
		rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(rotated);
		// The activity handles the rotation itself, so the controller keeps the same instance and
		// does not recreate it.
		assertSame(activity, controller.get());
		assertTrue(logs("tag").contains("In onConfigurationChanged"));
	}

	@Test
	public void exitAppFinishesAndDestroyShutsTheEngineDown() {
		// exitApp only finishes the activity, while the engine gets its shutdown call on destroy,
		// after the pause call; stop sends it nothing.
		engine.exitApp();
		assertTrue(activity.isFinishing());

		controller.pause().stop().destroy();
		assertEquals(List.of("handleJavaPause", "handleJavaShutdown"), engineLog());
	}
}
