package game.workspace.JigsawPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * One short test a job of the app, each run as a user would: the app started from the launcher
 * activity, driven through the host part (frames, touches, menu items, activity results).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {

	@Test
	public void job1_startShowsTheFirstStage() {
		GameHost mHost = new GameHost();
		mHost.frames(40);

		assertTrue(new File(Configuration.Path.PACK_FULL).isDirectory());
		assertTrue(new File(Configuration.Path.TEMP_FULL).isDirectory());
		LinearLayout mView = (LinearLayout) mHost.mActivity.findViewById(R.id.view_layout);
		assertSame(mHost.mActivity.mGLView, mView.getChildAt(0));
		assertTrue(GameHost.field(mHost.mActivity.mGLView, "mRenderer") instanceof SurfaceClass);
		assertEquals(1, ((LinearLayout) mHost.mActivity.findViewById(R.id.banner_admob)).getChildCount());
		assertEquals("state READY, picture 1 / 15, difficulty Easy (4x6), best time none", mHost.describe());
		assertTrue(mHost.main().mObjState.show);
	}

	@Test
	public void job2_swipesBrowseThePicturesAndStopAtTheEnds() {
		GameHost mHost = new GameHost();
		mHost.frames(2);
		mHost.drag(100, 400, 300, 400); // right: previous, none before the first
		mHost.frames(2);
		assertEquals(0, Configuration.getResIndex());
		mHost.drag(300, 400, 100, 400); // left: next
		mHost.frames(30);
		assertTrue(mHost.describe().contains("picture 2 / 15"));
		Configuration.setResIndex(14);
		mHost.drag(300, 400, 100, 400);
		mHost.frames(2);
		assertEquals(14, Configuration.getResIndex());
	}

	@Test
	public void job3_theDifficultyButtonOpensTheDialogAndChangesTheBoard() {
		GameHost mHost = new GameHost();
		mHost.until(() -> mHost.main().mObjDifficulty.y <= JigsawPuzzle.VIEW_HEIGHT - 50, 5);
		mHost.tap(60, JigsawPuzzle.VIEW_HEIGHT - 50);
		AlertDialog mDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(mDialog);
		assertEquals("Difficulty", shadowOf(mDialog).getTitle().toString());
		assertEquals(3, shadowOf(mDialog).getItems().length);
		shadowOf(mDialog).clickOnItem(2);
		mHost.frames(2);
		assertEquals(2, Configuration.getDifficulty());
		assertEquals(2, mHost.main().mObjDifficulty.frame);
		assertTrue(mHost.startGame());
		assertEquals(54, mHost.main().mObjJigsaw.length);
	}

	@Test
	public void job4_theStateButtonCutsAndScattersThePieces() {
		GameHost mHost = new GameHost();
		assertTrue(mHost.startGame());
		GameMain mMain = mHost.main();
		assertEquals(GameMain.State.START, mMain.getState());
		assertEquals(24, mMain.mObjJigsaw.length);
		int[] nOrder = mMain.getCurrentIndex().clone();
		Arrays.sort(nOrder);
		for (int i = 0; i < nOrder.length; i++) assertEquals(i, nOrder[i]);
		for (GameObject mPiece : mMain.mObjJigsaw) {
			assertTrue(mPiece.show);
			assertTrue(mPiece.x >= 40 && mPiece.x <= 440);
			assertTrue(mPiece.y >= JigsawPuzzle.VIEW_HEIGHT - 160 && mPiece.y <= JigsawPuzzle.VIEW_HEIGHT - 40);
		}
	}

	@Test
	public void job5_playingToTheEndKeepsTheBestTime() {
		GameHost mHost = new GameHost();
		assertTrue(mHost.startGame());
		assertTrue(mHost.solve());
		Vibrator mVibrator = (Vibrator) mHost.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(30, shadowOf(mVibrator).getMilliseconds());
		int nBest = Configuration.getBestTime(R.drawable.pic_200807273638, 0, GameMain.Mode.DEFAULT)[0];
		assertTrue(nBest > 0);
		assertFalse(mHost.describe().contains("best time none"));
	}
}
