/*
 * Logs each media player info event's what and extra codes at error level.
 */
package raldalia.bmsnow;

import android.media.MediaPlayer;
import android.util.Log;

// info listener for media player object
class BMSMediaInfoListener implements MediaPlayer.OnInfoListener {

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		
		Log.e("tag", "Media Player info: " + Integer.toString(what) + " " + Integer.toString(extra));
		
		// Returning true tells MediaPlayer the info was handled.
		return true;
	}

}
