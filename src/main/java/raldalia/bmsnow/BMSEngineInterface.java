package raldalia.bmsnow;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

// class used to communicate between the engine and the Java system: manages
// engine method calls (via JNI) and Java method calls (via callbacks)
class BMSEngineInterface {

	// needs access to the game assets to be loaded
	public AssetManager mAssetMgr;
	
	// mapping from texture ids to bitmap filenames
	HashMap<Integer, String> mTextureBuffers;
	
	// next texture ID number not in use
	int mNextTextureId;
	
	// list of media players associated with this activity
	ArrayList<BMSMediaPlayerInfo> mMediaPlayers;

	// reference to the owning activity (for calling functions like exit)
	BMSnowActivity mActivity;
	
	// constructor
	public BMSEngineInterface(AssetManager assetMgr, BMSnowActivity activity) {
		// Texture ids start at 0 and only ever grow. The media player list is handed by reference
		// to every listener, so it must not be replaced.
		mAssetMgr = assetMgr;
		mTextureBuffers = new HashMap<Integer, String>();
		mNextTextureId = 0;
		mMediaPlayers = new ArrayList<BMSMediaPlayerInfo>();
		mActivity = activity;
	}
	
	// tells the engine to open up an audio file
	public void getFileDescription(String filename, int audioId) {
		
		// openFd works only on assets stored uncompressed in the package. Otherwise it throws, and
		// loadFile is never called for this audioId.
		try {
			// get a file descriptor for this file, stored as an mp3
			AssetFileDescriptor fd = mAssetMgr.openFd(filename + ".mp3");
			
			// extract the necessary information
			FileDescriptor fileDescriptor = fd.getFileDescriptor();
			// The descriptor is for the whole package file, so the engine needs the offset and
			// length of this asset inside it. fd is closed as soon as loadFile returns, so the
			// engine must be done with the descriptor or hold its own copy by then.
			long offset = fd.getStartOffset();
			long length = fd.getLength();
			
			// call the JNI function to perform the actual load
			loadFile(fileDescriptor, offset, length, audioId);
			
			// close the file descriptor
			fd.close();
			
		} catch (IOException e) {
			// On any failure the engine gets no call for this audioId.
			Log.e("tag", e.getMessage());
		}
	}
	
	// creates a media player and sets everything up
	public BMSMediaPlayerInfo createMediaPlayer(String filename) {
		
		// create the media player info struct and the player itself
		BMSMediaPlayerInfo mpi = new BMSMediaPlayerInfo();
		// A fresh player always starts flagged as needing prepare. The list it joins is the one
		// both listeners search by MediaPlayer.
		mpi.mMediaPlayer = new MediaPlayer();
		mpi.mFilename = filename;
		
		// mark new media players as needing to be prepared
		mpi.mNeedsPrepare = true;
		
		// set the data source for the media player object
		mpi.setDataSource(mAssetMgr);
		
		// add the media player info struct to our list
		mMediaPlayers.add(mpi);
		
		// add and attach our callback functions
		mpi.mMediaPlayer.setOnCompletionListener( 
				new BMSMediaPlayerCompletionListener(mMediaPlayers));
		mpi.mMediaPlayer.setOnErrorListener(
				new BMSMediaErrorListener(mMediaPlayers, mAssetMgr));
		mpi.mMediaPlayer.setOnInfoListener(new BMSMediaInfoListener());
		
		// return a reference to this struct
		return mpi;
	}
	
	// removes a media player from the internal list
	public void destroyMediaPlayer(BMSMediaPlayerInfo player) {
		
		// find the index of this media player
		int playerIndex = mMediaPlayers.indexOf(player);
		
		// remove the media player info struct from the list
		mMediaPlayers.remove(playerIndex);
	}

	// get the current time (in milliseconds)
	public long getCurrTime() {
		// Milliseconds since boot, not counting deep sleep. Wall-clock changes do not affect it,
		// so differences between calls stay valid.
		return SystemClock.uptimeMillis();
	}
	
