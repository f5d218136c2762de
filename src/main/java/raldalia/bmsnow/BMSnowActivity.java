package raldalia.bmsnow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

/**
 * Owns the engine interface and the GL view, and registers the accelerometer listener that feeds
 * the engine.
 */
public class BMSnowActivity extends Activity
{
	// required for communicating with the sensors
	private SensorManager mSensorMgr;

	// passes accelerometer events to the engine while the activity is resumed
	private BMSnowSensorListener mAccelListener;
	
	// interface for communicating with NDK engine and Java
	private BMSEngineInterface mBMSEngineInterface;

	// the view that launches the engine and passes events to it
	private GLSurfaceView mGLView;
	
    static {
    	// load the native engine library
    	System.loadLibrary("BMSnow");
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);
    	
    	// hopefully turn off the window border (requestWindowFeature must run before
    	// setContentView, or Android throws)
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	// hopefully hide the top bar
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
    	// keep the screen on
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
    			WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	// create the interface for communicating with the engine
    	mBMSEngineInterface = new BMSEngineInterface(getAssets(), this);
    	
    	// create a GLSurfaceView instance and set it as the base view
    	mGLView = new BMSnowView(this, mBMSEngineInterface);
    	// setRenderer starts a separate GL thread, so renderer calls into the engine run there
    	// while touch and sensor calls arrive on other threads.
    	mGLView.setRenderer(new BMSnowRenderer(mBMSEngineInterface));
    	setContentView(mGLView);
    	
    	// get an instance of the sensor manager
    	mSensorMgr =
    			(SensorManager)getSystemService(Context.SENSOR_SERVICE);

    	// prepare to retrieve our various sensor abstractions
    	List<Sensor> sensorList;

    	// first, we search for an accelerometer (we're definitely forcing one)
    	sensorList = mSensorMgr.getSensorList(Sensor.TYPE_ACCELEROMETER);
    	// Requires at least one accelerometer. With none, get(0) throws and onCreate fails.
    	mAccelListener =
    			new BMSnowSensorListener(mBMSEngineInterface);
    	// SENSOR_DELAY_GAME sets the delivery rate of handleAcceleration calls.
    	mSensorMgr.registerListener(
    			mAccelListener,
    			sensorList.get(0), 
    			SensorManager.SENSOR_DELAY_GAME
    			);
    	
    }

    /**
     * GLSurfaceView.onPause stops the render thread, so runSBFrame is not called while paused. It
     * may also release the GL context along with its textures.
     */
    @Override
    protected void onPause() {
    	
    	// call the built-in onPause callback
    	super.onPause();
    	
    	// notify the view of this pause call
    	mGLView.onPause();
    	
    	// stop passing tilt to the engine until resumed
    	mSensorMgr.unregisterListener(mAccelListener);
    	
    	// tell the engine to pause
    	mBMSEngineInterface.handleJavaPause();
    }

    /**
     * The renderer will not launch the app again on resume, because its launch flag stays set.
     */
    @Override
    protected void onResume() {
    	
    	// call the built-in onResume callback
    	super.onResume();
    	
    	// notify the view of this resume call
    	mGLView.onResume();
    	
    	// pass tilt to the engine again
    	mSensorMgr.registerListener(mAccelListener,
    			mSensorMgr.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0),
    			SensorManager.SENSOR_DELAY_GAME);
    	
    	// tell the engine to resume
    	mBMSEngineInterface.handleJavaResume();
    }
    
    /**
     * Only called for changes the manifest declares as handled. Any other change recreates the
     * activity and runs onCreate again.
     */
    @Override
    public void onConfigurationChanged(Configuration conf) {
    	
    	// call the built-in onConfigurationChanged
    	super.onConfigurationChanged(conf);
    	
    	Log.e("tag", "In onConfigurationChanged");
    }
    
    @Override
    protected void onStop() {
    	
    	// call the built-in onStop
    	super.onStop();
    	
    	Log.e("tag", "In onStop");
    	
    }
    
    @Override
    protected void onDestroy() {
    	
    	// call the built-in onDestroy function
    	super.onDestroy();
    	
    	// Runs after the superclass teardown, as the last step of the activity.
    	Log.e("tag", "In onDestroy");
    	
    	// tell the engine to shutdown immediately
    	mBMSEngineInterface.handleJavaShutdown();
    }
}
