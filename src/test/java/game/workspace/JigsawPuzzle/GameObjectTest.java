/*
 * Unit tests of GameObject's geometry helpers, run on plain objects without an activity. They
 * cover isCrash's overlap ratios, the open interval of checkPosRange, the slide, pause and exit
 * cycle of moveLeft2Right, and the scaled approach of moveTarget. box() builds an object whose
 * bounds are set directly, so each case can feed isCrash exact rectangles.
 */
package game.workspace.JigsawPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The piece rules that dragging, snapping and scattering rest on.
 */
public class GameObjectTest {

	/**
	 * Sets only the bounds x1..x2 and y1..y2. The position keeps its default value.
	 */
	private static GameObject box(float x1, float y1, float x2, float y2) {
		GameObject mObj = new GameObject();
		mObj.x1 = x1;
		mObj.y1 = y1;
		mObj.x2 = x2;
		mObj.y2 = y2;
		return mObj;
	}

	@Test
	public void isCrashTakesEitherCornerOrderAndNeedsBothRatios() {
		GameObject mObj = box(0, 0, 100, 100);
		// Two boxes of the same size, offset by 50 on X, overlap by 50 of 100: exactly the 0.5
		// asked, so the check passes. Swapping the corners gives the same result, while asking for
		// 0.6 fails.
		assertTrue(mObj.isCrash(50, 0, 150, 100, 0, 0.5f, 0, 0.5f));
		assertTrue(mObj.isCrash(150, 100, 50, 0, 0, 0.5f, 0, 0.5f));
		assertFalse(mObj.isCrash(50, 0, 150, 100, 0, 0.6f, 0, 0.5f));
		// shrunk by 10 a side: 10..90 against 50..150 is 40 of 80
		assertTrue(mObj.isCrash(50, 0, 150, 100, 10, 0.5f, 0, 0.5f));
		assertFalse(mObj.isCrash(50, 0, 150, 100, 10, 0.51f, 0, 0.5f));
		// a dest lying inside the source on Y: 60 of 100
		assertTrue(mObj.isCrash(box(0, 20, 100, 80), 0, 0.5f, 0, 0.6f));
		assertFalse(mObj.isCrash(box(0, 20, 100, 80), 0, 0.5f, 0, 0.7f));
		// The boxes are 200 apart on Y and do not touch, so even a ratio of 0.1 fails.
		assertFalse(mObj.isCrash(0, 200, 100, 300, 0, 0.1f, 0, 0.1f));
	}

	@Test
	public void checkPosRangeExcludesItsBounds() {
		GameObject mObj = new GameObject();
		mObj.x = 100;
		mObj.y = 100;
		// The check passes only when both coordinates lie strictly within 10 of the position. 91
		// and 109 are inside, while 90 or 110 sits on the bound and fails.
		assertTrue(mObj.checkPosRange(91, 109, 10));
		assertFalse(mObj.checkPosRange(90, 100, 10));
		assertFalse(mObj.checkPosRange(100, 110, 10));
	}

	@Test
	public void moveLeft2RightStopsAtThePauseThenEndsOnceAndStartsOver() throws Exception {
		GameObject mObj = new GameObject();
		// The first call places the object and moves it one step, and reports that it is not done.
		assertFalse(mObj.moveLeft2Right(-40, 520, 420, 50, 10));
		assertEquals(7, mObj.x, 0.001f); // -40 + 460 / 10 + 1
		int nCalls = 0;
		// Calls until x reaches 420, where the slide holds. The call count is checked afterwards
		// so that a stalled motion shows up.
		while (mObj.x < 420) {
			mObj.moveLeft2Right(-40, 520, 420, 50, 10);
			nCalls++;
		}
		assertEquals(420, mObj.x, 1);
		assertTrue(nCalls < 100);
		// Two more calls made during the pause leave x at 420.
		mObj.moveLeft2Right(-40, 520, 420, 50, 10);
		mObj.moveLeft2Right(-40, 520, 420, 50, 10);
		assertEquals(420, mObj.x, 1); // pausing
		// Sleeps 60 ms before calling again, so that the pause can end.
		Thread.sleep(60);
		boolean bDone = false;
		for (int i = 0; i < 100 && !bDone; i++) {
			bDone = mObj.moveLeft2Right(-40, 520, 420, 50, 10);
			// DrawSprite is called each round so the bounds follow the position. The end of the
			// slide is then checked with x1 reaching 520.
			mObj.DrawSprite(null);
		}
		assertTrue(bDone);
		assertTrue(mObj.x1 >= 520);
		// Once the slide is done, the next call starts over at the same first step, 7.
		mObj.moveLeft2Right(-40, 520, 420, 50, 10);
		assertEquals(7, mObj.x, 0.001f);
	}

	@Test
	public void moveTargetReachesTheScaledTargetAndStops() {
		GameObject mObj = new GameObject();
		assertFalse(mObj.isMoving(1));
		// With a scale of 2, setTarget(100, 200, 10) makes the goal 200, 400. The loop steps until
		// isMoving turns false and stops after at most 100 steps.
		mObj.setTarget(100, 200, 10);
		assertTrue(mObj.isMoving(2));
		int nSteps = 0;
		while (mObj.isMoving(2) && nSteps < 100) {
			mObj.moveTarget(null, 2);
			nSteps++;
		}
		assertFalse(mObj.isMoving(2));
		assertEquals(200, mObj.x, 20);
		assertEquals(400, mObj.y, 20);
		// Once the target is reached, getTargetX reads -1.
		assertEquals(-1, mObj.getTargetX(), 0);
		// A target of 0 on X leaves isMoving false at scale 1.
		mObj.setTarget(0, 200, 10);
		assertFalse(mObj.isMoving(1));
	}
}