	// helper function to find a bitmap file and load it,
	// returns null upon failure
	protected Bitmap loadBitmapFromFile(String filename) {
		// place to store the returned bitmap
		Bitmap bitmap = null;
		
		try {
			// attempt to open the image file
			InputStream filestream = mAssetMgr.open(filename);

			// see if we have loaded a valid file
			if (filestream == null) {
				Log.e("bmjava", "Couldn't find java bitmap " + filename);
				
				// set the return value to null to indicate the error
				bitmap = null;
			} else {
				// attempt to decode the stream
				bitmap = BitmapFactory.decodeStream(filestream);
				filestream.close();
			}

		} catch (IOException e) {
			// A missing asset ends up here, and null is returned. decodeStream also yields null
			// for data it cannot decode.
			Log.e("tag", e.getMessage());
		}
		
		// finally, return the bitmap
		return bitmap;
	}

	// loads a java bitmap from the assets folder, decodes it, and sends the
	// necessary information to the engine
	public void loadJavaBitmap(String filename) {
		// load the file
		Bitmap bitmap = loadBitmapFromFile(filename);
		
		// check for failure
		if (bitmap == null) {
			// Covers both a missing asset and undecodable data. No texture id is used up in that
			// case.
			Log.e("bmjava", "Couldn't decode java bitmap " + filename);
		} else {
			// load the dimensions of the bitmap
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			
			// inquire about image depth... integer division here. Rows hold whole pixels, so bytes
			// per row over width gives bytes per pixel. For example, 256 wide at 1024 row bytes
			// gives 4, and at 512 gives 2.
			int depthInBytes = bitmap.getRowBytes() / width;
			
			// assign a unique integer id
			int textureId = mNextTextureId;
			// Ids are never reused, even after freeBitmap. The engine is told before the upload,
			// and texImage2D fills whichever 2D texture is bound at that moment on the calling
			// thread's GL context, at mip level 0.
			mNextTextureId++;
		
			// add the bitmap to our list of buffers
			mTextureBuffers.put(textureId, filename);
			
			// notify the engine of success
			handleTextureLoadConfirmed(width, height, depthInBytes, textureId);
			
			// apply the buffer we just created
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
	}
	
	// frees the bitmap associated with the given id, if any
	public void freeBitmap(int textureId) {
		// Only forgets the filename; no GL texture is deleted here. An unknown id is a no-op.
		mTextureBuffers.remove(textureId);
	}
	
	// applies a bitmap by reloading it to the GL state.  Instead of checking
	// to make sure this bitmap buffer was allocated in the first place, just
	// make sure we got a valid buffer name
	public void applyBitmap(int textureId) {
		// find the actual filename of the bitmap in our buffer list
		String bitmapFilename = mTextureBuffers.get(textureId);
		
		// Each apply reads and decodes the asset again from scratch. If the id is unknown or
		// decoding fails, nothing is uploaded.
		if (bitmapFilename == null) {
			Log.e("bmjava", "Failed to find bitmap name in java");
		} else {
			// actually load the bitmap from file
			Bitmap bitmap = loadBitmapFromFile(bitmapFilename);
			
			// apply it
			if (bitmap != null) {
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			}
		}
	}
	
	/**
	 * finish only requests closing. onPause, onStop and then onDestroy follow, and onDestroy tells
	 * the engine to shut down.
	 */
	void exitApp() {
		mActivity.finish();
	}
	
	/////////////////////////////// JNI CALLS /////////////////////////////////
	
	// Native names are bound to this package, class and method name, so renaming any of them
	// breaks the link to the library.
	
	// tells the engine to launch an app's main loop
	public native void launchSBApp(int width, int height, String appDirPath);
	
	// tells the engine to run a single frame of app code
	public native void runSBFrame();
	
	// tells the engine that the activity is being destroyed
	public native void handleJavaShutdown();

	// tells the engine that the activity is pausing
	public native void handleJavaPause();
	
	// tells the engine that the activity is resuming
	public native void handleJavaResume();

	// callback function for accelerometer / gyroscope events
	public native void handleAcceleration(float x, float y, float z);
	
	// callback function for touchscreen events
	public native void handleTouchStart();
	public native void handleTouchEnd();
	/**
	 * Coordinates are pixels relative to the view, as given by MotionEvent.
	 */
	public native void handleTouchPos(float x, float y);

	// callback function for informing the engine about completed texture loads
	public native void handleTextureLoadConfirmed(int width, int height, int depthInBytes, int textureID);
	
	// hands an opened asset file (by descriptor, offset and length) to the engine
	public native void loadFile(Object fileDescriptor, long offset, long length, int audioId);
}
