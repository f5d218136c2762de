package raldalia.bmsnow;

import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * All renderer callbacks run on the GL thread, not the UI thread.
 */
class BMSnowRenderer implements GLSurfaceView.Renderer 
{
	/**
	 * Keeps launchSBApp to the first onSurfaceChanged. Later size changes, such as rotation, are
	 * not passed to the engine, but a new activity builds a new renderer.
	 */
	private boolean mWasInitialized = false;
	
	// interface for communicating with the engine
	public BMSEngineInterface mEngineInterface;

    public BMSnowRenderer(BMSEngineInterface engineInterface) {
    	
    	// tell the output log that we're inside the BMSNow renderer class
    	Log.d("Output", "BMSnowRenderer created.");
    	
    	// record the engine interface (for passing events on to the engine)
    	mEngineInterface = engineInterface;
    }
	
    // called when the window surface is first created
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		// report that we're in the onSurfaceCreated callback
		Log.d("Output", "onSurfaceCreated");
	}

	/**
	 * The engine's data directory: "bmsnow/" under the full external storage path, such as
	 * "/storage/sdcard0/bmsnow/".
	 */
	private String getExternalStoragePath() {
		
		// first, grab the full path of the external storage directory
		String extStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		
		// append our preferred filename to the string
		extStoragePath += "/bmsnow/";
		
		// make sure this directory exists
		File appDir = new File(extStoragePath);
		// The result is ignored, so the path is returned whether or not the directory exists.
		appDir.mkdirs();
		
		// return the modified string
		return extStoragePath;
	}
	
	// called when the window surface changes
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		// report that we're in the onSurfaceChanged callback
		Log.d("Output", "onSurfaceChanged");
		
		// make sure we only launch the native app the first time we're called,
		// when the physical window first is created
		if (!mWasInitialized) {
			// launch the native app
			mEngineInterface.launchSBApp(width, height, getExternalStoragePath());

			// mark that we've already launched
			mWasInitialized = true;
		}
	}

	// called for each frame of the animation
	public void onDrawFrame(GL10 gl) {
		
		// run a single frame of the engine
        mEngineInterface.runSBFrame();
	}
}
