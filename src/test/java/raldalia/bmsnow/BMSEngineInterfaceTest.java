/*
 * Checks the Java side of the engine interface by reading back the engine calls it makes, which
 * show up as messages logged under the BMSnow tag, and by reading its own log output. The tests
 * cover bitmap ids, sound bytes, the music player lifecycle and the clock.
 */
package raldalia.bmsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSystemClock;

public class BMSEngineInterfaceTest extends BMSnowTestCase {

	@Test
	public void texturesGetTheNextIdOnlyWhenTheyDecode() {
		engine.loadJavaBitmap("missing.png");
		engine.loadJavaBitmap("test.png");
		engine.loadJavaBitmap("test.png");

		// The missing file gets no confirmation, and the two loads of test.png get ids 0 and 1. So
		// a failed decode uses up no id, and loading the same name twice gives two ids.
		assertEquals(List.of(
				"handleTextureLoadConfirmed 3 2 4 0",
				"handleTextureLoadConfirmed 3 2 4 1"), engineLog());
		assertTrue(logs("bmjava").contains("Couldn't decode java bitmap missing.png"));
	}

	@Test
	public void applyBitmapLogsAnUnknownIdAndFreeBitmapForgetsOne() {
		engine.loadJavaBitmap("test.png");
		engine.applyBitmap(0);
		assertTrue(logs("bmjava").isEmpty());

		engine.freeBitmap(0);
		// After freeBitmap the same id is no longer found, while before it applyBitmap logged
		// nothing.
		engine.applyBitmap(0);
		assertEquals(List.of("Failed to find bitmap name in java"), logs("bmjava"));
	}

	@Test
	public void soundFilesHandTheirBytesToTheEngine() {
		engine.getFileDescription("test", 7);
		engine.getFileDescription("missing", 8);

		// Only the asset that exists reaches the engine, with the audio id passed in; the missing
		// one logs one message under "tag".
		assertEquals(List.of("loadFile 144 bytes for audio 7"), engineLog());
		assertEquals(1, logs("tag").size());
	}

	@Test
	public void musicPlayersRecoverFromCompletionAndErrors() throws Exception {
		// Every source reports a 1000 ms duration and no preparation delay, so the shadow player
		// can prepare and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		BMSMediaPlayerInfo player = engine.createMediaPlayer("test");
		ShadowMediaPlayer shadow = shadowOf(player.mMediaPlayer);
		assertNotNull(shadow.getDataSource());
		assertTrue(player.mNeedsPrepare);
		assertTrue(engine.mMediaPlayers.contains(player));

		player.mMediaPlayer.prepare();
		player.mNeedsPrepare = false;
		player.mMediaPlayer.start();
		// Completion stops the player and marks it to be prepared again before it is next started.
		shadow.invokeCompletionListener();
		assertEquals(State.STOPPED, shadow.getState());
		assertTrue(player.mNeedsPrepare);

		// handled errors do not reach the completion listener, which would stop the player
		shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		// After the error the player is back in INITIALIZED with a source, which matches the reset
		// and the new data source in setDataSource.
		assertEquals(State.INITIALIZED, shadow.getState());
		assertNotNull(shadow.getDataSource());

		// Info events are only logged, with their what and extra values.
		shadow.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 3);
		assertTrue(logs("tag").contains("Media Player info: 701 3"));

		engine.destroyMediaPlayer(player);
		assertFalse(engine.mMediaPlayers.contains(player));
	}

	@Test
	public void aMissingMusicFileLeavesThePlayerWithoutASource() {
		BMSMediaPlayerInfo player = engine.createMediaPlayer("missing");

		// The IOException message, the asset name with .mp3, is what gets logged under "tag".
		assertNull(shadowOf(player.mMediaPlayer).getDataSource());
		assertEquals(List.of("missing.mp3"), logs("tag"));
	}

	@Test
	public void currTimeIsMillisecondsSinceBoot() {
		// Moving the clock first means a fixed return value could not pass.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1234));
		assertEquals(SystemClock.uptimeMillis(), engine.getCurrTime());
	}
}
