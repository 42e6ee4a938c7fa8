package game.workspace.JigsawPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * What a touch on the board does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GLViewTest {

	@Test
	public void aPressPicksTheTopLoosePieceAndPutsItOnTop() {
		GameHost mHost = new GameHost();
		GameMain mMain = mHost.main();
		assertTrue(mHost.startGame());
		GameObject mBottom = mMain.mObjJigsaw[mMain.getCurrentIndex()[0]];
		int nX = (int) mBottom.x, nY = (int) mBottom.y;
		List<Integer> mOrder = new ArrayList<Integer>();
		int nTop = -1;
		for (int nPiece : mMain.getCurrentIndex()) {
			mOrder.add(nPiece);
			if (mMain.mObjJigsaw[nPiece].CheckPos(nX, nY)) nTop = nPiece;
		}
		assertEquals(nTop, mHost.placePiece(nX, nY, 30));
		mOrder.remove((Integer) nTop);
		mOrder.add(nTop);
		for (int i = 0; i < mOrder.size(); i++) assertEquals((int) mOrder.get(i), mMain.getCurrentIndex()[i]);
	}

	@Test
	public void aDropWithinTenUnitsSnapsAndAFartherOneDoesNot() {
		GameHost mHost = new GameHost();
		GameMain mMain = mHost.main();
		assertTrue(mHost.startGame());
		GameObject mPiece = mMain.mObjJigsaw[mMain.getCurrentIndex()[mMain.mObjJigsaw.length - 1]];
		int nFar = mHost.placePiece(mPiece.x, mPiece.y, 14);
		assertEquals(0, mMain.mObjJigsaw[nFar].damage);
		assertEquals(mMain.getJigsawX(nFar) + 14, mMain.mObjJigsaw[nFar].x, 2);
		mHost.frames(1);
		int nNear = mHost.placePiece(mMain.mObjJigsaw[nFar].x, mMain.mObjJigsaw[nFar].y, -6);
		assertEquals(nFar, nNear);
		assertEquals(1, mMain.mObjJigsaw[nNear].damage);
		assertEquals(mMain.getJigsawX(nNear), mMain.mObjJigsaw[nNear].x, 0);
		assertEquals(mMain.getJigsawY(nNear), mMain.mObjJigsaw[nNear].y, 0);
	}

	@Test
	public void aSwipeNeedsMoreThan100AcrossAndLessThan200Down() {
		GameHost mHost = new GameHost();
		mHost.frames(2);
		mHost.drag(300, 400, 210, 400);
		mHost.drag(300, 400, 190, 610);
		assertEquals(0, Configuration.getResIndex());
		mHost.drag(300, 400, 190, 400);
		assertEquals(1, Configuration.getResIndex());
	}

	@Test
	public void aPinchZoomsOnlyInAGame() {
		GameHost mHost = new GameHost();
		GameMain mMain = mHost.main();
		mMain.setState(GameMain.State.PAUSE);
		mHost.pinch(300, 400, 500, 600, 700);
		assertEquals(1.0f, mMain.getScale(), 0);
	}
}
