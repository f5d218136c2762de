/*
 * Shared setup: registers one accelerometer with the shadow sensor manager, then fully starts
 * BMSnowActivity and keeps its controller, the activity, the content view and that view's engine
 * interface in fields. Logs are cleared once startup is done, so each test sees only what it
 * causes.
 */
package raldalia.bmsnow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

// starts BMSnowActivity as the host does, on a device with one accelerometer
@RunWith(RobolectricTestRunner.class)
public abstract class BMSnowTestCase {

	ShadowSensorManager sensors;
	Sensor accelerometer;
	ActivityController<BMSnowActivity> controller;
	BMSnowActivity activity;
	BMSnowView view;
	BMSEngineInterface engine;

	@Before
	public void startActivity() {
		sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor must be added before setup, because the activity fails to create without one.
		sensors.addSensor(accelerometer);

		controller = Robolectric.buildActivity(BMSnowActivity.class).setup();
		activity = controller.get();
		// The BMSnowView is the first child of the content frame.
		view = (BMSnowView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		engine = view.mEngineInterface;
		ShadowLog.clear();
	}

	// the messages logged under a tag since the activity started
	static List<String> logs(String tag) {
		// Keeps just the message text, in the order it was logged.
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	// what reached the engine stand-in since the activity started
	static List<String> engineLog() {
		return logs("BMSnow");
	}
}
