/*
 * Dispatches single-pointer touch events to the view. The tests check which engine calls each
 * action makes and whether the view reports the event as handled.
 */
package raldalia.bmsnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;

public class BMSnowViewTest extends BMSnowTestCase {

	private boolean touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0, since only the action and position
		// matter here.
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void touchesReachTheEngineWithTheirPosition() {
		assertTrue(touch(MotionEvent.ACTION_DOWN, 10, 20));
		assertTrue(touch(MotionEvent.ACTION_MOVE, 11, 21));
		assertTrue(touch(MotionEvent.ACTION_UP, 12, 22));
		assertTrue(touch(MotionEvent.ACTION_CANCEL, 13, 23));

		// Down sends a touch start, up and cancel each send a touch end, and a position follows
		// each of these; move sends only the position.
		assertEquals(List.of(
				"handleTouchStart", "handleTouchPos 10 20",
				"handleTouchPos 11 21",
				"handleTouchEnd", "handleTouchPos 12 22",
				"handleTouchEnd", "handleTouchPos 13 23"), engineLog());
	}

	@Test
	public void otherActionsAreNotHandled() {
		// This is a second pointer, with index 1 in the action bits, going down; the view returns
		// false and sends nothing.
		int secondPointerDown = MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

		assertFalse(touch(secondPointerDown, 10, 20));
		assertEquals(List.of(), engineLog());
	}
}
