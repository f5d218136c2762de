/*
 * Sends one accelerometer event through the shadow sensor manager and checks that its three values
 * reach the engine in x, y, z order.
 */
package raldalia.bmsnow;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;

public class BMSnowSensorListenerTest extends BMSnowTestCase {

	@Test
	public void accelerometerEventsReachTheEngine() {
		sensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {0.5f, 9.8f, -1f}).build());

		assertEquals(List.of("handleAcceleration 0.5 9.8 -1"), engineLog());
	}
}
