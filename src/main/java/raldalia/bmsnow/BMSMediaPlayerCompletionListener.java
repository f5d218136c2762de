package raldalia.bmsnow;

import android.media.MediaPlayer;

import java.util.ArrayList;

// completion listener for media player objects
class BMSMediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

	// list of media players this listener is attached to
	private ArrayList<BMSMediaPlayerInfo> mMediaPlayerList;
	
	// constructor builds a listener object
	public BMSMediaPlayerCompletionListener(
			ArrayList<BMSMediaPlayerInfo> mediaPlayerList
			) {
		// Shared by reference with the engine interface, so later additions and removals are seen.
		mMediaPlayerList = mediaPlayerList;
	}
	
	/**
	 * A stopped MediaPlayer must be prepared again before it can restart, hence the flag. stop
	 * runs even for a player not in the list.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {

		// stop the media player
		mp.stop();
		
		// extract the index of the calling media player
		int playerIndex = BMSMediaPlayerInfo.getIndexOfMediaPlayer(
				mMediaPlayerList, mp);
		
		// make sure we actually got a pointer to one of our own media player
		// infos
		if (playerIndex != -1) {
			// extract the media player info object
			BMSMediaPlayerInfo player = mMediaPlayerList.get(playerIndex);
			
			// mark it as needing to be prepared for next use
			player.mNeedsPrepare = true;
		}
	}

}
