package raldalia.bmsnow;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * Touch events arrive on the UI thread, separate from the GL thread running frames.
 */
class BMSnowView extends GLSurfaceView
{
	// interface for communicating with the engine
	public BMSEngineInterface mEngineInterface;
	
	// constructor
    BMSnowView(Activity activity, BMSEngineInterface engInterface) {
    	
    	// forward to the superclass
    	super(activity);
    	
    	// save the engine interface for later use
    	mEngineInterface = engInterface;
    }
    
    // touch event handler
    public boolean onTouchEvent(MotionEvent e) {
    	
    	// multi-touch events are not handled: secondary-pointer actions carry index bits and
    	// match none of these cases, so they return false
    	if (e.getAction() == MotionEvent.ACTION_DOWN) {
    		mEngineInterface.handleTouchStart();
    		
    	} else if (e.getAction() == MotionEvent.ACTION_MOVE) {

    	} else if (e.getAction() == MotionEvent.ACTION_UP ||
    			e.getAction() == MotionEvent.ACTION_CANCEL) {
    		// A cancel ends the touch like a release, so every start gets an end.
    		mEngineInterface.handleTouchEnd();
    	} else {
    		// event unknown...
    		return false;
    	}

		// let's simplify things and always pass forward positional events
		mEngineInterface.handleTouchPos(e.getX(), e.getY());

        // Returning true on DOWN is what keeps MOVE and UP events coming to this view.
        return true;
    }
}
