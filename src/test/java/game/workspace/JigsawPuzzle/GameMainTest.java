/*
 * Checks three GameMain rules on an activity that Robolectric runs through GameHost. changeScale
 * clamps the zoom between 1 and a limit set by the difficulty, and the next frame carries the new
 * scale into GameInfo.ScreenX. Finishing a game stores the play time only when it beats the stored
 * best time. nextImage and prevImage drop a user image without moving the resource index. Each
 * test builds its own host and reaches the game through main(), and sets the static Configuration
 * values it relies on before it acts.
 */
package game.workspace.JigsawPuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game's rules on the running app: the zoom limit, the best time, leaving a user image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameMainTest {

	@Test
	public void theZoomStaysWithinOneAndTheDifficultysLimit() {
		GameHost mHost = new GameHost();
		GameMain mMain = mHost.main();
		// These are the expected upper zoom limits for difficulty indexes 0 to 2. Asking for a
		// scale of 9 must land exactly on them.
		float[] fLimits = { 1.3f, 1.6f, 2.0f };
		for (int nDifficulty = 0; nDifficulty < 3; nDifficulty++) {
			Configuration.setDifficulty(nDifficulty);
			// Each round starts from PAUSE before the scale changes, so every difficulty is tried
			// from the same state.
			mMain.setState(GameMain.State.PAUSE);
			mMain.changeScale(9);
			// One frame must pass before ScreenX shows the new scale, which is then 480 times the
			// limit: for example 480 × 1.6 = 768 on difficulty 1.
			mHost.frames(1);
			assertEquals(fLimits[nDifficulty], mMain.getScale(), 0.0001f);
			assertEquals(480 * fLimits[nDifficulty], mHost.mActivity.mInfo.ScreenX, 0.01f);
		}
		// A scale of 0.5 is below the floor, so the scale clamps to 1.0.
		mMain.changeScale(0.5f);
		mHost.frames(1);
		assertEquals(1.0f, mMain.getScale(), 0.0001f);
	}

	@Test
	public void aBestTimeIsKeptOnlyWhenFaster() {
		GameHost mHost = new GameHost();
		GameMain mMain = mHost.main();
		int nResId = R.drawable.pic_200807273638;
		// Sets the private play time directly, so the finish compares a known 5000 against the
		// stored best time.
		ReflectionHelpers.setField(mMain, "m_nPlayTime", 5000);
		// The stored 4000 is faster than 5000, so finishing must leave it at 4000. loadBestTime
		// runs after each store, so the game works from the value just written.
		Configuration.setBestTime(nResId, 0, GameMain.Mode.DEFAULT, 4000, 0);
		mMain.loadBestTime();
		mMain.setState(GameMain.State.FINISH);
		assertEquals(4000, Configuration.getBestTime(nResId, 0, GameMain.Mode.DEFAULT)[0]);
		// A slower stored time of 6000 must be replaced by this game's 5000.
		Configuration.setBestTime(nResId, 0, GameMain.Mode.DEFAULT, 6000, 0);
		mMain.loadBestTime();
		mMain.setState(GameMain.State.FINISH);
		assertEquals(5000, Configuration.getBestTime(nResId, 0, GameMain.Mode.DEFAULT)[0]);
	}

	@Test
	public void browsingFromAUserImageLeavesItAndKeepsTheIndex() {
		GameHost mHost = new GameHost();
		GameMain mMain = mHost.main();
		Configuration.setResIndex(3);
		mMain.setUserImage(Configuration.Path.TEMP_FULL + "/user_image.jpg");
		// With a user image set, moving to the next or previous picture only clears the image;
		// resource index 3 stays as it was.
		mMain.nextImage();
		assertNull(mMain.getUserImage());
		assertEquals(3, Configuration.getResIndex());
		mMain.setUserImage(Configuration.Path.TEMP_FULL + "/user_image.jpg");
		mMain.prevImage();
		assertNull(mMain.getUserImage());
		assertEquals(3, Configuration.getResIndex());
	}
}
