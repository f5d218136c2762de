package raldalia.bmsnow;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

// sensor listener that passes accelerometer readings on to the engine
class BMSnowSensorListener implements SensorEventListener {

	// interface for communicating with the engine
	private BMSEngineInterface mEngineInterface;
	
	// constructor builds a listener object
	public BMSnowSensorListener(BMSEngineInterface engineInterface) {
		mEngineInterface = engineInterface;
	}
	
	// hands the x, y and z values of each reading to the engine
	@Override
	public void onSensorChanged(SensorEvent event) {
		mEngineInterface.handleAcceleration(event.values[0], event.values[1], event.values[2]);
	}
	
	// accuracy changes are not used
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
