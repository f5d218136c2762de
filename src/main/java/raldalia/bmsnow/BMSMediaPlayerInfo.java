package raldalia.bmsnow;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

// a media player together with the asset it plays and its prepare state
class BMSMediaPlayerInfo {

	// the media player itself
	public MediaPlayer mMediaPlayer;
	
	// name of the audio asset, without the .mp3 ending
	public String mFilename;
	
	// whether the player must be prepared before its next use
	public boolean mNeedsPrepare;
	
	// resets the player and gives it the asset as its data source
	public void setDataSource(AssetManager assetMgr) {
		
		// a player in the Error state takes a data source only after a reset
		mMediaPlayer.reset();
		mNeedsPrepare = true;
		
		try {
			// get a file descriptor for the asset and hand it to the player
			AssetFileDescriptor fd = assetMgr.openFd(mFilename + ".mp3");
			mMediaPlayer.setDataSource(
					fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			
			// close the file descriptor
			fd.close();
			
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}
	}
	
	// finds the index of the entry holding the given media player, or -1
	public static int getIndexOfMediaPlayer(
			ArrayList<BMSMediaPlayerInfo> mediaPlayerList,
			MediaPlayer mp
			) {
		for (int i = 0; i < mediaPlayerList.size(); i++) {
			if (mediaPlayerList.get(i).mMediaPlayer == mp) {
				return i;
			}
		}
		return -1;
	}

}
