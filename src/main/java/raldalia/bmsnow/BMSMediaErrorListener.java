package raldalia.bmsnow;

import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.util.ArrayList;

// error listener for media player objects
class BMSMediaErrorListener implements MediaPlayer.OnErrorListener {

	// list of media players this listener is attached to
	private ArrayList<BMSMediaPlayerInfo> mMediaPlayerList;
	
	// asset manager/loader, required in case we need to update a
	// playback source when an error occurs
	private AssetManager mAssetMgr;
	
	// constructor builds a listener object
	public BMSMediaErrorListener(
			ArrayList<BMSMediaPlayerInfo> mediaPlayerList,
			AssetManager assetMgr
			) {
		// The list is shared by reference, so players added after this listener was built are
		// still found.
		mMediaPlayerList = mediaPlayerList;
		mAssetMgr = assetMgr;
	}
	
	/**
	 * Returning true keeps the completion listener from being called for this error. Known players
	 * get their data source set again.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		// extract the index of the calling media player
		int playerIndex = BMSMediaPlayerInfo.getIndexOfMediaPlayer(
				mMediaPlayerList, mp);
		
		// make sure we actually got a pointer to one of our own media player
		// infos
		if (playerIndex != -1) {
			// extract the media player info object
			BMSMediaPlayerInfo player = mMediaPlayerList.get(playerIndex);
			
			// update the data source
			player.setDataSource(mAssetMgr);
		}
		
		// report the error as handled
		return true;
	}

}
